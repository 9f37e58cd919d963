/*
 * Holds one way to earn coins: its label, a coin amount and the action run when the row is chosen.
 * Instances are filled through the chained Builder setters, each of which returns the builder.
 */
package com.dratebex.fourinone.model;

import com.dratebex.fourinone.Action;

public class Earn {

	/**
	 * Holds one Earn instance; build() returns that same object each time.
	 */
	public static class Builder {
		private Earn object = new Earn();
		public Builder setName(String name) {
			object.setName(name);
			return this;
		}
		public Earn build() {
			return object;
		}
		public Builder setCoins(int coins) {
			object.setCoins(coins);
			return this;
		}
		public Builder setAction(Action<Earn> action) {
			object.setAction(action);
			return this;
		}
	}

	private String name;
	private int coins;
	/**
	 * May be null. GameActivity.showEarn leaves it null for the install row until the offers are
	 * prepared.
	 */
	private Action<Earn> action;

	public static Builder builder() {
		return new Builder();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCoins() {
		return coins;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public Action<Earn> getAction() {
		return action;
	}

	public void setAction(Action<Earn> action) {
		this.action = action;
	}
}

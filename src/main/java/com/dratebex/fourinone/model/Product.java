/*
 * Describes a purchasable coin pack: code, display name, price text, coin quantity and an Action
 * to run for it, assembled through the nested Builder. The COINS_ constants are product code
 * strings. The Builder creates one Product up front and each setter writes straight into it. So
 * build returns that same instance every time, and setter calls made after build still change it.
 */
package com.dratebex.fourinone.model;

import com.dratebex.fourinone.Action;

public class Product {
	public static final String COINS_1050 = "coins_1050";
	public static final String COINS_2500 = "coins_2500";
	public static final String COINS_5000 = "coins_5000";
	public static final String COINS_10000 = "coins_10000";
	public static final String COINS_25000 = "coins_25000";
	
	public static class Builder {
		private Product object = new Product();
		public Builder setName(String name) {
			object.setName(name);
			return this;
		}
		public Product build() {
			return object;
		}
		public Builder setPrice(String price) {
			object.setPrice(price);
			return this;
		}
		public Builder setQuantity(int quantity) {
			object.setQuantity(quantity);
			return this;
		}
		public Builder setCode(String code) {
			object.setCode(code);
			return this;
		}
		public Builder setAction(Action<Product> action) {
			object.setAction(action);
			return this;
		}
		
	}
	private String code;
	private String name;
	/**
	 * Kept as text, so it is shown as given and is never used in calculations here.
	 */
	private String price;
	private int quantity;
	private Action<Product> action;
	
	public String getCode() {
		return code;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public int getQuantity() {
		return quantity;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public static Product.Builder builder() {
		return new Builder();
	}
	public Action<Product> getAction() {
		return action;
	}
	public void setAction(Action<Product> action) {
		this.action = action;
	}
}

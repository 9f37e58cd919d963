/*
 * Describes a service identified by a ServiceId, with a display name, an integer price and an
 * Action to run for it, built through the nested Builder. The Builder fills one Service created up
 * front. So build returns the same object on each call, and later setter calls still modify it.
 */
package com.dratebex.fourinone.model;

import com.dratebex.fourinone.Action;

public class Service {
	
	public static class Builder {
		private Service object = new Service();
		public Builder setName(String name) {
			object.setName(name);
			return this;
		}
		public Service build() {
			return object;
		}
		public Builder setPrice(int price) {
			object.setPrice(price);
			return this;
		}
		public Builder setId(ServiceId id) {
			object.setId(id);
			return this;
		}
		public Builder setAction(Action<Service> action) {
			object.setAction(action);
			return this;
		}
		
	}
	
	private ServiceId id;
	private String name;
	private int price;
	private Action<Service> action;

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public Action<Service> getAction() {
		return action;
	}
	
	public void setAction(Action<Service> action) {
		this.action = action;
	}
	
	public static Builder builder() {
		return new Builder();
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public ServiceId getId() {
		return id;
	}

	public void setId(ServiceId id) {
		this.id = id;
	}

}

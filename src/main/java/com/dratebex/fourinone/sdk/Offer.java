/*
 * Holds one install offer read from a JSON object, with one key constant per field. fromJSONArray
 * maps each array element through fromJSON, keeping the array order. Every field except iconFile
 * is read through a Utils getter for its key, so how an absent or null key turns out depends on
 * those getters. iconFile does not come from the JSON and is set later through its setter.
 */
package com.dratebex.fourinone.sdk;

import com.dratebex.fourinone.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An install offer from the offer server; the JSON keys are the offer table's columns.
 */
public class Offer {
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String DESCRIPTION = "description";
	public static final String PACKAGE_NAME = "package_name";
	public static final String URL = "url";
	public static final String ICON = "icon";
	public static final String COINS = "coins";

	/**
	 * A boxed Long, so unlike coins it can hold null.
	 */
	private Long id;
	private String name;
	private String description;
	private String packageName;
	private String url;
	private String icon;
	private int coins;
	/**
	 * Not read by fromJSON; it stays null until setIconFile is called.
	 */
	private File iconFile;

	public static Offer fromJSON(JSONObject jsonObject) throws JSONException {
		Offer offer = new Offer();
		offer.setId(Utils.getLong(jsonObject, ID));
		offer.setName(Utils.getString(jsonObject, NAME));
		offer.setDescription(Utils.getString(jsonObject, DESCRIPTION));
		offer.setPackageName(Utils.getString(jsonObject, PACKAGE_NAME));
		offer.setUrl(Utils.getString(jsonObject, URL));
		offer.setIcon(Utils.getString(jsonObject, ICON));
		offer.setCoins(Utils.getInt(jsonObject, COINS));
		return offer;
	}

	/**
	 * An empty array gives an empty list. If any element is not an object, getJSONObject throws
	 * and no list is returned at all.
	 */
	public static List<Offer> fromJSONArray(JSONArray jsonArray) throws JSONException {
		List<Offer> offers = new ArrayList<Offer>();
		for (int i = 0; i < jsonArray.length(); i++) {
			offers.add(fromJSON(jsonArray.getJSONObject(i)));
		}
		return offers;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getCoins() {
		return coins;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public File getIconFile() {
		return iconFile;
	}

	public void setIconFile(File iconFile) {
		this.iconFile = iconFile;
	}
}

/*
 * Holds a named word category parsed from JSON. fromJSON reads the file and category strings, then
 * turns each element of the words array into a Word that points back to its category. lastWord is
 * not read from JSON and is set only through its setter.
 */
package com.dratebex.fourinone.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Category {
	public static final String CATEGORY = "category";
	public static final String WORDS = "words";
	public static final String FILE = "file";
	public static final String LAST_WORD = "last_word";

	private String category;
	private String file;
	private String lastWord;
	/**
	 * Starts empty and is handed out directly by getWords, so fromJSON and callers all add to this
	 * same list.
	 */
	private List<Word> words = new ArrayList<Word>();
	
	public String getCategory() {
		return category;
	}
	
	public void setCategory(String category) {
		this.category = category;
	}
	
	public List<Word> getWords() {
		return words;
	}

	public Category() {
		super();
	}
	
	/**
	 * Throws JSONException when file, category or words is missing. Words are appended, so calling
	 * this twice on one Category duplicates them. Each Word's index is its position in the array,
	 * so the third element gets index 2.
	 */
	public static Category fromJSON(Category category, JSONObject jsonObject) throws JSONException {
		category.setFile(jsonObject.getString(FILE));
		category.setCategory(jsonObject.getString(CATEGORY));
		JSONArray words = jsonObject.getJSONArray(WORDS);
		for (int index=0; index<words.length(); index++) {
			Word word = Word.fromJSON(words.getJSONObject(index));
			word.setIndex(index);
			word.setCategory(category);
			category.getWords().add(word);
		}
		return category;
	}

	public static Category fromJSON(JSONObject jsonObject) throws JSONException {
		return fromJSON(new Category(), jsonObject);
	}

	public String getLastWord() {
		return lastWord;
	}

	public void setLastWord(String lastWord) {
		this.lastWord = lastWord;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

}

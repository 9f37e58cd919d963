/*
 * Holds a guessable word parsed from JSON, with only its text and image file name. The index,
 * category and guess flag are set afterwards by other code. The game saves the guess flag through
 * the database once the word is solved.
 */
package com.dratebex.fourinone.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One word to guess and the image file that shows it; index is its place in the category.
 */
public class Word {
	public static final String WORD = "word";
	public static final String FILE = "file";

	/**
	 * Kept in its JSON case. GameActivity upper-cases it for slots and keys and compares guesses
	 * against it ignoring case.
	 */
	private String word;
	private String file;
	private int index;
	private Category category;
	/**
	 * False after fromJSON. A win sets it, and a guessed word opens already solved with its paid
	 * hints switched off.
	 */
	private boolean guess;

	/**
	 * getString throws JSONException when either key is missing. The other fields keep their
	 * defaults: index 0, no category, not guessed.
	 */
	public static Word fromJSON(JSONObject jsonObject) throws JSONException {
		Word word = new Word();
		word.setWord(jsonObject.getString(WORD));
		word.setFile(jsonObject.getString(FILE));
		return word;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Category getCategory() {
		return category;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	public boolean isGuess() {
		return guess;
	}

	public void setGuess(boolean guess) {
		this.guess = guess;
	}
}

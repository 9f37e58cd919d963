/*
 * Plain data holder for a player's account state: coin balance, times of the last bonus, the last
 * skipped word and the first start, and the last word. The string constants are key names for
 * these fields; no conversion between keys and fields happens here.
 */
package com.dratebex.fourinone.model;

import java.util.Date;

public class Account {
	public static final String BALANCE = "balance";
	public static final String LAST_BONUS = "last_bonus";
	public static final String LAST_SKIP_WORD = "last_skip_word";
	public static final String FIRST_START = "first_start";
	public static final String LAST_WORD = "last_word";

	/**
	 * Integer rather than int, so the balance can be unset (null).
	 */
	private Integer balance;
	private Date lastBonus;
	private Date lastSkipWord;
	private Date firstStart;
	private String lastWord;
	
	public Integer getBalance() {
		return balance;
	}
	
	public void setBalance(Integer balance) {
		this.balance = balance;
	}

	public Date getLastBonus() {
		return lastBonus;
	}

	public void setLastBonus(Date lastBonus) {
		this.lastBonus = lastBonus;
	}

	public Date getLastSkipWord() {
		return lastSkipWord;
	}

	public void setLastSkipWord(Date lastSkipWord) {
		this.lastSkipWord = lastSkipWord;
	}

	public Date getFirstStart() {
		return firstStart;
	}

	public void setFirstStart(Date firstStart) {
		this.firstStart = firstStart;
	}

	public String getLastWord() {
		return lastWord;
	}

	public void setLastWord(String lastWord) {
		this.lastWord = lastWord;
	}

}

/*
 * Runs the coin economy on the stored account: a balance capped at BALANCE_LIMIT when earning, a
 * time-based bonus, and at most one word skip per calendar day. Each operation reads the account
 * from ApplicationVariable.database, changes it and saves it back, so the database must exist
 * first.
 */
package com.dratebex.fourinone;

import com.dratebex.fourinone.model.Account;

import java.util.Calendar;
import java.util.Date;

public class Billing {

	/**
	 * The cap for addCoins without remove; Database.getAccount also gives a new account this
	 * balance.
	 */
	public static final int BALANCE_LIMIT = 900;
	public static final int COINS_BONUS_10_MINUTES = 20;
	public static final int COINS_BY_OPEN_CHAR = 20;
	public static final int COINS_BY_OPEN_WORD = 60;
	public static final int COINS_BY_SKIP_WORD = 10;
	public static final int COINS_BY_VIEW_VIDEO = 60;

	/**
	 * Counts elapsed time from the last bonus, or from first start, divided by MILLIS_IN_MINUTES
	 * and then by 10. A quotient of 35 gives count 3, so 60 coins are requested and then trimmed
	 * to the cap. lastBonus becomes now, so the leftover remainder is dropped. Returns the coins
	 * actually added.
	 */
	public static int calcBonus() {
		try {
			Account account = ApplicationVariable.database.getAccount();
			Date lastBonus;
			if (account.getLastBonus() != null) {
				lastBonus = account.getLastBonus();
			} else if (account.getFirstStart() != null) {
				lastBonus = account.getFirstStart();
			} else {
				lastBonus = null;
			}

			if (lastBonus != null) {
				long now = System.currentTimeMillis();
				long count = ((now - lastBonus.getTime()) / DateUtils.MILLIS_IN_MINUTES) / 10;
				if (count > 0) {
					account.setLastBonus(new Date(now));
					ApplicationVariable.database.saveAccount(account);
					return addCoins((int) (COINS_BONUS_10_MINUTES * count));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * A price of 0 always passes, even with an empty balance.
	 */
	public static boolean checkBalance(int price) {
		return price == 0 || ApplicationVariable.database.getAccount().getBalance() >= price;
	}

	/**
	 * Compares both dates truncated to the day; a skip already made today, or dated later, gives
	 * false, and no recorded skip gives true.
	 */
	public static boolean checkSkipWord() {
		boolean result = true;
		Account account = ApplicationVariable.database.getAccount();
		if (account.getLastSkipWord() != null) {
			Date last = DateUtils.truncate(account.getLastSkipWord(), Calendar.DATE);
			Date now = DateUtils.truncate(new Date(), Calendar.DATE);
			if ((now.getTime() - last.getTime()) / DateUtils.MILLIS_IN_DAY <= 0) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * The skip date is recorded even when the balance covered only part of the coins.
	 */
	public static void skipWord(int coins) {
		dismissCoins(coins);
		Account account = ApplicationVariable.database.getAccount();
		account.setLastSkipWord(new Date());
		ApplicationVariable.database.saveAccount(account);
	}

	/**
	 * Takes at most the current balance and returns what was taken: balance 15 with coins 20 takes
	 * 15. Returns 0 when coins or the balance is not positive.
	 */
	public static int dismissCoins(int coins) {
		if (coins > 0) {
			Account account = ApplicationVariable.database.getAccount();
			if (account.getBalance() > 0) {
				int max = Math.max(0, Math.min(account.getBalance(), coins));
				account.setBalance(account.getBalance() - max);
				ApplicationVariable.database.saveAccount(account);
				return max;
			}
		}
		return 0;
	}

	/**
	 * With remove set, the cap is ignored and the full amount is added. Otherwise the amount is
	 * trimmed to the room left: balance 880 plus 60 adds 20. Returns 0 for non-positive coins, or
	 * when the balance is already at the cap.
	 */
	public static int addCoins(int coins, boolean remove) {
		if (coins > 0) {
			Account account = ApplicationVariable.database.getAccount();
			if (remove || account.getBalance() < BALANCE_LIMIT) {
				if (!remove) {
					coins = Math.max(0, Math.min(BALANCE_LIMIT - account.getBalance(), coins));
				}
				account.setBalance(account.getBalance() + coins);
				ApplicationVariable.database.saveAccount(account);
				return coins;
			}
		}
		return 0;
	}

	public static int addCoins(int coins) {
		return addCoins(coins, false);
	}
}

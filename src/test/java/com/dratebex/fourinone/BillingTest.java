/*
 * Checks Billing's coin rules against the account stored in the database: the first-start balance,
 * the timed bonus and its cap, spending, and the once-a-day skip. Each test resets the static
 * state with Fresh.process and launches CategoryActivity, so it begins as a first start.
 */
package com.dratebex.fourinone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dratebex.fourinone.model.Account;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

	@Before
	public void setUp() throws Exception {
		Fresh.process();
		Robolectric.buildActivity(CategoryActivity.class).setup();
	}

	/**
	 * Backdating lastBonus by minutesAgo minutes makes calcBonus see that much elapsed time.
	 */
	private static void save(int balance, long minutesAgo) {
		Account account = ApplicationVariable.database.getAccount();
		account.setBalance(balance);
		account.setLastBonus(new Date(System.currentTimeMillis() - minutesAgo * DateUtils.MILLIS_IN_MINUTES));
		ApplicationVariable.database.saveAccount(account);
	}

	private static int balance() {
		return ApplicationVariable.database.getAccount().getBalance();
	}

	@Test
	public void firstStartGivesTheLimitAndTheGameShowsIt() {
		GameActivity game = GameTest.open(0);
		assertEquals(Billing.BALANCE_LIMIT, balance());
		assertEquals(String.valueOf(Billing.BALANCE_LIMIT), ((TextView) game.findViewById(R.id.titleScore)).getText().toString());
	}

	@Test
	public void bonusPaysWholeTenMinutesUpToTheCap() {
		// Thirty-five minutes hold three whole ten-minute steps, and the expected bonus is 60, so
		// each step pays 20 here. An immediate second call pays nothing.
		save(100, 35);
		assertEquals(60, Billing.calcBonus());
		assertEquals(160, balance());
		assertEquals(0, Billing.calcBonus());

		// Nine minutes complete no step.
		save(100, 9);
		assertEquals(0, Billing.calcBonus());

		// From 890, a full 60 would pass the cap, so only 10 is paid, reaching 900. addCoins with
		// true then adds the whole 50, while plain addCoins above the cap adds nothing.
		save(890, 35);
		assertEquals(10, Billing.calcBonus());
		assertEquals(900, balance());
		assertEquals(50, Billing.addCoins(50, true));
		assertEquals(0, Billing.addCoins(50));
	}

	@Test
	public void spendingTakesAtMostTheBalance() {
		// With 15 coins a price of 20 fails and a price of 0 passes. dismissCoins takes only the
		// 15 there are, and once the balance is 0 it takes nothing.
		save(15, 0);
		assertFalse(Billing.checkBalance(20));
		assertTrue(Billing.checkBalance(0));
		assertEquals(15, Billing.dismissCoins(20));
		assertEquals(0, balance());
		assertEquals(0, Billing.dismissCoins(20));
	}

	@Test
	public void skipIsAllowedOnceADay() {
		// Starting from the first-start balance, one skip leaves 890.
		assertTrue(Billing.checkSkipWord());
		Billing.skipWord(Billing.COINS_BY_SKIP_WORD);
		assertEquals(890, balance());
		assertFalse(Billing.checkSkipWord());

		Account account = ApplicationVariable.database.getAccount();
		// Moving the last skip a full day back allows a skip again.
		account.setLastSkipWord(new Date(System.currentTimeMillis() - DateUtils.MILLIS_IN_DAY));
		ApplicationVariable.database.saveAccount(account);
		assertTrue(Billing.checkSkipWord());
	}
}

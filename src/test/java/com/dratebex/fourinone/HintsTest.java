/*
 * Drives the in-game hints list for the level opened in setUp, whose word is dog, and checks what
 * each row charges and does: opening a letter, opening the word, skipping, the coin shop and the
 * rules. Every test goes through hint, which opens the list from the keyboard and taps a row, and
 * through balance, which checks the shown score against the stored account before returning it.
 * Coin figures start from the 900 that paidHintsDoNothingOnASolvedWord finds unchanged.
 */
package com.dratebex.fourinone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dratebex.fourinone.model.Account;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import appstore.AppStore;

@RunWith(RobolectricTestRunner.class)
public class HintsTest {

	private GameActivity game;

	@Before
	public void setUp() throws Exception {
		Fresh.process();
		Robolectric.buildActivity(CategoryActivity.class).setup();
		game = GameTest.open(1);
	}

	/** Opens the hints list from the keyboard's addon button and taps row `row`. */
	private AlertDialog hint(int row) {
		ViewGroup bar = game.findViewById(R.id.keyboardBar2);
		// The addon button is found by position, as the last child of the bar.
		bar.getChildAt(bar.getChildCount() - 1).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(row);
		// Fetched again after the tap because rows 3 and 5 open a second dialog, the shop or the
		// rules, which callers then use.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private int balance() {
		// Fails the test if the title score differs from the stored balance, so each call also
		// checks that the screen was refreshed.
		assertEquals(String.valueOf(ApplicationVariable.database.getAccount().getBalance()),
				((TextView) game.findViewById(R.id.titleScore)).getText().toString());
		return ApplicationVariable.database.getAccount().getBalance();
	}

	@Test
	public void openLetterPutsARightLetterForCoins() {
		GameTest.type(game, "OD");
		// 10 coins is below the price of a letter, so the hint is refused with a toast and neither
		// the slot nor the balance changes.
		setBalance(10);
		hint(0);
		assertEquals(game.getString(R.string.message_no_money), ShadowToast.getTextOfLatestToast());
		assertEquals("O", GameTest.slot(game, 0));
		assertEquals(10, (int) ApplicationVariable.database.getAccount().getBalance());

		setBalance(900);
		// The wrong O in the first slot is replaced by the right D, and that slot's view is then
		// disabled.
		hint(0);
		assertEquals("D", GameTest.slot(game, 0));
		assertFalse(((ViewGroup) game.findViewById(R.id.wordBar)).getChildAt(0).isEnabled());
		hint(0);
		assertEquals("O", GameTest.slot(game, 1));
		// Two letters at 20 each: 900 - 2 × 20 = 860.
		assertEquals(860, balance());
		GameTest.type(game, "G");
		// Typing the last letter solves the word, and words.get(1) is the level opened in setUp.
		assertTrue(ApplicationVariable.words.get(1).isGuess());
	}

	private void setBalance(int balance) {
		Account account = ApplicationVariable.database.getAccount();
		// Saved so that the stored account, which balance() also reads, holds the new amount.
		account.setBalance(balance);
		ApplicationVariable.database.saveAccount(account);
	}

	@Test
	public void openWordSolvesAndSaves() throws Exception {
		hint(1);
		assertEquals("O", GameTest.slot(game, 1));
		assertEquals(View.VISIBLE, game.findViewById(R.id.button_next_level).getVisibility());
		// Opening the whole word costs 60: 900 - 60 = 840. The guess is stored under the word's
		// image name.
		assertEquals(840, balance());
		assertTrue(ApplicationVariable.database.getGuessWord("dog.png"));
	}

	@Test
	public void skipMovesOnOnceADay() {
		hint(2);
		assertEquals("horse", ApplicationVariable.getCurrentWord().getWord());
		assertEquals(5, ((ViewGroup) game.findViewById(R.id.wordBar)).getChildCount());
		// Skipping costs 10 (900 - 10 = 890) and leaves dog unguessed. Horse has 5 letters, hence
		// 5 slots.
		assertEquals(890, balance());
		assertFalse(ApplicationVariable.database.getGuessWord("dog.png"));
		hint(2);
		// The second skip is refused: the skip service has no action left, and neither the word
		// nor the balance changes.
		assertNull(ApplicationVariable.services.get(2).getAction());
		assertEquals("horse", ApplicationVariable.getCurrentWord().getWord());
		assertEquals(890, balance());
	}

	@Test
	public void paidHintsDoNothingOnASolvedWord() {
		GameTest.type(game, "DOG");
		for (int row = 0; row < 3; row++) {
			hint(row);
			ListView list = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView();
			// A disabled name marks the row as unavailable for a solved word. The balance stays at
			// 900 and the letters stay as typed.
			assertFalse(list.getAdapter().getView(row, null, list).findViewById(R.id.text_view_name).isEnabled());
			assertEquals(900, balance());
			assertEquals("dog", ApplicationVariable.getCurrentWord().getWord());
			assertEquals("D", GameTest.slot(game, 0));
		}
	}

	@Test
	public void shopSellsFivePacksAndPaysOnlyPaidPurchases() {
		AlertDialog shop = hint(3);
		assertEquals(5, shop.getListView().getAdapter().getCount());
		// AppStore answers unpaid unless told otherwise, so buying the first pack adds nothing.
		shadowOf(shop).clickOnItem(0);
		assertEquals(900, balance());

		AppStore.setPaid(true);
		shop = hint(3);
		shadowOf(shop).clickOnItem(4);
		// Once purchases are answered paid, the fifth pack adds 25000 coins: 900 + 25000 = 25900.
		assertEquals(25900, balance());
	}

	@Test
	public void rulesAreShown() {
		AlertDialog rules = hint(5);
		// Row 5 opens a message dialog holding the rules string.
		assertEquals(game.getString(R.string.rules), shadowOf(rules).getMessage().toString());
	}
}

/*
 * Plays the game screen through its views. The helpers work together: open sets the current word
 * and launches GameActivity, type taps one key per letter, key finds a free key by its text, and
 * slot reads a slot's text. The tests cover a right guess that is saved and moves on, a wrong
 * guess that shakes and can be undone, a solved level that opens solved, and the current word
 * surviving a restart. Fresh.process followed by a new launch acts as a process restart, so
 * whatever still holds afterwards came from stored data rather than static fields.
 */
package com.dratebex.fourinone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	@Before
	public void setUp() throws Exception {
		Fresh.process();
		Robolectric.buildActivity(CategoryActivity.class).setup();
	}

	/**
	 * word is an index into ApplicationVariable.words, which the launch in setUp fills.
	 */
	static GameActivity open(int word) {
		ApplicationVariable.setCurrentWord(ApplicationVariable.words.get(word));
		return Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	/**
	 * Letters must be given in upper case, since keys show the upper-cased word.
	 */
	static void type(GameActivity game, String letters) {
		for (char letter : letters.toCharArray()) {
			key(game, String.valueOf(letter)).performClick();
		}
	}

	/**
	 * Searches the upper bar, then the lower one, skipping invisible keys. Because a used key
	 * turns invisible, repeated calls for the same letter find the next copy.
	 */
	static Button key(GameActivity game, String letter) {
		for (int bar : new int[]{R.id.keyboardBar1, R.id.keyboardBar2}) {
			ViewGroup keys = game.findViewById(bar);
			for (int i = 0; i < keys.getChildCount(); i++) {
				Button key = (Button) keys.getChildAt(i);
				if (key.getVisibility() == View.VISIBLE && key.getText().toString().equals(letter)) {
					return key;
				}
			}
		}
		return null;
	}

	static String slot(GameActivity game, int i) {
		return ((TextView) ((ViewGroup) game.findViewById(R.id.wordBar)).getChildAt(i)).getText().toString();
	}

	@Test
	public void rightWordIsSavedAndNextLevelGoesOn() throws Exception {
		GameActivity game = open(0);
		// Word 0 is the first word of a six-word category.
		assertEquals("1 of 6", ((TextView) game.findViewById(R.id.titleIndex)).getText().toString());
		assertEquals(3, ((ViewGroup) game.findViewById(R.id.wordBar)).getChildCount());
		assertNotNull(((android.widget.ImageView) game.findViewById(R.id.image_view)).getDrawable());
		// Marking word 1 as solved makes next() skip it, so the screen lands on the third word,
		// horse.
		ApplicationVariable.words.get(1).setGuess(true);
		type(game, "CAT");
		assertTrue(ApplicationVariable.words.get(0).isGuess());
		View next = game.findViewById(R.id.button_next_level);
		assertEquals(View.VISIBLE, next.getVisibility());

		next.performClick();
		assertEquals("horse", ApplicationVariable.getCurrentWord().getWord());
		assertEquals("3 of 6", ((TextView) game.findViewById(R.id.titleIndex)).getText().toString());
		assertEquals(View.GONE, next.getVisibility());
		// showWord rebuilt empty slots for the new word.
		assertEquals("", slot(game, 0));

		// After the restart the category row counts one of six solved, so win stored the word.
		Fresh.process();
		CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
		ViewGroup row = (ViewGroup) ((ViewGroup) categories.findViewById(R.id.category_layout)).getChildAt(0);
		assertEquals("1/6", ((TextView) row.getChildAt(0).findViewById(R.id.count)).getText().toString());
	}

	@Test
	public void wrongWordShakesAndLettersGoBack() throws Exception {
		GameActivity game = open(0);
		// Taken before typing, because key() skips the key once it is invisible.
		Button t = key(game, "T");
		type(game, "TAC");
		assertFalse(ApplicationVariable.words.get(0).isGuess());
		// The shake is the animation set on the word bar.
		assertNotNull(game.findViewById(R.id.wordBar).getAnimation());
		assertEquals(View.GONE, game.findViewById(R.id.button_next_level).getVisibility());
		assertEquals("T", slot(game, 0));
		assertEquals(View.INVISIBLE, t.getVisibility());

		((ViewGroup) game.findViewById(R.id.wordBar)).getChildAt(0).performClick();
		assertEquals("", slot(game, 0));
		assertEquals(View.VISIBLE, t.getVisibility());
		t.performClick();
		assertEquals("T", slot(game, 0));
		// After the restart word 0 is still not guessed, so a wrong word is never stored.
		Fresh.process();
		Robolectric.buildActivity(CategoryActivity.class).setup();
		assertFalse(ApplicationVariable.words.get(0).isGuess());
	}

	@Test
	public void guessedLevelOpensSolvedAndLastLevelCloses() {
		// Set before opening, so showWord ends in showSolved and fills the slots with the right
		// letters.
		ApplicationVariable.words.get(10).setGuess(true);
		GameActivity game = open(10);
		assertEquals("H", slot(game, 0));
		assertEquals(View.VISIBLE, game.findViewById(R.id.button_next_level).getVisibility());
		// With every later word solved, next() is expected to find none and close the screen.
		for (int i = 11; i < ApplicationVariable.words.size(); i++) {
			ApplicationVariable.words.get(i).setGuess(true);
		}
		game.findViewById(R.id.button_next_level).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void restartOpensTheLastWord() throws Exception {
		open(7);
		// The restarted screen is launched without setting a word, yet it shows apple as the
		// second of five in its category, so the current word was restored from stored data.
		Fresh.process();
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		assertEquals("apple", ApplicationVariable.getCurrentWord().getWord());
		assertEquals("2 of 5", ((TextView) game.findViewById(R.id.titleIndex)).getText().toString());
	}
}

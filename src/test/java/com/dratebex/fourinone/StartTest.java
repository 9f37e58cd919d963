/*
 * Checks the first screens: the splash handing over to the categories, the category grid with its
 * guessed/total counts, and the level grid, whose buttons show guessed, open and locked levels.
 * Each test starts from Fresh.process(). The counts and words checked assume three categories, the
 * first holding six words, with horse the third.
 */
package com.dratebex.fourinone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		Fresh.process();
	}

	@Test
	public void startOpensCategoriesAfterTheSplash() throws Exception {
		long before = SystemClock.uptimeMillis();
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent next;
		// Polls every 50 ms, for about 5 s at most, until the splash starts the next screen.
		for (int i = 0; (next = shadowOf(start).getNextStartedActivity()) == null && i < 100; i++) {
			Thread.sleep(50);
		}
		// The splash lasts at least 2000 ms of uptime before handing over.
		assertTrue(SystemClock.uptimeMillis() - before >= 2000);
		assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
		// StartActivity also finishes itself.
		assertTrue(start.isFinishing());
	}

	@Test
	public void categoriesShowTwoPerRowWithCountsAndOpenTheirLevels() {
		CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
		ViewGroup layout = activity.findViewById(R.id.category_layout);
		// Three categories at two per row give two rows, the second holding one category.
		assertEquals(2, layout.getChildCount());
		ViewGroup row1 = (ViewGroup) layout.getChildAt(0);
		assertEquals(2, row1.getChildCount());
		assertEquals(1, ((ViewGroup) layout.getChildAt(1)).getChildCount());
		// Counts read guessed/total: nothing is guessed yet, with 6 words in the first category
		// and 5 in the second.
		assertEquals("0/6", ((TextView) row1.getChildAt(0).findViewById(R.id.count)).getText().toString());
		assertEquals("0/5", ((TextView) row1.getChildAt(1).findViewById(R.id.count)).getText().toString());

		row1.getChildAt(1).findViewById(R.id.image_category).performClick();
		assertEquals(LevelActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The click sets the current category to the very object held in categories.
		assertSame(ApplicationVariable.categories.get(1), ApplicationVariable.getCurrentCategory());
	}

	@Test
	public void levelsAreGuessedOpenOrLocked() {
		Robolectric.buildActivity(CategoryActivity.class).setup();
		for (int i = 0; i < 2; i++) {
			// Words 0 and 1 are marked guessed and saved before the levels screen is built.
			ApplicationVariable.words.get(i).setGuess(true);
			ApplicationVariable.database.saveWord(ApplicationVariable.words.get(i));
		}
		ApplicationVariable.setCurrentCategory(ApplicationVariable.categories.get(0));
		LevelActivity activity = Robolectric.buildActivity(LevelActivity.class).setup().get();
		ViewGroup layout = activity.findViewById(R.id.level_layout);
		assertEquals(2, layout.getChildCount());
		// Levels go four per row, so six levels take two rows.
		assertEquals(4, ((ViewGroup) layout.getChildAt(0)).getChildCount());
		Button[] buttons = new Button[6];
		for (int i = 0; i < 6; i++) {
			// Level index i sits in row i / 4, column i % 4; for example, index 4 (level 5) is row
			// 1, column 0.
			buttons[i] = (Button) ((ViewGroup) layout.getChildAt(i / 4)).getChildAt(i % 4);
			assertEquals(String.valueOf(i + 1), buttons[i].getText().toString());
		}
		// Level 2 is guessed, level 3, which follows the guessed ones, is open, and level 4 is
		// locked.
		assertEquals(R.drawable.level_guess, shadowOf(buttons[1].getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.level_unlock, shadowOf(buttons[2].getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.level_lock, shadowOf(buttons[3].getBackground()).getCreatedFromResId());

		// Tapping a locked level only plays an animation and starts nothing.
		buttons[4].performClick();
		assertNotNull(buttons[4].getAnimation());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The open level starts the game on its word, horse.
		buttons[2].performClick();
		Intent game = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals("horse", ApplicationVariable.getCurrentWord().getWord());
	}
}

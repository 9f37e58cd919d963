/*
 * Runs one word puzzle: the word's picture, one empty slot per letter, and a shuffled keyboard of
 * that word's letters plus filler letters. onCreate takes the current word from
 * ApplicationVariable and showWord builds the slots and keys for it. A key tap goes into the first
 * empty slot through put, and check compares the word once every slot is full. A right word goes
 * through win, which saves the word and shows it solved; next swaps in the following word on the
 * same screen. The help, shop and earn dialogs refill shared lists in ApplicationVariable, and
 * each click looks its row up in those lists by position.
 */
package com.dratebex.fourinone;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratebex.fourinone.model.Earn;
import com.dratebex.fourinone.model.Product;
import com.dratebex.fourinone.model.Service;
import com.dratebex.fourinone.model.Word;
import com.dratebex.fourinone.sdk.OfferManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import appstore.AppStore;

/**
 * The game: the current word's picture, one empty slot per letter, and a keyboard holding the
 * word's letters mixed with random letters of the same alphabet.
 */
public class GameActivity extends BaseActivity {

	/**
	 * Lower bound on the keyboard size: a word shorter than this is padded with random letters up
	 * to 14 keys, and a longer word gets one key per letter and no filler.
	 */
	private static final int KEYS = 14;
	/**
	 * Filler letters are drawn from one of these two alphabets; showWord picks the alphabet from
	 * the Unicode block of the word's first letter only.
	 */
	private static final String LATIN = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final String CYRILLIC = "АБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЫЬЭЮЯ";
	/**
	 * showShop reads each pack's quantity from the text after the first underscore of its code, so
	 * that text must parse as an int or parseInt throws.
	 */
	private static final String[] PRODUCTS = {Product.COINS_1050, Product.COINS_2500, Product.COINS_5000, Product.COINS_10000, Product.COINS_25000};

	/**
	 * Replaced by next() without recreating the screen, so every view built from it is rebuilt in
	 * showWord.
	 */
	private Word word;
	/**
	 * Kept in word order: slot i must end up holding letter i of the upper-cased word, and
	 * showSolved and openChar index it that way.
	 */
	private final List<Button> slots = new ArrayList<Button>();
	/**
	 * Kept in the shuffled keyboard order; findKey returns the first visible match in this order.
	 */
	private final List<Button> keys = new ArrayList<Button>();
	private LinearLayout wordBar;
	private LinearLayout keyboardBar1;
	private LinearLayout keyboardBar2;
	private TextView titleIndex;
	private TextView titleScore;
	private Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs BaseActivity's ApplicationVariable.init first, so the font and the
		// current word are ready before this method reads them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		wordBar = (LinearLayout) findViewById(R.id.wordBar);
		keyboardBar1 = (LinearLayout) findViewById(R.id.keyboardBar1);
		keyboardBar2 = (LinearLayout) findViewById(R.id.keyboardBar2);
		titleIndex = (TextView) findViewById(R.id.titleIndex);
		titleIndex.setTypeface(ApplicationVariable.fontFT40);
		titleScore = (TextView) findViewById(R.id.titleScore);
		titleScore.setTypeface(ApplicationVariable.fontFT40);
		nextButton = (Button) findViewById(R.id.button_next_level);
		nextButton.setTypeface(ApplicationVariable.fontFT40);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next();
			}
		});
		// word must be set before showWord, because showWord reads the word's text, index and
		// category.
		word = ApplicationVariable.getCurrentWord();
		showWord();
	}

	@Override
	protected void onResume() {
		// Score and picture are refreshed on every resume, not only on create, so a balance
		// changed on another screen or a picture downloaded while paused shows up on return.
		super.onResume();
		showScore();
		showImage();
	}

	private void showScore() {
		titleScore.setText(String.valueOf(ApplicationVariable.database.getAccount().getBalance()));
	}

	/**
	 * Moves on to the next unguessed word on this screen, or closes it when there is none.
	 */
	private void next() {
		// nextWord moves the shared current word, and it is read back here. When it returns false
		// the screen closes instead.
		if (ApplicationVariable.nextWord()) {
			word = ApplicationVariable.getCurrentWord();
			showWord();
			showImage();
		} else {
			finish();
		}
	}

	private void showWord() {
		// The index is zero-based, so the first word of a six-word category shows as 1 of 6.
		titleIndex.setText(getString(R.string.text_of, word.getIndex() + 1, word.getCategory().getWords().size()));
		// showWord also runs again from next() on the same screen, so the old views, both lists
		// and the next button are reset before the new word is built.
		nextButton.setVisibility(View.GONE);
		wordBar.removeAllViews();
		keyboardBar1.removeAllViews();
		keyboardBar2.removeAllViews();
		slots.clear();
		keys.clear();

		// Upper-cased so that key texts, slot texts and the letters compared in showSolved and
		// openChar all use one case.
		String letters = word.getWord().toUpperCase();
		String alphabet = Character.UnicodeBlock.of(letters.charAt(0)) == Character.UnicodeBlock.CYRILLIC ? CYRILLIC : LATIN;
		Random random = new Random();
		List<Character> chars = new ArrayList<Character>();
		// Example: for cat the list holds C, A, T and 11 random letters, 14 in all; a 16-letter
		// word gives 16 entries with no filler. Filler may repeat letters of the word, so a letter
		// can have more than one key.
		for (int i = 0; i < Math.max(KEYS, letters.length()); i++) {
			chars.add(i < letters.length() ? letters.charAt(i) : alphabet.charAt(random.nextInt(alphabet.length())));
		}
		// The same Random drives the filler and the shuffle, so the word's own letters do not stay
		// at the front.
		Collections.shuffle(chars, random);

		for (int i = 0; i < letters.length(); i++) {
			Button slot = (Button) getLayoutInflater().inflate(R.layout.fragment_game_word_button, wordBar, false);
			slot.setTypeface(ApplicationVariable.fontFT40);
			slot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View slot) {
					takeBack((Button) slot);
				}
			});
			wordBar.addView(slot);
			slots.add(slot);
		}
		for (int i = 0; i < chars.size(); i++) {
			// The first half of the keys goes to the upper bar: 14 keys split 7 and 7, and 15
			// split 7 and 8 because 15 / 2 is 7 in integer division.
			LinearLayout bar = i < chars.size() / 2 ? keyboardBar1 : keyboardBar2;
			Button key = (Button) getLayoutInflater().inflate(R.layout.fragment_game_keyboard_button, bar, false);
			key.setTypeface(ApplicationVariable.fontFT40);
			key.setText(String.valueOf(chars.get(i)));
			key.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View key) {
					// Fills the first empty slot, scanning left to right. When every slot is full
					// the loop finds none and the tap does nothing. check runs only after a letter
					// has really been placed.
					for (Button slot : slots) {
						if (slot.getTag() == null) {
							put(slot, (Button) key);
							check();
							break;
						}
					}
				}
			});
			bar.addView(key);
			keys.add(key);
		}
		// The help key is added after all the letter keys, so it always ends the lower bar.
		View addon = getLayoutInflater().inflate(R.layout.fragment_game_keyboard_button_addon, keyboardBar2, false);
		addon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showHelp();
			}
		});
		keyboardBar2.addView(addon);

		// A word already guessed opens straight into its solved state, with the next button
		// visible.
		if (word.isGuess()) {
			showSolved();
		}
	}

	/**
	 * The picture comes from assets when they hold it, else from the download folder.
	 */
	private void showImage() {
		ImageView imageView = (ImageView) findViewById(R.id.image_view);
		// Cleared first so that a word with no picture does not keep showing the previous word's
		// picture after next().
		imageView.setImageDrawable(null);
		if (ApplicationVariable.existWordImage(word)) {
			if (ApplicationVariable.assets.contains(word.getFile())) {
				try {
					// The stream is closed after decoding. On an IOException the view stays empty.
					InputStream ims = getAssets().open(word.getFile());
					imageView.setImageDrawable(Drawable.createFromStream(ims, null));
					ims.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				imageView.setImageDrawable(Drawable.createFromPath(new File(ApplicationVariable.DOWNLOAD_DIR, word.getFile()).getPath()));
			}
		} else if (Utils.checkConnectionAllow(this)) {
			Toast.makeText(this, R.string.message_wait_for_the_download, Toast.LENGTH_LONG).show();
		} else if (Utils.checkConnectionPay(this)) {
			new AlertDialog.Builder(this).setTitle(R.string.warning).setMessage(R.string.message_internet_access1)
					.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The consent is stored before the download starts, under the same
							// preference key the download code reads.
							ApplicationVariable.preferences.edit().putBoolean(ApplicationVariable.ALLOW_DOWNLOAD_MOBILE, true).apply();
							ApplicationVariable.startDownload(GameActivity.this);
						}
					})
					.setNegativeButton(R.string.decline, null).show();
		} else {
			Toast.makeText(this, R.string.message_internet_access2, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The slot remembers the key its letter came from, so a tap on it gives that key back.
	 */
	private void put(Button slot, Button key) {
		// The slot shows the key's letter and keeps the key itself in its tag. INVISIBLE rather
		// than GONE keeps the key's place in the keyboard row, so the other keys do not shift.
		slot.setText(key.getText());
		slot.setTag(key);
		key.setVisibility(View.INVISIBLE);
	}

	/**
	 * An empty slot has no tag, so tapping it does nothing.
	 */
	private void takeBack(Button slot) {
		if (slot.getTag() != null) {
			((View) slot.getTag()).setVisibility(View.VISIBLE);
			slot.setTag(null);
			slot.setText("");
		}
	}

	/**
	 * Only visible keys count, so a letter already sitting in a slot is not found here. Returns
	 * null when no free key has that text.
	 */
	private Button findKey(String letter) {
		for (Button key : keys) {
			if (key.getVisibility() == View.VISIBLE && letter.equals(key.getText().toString())) {
				return key;
			}
		}
		return null;
	}

	/**
	 * Runs once every slot is filled: the right word wins, a wrong one shakes and stays.
	 */
	private void check() {
		// Returns at the first empty slot, so a word is judged only once every slot is filled.
		StringBuilder guess = new StringBuilder();
		for (Button slot : slots) {
			if (slot.getTag() == null) {
				return;
			}
			guess.append(slot.getText());
		}
		if (guess.toString().equalsIgnoreCase(word.getWord())) {
			win();
		} else {
			// On a wrong word the letters stay in their slots, and the player takes them back by
			// tapping the slots.
			wordBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_word));
		}
	}

	/**
	 * Also reached from the open-word hint, which does not fill the slots. showSolved writes the
	 * letters in that case.
	 */
	private void win() {
		word.setGuess(true);
		ApplicationVariable.database.saveWord(word);
		showSolved();
		wordBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_word_win));
	}

	private void showSolved() {
		// Writes every right letter into its slot and disables all slots, whatever they held
		// before. The keys are hidden so nothing more can be typed.
		String letters = word.getWord().toUpperCase();
		for (int i = 0; i < slots.size(); i++) {
			Button slot = slots.get(i);
			slot.setText(String.valueOf(letters.charAt(i)));
			slot.setEnabled(false);
			slot.setBackgroundResource(R.drawable.game_word_win);
		}
		for (Button key : keys) {
			key.setVisibility(View.INVISIBLE);
		}
		nextButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Puts the right letter into the first slot that lacks it and locks it there. When no free
	 * key holds that letter, it is taken back from a slot where it stands wrong.
	 */
	private void openChar() {
		// Example: the word is CAT and the slots hold A, C and nothing. Slot 0 needs C, so its A
		// goes back to the keyboard. If the only C key is in slot 1, where A belongs, that C is
		// taken back too. Then the C key is placed in slot 0 and locked. check then returns
		// because slots 1 and 2 are empty.
		String letters = word.getWord().toUpperCase();
		for (int i = 0; i < slots.size(); i++) {
			Button slot = slots.get(i);
			String letter = String.valueOf(letters.charAt(i));
			// Slots that already show their right letter are skipped. Since locked slots always
			// hold the right letter, each call moves on to the next wrong slot.
			if (!letter.equals(slot.getText().toString())) {
				takeBack(slot);
				if (findKey(letter) == null) {
					for (int j = 0; j < slots.size(); j++) {
						Button other = slots.get(j);
						// The second condition leaves alone any slot where this letter is also
						// correct, such as a repeated letter already in place.
						if (letter.equals(other.getText().toString()) && letters.charAt(j) != letters.charAt(i)) {
							takeBack(other);
							break;
						}
					}
				}
				// put is given the key that findKey returns at this point.
				put(slot, findKey(letter));
				// A disabled slot ignores taps, so the player cannot take back a letter opened by
				// a hint.
				slot.setEnabled(false);
				check();
				return;
			}
		}
	}

	/**
	 * A paid service checks the balance before its action runs; the action takes the price.
	 */
	private Service service(int name, final int price, final Action<Service> action) {
		// A null action stays null, and the help dialog does nothing for that row. Otherwise the
		// balance is checked against the price, and the score is redrawn after the action, which
		// is what takes the coins.
		return Service.builder().setName(getString(name)).setPrice(price).setAction(action == null ? null : new Action<Service>() {
			@Override
			public void run(Service service) {
				if (Billing.checkBalance(price)) {
					action.run(service);
					showScore();
				} else {
					Toast.makeText(GameActivity.this, R.string.message_no_money, Toast.LENGTH_SHORT).show();
				}
			}
		}).build();
	}

	private void showHelp() {
		// The help dialog's click handler maps position which into this list, so the order of the
		// adds below is the order of the rows.
		ApplicationVariable.services.clear();
		// For a word already guessed the paid hints get no action, so they cannot be bought for
		// it.
		ApplicationVariable.services.add(service(R.string.service_open_one_char, Billing.COINS_BY_OPEN_CHAR, word.isGuess() ? null : new Action<Service>() {
			@Override
			public void run(Service service) {
				// Coins are taken before the letter is opened. The wrapper has already confirmed
				// the balance covers the price.
				Billing.dismissCoins(Billing.COINS_BY_OPEN_CHAR);
				openChar();
			}
		}));
		ApplicationVariable.services.add(service(R.string.service_open_word, Billing.COINS_BY_OPEN_WORD, word.isGuess() ? null : new Action<Service>() {
			@Override
			public void run(Service service) {
				Billing.dismissCoins(Billing.COINS_BY_OPEN_WORD);
				win();
			}
		}));
		// Skip is offered only while Billing.checkSkipWord allows it; BillingTest shows this is
		// once a day.
		ApplicationVariable.services.add(service(R.string.service_skip_word, Billing.COINS_BY_SKIP_WORD, word.isGuess() || !Billing.checkSkipWord() ? null : new Action<Service>() {
			@Override
			public void run(Service service) {
				// Skipping does not mark the word as guessed. next() moves on, or closes the
				// screen when no unguessed word is left.
				Billing.skipWord(Billing.COINS_BY_SKIP_WORD);
				next();
			}
		}));
		ApplicationVariable.services.add(service(R.string.service_by_coins, 0, new Action<Service>() {
			@Override
			public void run(Service service) {
				showShop();
			}
		}));
		ApplicationVariable.services.add(service(R.string.service_coins_free, 0, new Action<Service>() {
			@Override
			public void run(Service service) {
				showEarn();
			}
		}));
		ApplicationVariable.services.add(service(R.string.service_game_rule, 0, new Action<Service>() {
			@Override
			public void run(Service service) {
				new AlertDialog.Builder(GameActivity.this).setTitle(R.string.service_game_rule).setMessage(R.string.rules).show();
			}
		}));
		new AlertDialog.Builder(this).setTitle(R.string.title_help).setAdapter(new ServiceAdapter(this), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Service service = ApplicationVariable.services.get(which);
				if (service.getAction() != null) {
					service.getAction().run(service);
				}
			}
		}).show();
	}

	/**
	 * The coin packs: each code names its quantity. A purchase that the app store answers paid
	 * adds that many coins past the cap.
	 */
	private void showShop() {
		// The list is rebuilt each time the shop opens, and the dialog click reads a row back from
		// it by position.
		ApplicationVariable.products.clear();
		for (String code : PRODUCTS) {
			int quantity = Integer.parseInt(code.substring(code.indexOf('_') + 1));
			ApplicationVariable.products.add(Product.builder().setCode(code).setName(String.valueOf(quantity)).setQuantity(quantity).setAction(new Action<Product>() {
				@Override
				public void run(final Product product) {
					// The purchase result comes back through the listener. Only a paid result adds
					// coins. The true flag lets the pack go past the balance cap, as BillingTest
					// shows for addCoins with true.
					AppStore.purchase(product.getCode(), new AppStore.PurchaseListener() {
						@Override
						public void onPurchaseFinished(String productCode, boolean paid) {
							if (paid) {
								Billing.addCoins(product.getQuantity(), true);
								showScore();
							}
						}
					});
				}
			}).build());
		}
		new AlertDialog.Builder(this).setTitle(R.string.title_shop).setAdapter(new ProductAdapter(this), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Product product = ApplicationVariable.products.get(which);
				product.getAction().run(product);
			}
		}).show();
	}

	/**
	 * The install-app row has an action only while the offers are prepared.
	 */
	private void showEarn() {
		ApplicationVariable.earns.clear();
		// Without prepared offers the install row has a null action.
		ApplicationVariable.earns.add(Earn.builder().setName(getString(R.string.earn_install_app)).setAction(!OfferManager.isPrepared() ? null : new Action<Earn>() {
			@Override
			public void run(Earn earn) {
				startActivity(new Intent(GameActivity.this, OfferTaskActivity.class));
			}
		}).build());
		startActivity(new Intent(this, EarnActivity.class));
	}
}

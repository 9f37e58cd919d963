/*
 * Holds the game's shared state in static fields: the categories and words parsed from
 * categories.json, the database, fonts, preferences, and the current word and category. init must
 * run before the other members, because they read database, context, assets and DOWNLOAD_DIR,
 * which init sets. Words are read in file order, and each one's guessed flag is loaded from the
 * database. The current word is then restored from the account's last word, or chosen by nextWord.
 * Image checks look first in the bundled assets and then in DOWNLOAD_DIR.
 */
package com.dratebex.fourinone;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.dratebex.fourinone.model.Account;
import com.dratebex.fourinone.model.Category;
import com.dratebex.fourinone.model.Earn;
import com.dratebex.fourinone.model.Product;
import com.dratebex.fourinone.model.Service;
import com.dratebex.fourinone.model.Word;
import com.dratebex.fourinone.sdk.OfferManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplicationVariable {

	public static final String MEDIA_SERVER = "http://media.example/media-resource";
	/**
	 * compareAndSet in init lets only the first call do the setup; later calls return at once.
	 */
	public static AtomicBoolean inited = new AtomicBoolean(false);
	public static Database database;
	public static String ALLOW_DOWNLOAD_MOBILE = "allow_download_mobile";
	public static File DOWNLOAD_DIR;
	public static Typeface fontFT40;
	public static Typeface arial;
	public static SharedPreferences preferences;
	public static Context context;
	/**
	 * A flat list in categories.json order, which nextWord and hasNextWord walk; categories holds
	 * the same Word objects, grouped.
	 */
	public static List<Word> words = new ArrayList<Word>();
	public static List<Category> categories = new ArrayList<Category>();
	public static boolean startDownload = false;
	public static List<Product> products = new ArrayList<Product>();
	public static List<Service> services = new ArrayList<Service>();
	public static List<Earn> earns = new ArrayList<Earn>();
	private static Word currentWord;
	private static Category currentCategory;
	/**
	 * Names at the asset root; a word file listed here counts as present without any download.
	 */
	public static List<String> assets;
	/**
	 * A shared pool of ten threads; init uses it to run OfferManager.prepare off the calling
	 * thread.
	 */
	public static Executor executor = Executors.newFixedThreadPool(10);

	@SuppressWarnings("deprecation")
	public static void init(Context context) {
		if (inited.compareAndSet(false, true)) {
			ApplicationVariable.context = context;
			DOWNLOAD_DIR = new File(Environment.getDataDirectory(), "/data/" + context.getPackageName() + "/images");
			DOWNLOAD_DIR.mkdirs();
			database = new Database();
			fontFT40 = Typeface.createFromAsset(context.getAssets(), "fonts/ft40-roman.ttf");
			arial = Typeface.createFromAsset(context.getAssets(), "fonts/arial.ttf");
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
			try {
				assets = Arrays.asList(context.getResources().getAssets().list(""));
			} catch (IOException e) {
				assets = Collections.emptyList();
			}
			OfferManager.init(context.getApplicationContext(), context.getString(R.string.mtba_app_id));
			executor.execute(new Runnable() {
				@Override
				public void run() {
					OfferManager.prepare();
				}
			});

			// readWords must fill words before readLastWord, because setWord and nextWord search
			// that list; calcBonus reads the account in between.
			readWords();
			Billing.calcBonus();
			readLastWord();
		}
	}

	/**
	 * If the stored word matches no entry, setWord changes nothing and the current word stays as
	 * it was.
	 */
	private static void readLastWord() {
		Account account = database.getAccount();
		if (account.getLastWord() != null) {
			setWord(account.getLastWord());
		} else {
			nextWord();
		}

	}

	/**
	 * Matches the word text ignoring case; the first match wins.
	 */
	private static void setWord(String word) {
		for (Word s : words) {
			if (s.getWord().equalsIgnoreCase(word)) {
				setCurrentWord(s);
				break;
			}
		}
	}

	/**
	 * Returns true on the first word of any category that has no bundled asset and whose
	 * downloaded file is missing or empty; the labelled break leaves both loops.
	 */
	public static boolean hasDownload() {
		boolean result = false;
		if (categories != null) {
			out: for (Category category : categories) {
				for (Word word : category.getWords()) {
					if (!assets.contains(word.getFile())) {
						File file = new File(DOWNLOAD_DIR, word.getFile());
						if (!file.exists() || file.length() == 0) {
							result = true;
							break out;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Any exception, such as assets still being null before init, yields false.
	 */
	public static boolean existWordImage(Word word) {
		boolean result = true;
		try {
			if (!assets.contains(word.getFile())) {
				File file = new File(DOWNLOAD_DIR, word.getFile());
				if (!file.exists() || file.length() <= 0) {
					result = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * A read or parse failure is printed and ends the loop; categories parsed before it stay in
	 * the lists.
	 */
	private static void readWords() {
		try {
			InputStream ims = context.getAssets().open("categories.json");
			JSONArray json = new JSONArray(Utils.streamToString(ims));
			ims.close();
			for (int i = 0; i < json.length(); i++) {
				JSONObject jsonObject = json.getJSONObject(i);
				Category category = Category.fromJSON(jsonObject);
				for (Word s : category.getWords()) {
					words.add(s);
					s.setGuess(database.getGuessWord(s.getFile()));
				}
				categories.add(category);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks for an unguessed word after the current one, without wrapping; with no current word,
	 * any unguessed word counts. For A (guessed), B (current), C: A is skipped, B sets find, C is
	 * unguessed, so the result is true.
	 */
	public static boolean hasNextWord() {
		boolean find = false;
		if (currentWord == null) {
			find = true;
		}
		for (Word word : words) {
			if (!find && word.equals(currentWord)) {
				find = true;
				continue;
			}

			if (!word.isGuess() && find) {
				return true;
			}

		}
		return false;
	}

	/**
	 * Uses the same scan as hasNextWord but clears currentWord once it passes it. If no later
	 * unguessed word exists, it returns false and currentWord stays null; a found word is saved as
	 * the account's last word.
	 */
	public static boolean nextWord() {
		boolean find = false;
		if (currentWord == null) {
			find = true;
		}
		for (Word word : words) {
			if (!find && word.equals(currentWord)) {
				find = true;
				currentWord = null;
				continue;
			}

			if (!word.isGuess() && find) {
				setCurrentWord(word);
				break;
			}

		}
		return currentWord != null;
	}

	/**
	 * Sets the flag that DownloadService.onHandleIntent checks, and only when some image is still
	 * missing.
	 */
	public static void startDownload(Context context) {
		if (hasDownload()) {
			startDownload = true;
			DownloadService.start(context);
		}
	}

	/**
	 * Returns the 32-character lowercase hex MD5 of the device's ANDROID_ID.
	 */
	public static String getUserId() {
		return md5(getAndroidId());
	}

	public static String md5(String s) {
		try {
			// Create MD5 Hash
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();
			StringBuilder hexString = new StringBuilder();
			for (byte aMessageDigest : messageDigest) {
				// The mask maps the signed byte to 0..255, and padding keeps two digits per byte:
				// 0x0A gives "a", then "0a".
				String h = Integer.toHexString(0xFF & aMessageDigest);
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Reached only when MD5 is unavailable.
		return "";
	}

	public static String getAndroidId() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * With no current word, readLastWord runs first and sets the category through setCurrentWord;
	 * setCurrentCategory alone can change the category without changing the word.
	 */
	public static Category getCurrentCategory() {
		if (currentWord == null) {
			readLastWord();
		}
		return currentCategory;
	}

	public synchronized static Word getCurrentWord() {
		if (currentWord == null) {
			readLastWord();
		}
		return currentWord;
	}

	/**
	 * Each change stores the word text as the account's last_word for the next start; the category
	 * follows the word's own category.
	 */
	public synchronized static void setCurrentWord(Word currentWord) {
		ApplicationVariable.currentWord = currentWord;
		setCurrentCategory(currentWord.getCategory());

		Account account = database.getAccount();
		account.setLastWord(currentWord.getWord());
		database.saveAccount(account);
	}

	public synchronized static void setCurrentCategory(Category currentCategory) {
		ApplicationVariable.currentCategory = currentCategory;
	}
}

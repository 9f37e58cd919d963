/*
 * An SQLite store named "settings" with a single-row account table and a word table keyed by image
 * file, holding a guessed flag. The constructor applies table creation and every column addition
 * itself, each through tryExec, which ignores errors. A table or column that already exists
 * therefore leaves the schema unchanged.
 */
package com.dratebex.fourinone;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dratebex.fourinone.model.Account;
import com.dratebex.fourinone.model.Word;

import java.util.Date;

public class Database extends SQLiteOpenHelper {

	private static final String TABLE_ACCOUNT = "account";
	private static final String TABLE_ACCOUNT_CREATE = "CREATE TABLE IF NOT EXISTS account (balance INTEGER, first_start LONG, last_skip_word LONG, last_bonus LONG);" + "last_word VARCHAR(255));";

	private static final String TABLE_WORD = "word";
	private static final String TABLE_WORD_CREATE = "CREATE TABLE IF NOT EXISTS word (file VARCHAR(255), word VARCHAR(255), guess INTEGER);";

	private static final int DATABASE_VERSION = 1;

	/**
	 * Needs ApplicationVariable.context set first. Calling onCreate and onUpgrade directly applies
	 * the schema on every start, whatever version is stored.
	 */
	public Database() {
		super(ApplicationVariable.context, "settings", null, DATABASE_VERSION);

		onCreate(getWritableDatabase());
		onUpgrade(getWritableDatabase(), 0, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		tryExec(db, TABLE_ACCOUNT_CREATE);
		tryExec(db, TABLE_WORD_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Adds account columns that older tables may lack; where they already exist, SQLite raises
		// an error that tryExec discards.
		tryExec(db, "ALTER TABLE account ADD COLUMN first_start LONG;");
		tryExec(db, "ALTER TABLE account ADD COLUMN last_bonus LONG;");
		tryExec(db, "ALTER TABLE account ADD COLUMN last_skip_word LONG;");
		tryExec(db, "ALTER TABLE account ADD COLUMN last_word VARCHAR(255);");
	}

	private void tryExec(SQLiteDatabase db, String query) {
		try {
			db.execSQL(query);
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the last row; with no row, it builds an account that starts now with balance
	 * BALANCE_LIMIT. It always saves before returning, so the first call inserts the row. Each
	 * call returns a new object, so callers must save their changes.
	 */
	public Account getAccount() {
		Account account = new Account();
		Cursor cursor = getReadableDatabase().query(TABLE_ACCOUNT, new String[]{"balance", "first_start", "last_bonus", "last_skip_word", "last_word"}, null, null, null, null, null);
		if (cursor.getCount() > 0) {
			cursor.moveToLast();
			account.setBalance(cursor.getInt(0));
			account.setFirstStart(cursor.isNull(1) ? new Date() : new Date(cursor.getLong(1)));
			account.setLastBonus(cursor.isNull(2) ? null : new Date(cursor.getLong(2)));
			account.setLastSkipWord(cursor.isNull(3) ? null : new Date(cursor.getLong(3)));
			account.setLastWord(cursor.getString(4));
		} else {
			account.setFirstStart(new Date());
			account.setBalance(Billing.BALANCE_LIMIT);
		}
		cursor.close();
		saveAccount(account);
		return account;
	}

	public void saveAccount(Account acc) {
		ContentValues cv = new ContentValues();
		cv.put("balance", acc.getBalance());
		cv.put("last_bonus", acc.getLastBonus() == null ? null : acc.getLastBonus().getTime());
		cv.put("first_start", acc.getFirstStart() == null ? null : acc.getFirstStart().getTime());
		cv.put("last_skip_word", acc.getLastSkipWord() == null ? null : acc.getLastSkipWord().getTime());
		cv.put("last_word", acc.getLastWord());
		// An update with no where clause changes every row, and the insert happens only on an
		// empty table, which keeps a single row.
		if (getWritableDatabase().update(TABLE_ACCOUNT, cv, null, null) == 0) {
			getWritableDatabase().insert(TABLE_ACCOUNT, null, cv);
		}
	}

	public void saveWord(Word word) {
		ContentValues cv = new ContentValues();
		cv.put("file", word.getFile());
		cv.put("word", word.getWord());
		cv.put("guess", word.isGuess() ? 1 : 0);
		if (getWritableDatabase().update(TABLE_WORD, cv, "file=?", new String[]{word.getFile()}) == 0) {
			getWritableDatabase().insert(TABLE_WORD, null, cv);
		}
	}

	/**
	 * Returns false for an unknown file; among matching rows, the last one wins.
	 */
	public boolean getGuessWord(String file) {
		boolean result = false;
		Cursor cursor = getReadableDatabase().query(TABLE_WORD, new String[]{"guess"}, "file=?", new String[]{file}, null, null, null);
		if (cursor.moveToLast()) {
			result = cursor.getInt(0) == 1;
		}
		cursor.close();
		return result;
	}

}

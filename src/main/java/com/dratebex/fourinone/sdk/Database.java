/*
 * Stores offers and their tasks in a local SQLite database named "earn": one table holds offer
 * details and the other holds task progress keyed by offer_id. Saving a task first upserts its
 * offer, and reading a task loads its offer again by id, so the two tables are linked through
 * offer ids. Each save tries an update on the id column and inserts only if no row changed.
 * ApplicationVariable.context must be set before construction.
 */
package com.dratebex.fourinone.sdk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dratebex.fourinone.ApplicationVariable;

import java.util.ArrayList;
import java.util.Collection;

public class Database extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	
	public static final String TABLE_OFFER_TASK = "offer_task";
	/**
	 * Booleans are stored as SQLite integers 1 or 0. That is why reads compare getInt with 1 and
	 * getActiveOfferTasks filters on paid=0.
	 */
	private static final String TABLE_OFFER_TASK_CREATE = String.format(
			"CREATE TABLE IF NOT EXISTS %s (" +
					"offer_id LONG, " +
					"start_date LONG, " +
					"opened BOOLEAN, " +
					"installed BOOLEAN, " +
					"paid BOOLEAN" +
					");", TABLE_OFFER_TASK);

	public static final String TABLE_OFFER = "offer";
	private static final String TABLE_OFFER_CREATE = String.format(
			"CREATE TABLE IF NOT EXISTS %s (" +
					"id LONG, " +
					"coins INTEGER, " +
					"description VARHCAR(255), " +
					"icon VARHCAR(255), " +
					"name VARHCAR(255), " +
					"package_name VARHCAR(255)," +
					"url VARHCAR(1024)" +
					");", TABLE_OFFER);

	/**
	 * The order of columns in these arrays fixes the cursor indexes read in getOfferById and
	 * cursorToOfferTask. Reordering either array without updating those reads mixes up the fields.
	 */
	private String[] offerFields = new String[] {"id", "name", "description", "package_name", "url", "icon", "coins"};
	private String[] offerTaskFields = new String[] {"offer_id", "start_date", "paid", "opened", "installed"};

	public Database() {
		super(ApplicationVariable.context, "earn", null, DATABASE_VERSION);
		// Runs onCreate directly instead of waiting for the helper, so both tables exist even in a
		// database file created earlier. CREATE TABLE IF NOT EXISTS makes the repeat harmless.
		// onUpgrade is empty, so the next call does nothing.
		onCreate(getWritableDatabase());
		onUpgrade(getWritableDatabase(), 0, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		tryExec(db, TABLE_OFFER_CREATE);
		tryExec(db, TABLE_OFFER_TASK_CREATE);	
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	/**
	 * Any SQL error is swallowed. A failed CREATE leaves no trace, and later queries on that table
	 * are what fail.
	 */
	private void tryExec(SQLiteDatabase db, String query) {
		try {
			db.execSQL(query);
		} catch (Exception e) {
			
		}
	}

	
	/**
	 * The offer id must be non-null because it is passed as a string argument. The offer is saved
	 * before the task so cursorToOfferTask can find it later. If the update changes no rows, a new
	 * row is inserted; if several rows share the offer_id, all of them are updated.
	 */
	public void saveOfferTask(OfferTask offerTask) {
		ContentValues cv = new ContentValues();
		saveOffer(offerTask.getOffer());
		cv.put("offer_id", offerTask.getOffer().getId());
		cv.put("paid", offerTask.isPaid());
		cv.put("installed", offerTask.isInstalled());
		cv.put("opened", offerTask.isOpened());
		cv.put("start_date", offerTask.getStartDate());
		if (getWritableDatabase().update(TABLE_OFFER_TASK, cv, "offer_id=?", new String[] {offerTask.getOffer().getId().toString()}) == 0) {
			getWritableDatabase().insert(TABLE_OFFER_TASK, null, cv);
		}
	}

	public void saveOffer(Offer offer) {
		ContentValues cv = new ContentValues();
		cv.put("id", offer.getId());
		cv.put("name", offer.getName());
		cv.put("description", offer.getDescription());
		cv.put("url", offer.getUrl());
		cv.put("package_name", offer.getPackageName());
		cv.put("icon", offer.getIcon());
		cv.put("coins", offer.getCoins());
		if (getWritableDatabase().update(TABLE_OFFER, cv, "id=?", new String[] {offer.getId().toString()}) == 0) {
			getWritableDatabase().insert(TABLE_OFFER, null, cv);
		}
	}
	
	public Collection<OfferTask> getOfferTasks() {
		Collection<OfferTask> re = new ArrayList<OfferTask>();
		Cursor cursor = getReadableDatabase().query(TABLE_OFFER_TASK, offerTaskFields, null, null, null, null, null);
		while (cursor.moveToNext()) {
			re.add(cursorToOfferTask(cursor));
		}
		cursor.close();
		return re;
	}

	/**
	 * Returns only tasks not yet paid, which includes tasks already marked installed.
	 */
	public Collection<OfferTask> getActiveOfferTasks() {
		Collection<OfferTask> re = new ArrayList<OfferTask>();
		Cursor cursor = getReadableDatabase().query(TABLE_OFFER_TASK, offerTaskFields, "paid=0", null, null, null, null);
		while (cursor.moveToNext()) {
			re.add(cursorToOfferTask(cursor));
		}
		cursor.close();
		return re;
	}

	/**
	 * Runs one extra query per row to load the offer.
	 */
	private OfferTask cursorToOfferTask(Cursor cursor) {
		OfferTask offerTask = new OfferTask();
		offerTask.setOffer(getOfferById(cursor.getLong(0)));
		offerTask.setStartDate(cursor.getLong(1));
		offerTask.setPaid(cursor.getInt(2) == 1);
		offerTask.setOpened(cursor.getInt(3) == 1);
		offerTask.setInstalled(cursor.getInt(4) == 1);
		return offerTask;
	}

	public OfferTask getOfferTask(Offer offer) {
		OfferTask result;
		Cursor cursor = getReadableDatabase().query(TABLE_OFFER_TASK, offerTaskFields, "offer_id=?", new String[] {offer.getId().toString()}, null, null, null);
		// If several rows exist for one offer, the last one returned wins. If none exist, a new
		// unsaved task wrapping the given offer is returned.
		if (cursor.moveToLast()) {
			result = cursorToOfferTask(cursor);
        } else {
        	result = new OfferTask();
        	result.setOffer(offer);
        }
        cursor.close();
        return result;
	}

	/**
	 * When no row matches, returns a new Offer with no fields set instead of null.
	 */
	public Offer getOfferById(long id) {
		Offer result = new Offer();
		Cursor cursor = getReadableDatabase().query(TABLE_OFFER, offerFields, "id=?", new String[] { String.valueOf(id) }, null, null, null);
		if (cursor.getCount() > 0) {
			cursor.moveToLast();
			result.setId(cursor.getLong(0));
			result.setName(cursor.getString(1));
			result.setDescription(cursor.getString(2));
			result.setPackageName(cursor.getString(3));
			result.setUrl(cursor.getString(4));
			result.setIcon(cursor.getString(5));
			result.setCoins(cursor.getInt(6));
	    }
		cursor.close();
		return result;
	}

	/**
	 * Scans every task and loads each one's offer, so the cost grows with the table. Unlike
	 * getOfferTask, it returns null when no task has the offer's id.
	 */
	public OfferTask getOfferTaskByOffer(Offer offer) {
		for (OfferTask offerTask : getOfferTasks()) {
			if (offerTask.getOffer().getId().equals(offer.getId()))
				return offerTask;
		}
		return null;
	}
}

/*
 * Keeps analytics in a SQLite file, stats.db, with two tables. The events table is a queue: rows
 * are added one at a time, read back in size-capped batches that share one version, and deleted by
 * _id after a send. The active_users table has a single row (_id 1) holding the last time each of
 * four active/inactive counts was reported. getInstance returns one shared helper, and most
 * methods open the database for one operation and then close the helper again. Errors are logged
 * and swallowed, so callers get fallback values: -1 from insertStat, 0 from
 * getActiveUserTimestamp, and an empty or partial list from the readers.
 */
package com.calldorado.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.calldorado.android.Logger;
import com.calldorado.android.ui.debugDialogItems.CountedEvent;

import java.util.ArrayList;
import java.util.List;

public class StatsDatabase extends SQLiteOpenHelper {

	private static final String TAG = "HSE";

	/**
	 * Gives one row per distinct event name with its row count; getCountedEvents reads both
	 * columns as strings.
	 */
	private String groupedEventsQuery = "select distinct(event), count(event) from events group by event";
	private static StatsDatabase instance;

	private StatsDatabase(Context context) {
		super(context, "stats.db", null, 1);
	}

	/**
	 * The first Context passed builds the helper; later calls return the same instance and ignore
	 * their context.
	 */
	public static synchronized StatsDatabase getInstance(Context context) {
		if (instance == null) {
			synchronized (StatsDatabase.class) {
				if (instance == null) {
					instance = new StatsDatabase(context);
				}
			}
		}

		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The events _id uses AUTOINCREMENT, so ids of deleted rows are not handed out again. Each
		// active_users column holds epoch milliseconds, and 0 means never reported.
		db.execSQL("create table events(_id" 
				+ " integer primary key autoincrement, " 
				+ "event text not null, " 
				+ "timestamp integer, "
				+ "ad_unit text, " 
				+ "cdo_version text);");
		db.execSQL("create table active_users(_id integer primary key, "
				+ "daily_active integer, " 
				+ "monthly_active integer, " 
				+ "daily_inactive integer, "
				+ "monthly_inactive integer);");
		
		// Row _id 1 is seeded only when it is missing, so a rerun keeps the stored times and never
		// adds a second row.
		boolean doesColumnExist = false;
		Cursor cursor = null;
		if (db != null) {
			try {
				cursor = db.rawQuery("Select * from active_users where _id = 1", null);
				if (cursor != null) {
					doesColumnExist = cursor.getCount() > 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error(TAG, e.toString());
			} finally {
				if(cursor != null){
					cursor.close();
				}
			}
		}
		
		if (doesColumnExist) {
			Logger.debug(TAG, "Column exists already, returning");
			return;
		}

		// All four times start at 0, which the StatsManager record methods read as never reported,
		// so the first call after creation reports at once.
		Logger.debug(TAG, "Creating one column with 0 data");
		ContentValues values = new ContentValues();
		values.put("daily_active", 0);
		values.put("monthly_active", 0);
		values.put("daily_inactive", 0);
		values.put("monthly_inactive", 0);

		if (db != null) {
			try {
				db.insert("active_users", null, values);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error(TAG, e.toString());
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	/**
	 * eventType picks the column: 0 daily_active, 1 monthly_active, 2 daily_inactive, 3
	 * monthly_inactive. getActiveUserTimestamp and the StatsManager callers use the same codes.
	 * Only row _id 1 is changed.
	 */
	public final void updateActiveUser(int eventType, long timestamp) {
		ContentValues values = new ContentValues();
		switch (eventType) {
		case 0:
			values.put("daily_active", timestamp);
			break;
		case 1:
			values.put("monthly_active", timestamp);
			break;
		case 2:
			values.put("daily_inactive", timestamp);
			break;
		case 3:
			values.put("monthly_inactive", timestamp);
			break;
		default:
			Logger.warn(TAG, "no type value for active user timestamp");
			break;
		}

		try {
			getWritableDatabase().update("active_users", values, "_id IN (1)", null);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, e.toString());
		} finally {
			// The helper closes even when the update fails, so the next call opens a fresh
			// connection.
			close();
		}
	}
	
	
	/**
	 * Returns the stored epoch milliseconds for the column chosen by the 0-3 codes of
	 * updateActiveUser. It returns 0 when the database or row can't be read, and callers treat 0
	 * as never reported.
	 */
	public final long getActiveUserTimestamp(int eventType) {
		String query = null;
		String column = null;
		switch (eventType) {
		case 0:
			column = "daily_active";
			break;
		case 1:
			column = "monthly_active";
			break;
		case 2:
			column = "daily_inactive";
			break;
		case 3:
			column = "monthly_inactive";
			break;
		default:
			Logger.warn(TAG, "no type value for active user timestamp");
			break;
		}
		query = "select " + column + " from active_users where _id = 1";
		long result = 0;
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, e.toString());
		}
		try {
			cursor = db.rawQuery(query, null);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, e.toString());
		}

		// Any failure here, including a cursor left null by the steps above, is caught and leaves
		// result at 0.
		try {
			cursor.moveToFirst();
			result = cursor.getLong(0);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
				close();
			}
		}
		return result;
	}

	/**
	 * Returns the new _id, or -1 when insert reports failure or throws. StatsManager only moves an
	 * active_users time forward when this is not -1.
	 */
	public final long insertStat(StatModel stat) {
		ContentValues values = new ContentValues();
		values.put("event", stat.getEvent());
		values.put("timestamp", stat.getTimestamp());
		values.put("ad_unit", stat.getAdUnit());
		values.put("cdo_version", stat.getCdoVersion());

		try {
			return getWritableDatabase().insert("events", null, values);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, e.toString());
		} finally {
			close();
		}

		return -1;
	}

	/**
	 * Deletes the rows whose _id is in statBatch.getTimestamps(), joined with commas into an _id
	 * IN (...) clause. Listed values that match no row are ignored.
	 */
	public final void deleteStats(EventList statBatch) {
		int rowsDeleted = 0;
		try {
			String query = "_id IN (" + TextUtils.join(",", statBatch.getTimestamps()) + ")";
			rowsDeleted = getWritableDatabase().delete("events", query, null);
			Logger.info(TAG, "rowsDeleted = " + rowsDeleted);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, e.toString());
		} finally {
			close();
		}


	}

	/**
	 * Reads up to statlimit rows in table order and keeps only those that share one non-null
	 * cdo_version, so a batch carries a single version. Row size is the byte length of its
	 * toString. For example, with byteslimit 300 and 120-byte rows, rows are added at sums 120 and
	 * 240; the third row brings the sum to 360, is not added, and ends the loop.
	 */
	public final EventList getStats(long byteslimit, int statlimit) {

		String query = "select _id, event, timestamp, ad_unit, cdo_version from events limit " + statlimit;

		Cursor cursor = null;

		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, e.toString());
		}

		try {
			cursor = db.rawQuery(query, null);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, e.toString());
		}
		
		EventList statBatchList = new EventList();

		try {

			Logger.debug(TAG, "byteslimit = " + byteslimit);

			int bytesSum = 0;
			StatModel stat;
			String firstCDOVersion = null;
			while (cursor.moveToNext() && bytesSum < byteslimit) {

				// firstCDOVersion comes from the first row with a non-null cdo_version; while it
				// stays null, each new row sets it again.
				if(firstCDOVersion == null){
					firstCDOVersion = cursor.getString(4);
				}

				stat = new StatModel(cursor.getLong(0), cursor.getString(1), cursor.getLong(2), cursor.getString(3), cursor.getString(4));

				Logger.debug(TAG, "Statmodel = " + stat.toString());

				bytesSum += stat.toString().getBytes().length;

				// A row is added only if it stays under the limit and has a version. Rows with
				// another version are not added and stay in the table for a later batch.
				if(bytesSum < byteslimit && stat.getCdoVersion() != null){

					if(stat.getCdoVersion().equals(firstCDOVersion)){
                        statBatchList.add(stat);
                    }
				}
			}

			Logger.debug(TAG, statBatchList.toString());

		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, e.toString());

		} finally {

			if (cursor != null) {
				cursor.close();
				close();
			}

		}

		return statBatchList;
	}
	
	
	/**
	 * Builds per-event counts for a debug list, and returns an empty list when the database or
	 * query fails.
	 */
	public final List<CountedEvent> getCountedEvents() {
		Logger.debug(TAG, "testGetCountedEvents");
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, e.toString());
		}

		try {
			cursor = db.rawQuery(groupedEventsQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, e.toString());
		}
		
		List<CountedEvent> result = new ArrayList<CountedEvent>();
		try {
			if (cursor != null) {
				// When moveToFirst returns false there are no events, and the list stays empty.
				if(cursor.moveToFirst()){
					do{
						result.add(new CountedEvent(cursor.getString(0), cursor.getString(1)));
						Logger.debug(TAG, "cursor.getString(0) = " + cursor.getString(0));
						Logger.debug(TAG, "cursor.getString(1) = " + cursor.getString(1));
					}while(cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
				close();
			}
		}
		return result;
	}
}

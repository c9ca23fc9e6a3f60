/*
 * Keeps per-day step rows in a SQLite table, keyed by a day string in the data column. getInstance
 * hands out one shared helper built on the application context. Every read and write is
 * synchronized on that helper, so calls from different threads run one at a time. addStepOfToday
 * creates a day's row once; later writes go through updateStepOfToday, which changes only a row
 * that already exists.
 */
package com.valtanor.pedometer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valtanor.pedometer.db.been.StepBeen;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the step counter: one row per day (day, steps, the counter's value at the day's start).
 */
public class DBManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "step.db";
    private static final String TABLE = "step";
    private static DBManager dbManager;

    private DBManager(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized DBManager getInstance(Context context) {
        if (dbManager == null) {
            // Uses the application context, so the singleton never holds on to an activity.
            dbManager = new DBManager(context.getApplicationContext());
        }
        return dbManager;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE on data allows at most one row per day string; this is what lets addStepOfToday
        // ignore a duplicate insert.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT UNIQUE, step INTEGER, today_first_step INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns a list that is empty when the day has no row; because data is UNIQUE, it holds at
     * most one entry.
     */
    public synchronized List<StepBeen> queryTodayStep(String day) {
        List<StepBeen> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"data", "step", "today_first_step"},
                "data = ?", new String[]{day}, null, null, null);
        try {
            // Column indexes 0 to 2 follow the order of the projection above.
            while (cursor.moveToNext()) {
                StepBeen stepBeen = new StepBeen();
                stepBeen.setData(cursor.getString(0));
                stepBeen.setStep(cursor.getLong(1));
                stepBeen.setTodayFirstStep(cursor.getLong(2));
                list.add(stepBeen);
            }
        } finally {
            // The cursor is closed in finally, so a read error does not leak it.
            cursor.close();
        }
        return list;
    }

    public synchronized void addStepOfToday(StepBeen stepBeen) {
        // With CONFLICT_IGNORE, inserting a day that already exists leaves the stored row
        // unchanged and does not throw.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values(stepBeen), SQLiteDatabase.CONFLICT_IGNORE);
    }

    public synchronized void updateStepOfToday(StepBeen stepBeen) {
        // Updates nothing if the day has no row yet, so a new day needs addStepOfToday first.
        getWritableDatabase().update(TABLE, values(stepBeen), "data = ?", new String[]{stepBeen.getData()});
    }

    private ContentValues values(StepBeen stepBeen) {
        ContentValues values = new ContentValues();
        values.put("data", stepBeen.getData());
        values.put("step", stepBeen.getStep());
        values.put("today_first_step", stepBeen.getTodayFirstStep());
        return values;
    }
}

/*
 * Stores daily task completions in dailytasks.db, with one row per completion holding a serial
 * number, a date text and a task name. This code only appends rows and reads them back in
 * insertion order; it never updates or deletes them.
 */
package com.obrolix.manaliclip;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class NewDatabaseHandler extends SQLiteOpenHelper {
    private static final String TABLE_TASKS = "dailytasks";

    public NewDatabaseHandler(Context context) {
        super(context, "dailytasks.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincrement id is never read back; it serves only to order getAllDailyTasks.
        db.execSQL("CREATE TABLE " + TABLE_TASKS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, serialnumber INTEGER, date TEXT, taskdone TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every saved task and recreates an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TASKS);
        onCreate(db);
    }

    public void addDailyTask(DailyTasksModel model) {
        ContentValues values = new ContentValues();
        values.put("serialnumber", model.getSerialnumber());
        values.put("date", model.getDate());
        values.put("taskdone", model.getTaskdone());
        getWritableDatabase().insert(TABLE_TASKS, null, values);
    }

    public List<DailyTasksModel> getAllDailyTasks() {
        List<DailyTasksModel> list = new ArrayList<>();
        // Ordering by id returns rows oldest first, and an empty table gives an empty list.
        // Try-with-resources closes the cursor even if a read throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE_TASKS, new String[]{"serialnumber", "date", "taskdone"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                // The column indexes follow the projection above: 0 is serialnumber, 1 is date and
                // 2 is taskdone.
                list.add(new DailyTasksModel(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return list;
    }
}

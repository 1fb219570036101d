/*
 * Stores the student's login profile in table student of "Student.db" at schema version 1. add
 * inserts a row, update writes one column of the row whose _id is 1, and query reads one column
 * from the first row returned, with "-1" meaning the table is missing or empty. add and query
 * first check sqlite_master, because deleteTable can drop the table while the file remains, and
 * onCreate runs only when the file is first created.
 */
package com.example.cy.qqxuechestudent.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelp extends SQLiteOpenHelper {
    private SQLiteDatabase db;

    public SQLiteHelp(Context context) {
        // Raising this version number makes SQLiteOpenHelper call onUpgrade, which drops the table
        // and so discards every stored row.
        super(context, "Student.db", null, /*版本号*/1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists student(_id integer primary key autoincrement," +
                "student_id varchar(64)," +
                "student_name varchar(64)," +
                "student_token varchar(64)," +
                "student_status varchar(64)," +
                "student_lctX varchar(64)," +
                "student_lctY varchar(64)," +
                "student_tel varchar(64)," +
                "inv_code varchar(64)," +
                "login_status varchar(64))");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table student");
        onCreate(db);
    }

    public void add(String student_id, String student_name, String student_token,
                    String student_status, String student_lctX, String student_lctY,
                    String student_tel, String inv_code, String login_status) {

        // getReadableDatabase normally returns the same writable handle, which the insert below
        // relies on; the handle is closed at the end of this method.
        db = getReadableDatabase();
        // Recreates the table here if deleteTable dropped it, since the insert would otherwise
        // fail on a missing table.
        Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name='student'", null);
        if (c.moveToNext()) {
            int count = c.getInt(0);
            c.close();
            if (count > 0) {
            } else {
                onCreate(db);
            }
        }
        ContentValues cv = new ContentValues();
        cv.put("student_id", student_id);
        cv.put("student_name", student_name);
        cv.put("student_token", student_token);
        cv.put("student_status", student_status);
        cv.put("student_lctX", student_lctX);
        cv.put("student_lctY", student_lctY);
        cv.put("student_tel", student_tel);
        cv.put("inv_code", inv_code);
        cv.put("login_status", login_status);
        db.insert("student", null, cv);
        db.close();

    }

    /**
     * 数据库更新  name为修改的列 values为修改的值
     */
    public void update(String name, String values) {
        db = getReadableDatabase();
        //创建ContentValues 添加要修改的数据
        ContentValues cv = new ContentValues();
        cv.put(name, values);
        // Only the row with _id 1 is changed; when no row has that id, the call updates nothing.
        db.update("student", cv, "_id = 1", null);
        db.close();
    }

    /**
     * 数据库查询
     */
    public String query(String name) {
        db = getReadableDatabase();
        //查询表名sqlite_master
        Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name='student'", null);
        if (c.moveToNext()) {
            int count = c.getInt(0);
            c.close();
            if (count > 0) {
            } else {
                // 不存在
                return "-1";
            }
        }
        // With no ordering, the cursor's first row is used, and a stored value of "-1" cannot be
        // told apart from the no-data result.
        Cursor cur = db.query("student", new String[]{name},
                null, null, null, null, null);
        cur.moveToFirst();
        if (cur.getCount() == 0) {
            cur.close();
            return "-1";
        } else {
            String value = cur.getString(cur.getColumnIndex(name));
            cur.close();
            return value;
        }
    }


    public void deleteTable(SQLiteDatabase db) {
        db.execSQL("drop table student");
    }
}

/*
 * Opens the bundled question database, copying it out of the app's assets on first use.
 * openDatabase opens the file if it already exists. Otherwise it creates the app directory,
 * streams assets/ques.db into the target file in 1024-byte chunks and then calls itself, so the
 * second pass finds the file and opens it. A failed copy returns null, so callers must handle a
 * null database.
 */
package com.example.cy.qqxuechestudent.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class QuestionSQLiteHelper {

    SQLiteDatabase database;
    String filePath = "data/data/com.example.cy.qqxuechestudent/ques.db";
    String pathStr = "data/data/com.example.cy.qqxuechestudent";

    public  SQLiteDatabase openDatabase(Context context) {
        SQLiteDatabase database = null;
        Log.i("数据库:", "数据库路径" + filePath);
        File file = new File(filePath);
        if (file.exists()) {
            Log.i("数据库", "存在数据库");
            database = SQLiteDatabase.openOrCreateDatabase(file, null);
        } else {//不存在的话要先创建文件夹
            File pathfile = new File(pathStr);
            // mkdir also returns false when the directory already exists; the result is only
            // logged, and the copy proceeds either way.
            if (pathfile.mkdir()){
                Log.i("数据库", "创建成功");
            }else {
                Log.i("数据库", "创建失败");
            }
            AssetManager am = context.getAssets();
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                //读取assets的资源文件变成以流的形式保存
                is = am.open("ques.db");
                fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int len = 0;
                // read returns -1 at the end of the stream, which ends the loop after the last
                // chunk has been written.
                while ((len = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy closes its streams, removes the part written, which a later call
                // would otherwise open as the database, and returns null to the caller.
                try {
                    if (fos != null) fos.close();
                    if (is != null) is.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                file.delete();
                return database;
            }
            database = openDatabase(context);
        }
        return database;
    }
}

/*
 * Process-wide singleton over SQLiteHelp that forwards add, update, query and delete to it, so all
 * callers share one helper.
 */
package com.example.cy.qqxuechestudent.util;

import android.content.Context;

public class StudentSQLiteUtil {

    public static StudentSQLiteUtil studentSQLiteUtil =null;

    private SQLiteHelp sqLiteHelp ;


    private StudentSQLiteUtil(Context context){
        sqLiteHelp =new SQLiteHelp(context);
        // Opening the writable database at construction creates the file and runs onCreate on
        // first use.
        sqLiteHelp.getWritableDatabase();
    }

    public static synchronized StudentSQLiteUtil getInstance(Context context){
        if (studentSQLiteUtil==null) {

          // A null context on the first call builds no instance and returns null; a later call
          // with a context still creates it.
          if (context!=null)

            studentSQLiteUtil=new StudentSQLiteUtil(context);

        }

        return studentSQLiteUtil;

    }

    public void  add(String student_id, String student_name, String student_token,
                     String student_status, String student_lctX, String student_lctY,
                     String student_tel,String inv_code,String login_status){
        sqLiteHelp.add(student_id,student_name,student_token,student_status,student_lctX,student_lctY,student_tel,inv_code,login_status);
    }

    public void  update(String name,String values){
        sqLiteHelp.update(name,values);
    }
    public String query(String name){

       return sqLiteHelp.query(name);
    }
    public void delete(){
        sqLiteHelp.deleteTable(sqLiteHelp.getWritableDatabase());
    }


}

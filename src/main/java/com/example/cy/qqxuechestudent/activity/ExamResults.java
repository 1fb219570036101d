/*
 * Shows the result screen after a subject-one or subject-four exam. It reads the question count,
 * shown in the number view, and the time used. It offers a review of the paper and of the wrong
 * answers. The intent's "class" extra ("1" or "4") selects the question table key, the exam length
 * and the review screens. The "time" extra gives the remaining time, and SingletonTime supplies
 * the timestamp that identifies this sitting in QuestionSQLite.
 */
package com.example.cy.qqxuechestudent.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.bean.QuestionBean;
import com.example.cy.qqxuechestudent.bean.SingletonTime;
import com.example.cy.qqxuechestudent.util.QuestionSQLite;

import java.util.ArrayList;

/**
 * 考完试后   交卷界面     你的成绩
 */
public class ExamResults extends Activity {
    private Toolbar toolbar;
    private ImageView back;
    private TextView toolbarTitle, title, number, timeMin, timeSS;
    private LinearLayout look, wrongLook;
    private LinearLayout delete, share;
    private String type;
    private int count;
    private String remainingTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_examresults);
        // Expected to be "1" or "4"; the title, counts, time and review targets are chosen only
        // for those two values.
        type = getIntent().getStringExtra("class");
        // Expected as "mm:ss" with two-digit minutes and seconds, since setData cuts it at fixed
        // positions.
        remainingTime = getIntent().getStringExtra("time");
        Log.i("123", remainingTime);
        initToolbar();
        initView();
        setData();
        setListener();
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("type", "look");
                // Review of the whole paper goes back to the exam screen of the same subject with
                // type "look".
                if (type.equals("1")) {
                    intent.setClass(ExamResults.this, ClassOneExaminationActivity.class);
                } else if (type.equals("4")) {
                    intent.setClass(ExamResults.this, ClassFourExaminationActivity.class);
                }
                startActivity(intent);
            }
        });
        wrongLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String PID = null;
                if (type.equals("1")) {
                    // Subject one maps to question key "88" and subject four to "99", the same
                    // keys setData uses for the count.
                    PID = "88";
                } else if (type.equals("4")) {
                    PID = "99";
                }
                // The wrong questions are looked up for the sitting stored in SingletonTime. A
                // null result means there is nothing to review, and a toast is shown instead of
                // opening the practice screen.
                ArrayList<QuestionBean> w_list = QuestionSQLite.getInstance(ExamResults.this).querWrongQuestion(SingletonTime.getInstance().getTime(), PID);
                if (w_list == null) {
                    Toast.makeText(ExamResults.this, "您这次回答的很好，没有错题", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("type", "wrong");
                    if (type.equals("1")) {
                        intent.setClass(ExamResults.this, ClassOneActivity.class);
                    } else if (type.equals("4")) {
                        intent.setClass(ExamResults.this, ClassFourActivity.class);
                    }
                    startActivity(intent);
                }

            }
        });
    }

    private void setData() {
        // 用时 = 考试总时间 - 剩余时间(remainingTime, mm:ss)
        int left = Integer.parseInt(remainingTime.substring(0, 2)) * 60 + Integer.parseInt(remainingTime.substring(3, 5));
        if (type.equals("1")) {
            title.setText("科目一试题");
            count = QuestionSQLite.getInstance(this).querCountType_desc("88", SingletonTime.getInstance().getTime());
            // Subject one lasts 45 minutes, so "12:30" left gives 2700-750 = 1950 seconds used,
            // shown as 32 and 30.
            timeMin.setText((45 * 60 - left) / 60 + "");
            timeSS.setText((45 * 60 - left) % 60 + "");
        } else if (type.equals("4")) {
            title.setText("科目四试题");
            count = QuestionSQLite.getInstance(this).querCountType_desc("99", SingletonTime.getInstance().getTime());
            // For subject four the count from the table is doubled before display, and the exam
            // length is 30 minutes. For example, "05:00" left gives 1800-300 = 1500 seconds used,
            // shown as 25 and 0.
            count = count * 2;
            timeMin.setText((30 * 60 - left) / 60 + "");
            timeSS.setText((30 * 60 - left) % 60 + "");
        }
        number.setText(count + "");
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_left);
        back = (ImageView) toolbar.findViewById(R.id.imageview_toolbar_left_back);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.textview_tollbar_left_title);
        toolbarTitle.setText("我的成绩");
    }

    private void initView() {
        title = (TextView) findViewById(R.id.textview_examresults_title);
        number = (TextView) findViewById(R.id.textview_examresults_number);
        timeMin = (TextView) findViewById(R.id.textview_examresults_min);
        timeSS = (TextView) findViewById(R.id.textview_examresults_ss);
        look = (LinearLayout) findViewById(R.id.textview_examresults_look);
        wrongLook = (LinearLayout) findViewById(R.id.textview_examresults_wrong);
    }
}

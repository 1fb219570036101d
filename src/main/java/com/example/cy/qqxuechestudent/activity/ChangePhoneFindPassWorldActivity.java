/*
 * Serves both password recovery and changing the phone number on one screen, chosen by the int
 * "type" extra read at launch. onCreate binds the toolbar and reads type, then binds the form
 * views, then adapts the title, hint and visible rows to type, and last wires the click handlers.
 * The send-code button runs a countdown on a background thread that posts each label change back
 * to the UI thread.
 */
package com.example.cy.qqxuechestudent.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cy.qqxuechestudent.R;

/**
 * 修改手机号和找回密码
 */

public class ChangePhoneFindPassWorldActivity extends Activity {
    private Toolbar toolbar;
    private ImageView mToolbarBack;
    private TextView mToolbarTitle;
    /**
     * Holds -1 when the launching Intent has no "type" extra, because that is the default given to
     * getIntExtra.
     */
    private int type;/*  0:找回密码，1：更换手机号码  */
    private TextView mOldPhoneNum;  //旧手机号
    private EditText mVerification; //验证码
    private TextView mSendWord; //发送验证码
    private EditText mNewPassWord; //新密码或者现在的密码
    private EditText mNewPhone; //新手机号
    private LinearLayout mLinearLayoutButton;
    private LinearLayout mLinearLayoutAdvisory;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitt_changephone);
        // The order is required: initToolbar sets type and mToolbarTitle and initView binds the
        // fields, and initData reads all of them.
        initToolbar();
        initView();
        initData();
        setListener();
    }

    private void setListener() {
        mSendWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks repeated taps on the send button while the background thread counts
                // down the 59 s shown on it, then turns clicking back on.
                mSendWord.setClickable(false);
                // Saves the original label before the countdown overwrites it, so it can be put
                // back when the countdown ends.
                final CharSequence send = mSendWord.getText();
                new Thread(){
                    @Override
                    public void run() {
                        // Runs for i = 59 down to 1, showing each value and then sleeping one
                        // second, so the first label is "59秒后重新发送", the last is "1秒后重新发送", and the
                        // wait is about 59 s.
                        for (int i  = 59; i>0; i--){
                            // The anonymous Runnable can only capture a final local, so the
                            // changing loop variable is copied each pass.
                            final int s = i;
                            // Widgets may only be changed on the main thread, so each label update
                            // is posted there instead of being set from this worker thread.
                            runOnUiThread(new Runnable() {
                                public void run() { mSendWord.setText(s+"秒后重新发送"); }
                            });
                            SystemClock.sleep(1000);
                        }
                        runOnUiThread(new Runnable() {
                            public void run() { mSendWord.setText(send); mSendWord.setClickable(true); }
                        });
                        super.run();
                    }
                }.start();
            }
        });

        mLinearLayoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initData() {
        // Any other type, such as -1 for a missing extra, matches neither branch and leaves the
        // layout as inflated.
        if (type == 0)
        {
            mToolbarTitle.setText("找回密码");
            //找回密码界面中隐藏“更改手机号码”中的EditText和advisory
            mNewPhone.setVisibility(View.GONE);
            mLinearLayoutAdvisory.setVisibility(View.GONE);

        }
        else if (type == 1)
        {
            mToolbarTitle.setText("更换手机号码");
            // In change-phone mode the same field asks for the current password instead of a new
            // one.
            mNewPassWord.setHint("请输入当前密码");
        }
    }

    private void initView() {
        mOldPhoneNum = (TextView) findViewById(R.id.textview_changephone_phone);
        mVerification = (EditText) findViewById(R.id.edittext_changephone_world);
        mSendWord = (TextView) findViewById(R.id.textview_changephone_sendword);
        mNewPassWord = (EditText) findViewById(R.id.edittext_changephone_newword);
        mNewPhone = (EditText) findViewById(R.id.edittext_changephone_newphone);
        mLinearLayoutButton = (LinearLayout) findViewById(R.id.linearlayout_changephone_button);
        mLinearLayoutAdvisory = (LinearLayout) findViewById(R.id.linearlayout_changephone_advisory);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_left);
        mToolbarBack = (ImageView) toolbar.findViewById(R.id.imageview_toolbar_left_back);
        mToolbarTitle = (TextView) toolbar.findViewById(R.id.textview_tollbar_left_title);
        Intent intent = getIntent();
        type = intent.getIntExtra("type",-1);
    }
}

/*
 * Hosts InformationFragment under a title bar whose right button ignores every message at once. A
 * tap on that button posts a signed request built from the student id and token stored in the
 * local database. The success callback empties the fragment's shared list and has the held
 * fragment instance reload. For that reason the static fragment field must point at the fragment
 * that is actually attached.
 */
package com.example.cy.qqxuechestudent.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.example.cy.qqxuechestudent.NetWorkUrl.NetWorkUrl;
import com.example.cy.qqxuechestudent.NetWorkUrl.OKHttpGetData;
import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.base.TitleBarRightListener;
import com.example.cy.qqxuechestudent.fragment.InformationFragment;
import com.example.cy.qqxuechestudent.util.ActivityUtil;
import com.example.cy.qqxuechestudent.util.MD5;
import com.example.cy.qqxuechestudent.util.StudentSQLiteUtil;
import com.example.cy.qqxuechestudent.util.Uitls;
import com.squareup.okhttp.FormEncodingBuilder;

public class InformationActivity extends BaseActivity {
    private TitleBar titleBar;
    /**
     * Replaced in initView, either by a newly added fragment or, after recreation, by the one the
     * fragment manager restored, so Ignore() refreshes the instance that is on screen.
     */
    private static  InformationFragment fragment = new InformationFragment();
    TitleBarRightListener rightListener=new TitleBarRightListener() {

        @Override
        public void onClick() {
            Ignore();
        }
    };

    /**
     * Any message sent here, whatever its what value, makes Uitls.Token run for the current
     * activity.
     */
    Handler h=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Uitls.Token(currentActivity);
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        String centerStr = getResources().getString(R.string.news);
        String rightStr = getResources().getString(R.string.hlnews);
        Uitls.AllList.add(this);
        titleBar = initTitleStyle(TitleBar.TitleStyle.TwoBtn, centerStr, rightStr);
        titleBar.setRightListener(rightListener);
        if (savedInstanceState == null) {
            fragment = new InformationFragment();
            this.getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, fragment).commit();
        } else {
            fragment = (InformationFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }

    }

    @Override
    protected void init() {

    }

    @Override
    protected void resume() {
    }

    // 忽略所有信息
    private void Ignore() {
        String sid = StudentSQLiteUtil.getInstance(currentActivity).query("student_id");
        String token = StudentSQLiteUtil.getInstance(currentActivity).query("student_token");
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("sid", ActivityUtil.UTF8(sid));
        // The sign is the MD5 of the endpoint name followed by sid and token; for sid 7 and token
        // xyz, the hashed input is HuLueStr's text plus "7xyz".
        builder.add("sign", ActivityUtil.UTF8(MD5.GetMD5Code(NetWorkUrl.HuLueStr+ sid + token)));
        new OKHttpGetData().getData(NetWorkUrl.URL + NetWorkUrl.HuLueStr, builder, new OKHttpGetData.doJSON() {
            @Override
            public void toDoJSON(String jsonString) {

            }
        }, new OKHttpGetData.MyHandler(new OKHttpGetData.getJSONString() {
            @Override
            public void getJSONStringData() {
                Log.i("159159","1111111");
                // The shared list is cleared before getStudentsNew is called, so the reload starts
                // from an empty list rather than from the ignored entries.
                InformationFragment.list.clear();
                Toast.makeText(currentActivity,"忽略成功!",Toast.LENGTH_SHORT).show();
                fragment.getStudentsNew();
            }

            @Override
            public void startToLogActivity() {
                Log.i("159159","101010");
                // Drops the stored token through ActivityUtil.DelTabToken; the error callback
                // below only logs, and failure only shows a network toast.
                ActivityUtil.DelTabToken(InformationActivity.this);
            }

            @Override
            public void getJSONStringDataErro(String string) {
                Log.i("159159","000000");
            }

            @Override
            public void failure() {
                Toast.makeText(currentActivity,"网络异常，请稍后再试！",Toast.LENGTH_SHORT).show();
            }
        }));
    }

}

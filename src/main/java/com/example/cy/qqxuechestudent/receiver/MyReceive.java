/*
 * Handles JPush broadcasts according to their action. Registration and custom messages are only
 * logged, a delivered notification has its title, text and extra data logged, and a tapped
 * notification opens a screen. onReceive compares the intent action with the JPushInterface
 * constants and passes the extras bundle to receivingNotification or openNotification.
 * openNotification parses the JSON extra, reads its "key" field and maps "1" and "2" to two
 * activities.
 */
package com.example.cy.qqxuechestudent.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.example.cy.qqxuechestudent.activity.InformationActivity;
import com.example.cy.qqxuechestudent.activity.MyCoachActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义 JPush 接收器
 */
public class MyReceive extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";

    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == nm) {
            nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        // The constant is the receiver of equals, so a broadcast with no action falls through to
        // the final branch instead of throwing.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(TAG, "JPush用户注册成功");

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的自定义消息");

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的通知");

            receivingNotification(context,bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");

            openNotification(context,bundle);

        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    //用户点击通知
    private void openNotification(Context context, Bundle bundle){
            String extra =bundle.getString(JPushInterface.EXTRA_EXTRA);
            String key="";
        try {
            JSONObject json = new JSONObject(extra);
            // optString yields an empty string when "key" is absent, and a parse failure leaves
            // key at "", so in both cases no screen is opened.
            key=json.optString("key");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //根据附加数据中的 key 选择要打开的界面
        Intent mIntent =new Intent();
        if (key.equals("1")){
            mIntent.setClass(context,InformationActivity.class);
        }else if (key.equals("2")){
            mIntent.setClass(context,MyCoachActivity.class);
        }else {
            // 其他的key没有要打开的界面
            return;
        }// 在新的TASK中开启，并清除其上的界面
        // A BroadcastReceiver context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required
        // for startActivity to succeed here.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
        Intent.FLAG_ACTIVITY_NEW_TASK);

        // The whole push bundle, including the raw JSON extra, is forwarded so the opened screen
        // can read it.
        mIntent.putExtras(bundle);
        context.startActivity(mIntent);
    }
    //打印通知的标题、内容和附加数据
    private void receivingNotification(Context context, Bundle bundle){

            String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            Log.d(TAG, " title : " + title);
            String message = bundle.getString(JPushInterface.EXTRA_ALERT);
            Log.d(TAG, "message : " + message);
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Log.d(TAG, "extras : " + extras);
    }
}

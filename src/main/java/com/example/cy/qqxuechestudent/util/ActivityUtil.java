/*
 * Static helpers shared by the screens. UTF8 form-encodes parameters, and the phone and name
 * checks validate input, with judgePhoneNums also showing a toast. add collects the pages of a
 * multi-step flow so DelTabToken can finish them when the login token expires. DelTabToken also
 * deletes the stored student record, sets status to "0", finishes every page in Uitls.AllList and
 * opens LoginActivity. CallTel opens the dialer with the service number without placing the call.
 */
package com.example.cy.qqxuechestudent.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.activity.LoginActivity;
import com.example.cy.qqxuechestudent.app.App;
import com.example.cy.qqxuechestudent.base.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面公用的工具方法: 表单编码, 手机号/姓名校验, 多步流程页面, token失效, 拨打客服电话
 */
public class ActivityUtil {

    // 多步流程(找回密码等)中打开的页面, 重新登录时一起关闭
    private static List<Activity> list = new ArrayList<Activity>();

    /**
     * 表单参数按UTF-8做URL编码, null返回""
     */
    public static String UTF8(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 长度是否正好为length
     */
    public static boolean isMatchLength(String s, int length) {
        // Throws on a null string.
        return s.length() == length;
    }

    /**
     * 是否为大陆手机号码
     */
    public static boolean isMobileNO(String s) {
        // The whole string must match: a 1, then a digit from 3 to 9, then nine more digits, 11
        // digits in all.
        return s.matches("1[3-9]\\d{9}");
    }

    /**
     * 判断手机号码是否合理, 不合理时提示
     */
    public static boolean judgePhoneNums(String phoneNums) {
        if (isMatchLength(phoneNums, 11) && isMobileNO(phoneNums)) {
            return true;
        }
        // The toast is shown on BaseActivity.currentActivity, so an activity has to be current.
        Toast.makeText(BaseActivity.currentActivity, "手机号码输入有误！", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * 是否全为汉字
     */
    public static boolean checkNameChese(String name) {
        // The range U+4E00 to U+9FA5 is the common CJK ideographs, and at least one is needed, so
        // "" and names with a middle dot fail.
        return name.matches("[\\u4e00-\\u9fa5]+");
    }

    /**
     * The list is private, so only DelTabToken ever empties it; until then it keeps every page
     * added.
     */
    public static void add(Activity activity) {
        list.add(activity);
    }

    /**
     * token失效: 删除登录信息, 关闭页面(同退出登录), 重新登录
     */
    public static void DelTabToken(Context context) {
        // 已经退出, 页面已在关闭(同一页面的又一个"-2"): 不再处理
        if (App.sp.getString("status", "0").equals("0")
                && (context == null || context instanceof Activity && ((Activity) context).isFinishing())) {
            // A second call for the same finishing page returns here, but a call with a live page
            // still logs out even if status is already "0".
            return;
        }
        if (context == null) {
            // fragment已脱离页面时传入null
            if (BaseActivity.currentActivity == null) {
                return;
            }
            // The application context can only start an activity with FLAG_ACTIVITY_NEW_TASK,
            // which is added below.
            context = BaseActivity.currentActivity.getApplicationContext();
        }
        try {
            StudentSQLiteUtil.getInstance(context).delete();
        } catch (Exception e) {
            // 表已经删除过
            e.printStackTrace();
        }
        // commit writes synchronously, so status is saved before any page closes.
        App.sp.edit().putString("status", "0").commit();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).finish();
        }
        list.clear();
        // 同退出登录: 关闭所有页面
        for (int i = 0; i < Uitls.AllList.size(); i++) {
            Uitls.AllList.get(i).finish();
        }
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 拨打客服电话
     */
    public static void CallTel(Context context) {
        // ACTION_DIAL only fills in the number in the dialer, so it needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + context.getString(R.string.service_tel)));
        context.startActivity(intent);
    }
}

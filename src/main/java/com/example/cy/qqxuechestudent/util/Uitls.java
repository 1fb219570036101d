/*
 * Static helpers shared across screens: two activity lists that screens are added to and later
 * closed from, a shared broadcast intent, a bank-card lookup address, and thin wrappers that pass
 * straight through to ActivityUtil. request sends a blocking GET through OkHttp and returns the
 * body, or an empty string on any failure. setListViewHeightBasedOnChildren measures every row of
 * a list and fixes the list's height to their sum, so the whole list can sit inside a scroll view.
 */
package com.example.cy.qqxuechestudent.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.example.cy.qqxuechestudent.NetWorkUrl.NetWorkUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 公用的静态工具与页面列表
 */
public class Uitls {

    // 打开的页面, 退出登录时全部关闭
    public static List<Activity> AllList = new ArrayList<Activity>();

    // 添加银行卡流程中的页面, 绑定成功后关闭
    public static List<Activity> alist = new ArrayList<Activity>();

    // 关闭页面的广播
    public static Intent intent = new Intent();

    // 银行卡号查询: httpUrl + "?" + httpArg + 卡号
    public static String httpUrl = NetWorkUrl.URL + "/bankcard";
    public static String httpArg = "cardnum=";

    /**
     * 表单参数按UTF-8编码 (同ActivityUtil.UTF8)
     */
    public static String UTF8(String s) {
        return ActivityUtil.UTF8(s);
    }

    public static void MyToast(String text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * token失效 (同ActivityUtil.DelTabToken)
     */
    public static void Token(Context context) {
        ActivityUtil.DelTabToken(context);
    }

    /**
     * 是否全为汉字
     */
    public static boolean checkNameChese(String name) {
        return ActivityUtil.checkNameChese(name);
    }

    /**
     * GET请求 httpUrl?httpArg, 返回内容, 失败返回"" (调用处当作无法解析的结果) (在子线程中调用)
     */
    public static String request(String httpUrl, String httpArg) {
        try {
            // The URL is plain concatenation and httpArg is not encoded here, so callers pass a
            // ready query string such as "cardnum=" followed by the digits.
            Request request = new Request.Builder().url(httpUrl + "?" + httpArg).build();
            Response response = new OkHttpClient().newCall(request).execute();
            // A non-success status falls through to the empty string, the same result as an
            // exception, so callers cannot tell the two apart.
            if (response.isSuccessful()) {
                return response.body().string();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * ScrollView中的ListView: 按所有条目的高度设置ListView的高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as the recycled view makes the adapter build a fresh row for each
            // position.
            View item = adapter.getView(i, null, listView);
            // Zero for both measure specs means UNSPECIFIED, so each row reports its natural
            // height.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so n rows need n-1 of them: three rows of 100 px with 2
        // px dividers give 300 + 2 × 2 = 304.
        params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}

/*
 * Pull-to-refresh header for the refresh view library: centred text with 12dp padding above and
 * below, showing the pull prompt in its normal state.
 */
package com.example.cy.qqxuechestudent.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;

/**
 * 教练列表的下拉刷新头部
 */
public class CustomHeader extends TextView implements IHeaderCallBack {

    public CustomHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 12dp in pixels, for example 36 px at density 3.0.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
    }

    @Override
    public void onStateNormal() {
        setText("下拉刷新");
    }
}

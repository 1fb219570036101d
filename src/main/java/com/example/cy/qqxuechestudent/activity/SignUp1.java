/*
 * Shows the fee payment screen. initView builds a two-button title bar and adds the inflated
 * activity_signup1 layout to the container. init then shows the value stored under money in
 * App.sp, passing "--" as the default. The title bar's right button calls ActivityUtil.CallTel.
 */
package com.example.cy.qqxuechestudent.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.app.App;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.base.TitleBarRightListener;
import com.example.cy.qqxuechestudent.util.ActivityUtil;

public class SignUp1 extends BaseActivity {

    private View contentView;
    private TextView tv_money;
    private TitleBar titleBar;
    private FrameLayout container;

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = initTitleStyle(TitleBar.TitleStyle.TwoBtn, "支付费用", "电话咨询");
        // rightListener is a field initializer, so it is already set when this runs.
        titleBar.setRightListener(rightListener);
        container = (FrameLayout) findViewById(R.id.container);
        // Inflated with no parent and then added by hand to the container.
        contentView = View.inflate(currentActivity, R.layout.activity_signup1, null);
        container.addView(contentView);
    }

    @Override
    protected void init() {
        // Searched inside contentView, so initView must already have inflated and added it.
        tv_money = (TextView) contentView.findViewById(R.id.tv_signup1_money);
        tv_money.setText(App.sp.getString("money", "--"));
    }

    @Override
    protected void resume() {

    }

    TitleBarRightListener rightListener = new TitleBarRightListener() {
        @Override
        public void onClick() {
            ActivityUtil.CallTel(currentActivity);
        }
    };
}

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

    private View v;
    private TextView tv_money;
    private TitleBar t;
    private FrameLayout fr;

    @Override
    protected void initView(Bundle savedInstanceState) {
        t = initTitleStyle(TitleBar.TitleStyle.TwoBtn, "支付费用", "电话咨询");
        t.setRightListener(rightListener);
        fr = (FrameLayout) findViewById(R.id.container);
        // Inflated with no parent, so the root's layout_* attributes are ignored; addView then
        // applies the container's default params.
        v = View.inflate(currentActivity, R.layout.activity_signup1, null);
        fr.addView(v);
    }

    @Override
    protected void init() {
        // Searched inside v, so initView must already have inflated and added it.
        tv_money = (TextView) v.findViewById(R.id.tv_signup1_money);
        // Shows "--" when no "money" value is stored.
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

/*
 * Learning-flow screen that inflates its layout into the base container and puts a call button in
 * the title bar. It reads the locally stored student_status and shows either the registration-view
 * button or the payment-view button, re-reading it in resume. Both buttons check the "status"
 * preference: "1" opens the matching detail screen, and anything else opens the re-login screen
 * and finishes this one. init looks its buttons up in layoutView, so it relies on initView having
 * inflated that view.
 */
package com.example.cy.qqxuechestudent.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.app.App;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.base.TitleBarRightListener;
import com.example.cy.qqxuechestudent.util.ActivityUtil;
import com.example.cy.qqxuechestudent.util.StudentSQLiteUtil;

/**
 * 学车流程界面
 */
public class XcLiuChengActivity extends BaseActivity {
    private TitleBar titleBar;
    private FrameLayout contentContainer;
    private View layoutView;
    private Button btnBaoMing;//报名查看按钮
    private Button btnZhiFu;//支付查看按钮
    private String sta;//学员状态

    TitleBarRightListener rightListener = new TitleBarRightListener() {
        @Override
        public void onClick() {
            ActivityUtil.CallTel(currentActivity);
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {

        //获取本地缓存数据 与控制按钮比对
        sta = StudentSQLiteUtil.getInstance(currentActivity).query("student_status");
        String centerStr = getResources().getString(R.string.xclc);
        String rightStr = getResources().getString(R.string.calltel);
        titleBar = initTitleStyle(TitleBar.TitleStyle.TwoBtn, centerStr, rightStr);
        titleBar.setRightListener(rightListener);
        layoutView = View.inflate(currentActivity,
                R.layout.activity_xcliucheng, null);

        // The inflated layout is added to the base layout's container rather than set as the
        // content view, so the title bar stays in place.
        contentContainer = (FrameLayout) findViewById(R.id.container);
        contentContainer.addView(layoutView);
    }

    @Override
    protected void init() {

        btnBaoMing = (Button) layoutView.findViewById(R.id.button_xclc_baoming);

        btnZhiFu = (Button) layoutView.findViewById(R.id.button_xclc_zhifu);

        btnBaoMing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A missing "status" defaults to "0" and is treated as not logged in.
                if (App.sp.getString("status", "0").equals("1")) {
                    startTargetActivity(ResgistrationInformationActivity.class);
                } else {
                    startTargetActivity(RefrechLoginActivity.class);
                    finish();
                }

            }
        });
        btnZhiFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.sp.getString("status", "0").equals("1")) {
                    startTargetActivity(SignUp1.class);
                } else {
                    startTargetActivity(RefrechLoginActivity.class);
                    finish();
                }
            }
        });

        BmStatusCode();
    }
    @Override
    protected void resume() {
        // Re-read on every resume, so a status changed on another screen updates the buttons when
        // the user returns.
        sta = StudentSQLiteUtil.getInstance(currentActivity).query("student_status");
        BmStatusCode();
    }

    private void BmStatusCode() {
        // "1" shows only the registration button and "2" only the payment button. "3" falls
        // through into "4", and both hide both buttons. Any other value leaves the buttons as they
        // were.
        switch (sta) {
            case "1":
                //报名查看
                btnBaoMing.setVisibility(View.VISIBLE);
                btnZhiFu.setVisibility(View.GONE);
                break;
            case "2":
                //支付查看
                btnZhiFu.setVisibility(View.VISIBLE);
                btnBaoMing.setVisibility(View.GONE);
                break;
            case "3":
                btnZhiFu.setVisibility(View.GONE);
                btnBaoMing.setVisibility(View.GONE);
            case "4":
                btnZhiFu.setVisibility(View.GONE);
                btnBaoMing.setVisibility(View.GONE);
                break;

        }

    }

}

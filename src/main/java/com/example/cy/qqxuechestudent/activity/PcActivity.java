/*
 * Personal-center screen: initView adds this activity to the shared Uitls.AllList, sets a titled
 * bar and inflates the page layout into the base class's container. init then looks up the four
 * clickable rows in that inflated view and sends every tap through onClick. The rows open the
 * money, information and settings screens or place a call through ActivityUtil.CallTel, and the
 * page also shows the stored phone number.
 */
package com.example.cy.qqxuechestudent.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.app.App;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.util.ActivityUtil;
import com.example.cy.qqxuechestudent.util.Uitls;

/**
 * 我的Activity
 */
public class PcActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_set;
    private RelativeLayout rl_kefu;
    private RelativeLayout rl_news;
    private RelativeLayout rl_money;
    private TextView kefunum;

    private TextView tv_pho;

    private FrameLayout container;
    private View rootView;


    @Override
    protected void initView(Bundle savedInstanceState) {
        Uitls.AllList.add(this);

        String centerStr = getResources().getString(R.string.pc);
        initTitleStyle(TitleBar.TitleStyle.LeftBtn, centerStr, null);

        // The page is inflated with no parent and attached to the container by hand, so later
        // widget lookups must go through rootView rather than the activity.
        rootView = View.inflate(currentActivity, R.layout.activity_pc, null);
        container = (FrameLayout) findViewById(R.id.container);
        container.addView(rootView);

    }

    @Override
    protected void init() {
        rl_money = (RelativeLayout) rootView.findViewById(R.id.rl_pc_money);
        rl_news = (RelativeLayout) rootView.findViewById(R.id.rl_pc_news);
        rl_kefu = (RelativeLayout) rootView.findViewById(R.id.rl_pc_kefu);
        rl_set = (RelativeLayout) rootView.findViewById(R.id.rl_pc_set);
        kefunum= (TextView) rootView.findViewById(R.id.kefu);

        tv_pho = (TextView) rootView.findViewById(R.id.textview_pc_pho);
        // Reads key "pho" from the app-wide preferences; when nothing was saved, the label shows
        // eleven zeros.
        tv_pho.setText(App.sp.getString("pho","00000000000"));


        rl_set.setOnClickListener(this);
        rl_kefu.setOnClickListener(this);
        rl_news.setOnClickListener(this);
        rl_money.setOnClickListener(this);
    }

    @Override
    protected void resume() {
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; only the four rows registered this listener, so any other id
        // falls through and does nothing.
        switch (v.getId()) {
            case R.id.rl_pc_money:
                switchToMoney();
                break;
            case R.id.rl_pc_news:
                switchToNews();
                break;
            case R.id.rl_pc_kefu:
                ActivityUtil.CallTel(currentActivity);
                break;
            case R.id.rl_pc_set:
                switchToSet();
                break;
        }
    }

    public void switchToMoney() {
        this.startTargetActivity(MoneyActivity.class);
    }

    public void switchToSet() {
        this.startTargetActivity(SetActivity.class);
    }

    public void switchToNews() {
        this.startTargetActivity(InformationActivity.class);
    }


}

/*
 * Hosts the feedback screen. It sets a title bar with a back button and the feedback string, and
 * adds a FeedBackFragment into R.id.container on first creation only. It also registers itself in
 * Uitls.AllList.
 */
package com.example.cy.qqxuechestudent.activity;

import android.os.Bundle;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.fragment.FeedBackFragment;
import com.example.cy.qqxuechestudent.util.Uitls;

/**
 * 反馈界面
 */

public class FeedBackActivity extends BaseActivity {
    /**
     * Static and replaced on each fresh creation; the activity itself does not read it after
     * adding.
     */
    private static FeedBackFragment feedBackFragment = new FeedBackFragment();
    @Override
    protected void initView(Bundle savedInstanceState) {
        Uitls.AllList.add(this);
        String centerStr = getResources().getString(R.string.yjfk);
        initTitleStyle(TitleBar.TitleStyle.LeftBtn,centerStr,null);
        // After recreation the fragment manager restores the fragment it already holds, so adding
        // again would stack a second copy.
        if (savedInstanceState == null) {
            feedBackFragment = new FeedBackFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, feedBackFragment).commit();
        }
    }

    @Override
    protected void init() {

    }

    @Override
    protected void resume() {

    }
}

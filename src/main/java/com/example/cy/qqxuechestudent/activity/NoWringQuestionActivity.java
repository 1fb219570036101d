/*
 * Shows the My Wrong Questions screen for when there are no wrong questions yet. initView sets a
 * title bar with a left button and inflates the empty-state layout into the base layout's
 * container; init and resume do nothing.
 */
package com.example.cy.qqxuechestudent.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;

/**
 * 我的错题: 还没有错题时显示
 */
public class NoWringQuestionActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        String centerStr = getResources().getString(R.string.myct);
        initTitleStyle(TitleBar.TitleStyle.LeftBtn, centerStr, null);
        FrameLayout container = (FrameLayout) findViewById(R.id.container);
        // The layout is inflated with a null parent, so the container's default layout params
        // apply to its root.
        container.addView(View.inflate(currentActivity, R.layout.activity_nowrongquestion, null));
    }

    @Override
    protected void init() {

    }

    @Override
    protected void resume() {

    }
}

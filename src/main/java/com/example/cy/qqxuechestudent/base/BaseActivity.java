/*
 * Base screen that inflates a shared layout holding a hidden title bar, then hands control to
 * subclasses through initView and then init. It stores itself in the static currentActivity on
 * create and on every resume, and TitleBar uses that field to finish the screen when its left area
 * has no listener. isFront follows onPause and onResume, and onDestroy runs the cancel hook.
 */
package com.example.cy.qqxuechestudent.base;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.cy.qqxuechestudent.R;

/**
 * 包含公共组件如标题栏
 */
public abstract class BaseActivity extends BaseInterfaceActivity {
    public static BaseActivity currentActivity = null;
    private boolean isFront = false;//是否在前台
    public TitleBar titleBar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_base);
        titleBar = (TitleBar) this.findViewById(R.id.titlebar);
        titleBar.setVisibility(View.GONE);
        currentActivity = this;
        initView(savedInstanceState);
        init();
    }

    public TitleBar initTitleStyle(TitleBar.TitleStyle titleStyle, String title, String right) {
        titleBar.setVisibility(View.VISIBLE);
        titleBar.initTitleStyle(titleStyle, title, right);
        return titleBar;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The subclass resume() runs before isFront becomes true.
        resume();
        isFront = true;
        currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancel();
    }

    /**
     * 是否在前台
     *
     * @return boolean
     */
    public boolean isFront() {
        return isFront;
    }

    protected abstract void init();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void resume();
}

/*
 * Hosts the forgotten-password screen that receives a phone number. It reads the "pho" extra and
 * passes it into a new GetPwdOkFragment, which it adds into R.id.container on first creation only.
 * It also sets a title bar with a back button and registers itself in Uitls.AllList.
 */
package com.example.cy.qqxuechestudent.activity;

import android.os.Bundle;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.fragment.GetPwdOkFragment;
import com.example.cy.qqxuechestudent.util.Uitls;

/**
 * 忘记密码
 */

public class GetPwdOkActivity extends BaseActivity {
    private static GetPwdOkFragment getPwdOkFragment = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // May be null when the extra is absent; it is handed to the fragment unchanged.
        String pho = getIntent().getStringExtra("pho");
        Uitls.AllList.add(this);
        String centerStr = "忘记密码";
        initTitleStyle(TitleBar.TitleStyle.LeftBtn, centerStr, null);
        // The phone number reaches the fragment only through this constructor call. On recreation
        // this branch is skipped and the fragment manager restores the fragment it already holds.
        if (savedInstanceState == null) {
            getPwdOkFragment = new GetPwdOkFragment(pho);
            getSupportFragmentManager().beginTransaction().add(R.id.container, getPwdOkFragment).commit();
        }
    }
    @Override
    protected void init() {

    }

    @Override
    protected void resume() {

    }

    public void switchToHomePage() {

    }

}

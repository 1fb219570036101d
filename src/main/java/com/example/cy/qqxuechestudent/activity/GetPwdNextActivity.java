/*
 * Hosts the forgotten-password step screen. It sets a title bar with a back button and the fixed
 * title "忘记密码", and adds a GetPwdNextFragment into R.id.container on first creation only. It also
 * registers itself in Uitls.AllList.
 */
package com.example.cy.qqxuechestudent.activity;

import android.os.Bundle;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.fragment.GetPwdNextFragment;
import com.example.cy.qqxuechestudent.util.Uitls;

/**
 * 忘记密码
 */

public class GetPwdNextActivity extends BaseActivity {
    /**
     * Static; stays null until the first fresh creation and is then replaced on each one.
     */
    private static GetPwdNextFragment getPwdNextFragment = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        Uitls.AllList.add(this);
        String centerStr = "忘记密码";
        initTitleStyle(TitleBar.TitleStyle.LeftBtn, centerStr, null);
        // On recreation the fragment manager restores the earlier fragment, so none is created or
        // added here.
        if (savedInstanceState == null) {
            getPwdNextFragment = new GetPwdNextFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, getPwdNextFragment).commit();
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

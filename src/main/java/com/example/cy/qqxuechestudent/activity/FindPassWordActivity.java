/*
 * Hosts the forgotten-password screen. It sets a title bar with a back button and the
 * forgotten-password string, and adds a FindPassWordFragment into R.id.container on first creation
 * only. It also registers itself in Uitls.AllList.
 */
package com.example.cy.qqxuechestudent.activity;

import android.os.Bundle;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.fragment.FindPassWordFragment;
import com.example.cy.qqxuechestudent.util.Uitls;

/**
 * 忘记密码
 */
public class FindPassWordActivity extends BaseActivity {
    /**
     * Static and replaced on each fresh creation; this activity does not read it after the add.
     */
    private static FindPassWordFragment findPassWordFragment = new FindPassWordFragment();
    @Override
    protected void initView(Bundle savedInstanceState) {
        Uitls.AllList.add(this);
        String centerStr = getResources().getString(R.string.forgetpwd);
        initTitleStyle(TitleBar.TitleStyle.LeftBtn,centerStr,null);
        // Skipped on recreation, because the fragment manager brings back the fragment already
        // added.
        if (savedInstanceState == null) {
            findPassWordFragment = new FindPassWordFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, findPassWordFragment).commit();
        }
    }

    @Override
    protected void init() {

    }

    @Override
    protected void resume() {

    }
}

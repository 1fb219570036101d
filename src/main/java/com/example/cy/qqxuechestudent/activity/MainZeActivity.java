/*
 * Builds the disclaimer screen in its initView override. The activity joins Uitls.AllList and gets
 * a title bar with a left button and the centered title; on a fresh start it also adds a
 * MainZeFragment to the container.
 */
package com.example.cy.qqxuechestudent.activity;

import android.os.Bundle;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.fragment.MainZeFragment;
import com.example.cy.qqxuechestudent.util.Uitls;

public class MainZeActivity extends BaseActivity {
    /**
     * Static, so every instance shares it; it is set only when a fresh fragment is added.
     */
    private static MainZeFragment fragment = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        String centerStr = "免责声明";
        Uitls.AllList.add(this);
        initTitleStyle(TitleBar.TitleStyle.LeftBtn,centerStr,null);//设置Toolbar
        if (savedInstanceState == null) {
            fragment = new MainZeFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment).commit();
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

/*
 * Shows the about-us page, with a title bar holding only a back button and LiaoJieUsFragment in
 * the container.
 */
package com.example.cy.qqxuechestudent.activity;

import android.os.Bundle;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.fragment.LiaoJieUsFragment;
import com.example.cy.qqxuechestudent.util.Uitls;

public class LiaoJieUsActivity extends BaseActivity {
    private static  LiaoJieUsFragment fragment=null;
    @Override
    protected void initView(Bundle savedInstanceState) {
        String centerStr = "了解我们";
        Uitls.AllList.add(this);
        TitleBar t = initTitleStyle(TitleBar.TitleStyle.LeftBtn,
                centerStr,
                null);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and the static field keeps whatever it held before.
        if (savedInstanceState == null) {
            fragment = new LiaoJieUsFragment();
            this.getSupportFragmentManager().beginTransaction()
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

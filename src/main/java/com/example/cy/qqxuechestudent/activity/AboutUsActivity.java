/*
 * Hosts the about-us fragment under a title bar with a left button, and offers two navigation
 * methods to other code.
 */
package com.example.cy.qqxuechestudent.activity;

import android.os.Bundle;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.fragment.AboutUsFragment;
import com.example.cy.qqxuechestudent.util.Uitls;

public class AboutUsActivity extends BaseActivity {
    /**
     * Replaced by a new instance on each fresh creation. After a restore the fragment manager
     * brings back its own copy, and this field is not reassigned.
     */
    private static AboutUsFragment aboutUsFragment = new AboutUsFragment();
    @Override
    protected void initView(Bundle savedInstanceState) {
        Uitls.AllList.add(this);
        String centerStr = getResources().getString(R.string.aboutus);
        initTitleStyle(TitleBar.TitleStyle.LeftBtn, centerStr, null);
        if (savedInstanceState == null) {
            // 判断activity是否已经创建，因为activity销毁之后，内部的fragment也会被销毁，如果不在这里判断就会创建多个一样的fragment
            aboutUsFragment=new AboutUsFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, aboutUsFragment)
                    .commit();
        }
    }

    @Override
    protected void init() {

    }

    /**
     * Public so that code holding this activity can open LiaoJieUsActivity, or MainZeActivity
     * below, through the base class's startTargetActivity.
     */
    public void switchToLiaoJie() {
        startTargetActivity(LiaoJieUsActivity.class);
    }
    public void switchToMianZe(){
        startTargetActivity(MainZeActivity.class);
    }

    @Override
    protected void resume() {

    }
}

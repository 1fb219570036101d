/*
 * Shows the change-password screen. initView registers the activity in Uitls.AllList and sets a
 * back-button title. On first creation it adds a fresh UpdatepwdFragment to the container, and
 * after recreation the fragment manager restores the one it already holds.
 */
package com.example.cy.qqxuechestudent.activity;

import android.os.Bundle;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.fragment.UpdatepwdFragment;
import com.example.cy.qqxuechestudent.util.Uitls;

public class UpdatePwdActivity extends BaseActivity {
    /**
     * Static and created eagerly, then replaced by the new instance that initView adds.
     */
    private static UpdatepwdFragment updatepwdFragment = new UpdatepwdFragment();
    @Override
    protected void initView(Bundle savedInstanceState) {

        Uitls.AllList.add(this);
        String centerStr = getResources().getString(R.string.updatepwd);
        initTitleStyle(TitleBar.TitleStyle.LeftBtn, centerStr, null);
        if (savedInstanceState == null) {
            updatepwdFragment = new UpdatepwdFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, updatepwdFragment).commit();
        }
    }

    @Override
    protected void init() {

    }

    @Override
    protected void resume() {

    }
}

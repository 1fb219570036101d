/*
 * Login-refresh host that places a RefrechLoginFragment into the container on first creation only,
 * and offers navigation to the login screen and to the registration screen.
 */
package com.example.cy.qqxuechestudent.activity;

import android.os.Bundle;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.fragment.RefrechLoginFragment;

public class RefrechLoginActivity extends BaseActivity {
    private static RefrechLoginFragment loginFragment = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the earlier fragment itself, so adding one
        // here again would stack a second copy in the container.
        if (savedInstanceState == null) {
            loginFragment = new RefrechLoginFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, loginFragment).commit();
        }
    }

    @Override
    protected void init() {

    }

    @Override
    protected void resume() {

    }

    public void switchToHome() {
        this.startTargetActivity(LoginActivity.class);
    }

    public void switchToRegister() {
        this.startTargetActivity(RegisterNextActivity.class);
    }
}

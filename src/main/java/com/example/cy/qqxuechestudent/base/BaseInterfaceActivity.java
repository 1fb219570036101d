/*
 * Adds an empty cancel hook, which BaseActivity calls from onDestroy.
 */
package com.example.cy.qqxuechestudent.base;

public abstract class BaseInterfaceActivity extends BaseCommonActivity {
    /**
     * 取消操作
     */
    public void cancel() {
    }
}

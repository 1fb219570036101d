package com.example.cy.qqxuechestudent.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 封装的一些基本方法的Activity.
 */
public abstract class BaseCommonActivity extends FragmentActivity{
    /**
     * 跳转到目标Activity
     *
     * @param targetActivity 目标Activity
     */
    public void startTargetActivity(Class<?> targetActivity) {
        Intent i = new Intent(this,targetActivity);
        startActivity(i);
    }

    /**
     * 跳转到目标Activity
     *
     * @param i 目标Intent
     */
    public void startTargetActivity(Intent i){
        startActivity(i);
    }

    /**
     * 跳转到目标Activity
     *
     * @param targetActivity 目标Activity
     * @param bundle         附加数据
     */
    public void startTargetActivity(Class<?> targetActivity, Bundle bundle) {
        Intent i = new Intent(this, targetActivity);
        i.putExtras(bundle);
        startActivity(i);
    }

    /**
     * This overwrites the component of the caller's intent. Its extras and flags are kept, but any
     * earlier target is replaced.
     */
    public void startTargetActivity(Class<?> targetActivity, Intent intent) {
        intent.setClass(this, targetActivity);
        startActivity(intent);
    }

    /**
     * 跳转到目标Activity,带切换动画
     *
     * @param targetActivity 目标Activity
     * @param enterAnim      切入动画ID
     * @param exitAnim       切出动画ID
     */
    public void startTargetActivity(Class<?> targetActivity, int enterAnim,
                                    int exitAnim) {
        Intent i = new Intent(this, targetActivity);
        startActivity(i);
        // overridePendingTransition must follow startActivity directly to apply to this
        // transition. An ID of 0 means no animation for that side.
        overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * 跳转到目标Activity,带切换动画
     *
     * @param i         目标Intent
     * @param enterAnim 切入动画ID
     * @param exitAnim  切出动画ID
     */
    public void startTargetActivity(Intent i, int enterAnim, int exitAnim) {
        startActivity(i);
        overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * 跳转到目标Activity,带切换动画
     *
     * @param targetActivity 目标Activity
     * @param intent         目标Intent
     * @param enterAnim      切入动画ID
     * @param exitAnim       切出动画ID
     */
    public void startTargetActivity(Class<?> targetActivity, Intent intent,
                                    int enterAnim, int exitAnim) {
        // As in the two-argument form, the caller's intent object is changed in place.
        intent.setClass(this, targetActivity);
        startActivity(intent);
        overridePendingTransition(enterAnim, exitAnim);
    }

}

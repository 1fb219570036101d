package com.example.cy.qqxuechestudent.base;

/**
 * 右监听
 *
 */

public interface TitleBarRightListener extends COBaseListener{
    /**
     * 点击事件
     * (应该由开发者实现)
     */
    void onClick();
}

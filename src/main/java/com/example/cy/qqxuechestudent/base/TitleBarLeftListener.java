package com.example.cy.qqxuechestudent.base;

/**
 * 左键监听
 */

public interface TitleBarLeftListener extends COBaseListener{
    /**
     * 点击事件
     * (应该由开发者实现)
     */
    void onClick();
}

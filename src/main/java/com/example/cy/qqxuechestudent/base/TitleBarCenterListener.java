package com.example.cy.qqxuechestudent.base;

/**
 * 标题中心点击事件。
 */
public interface TitleBarCenterListener extends COBaseListener{
    /**
     * 点击事件
     * (应该由开发者实现)
     */
    void onClick();
}

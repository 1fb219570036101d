/*
 * Callback interface that receives a SwipeMenu to fill in create.
 */
package com.example.cy.qqxuechestudent.swipe;

/**
 * 创建滑动侧拉菜单代理接口
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}

/*
 * Holds the ordered buttons of one row's swipe menu. SwipeMenuListView creates an empty one for
 * each new row and lets its creator fill it, and SwipeMenuLayout turns each item into a button in
 * the same order.
 */
package com.example.cy.qqxuechestudent.swipe;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单, 由SwipeMenuCreator填充按钮
 */
public class SwipeMenu {
    private List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    /**
     * The context is not stored.
     */
    public SwipeMenu(Context context) {
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}

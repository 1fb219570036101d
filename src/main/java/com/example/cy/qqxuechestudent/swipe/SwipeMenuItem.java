/*
 * Describes one swipe-menu button. SwipeMenuLayout copies these values once when it builds a row,
 * so changing an item afterwards does not change an existing button.
 */
package com.example.cy.qqxuechestudent.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单中的一个按钮
 */
public class SwipeMenuItem {
    private String title;
    /**
     * May stay null, which leaves the button without a background.
     */
    private Drawable background;
    /**
     * Used directly as the button's layout width, so the default 0 gives a button with no width.
     */
    private int width;//按钮宽度(px)
    /**
     * Applied in sp units; the default 0 gives zero-size text.
     */
    private int titleSize;//文字大小(sp)
    /**
     * A full ARGB colour int; the default 0 is fully transparent.
     */
    private int titleColor;

    public SwipeMenuItem(Context context) {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}

/*
 * Wraps one list row. The row's own content fills the width, and a horizontal strip of menu
 * buttons sits on top of it at the right edge, hidden until opened. The constructor builds one
 * TextView per SwipeMenuItem and makes each click report this row and the button index to
 * SwipeMenuListView.onMenuItemClick. The list view decides when to open or close; open and close
 * only switch the strip's visibility, with no sliding.
 */
package com.example.cy.qqxuechestudent.swipe;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 列表的一行: 条目内容, 其右侧盖着侧滑菜单 (打开时显示)
 */
public class SwipeMenuLayout extends FrameLayout {
    private View contentView;
    private LinearLayout menuView;
    private SwipeMenu menu;
    /**
     * Adapter position of the row currently bound; set again on every getView because layouts are
     * recycled.
     */
    private int position;
    /**
     * Set per position by the list's adapter wrapper; while false, open does nothing.
     */
    private boolean swipEnable = true;

    public SwipeMenuLayout(View contentView, SwipeMenu menu, final SwipeMenuListView listView) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menu = menu;
        // The content is added first, so the menu strip added later is drawn above it.
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        menuView = new LinearLayout(getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            // Copied to a final local so each listener reports its own button, 0 for the first.
            final int index = i;
            SwipeMenuItem item = items.get(i);
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(item.getTitle());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            tv.setTextColor(item.getTitleColor());
            tv.setBackgroundDrawable(item.getBackground());
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.onMenuItemClick(SwipeMenuLayout.this, index);
                }
            });
            // 不取焦点: 关闭菜单时列表不会因焦点转移而重新布局
            tv.setFocusable(false);
            // Width in pixels comes from the item; the height matches the row.
            menuView.addView(tv, new LinearLayout.LayoutParams(item.getWidth(),
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // 关闭时为INVISIBLE: 开关菜单不会重新布局列表
        menuView.setVisibility(INVISIBLE);
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.RIGHT));
    }

    public View getContentView() {
        return contentView;
    }

    public View getMenuView() {
        return menuView;
    }

    public SwipeMenu getMenu() {
        return menu;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSwipEnable(boolean swipEnable) {
        this.swipEnable = swipEnable;
    }

    public void open() {
        // A menu with no buttons is never shown, so such a row cannot be left open.
        if (swipEnable && menuView.getChildCount() > 0) {
            menuView.setVisibility(VISIBLE);
        }
    }

    public void close() {
        menuView.setVisibility(INVISIBLE);
    }
}

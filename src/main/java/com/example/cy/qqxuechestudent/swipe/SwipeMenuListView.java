/*
 * ListView that gives each row a swipe menu. setAdapter wraps the adapter in SwipeMenuAdapter,
 * whose getView puts each row inside a SwipeMenuLayout whose menu is filled by the creator.
 * Recycled rows keep the menu they were built with, so setMenuCreator must be called before rows
 * are first built. onTouchEvent records the row under the finger, turns a mostly horizontal drag
 * beyond the touch slop into a swipe, and on release opens that row's menu for a leftward swipe
 * and closes it otherwise. mOpenView remembers the one open row so that a touch on another row, or
 * a menu click whose listener returns false, closes it.
 */
package com.example.cy.qqxuechestudent.swipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * 可侧滑删除的ListView: 向左滑动一行打开它的菜单, 向右滑动关闭; 点击菜单按钮回调OnMenuItemClickListener
 */
public class SwipeMenuListView extends ListView {

    /**
     * position is the row's adapter position as it was last bound.
     */
    public static interface OnMenuItemClickListener {
        /**
         * @param position 条目位置
         * @param menu     该行的菜单
         * @param index    点击的第几个按钮
         * @return false 关闭菜单
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * How far in pixels a finger must move before it counts as a swipe, taken from the system's
     * scaled touch slop.
     */
    private int mTouchSlop;
    /**
     * Where the current gesture started; used for the swipe threshold and for the direction at
     * release.
     */
    private float mDownX;
    private float mDownY;
    /**
     * True from the move that qualifies as a horizontal swipe until the finger lifts.
     */
    private boolean mSwiping;
    /**
     * Row under the finger at ACTION_DOWN, or null when that child is not a SwipeMenuLayout.
     */
    private SwipeMenuLayout mTouchView;
    /**
     * At most one row is open at a time; this is that row, or null.
     */
    private SwipeMenuLayout mOpenView;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The given adapter is wrapped; it can be reached again through getWrappedAdapter.
        super.setAdapter(new SwipeMenuAdapter(adapter));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.mOnMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * Called by SwipeMenuLayout's buttons. With no listener, keep is false, so the menu closes.
     */
    void onMenuItemClick(SwipeMenuLayout layout, int index) {
        boolean keep = mOnMenuItemClickListener != null
                && mOnMenuItemClickListener.onMenuItemClick(layout.getPosition(), layout.getMenu(), index);
        if (!keep) {
            layout.close();
            mOpenView = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                // pointToPosition gives an adapter position, and subtracting the first visible
                // position turns it into a child index. A touch below the last row gives -1, so
                // getChildAt returns null and mTouchView becomes null.
                View view = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
                mTouchView = view instanceof SwipeMenuLayout ? (SwipeMenuLayout) view : null;
                // 按下别的行时关闭已打开的菜单
                if (mOpenView != null && mOpenView != mTouchView) {
                    mOpenView.close();
                    mOpenView = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets from the down point. For example, with a slop of 16, dx -30 and dy 5
                // starts a swipe, while dx -30 and dy 40 stays a scroll.
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (!mSwiping && mTouchView != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mSwiping = true;
                    // 横向滑动不再算作点击或滚动
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    // Consuming moves during a swipe stops the list from scrolling; the menu does
                    // not follow the finger.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mSwiping) {
                    // Only direction counts, not distance: once the slop was crossed, releasing
                    // even 1 px left of the start opens the menu.
                    if (ev.getX() < mDownX) {
                        // mTouchView is non-null here because mSwiping is only set when it is.
                        mTouchView.open();
                        mOpenView = mTouchView;
                    } else {
                        mTouchView.close();
                        mOpenView = null;
                    }
                    mSwiping = false;
                    // super is not called, so the ListView never sees this UP and no item click
                    // fires.
                    return true;
                }
                break;
            default:
                break;
        }
        // Taps, vertical scrolls and any move before a swipe starts get the normal ListView
        // handling.
        return super.onTouchEvent(ev);
    }

    /**
     * 把原adapter的每一行包进SwipeMenuLayout
     */
    private class SwipeMenuAdapter implements WrapperListAdapter {
        private ListAdapter mAdapter;

        SwipeMenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout;
            // New row: the wrapped adapter builds the content with nothing to reuse, then a fresh
            // menu is filled by the creator. This menu stays with the layout for all later reuse.
            if (convertView == null) {
                View content = mAdapter.getView(position, null, parent);
                SwipeMenu menu = new SwipeMenu(getContext());
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                layout = new SwipeMenuLayout(content, menu, SwipeMenuListView.this);
            } else {
                // Recycled row: any menu left open from its previous position is closed, and the
                // wrapped adapter rebinds the old content view. Its return value is ignored, so
                // the wrapped adapter must update the view it is given rather than return a new
                // one.
                layout = (SwipeMenuLayout) convertView;
                layout.close();
                mAdapter.getView(position, layout.getContentView(), parent);
            }
            layout.setPosition(position);
            // Adapters that are not BaseSwipListAdapter allow swiping on every row; otherwise the
            // adapter decides per position.
            layout.setSwipEnable(!(mAdapter instanceof BaseSwipListAdapter)
                    || ((BaseSwipListAdapter) mAdapter).getSwipEnableByPosition(position));
            return layout;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        /**
         * Observers are registered on the wrapped adapter, so its notifyDataSetChanged refreshes
         * this list directly.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types pass through unchanged; the cast of convertView to SwipeMenuLayout holds
            // because every row this wrapper returns is one.
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}

// Stand-in for XRefreshView (a pull-to-refresh layout no registry serves): a vertical layout around the list
// it holds in XML, with the custom header on top, shown only while refreshing. There is no pull gesture:
// startRefresh() and startLoadMore() start a refresh or a load and tell the listener; stopRefresh() and
// stopLoadMore() end them.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.andview.refreshview.callback.IHeaderCallBack;

public class XRefreshView extends LinearLayout {

    private XRefreshViewListener listener;
    private View header;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    /** The header must implement IHeaderCallBack. */
    public void setCustomHeaderView(View header) {
        this.header = header;
        header.setVisibility(GONE);
        ((IHeaderCallBack) header).onStateNormal();
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** Without a pull gesture there is no horizontal move to pass on. */
    public void setMoveForHorizontal(boolean isForHorizontalMove) {
    }

    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (header != null) {
            header.setVisibility(VISIBLE);
            ((IHeaderCallBack) header).onStateRefreshing();
        }
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        if (header != null) {
            header.setVisibility(GONE);
            ((IHeaderCallBack) header).onStateNormal();
        }
    }

    public void startLoadMore() {
        if (!pullLoadEnable || loading) {
            return;
        }
        loading = true;
        if (listener != null) {
            listener.onLoadMore(false);
        }
    }

    public void stopLoadMore() {
        loading = false;
    }

    public interface XRefreshViewListener {
        void onRefresh();

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }
}

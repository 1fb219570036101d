// Stand-in for XRefreshView (a pull-to-refresh layout no registry serves): a vertical layout around the list
// it holds in XML, with the custom header on top, hidden. It has no pull gesture, so nothing starts a refresh or a
// load; stopRefresh() and stopLoadMore() have nothing to end.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.andview.refreshview.callback.IHeaderCallBack;

public class XRefreshView extends LinearLayout {

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
    }

    /** The header must implement IHeaderCallBack. */
    public void setCustomHeaderView(View header) {
        header.setVisibility(GONE);
        ((IHeaderCallBack) header).onStateNormal();
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPullLoadEnable(boolean enable) {
    }

    public void setMoveForHorizontal(boolean isForHorizontalMove) {
    }

    public void stopRefresh() {
    }

    public void stopLoadMore() {
    }

    public interface XRefreshViewListener {
        void onRefresh();

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }
}

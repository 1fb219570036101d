// Stand-in for XRefreshView's header callback (the library is served by no registry): a custom header view
// implements it to show the state XRefreshView tells it.
package com.andview.refreshview.callback;

public interface IHeaderCallBack {
    void onStateNormal();
}

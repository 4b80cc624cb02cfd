// Stand-in for the listener of the com.cjj MaterialRefreshLayout library: the two callbacks the app overrides.
package com.cjj;

public interface MaterialRefreshListener {

    /**
     * Called once when the user pulls the list down from its top; finishRefresh() re-arms it.
     */
    void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /**
     * Called once when the list is scrolled to its end; finishRefreshLoadMore() re-arms it.
     */
    void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout);
}

// Stand-in for the MaterialRefreshLayout library's listener: told when the user pulls to refresh
// or (with load-more on) to load more, and when a refresh or load-more has been finished.
package com.cjj;

public abstract class MaterialRefreshListener {
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }

    public void onfinish() {
    }
}

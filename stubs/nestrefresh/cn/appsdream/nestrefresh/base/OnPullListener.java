// Stand-in for NestRefreshLayout's pull callback (cn.appsdream.nestrefresh, not served): told when the
// layout is pulled down to refresh or pulled up to load more.
package cn.appsdream.nestrefresh.base;

public interface OnPullListener {
    void onRefresh(AbsRefreshLayout listLoader);

    void onLoading(AbsRefreshLayout listLoader);
}

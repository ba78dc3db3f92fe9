// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout.OnRefreshListener): told when a refresh starts.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}

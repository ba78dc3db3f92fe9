// Stand-in for AndroidSwipeLayout (com.daimajia.swipe.interfaces.SwipeAdapterInterface): an adapter tells the
// item manager the id of the SwipeLayout in each row.
package com.daimajia.swipe.interfaces;

public interface SwipeAdapterInterface {
    int getSwipeLayoutResourceId(int position);
}

// Stand-in for the SwipeToLoadLayout library (not served by any registry): only the members this app calls.
package com.aspsine.swipetoloadlayout;

/** Told when a SwipeToLoadLayout starts refreshing. */
public interface OnRefreshListener {
    void onRefresh();
}

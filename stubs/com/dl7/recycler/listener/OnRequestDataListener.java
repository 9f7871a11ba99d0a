// Replacement for the dl7 recycler helper's load-more listener, written from the app's calls.
package com.dl7.recycler.listener;

public interface OnRequestDataListener {
    /** Called when the load-more footer comes into view while load-more is on and idle. */
    void onLoadMore();
}

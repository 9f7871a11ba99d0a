// Replacement for the dl7 recycler helper's item click listener, written from the app's calls.
package com.dl7.recycler.listener;

import android.view.View;

public interface OnRecyclerViewItemClickListener {
    /** position is the adapter position of the clicked row (header rows count). */
    void onItemClick(View view, int position);
}

// Replacement for the dl7 recycler helper's RecyclerView set-up, written from the app's calls.
package com.dl7.recycler.helper;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.dl7.recycler.divider.DividerItemDecoration;

/**
 * Gives a RecyclerView its layout manager, the default item animator, an optional divider and
 * the adapter.
 */
public class RecyclerViewHelper {

    private RecyclerViewHelper() {
    }

    /** Vertical list. */
    public static void initRecyclerViewV(Context context, RecyclerView view, boolean isDivided,
                                         RecyclerView.Adapter adapter) {
        init(context, view, new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false),
                isDivided, adapter);
    }

    /** Grid of column equal-sized columns. */
    public static void initRecyclerViewG(Context context, RecyclerView view, boolean isDivided,
                                         RecyclerView.Adapter adapter, int column) {
        init(context, view, new GridLayoutManager(context, column), isDivided, adapter);
    }

    /** Staggered vertical grid of column columns (rows keep their own heights). */
    public static void initRecyclerViewSV(Context context, RecyclerView view, boolean isDivided,
                                          RecyclerView.Adapter adapter, int column) {
        init(context, view, new StaggeredGridLayoutManager(column, StaggeredGridLayoutManager.VERTICAL),
                isDivided, adapter);
    }

    private static void init(Context context, RecyclerView view, RecyclerView.LayoutManager layoutManager,
                             boolean isDivided, RecyclerView.Adapter adapter) {
        view.setLayoutManager(layoutManager);
        view.setItemAnimator(new DefaultItemAnimator());
        if (isDivided) {
            view.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL_LIST));
        }
        view.setAdapter(adapter);
    }
}

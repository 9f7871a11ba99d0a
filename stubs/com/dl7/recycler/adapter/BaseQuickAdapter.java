// Replacement for the dl7 recycler helper's list adapter, written from the app's calls.
package com.dl7.recycler.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.dl7.recycler.listener.OnRequestDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for one row layout (attachLayoutRes) filled by convert, with optional header views above
 * the rows and an optional load-more footer below them. Adapter positions count the headers.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_HEADER_BASE = 100;
    /** Payload of footer refreshes, so the footer row is rebound in place. */
    private static final Object FOOTER_STATE = new Object();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Context mContext;
    private final List<T> mData = new ArrayList<>();
    private final List<View> mHeaderViews = new ArrayList<>();
    private OnRecyclerViewItemClickListener mItemClickListener;
    private OnRequestDataListener mRequestDataListener;
    private boolean mLoadMoreEnabled;
    private boolean mLoading;
    private boolean mNoMoreData;

    public BaseQuickAdapter(Context context) {
        mContext = context;
    }

    protected abstract int attachLayoutRes();

    protected abstract void convert(BaseViewHolder holder, T item);

    /** Replaces the rows with a copy of items. */
    public void updateItems(List<T> items) {
        mData.clear();
        mData.addAll(items);
        notifyDataSetChanged();
    }

    /** Appends items after the current rows. */
    public void addItems(List<T> items) {
        int start = mHeaderViews.size() + mData.size();
        mData.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /** Inserts item at row index position (not counting headers). */
    public void addItem(T item, int position) {
        mData.add(position, item);
        notifyItemInserted(mHeaderViews.size() + position);
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyItemInserted(mHeaderViews.size() - 1);
    }

    /** Shows (true) or removes (false) the load-more footer; either way paging starts over. */
    public void enableLoadMore(boolean enable) {
        mLoadMoreEnabled = enable;
        mLoading = false;
        mNoMoreData = false;
        notifyDataSetChanged();
    }

    /** The requested page has arrived: the footer may ask again when it is shown. */
    public void loadComplete() {
        mLoading = false;
        refreshFooter();
    }

    /** The footer shows the end state and stops asking. */
    public void noMoreData() {
        mNoMoreData = true;
        mLoading = false;
        refreshFooter();
    }

    public void setRequestDataListener(OnRequestDataListener listener) {
        mRequestDataListener = listener;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mData.size() + (mLoadMoreEnabled ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            return TYPE_HEADER_BASE + position;
        }
        if (position >= mHeaderViews.size() + mData.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(mContext);
        }
        if (viewType >= TYPE_HEADER_BASE) {
            View header = mHeaderViews.get(viewType - TYPE_HEADER_BASE);
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new BaseViewHolder(header);
        }
        View view = LayoutInflater.from(mContext).inflate(attachLayoutRes(), parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_ITEM) {
            convert(holder, mData.get(position - mHeaderViews.size()));
        } else if (type == TYPE_FOOTER) {
            ((FooterHolder) holder).show(mNoMoreData);
            requestMoreIfShown();
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        if (holder.getItemViewType() == TYPE_FOOTER) {
            requestMoreIfShown();
        }
    }

    private void refreshFooter() {
        if (mLoadMoreEnabled) {
            notifyItemChanged(getItemCount() - 1, FOOTER_STATE);
        }
    }

    /** The footer is being shown: ask for the next page unless off, finished or already asking. */
    private void requestMoreIfShown() {
        if (!mLoadMoreEnabled || mLoading || mNoMoreData || mRequestDataListener == null) {
            return;
        }
        mLoading = true;
        // Posted so that the listener may change the adapter outside of the list's layout pass.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (mLoading && mLoadMoreEnabled && !mNoMoreData) {
                    mRequestDataListener.onLoadMore();
                }
            }
        });
    }

    /** The load-more row: a spinner with "loading" text, or the end-of-list text. */
    private static class FooterHolder extends BaseViewHolder {
        private final ProgressBar mProgress;
        private final TextView mText;

        FooterHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            layout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            layout.setPadding(pad, pad, pad, pad);
            mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            layout.addView(mProgress);
            mText = new TextView(context);
            mText.setPadding(pad, 0, 0, 0);
            layout.addView(mText);
        }

        void show(boolean noMoreData) {
            mProgress.setVisibility(noMoreData ? View.GONE : View.VISIBLE);
            mText.setText(noMoreData ? "没有更多数据了" : "正在加载...");
        }
    }
}

package com.zc.yunny.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zc.yunny.R;

/**
 * Covers its area with a loading view or a network-error view with a retry button, or hides
 * itself. It starts hidden.
 */
public class EmptyLayout extends FrameLayout {

    public static final int STATUS_HIDE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_NO_NET = 2;

    @BindView(R.id.empty_loading)
    View mLoadingView;
    @BindView(R.id.empty_net_error)
    View mNetErrorView;

    private OnRetryListener mRetryListener;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_empty_loading, this);
        ButterKnife.bind(this);
        setEmptyStatus(STATUS_HIDE);
    }

    /**
     * STATUS_LOADING or STATUS_NO_NET shows that view over the area; STATUS_HIDE hides the layout.
     */
    public void setEmptyStatus(int status) {
        setVisibility(status == STATUS_HIDE ? GONE : VISIBLE);
        mLoadingView.setVisibility(status == STATUS_LOADING ? VISIBLE : GONE);
        mNetErrorView.setVisibility(status == STATUS_NO_NET ? VISIBLE : GONE);
    }

    public void hide() {
        setEmptyStatus(STATUS_HIDE);
    }

    public void setRetryListener(OnRetryListener retryListener) {
        mRetryListener = retryListener;
    }

    /**
     * The retry button shows the loading view, then asks the listener to load again.
     */
    @OnClick(R.id.empty_retry)
    void onRetry() {
        setEmptyStatus(STATUS_LOADING);
        if (mRetryListener != null) {
            mRetryListener.onRetry();
        }
    }

    public interface OnRetryListener {
        void onRetry();
    }
}

/*
 * Pairs a fragment's view with its bindings over the view's lifetime. onCreateView builds the view
 * and binds its fields before any setup hook runs, and onDestroyView releases those bindings, so
 * each new view is bound afresh.
 */
package com.zc.yunny.module.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment counterpart of BaseActivity: onCreateView inflates attachLayoutRes(), binds the views,
 * then calls initInjector(), initViews() and updateViews(false) in that order.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(attachLayoutRes(), container, false);
        // Bound to the inflated view rather than to the activity, since the fragment's views live
        // under it; the hooks called after this can use the bound fields.
        mUnbinder = ButterKnife.bind(this, view);
        initInjector();
        initViews();
        updateViews(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields so the fragment keeps no views once its view is destroyed.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    protected abstract int attachLayoutRes();

    protected abstract void initInjector();

    protected abstract void initViews();

    protected abstract void updateViews(boolean isRefresh);
}

/*
 * Finds the toolbar and RecyclerView by id for ProductSelectActivity, failing if either is absent,
 * and routes btnRight clicks to setClivk through a debouncing listener. unbind calls the base
 * unbind, nulls both fields and detaches the button's listener.
 */
package com.zc.yunny.module.payprocess.product;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity_ViewBinding;

public class ProductSelectActivity_ViewBinding<T extends ProductSelectActivity> extends BaseActivity_ViewBinding<T> {
  private View setClivkView;

  public ProductSelectActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mToobar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToobar'", Toolbar.class);
    target.mRecycleList = finder.findRequiredViewAsType(source, R.id.rv_news_list, "field 'mRecycleList'", RecyclerView.class);
    View view = finder.findRequiredView(source, R.id.btnRight, "method 'setClivk'");
    // Kept so that unbind can remove the listener from this exact view.
    setClivkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClivk();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mToobar = null;
    target.mRecycleList = null;

    setClivkView.setOnClickListener(null);
    setClivkView = null;
  }
}

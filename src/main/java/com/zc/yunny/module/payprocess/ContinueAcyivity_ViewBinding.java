/*
 * Connects ContinueAcyivity's toolbar, list, name text, confirm button and time text to its
 * fields, and sends confirm-button clicks to setconfig. Every view is required, so ButterKnife
 * throws if an id is missing. unbind sets the fields to null after the base binding has unbound,
 * then detaches the click listener.
 */
package com.zc.yunny.module.payprocess;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity_ViewBinding;

public class ContinueAcyivity_ViewBinding<T extends ContinueAcyivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View btnConfigView;

  public ContinueAcyivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mToobar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToobar'", Toolbar.class);
    target.mRecycleList = finder.findRequiredViewAsType(source, R.id.rv_news_list, "field 'mRecycleList'", RecyclerView.class);
    target.tvname = finder.findRequiredViewAsType(source, R.id.host_name, "field 'tvname'", TextView.class);
    View view;
    // Looked up as a plain View first because the same view is used for both the field cast and
    // the click listener.
    view = finder.findRequiredView(source, R.id.btn_config, "field 'btnconfig' and method 'setconfig'");
    target.btnconfig = finder.castView(view, R.id.btn_config, "field 'btnconfig'", Button.class);
    btnConfigView = view;
    // ButterKnife's debouncing listener ignores a second click delivered before the first one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setconfig();
      }
    });
    target.tvtime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvtime'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;

    super.unbind();

    target.mToobar = null;
    target.mRecycleList = null;
    target.tvname = null;
    target.btnconfig = null;
    target.tvtime = null;

    // Removing the listener stops a late click from calling setconfig on an activity whose views
    // are already unbound.
    btnConfigView.setOnClickListener(null);
    btnConfigView = null;
  }
}

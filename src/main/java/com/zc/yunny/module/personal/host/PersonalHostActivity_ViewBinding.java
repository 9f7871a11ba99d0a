/*
 * Wires PersonalHostActivity's toolbar, list and add-host button, and undoes this on unbind. The
 * constructor looks each view up in source with required lookups, so a missing id fails at bind
 * time. It keeps add_host so that unbind can remove its click listener. unbind runs the base
 * unbind first, then nulls the three fields and detaches the listener.
 */
package com.zc.yunny.module.personal.host;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity_ViewBinding;

public class PersonalHostActivity_ViewBinding<T extends PersonalHostActivity> extends BaseActivity_ViewBinding<T> {
  private View addHostView;

  public PersonalHostActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mRvNewsList = finder.findRequiredViewAsType(source, R.id.rv_news_list, "field 'mRvNewsList'", RecyclerView.class);
    View view = finder.findRequiredView(source, R.id.add_host, "field 'addhost' and method 'setAddhost'");
    target.addhost = finder.castView(view, R.id.add_host, "field 'addhost'", LinearLayout.class);
    addHostView = view;
    // DebouncingOnClickListener ignores clicks that follow another one too closely, so a quick
    // double tap on add_host results in only one call to setAddhost.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddhost(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mToolbar = null;
    target.mRvNewsList = null;
    target.addhost = null;

    addHostView.setOnClickListener(null);
    addHostView = null;
  }
}

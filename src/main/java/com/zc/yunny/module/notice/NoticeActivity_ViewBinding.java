/*
 * Looks up the toolbar and the list in the source and assigns them to the activity's fields;
 * ButterKnife throws if either required id is missing. unbind clears both fields after the base
 * binding has unbound.
 */
package com.zc.yunny.module.notice;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.internal.Finder;

import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity_ViewBinding;

public class NoticeActivity_ViewBinding<T extends NoticeActivity> extends BaseActivity_ViewBinding<T> {
  public NoticeActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_news_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    // The target is kept in a local variable so its fields can still be set to null after
    // super.unbind has run.
    T target = this.target;

    super.unbind();

    target.mToolbar = null;
    target.recyclerView = null;
  }
}

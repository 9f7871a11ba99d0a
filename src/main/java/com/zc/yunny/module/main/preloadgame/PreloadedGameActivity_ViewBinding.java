/*
 * Binds PreloadedGameActivity's RecyclerView and Toolbar after the base binding runs, and clears
 * those two fields on unbind.
 */
package com.zc.yunny.module.main.preloadgame;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.internal.Finder;

import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity_ViewBinding;

public class PreloadedGameActivity_ViewBinding<T extends PreloadedGameActivity> extends BaseActivity_ViewBinding<T> {
  public PreloadedGameActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // findRequiredViewAsType fails at bind time if the source has no view with this id or the view
    // has another type; the quoted text names the field in that error.
    target.mRvNewsList = finder.findRequiredViewAsType(source, R.id.rv_news_list, "field 'mRvNewsList'", RecyclerView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the two fields below are cleared on this same target after the base
    // class's unbind has run.
    T target = this.target;

    super.unbind();

    target.mRvNewsList = null;
    target.mToolbar = null;
  }
}

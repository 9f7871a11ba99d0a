/*
 * Looks up the toolbar, the card RecyclerView and the root layout that anchors the popup. Each
 * lookup is required and throws with the field named if the id is missing. There are no click
 * bindings, so unbind only nulls the three fields after the base unbind.
 */
package com.zc.yunny.module.products.onlinecard;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;

import butterknife.internal.Finder;

import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity_ViewBinding;

public class OnlineCardListActivity_ViewBinding<T extends OnlineCardListActivity> extends BaseActivity_ViewBinding<T> {
  public OnlineCardListActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mToobar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToobar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_card_list, "field 'recyclerView'", RecyclerView.class);
    target.relroot = finder.findRequiredViewAsType(source, R.id.root, "field 'relroot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mToobar = null;
    target.recyclerView = null;
    target.relroot = null;
  }
}

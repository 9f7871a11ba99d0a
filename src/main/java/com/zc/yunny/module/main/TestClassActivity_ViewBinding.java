/*
 * Wires TestClassActivity's view fields and its center-image tap to the layout. unbind clears
 * those fields and removes the listener again.
 */
package com.zc.yunny.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity_ViewBinding;

public class TestClassActivity_ViewBinding<T extends TestClassActivity> extends BaseActivity_ViewBinding<T> {
  private View ivCenterView;

  public TestClassActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // The center image is both a field and the click target. It is looked up once, then cast for
    // the field and given the listener that calls ivclick.
    view = finder.findRequiredView(source, R.id.iv_center, "field 'iv' and method 'ivclick'");
    target.iv = finder.castView(view, R.id.iv_center, "field 'iv'", ImageView.class);
    ivCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivclick();
      }
    });
    target.ivstart = finder.findRequiredViewAsType(source, R.id.iv_restart, "field 'ivstart'", ImageView.class);
    target.ivedit = finder.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivedit'", ImageView.class);
    target.ivset = finder.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivset'", ImageView.class);
    target.lleft = finder.findRequiredViewAsType(source, R.id.layout_left, "field 'lleft'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.iv = null;
    target.ivstart = null;
    target.ivedit = null;
    target.ivset = null;
    target.lleft = null;

    // Removing the listener means the view no longer refers to the activity through it.
    ivCenterView.setOnClickListener(null);
    ivCenterView = null;
  }
}

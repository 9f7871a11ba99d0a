/*
 * Finds the toolbar, button and text field by id and assigns them to TestActivity's fields,
 * failing if a required view is absent. It also routes root_layout clicks to hide() through a
 * debouncing listener. unbind first calls the base unbind, then nulls those fields and detaches
 * the click listener.
 */
package com.zc.yunny.module.payprocess;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity_ViewBinding;

public class TestActivity_ViewBinding<T extends TestActivity> extends BaseActivity_ViewBinding<T> {
  private View hideView;

  public TestActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mToobar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToobar'", Toolbar.class);
    target.btnnext = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'btnnext'", Button.class);
    target.et = finder.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    View view = finder.findRequiredView(source, R.id.root_layout, "method 'hide'");
    // Kept so that unbind can detach the listener from this exact view.
    hideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hide();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mToobar = null;
    target.btnnext = null;
    target.et = null;

    hideView.setOnClickListener(null);
    hideView = null;
  }
}

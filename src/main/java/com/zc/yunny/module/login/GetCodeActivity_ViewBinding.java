/*
 * Binds GetCodeActivity's toolbar and text field, and sends taps on the getcode view to
 * next(View). unbind clears these fields and the listener after the base binding has cleared its
 * target.
 */
package com.zc.yunny.module.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity_ViewBinding;

public class GetCodeActivity_ViewBinding<T extends GetCodeActivity> extends BaseActivity_ViewBinding<T> {
  private View viewGetcode;

  public GetCodeActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.editText = finder.findRequiredViewAsType(source, R.id.et, "field 'editText'", EditText.class);
    View view = finder.findRequiredView(source, R.id.getcode, "method 'next'");
    viewGetcode = view;
    // The debouncing listener drops a tap that comes too soon after another, so a double tap does
    // not run next twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind, which sets this.target to null.
    T target = this.target;

    super.unbind();

    target.mToolbar = null;
    target.editText = null;

    viewGetcode.setOnClickListener(null);
    viewGetcode = null;
  }
}

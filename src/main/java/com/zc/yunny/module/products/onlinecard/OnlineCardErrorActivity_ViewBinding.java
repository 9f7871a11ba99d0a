/*
 * Finds the required toolbar and routes btn_finsh clicks to OnlineCardErrorActivity.setonclick
 * through a debouncing listener. A missing id throws, with the field or method named in the
 * message. unbind nulls the toolbar and detaches the listener after the base unbind.
 */
package com.zc.yunny.module.products.onlinecard;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity_ViewBinding;

public class OnlineCardErrorActivity_ViewBinding<T extends OnlineCardErrorActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131558815;

  public OnlineCardErrorActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mToobar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToobar'", Toolbar.class);
    View view = finder.findRequiredView(source, R.id.btn_finsh, "method 'setonclick'");
    // Kept so unbind can remove the click listener.
    view2131558815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setonclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mToobar = null;

    // Removing the listener drops the view's hold on the activity.
    view2131558815.setOnClickListener(null);
    view2131558815 = null;
  }
}

/*
 * The constructor looks up the toolbar and two text views from source, and routes btn_finsh clicks
 * to OnlineCardConfigActivity.setonclick. Each lookup is required and throws if the id is missing,
 * naming the field or method in the message. unbind runs the base unbind, nulls the three fields
 * and detaches the click listener.
 */
package com.zc.yunny.module.products.onlinecard;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity_ViewBinding;

public class OnlineCardConfigActivity_ViewBinding<T extends OnlineCardConfigActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Holds the button so unbind can remove its listener.
   */
  private View view2131558815;

  public OnlineCardConfigActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mToobar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToobar'", Toolbar.class);
    target.tvacc = finder.findRequiredViewAsType(source, R.id.tv, "field 'tvacc'", TextView.class);
    target.tvnotice = finder.findRequiredViewAsType(source, R.id.tvnotice, "field 'tvnotice'", TextView.class);
    View view = finder.findRequiredView(source, R.id.btn_finsh, "method 'setonclick'");
    view2131558815 = view;
    // DebouncingOnClickListener ignores taps that come in quick succession, so a double tap calls
    // setonclick once.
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
    target.tvacc = null;
    target.tvnotice = null;

    // Removing the listener drops the view's reference to the target activity.
    view2131558815.setOnClickListener(null);
    view2131558815 = null;
  }
}

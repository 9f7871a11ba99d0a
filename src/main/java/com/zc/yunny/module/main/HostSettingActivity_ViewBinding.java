/*
 * Connects HostSettingActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up every view by id and fails if a required one is missing. It routes taps on
 * the reset and delete buttons to setClick. unbind reverses both steps, so the views no longer
 * refer to the activity.
 */
package com.zc.yunny.module.main;

import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity_ViewBinding;
import com.zc.yunny.widget.CustomSlideToUnlockView;

public class HostSettingActivity_ViewBinding<T extends HostSettingActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the listener set on it; deletvmView below serves the same
   * purpose.
   */
  private View resetProgressView;

  private View deletvmView;

  public HostSettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    // Each lookup also casts to the field's type, so a layout view of a different class fails here
    // rather than at first use.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.tvhint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvhint'", TextView.class);
    target.tvhint1 = finder.findRequiredViewAsType(source, R.id.tv_hint1, "field 'tvhint1'", TextView.class);
    target.tvnumber = finder.findRequiredViewAsType(source, R.id.tv_number, "field 'tvnumber'", TextView.class);
    target.tvname = finder.findRequiredViewAsType(source, R.id.host_name, "field 'tvname'", TextView.class);
    target.tvtime = finder.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvtime'", TextView.class);
    target.llno = finder.findRequiredViewAsType(source, R.id.llno, "field 'llno'", LinearLayout.class);
    target.lockview = finder.findRequiredViewAsType(source, R.id.slide_to_unlock, "field 'lockview'", CustomSlideToUnlockView.class);
    target.card = finder.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
    target.cardReset = finder.findRequiredViewAsType(source, R.id.cardreset, "field 'cardReset'", CardView.class);
    // Both buttons share one handler, and setClick tells them apart by view id. The debouncing
    // listener drops rapid repeated taps.
    View view;
    view = finder.findRequiredView(source, R.id.reset_progress, "method 'setClick'");
    resetProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.deletvm, "method 'setClick'");
    deletvmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
  }

  /**
   * Base unbind runs first, then the fields are nulled and the listeners removed. After this the
   * activity's view fields must not be used.
   */
  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mToolbar = null;
    target.tvhint = null;
    target.tvhint1 = null;
    target.tvnumber = null;
    target.tvname = null;
    target.tvtime = null;
    target.llno = null;
    target.lockview = null;
    target.card = null;
    target.cardReset = null;

    resetProgressView.setOnClickListener(null);
    resetProgressView = null;
    deletvmView.setOnClickListener(null);
    deletvmView = null;
  }
}

/*
 * Looks up PayWayActivity's views by id and stores them in its fields. Clicks on tv_change_host
 * and iv_ing both go to setOnclick, which uses the view id to tell them apart. unbind nulls every
 * field and removes both click listeners, undoing the constructor's work.
 */
package com.zc.yunny.module.payprocess;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity_ViewBinding;

public class PayWayActivity_ViewBinding<T extends PayWayActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View view2131558856;

  private View view2131558857;

  public PayWayActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    // A missing view or a view of the wrong type makes the lookup fail; the quoted text names the
    // field in that failure.
    target.mToobar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToobar'", Toolbar.class);
    target.tvname = finder.findRequiredViewAsType(source, R.id.tv_host_name, "field 'tvname'", TextView.class);
    target.tvamount = finder.findRequiredViewAsType(source, R.id.amount, "field 'tvamount'", TextView.class);
    target.tvnumber = finder.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tvnumber'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_change_host, "field 'tvchanghost' and method 'setOnclick'");
    target.tvchanghost = finder.castView(view, R.id.tv_change_host, "field 'tvchanghost'", TextView.class);
    view2131558856 = view;
    // Clicks that follow another too quickly are dropped before setOnclick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.relgroup = finder.findRequiredViewAsType(source, R.id.rel_host_group, "field 'relgroup'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.iv_ing, "field 'iving' and method 'setOnclick'");
    target.iving = finder.castView(view, R.id.iv_ing, "field 'iving'", ImageView.class);
    view2131558857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Target is saved in a local before the base unbind runs, then used to clear this class's
    // fields.
    T target = this.target;
    super.unbind();

    target.mToobar = null;
    target.tvname = null;
    target.tvamount = null;
    target.tvnumber = null;
    target.tvchanghost = null;
    target.recyclerView = null;
    target.relgroup = null;
    target.iving = null;

    // Removing the listeners drops their references to the target activity.
    view2131558856.setOnClickListener(null);
    view2131558856 = null;
    view2131558857.setOnClickListener(null);
    view2131558857 = null;
  }
}

/*
 * Finds PayActivity's views by id, assigns them to its fields and sends clicks on the pay button
 * and on both payment cards to setOnclick. unbind clears the fields and removes the three
 * listeners.
 */
package com.zc.yunny.module.products;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity_ViewBinding;

public class PayActivity_ViewBinding<T extends PayActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131558824;
  private View view2131558826;
  private View view2131558829;

  public PayActivity_ViewBinding(final T target, Finder finder, Object source) {
    // The base binding first binds the fields that BaseActivity declares.
    super(target, finder, source);

    // findRequiredViewAsType throws when the id is missing from the layout or has a different
    // type, so a layout change fails at bind time.
    target.mToobar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToobar'", Toolbar.class);
    target.tvamount = finder.findRequiredViewAsType(source, R.id.amount, "field 'tvamount'", TextView.class);
    target.tvname = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvname'", TextView.class);
    target.tvprice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvprice'", TextView.class);
    target.tvnumber = finder.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tvnumber'", TextView.class);
    target.tv_info = finder.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    View view;
    // The pay button is both a field and a click source, so it is found once and then cast.
    view = finder.findRequiredView(source, R.id.btn_connet, "field 'btn' and method 'setOnclick'");
    target.btn = finder.castView(view, R.id.btn_connet, "field 'btn'", Button.class);
    view2131558824 = view;
    // The debouncing listener ignores a second click posted before the first has been handled, so
    // one tap starts one payment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnclick(clickedView);
      }
    });
    target.ivali = finder.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivali'", ImageView.class);
    target.ivwx = finder.findRequiredViewAsType(source, R.id.iv_wxpay, "field 'ivwx'", ImageView.class);
    target.ivProduct = finder.findRequiredViewAsType(source, R.id.imageView3, "field 'ivProduct'", ImageView.class);
    // The cards are bound only for clicks; the activity has no field for them.
    view = finder.findRequiredView(source, R.id.cd1, "method 'setOnclick'");
    view2131558826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnclick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cd2, "method 'setOnclick'");
    view2131558829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnclick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied first because super.unbind clears this.target.
    T target = this.target;
    super.unbind();

    // Clearing the fields lets the views be collected after the activity is destroyed.
    target.mToobar = null;
    target.tvamount = null;
    target.tvname = null;
    target.tvprice = null;
    target.tvnumber = null;
    target.tv_info = null;
    target.btn = null;
    target.ivali = null;
    target.ivwx = null;
    target.ivProduct = null;

    // Removing the listeners drops their references to the activity.
    view2131558824.setOnClickListener(null);
    view2131558824 = null;
    view2131558826.setOnClickListener(null);
    view2131558826 = null;
    view2131558829.setOnClickListener(null);
    view2131558829 = null;
  }
}

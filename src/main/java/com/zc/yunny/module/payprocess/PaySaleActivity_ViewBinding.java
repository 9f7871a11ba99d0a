/*
 * Connects PaySaleActivity to its layout. The constructor looks up each required view by id and
 * stores it in the matching activity field. It gives the sale, down and up views debounced click
 * listeners, and all three call setOnclik. Those three views are also kept here because unbind
 * needs them to remove the listeners, and unbind then clears every field it set.
 */
package com.zc.yunny.module.payprocess;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity_ViewBinding;
import com.zc.yunny.widget.SuperscriptView;

public class PaySaleActivity_ViewBinding<T extends PaySaleActivity> extends BaseActivity_ViewBinding<T> {
  private View saleView;
  private View downView;
  private View upView;

  public PaySaleActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mToobar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToobar'", Toolbar.class);
    View view;
    // The sale view is both a field and a click source, so it is found once, cast, and kept for
    // unbind.
    view = finder.findRequiredView(source, R.id.sale, "field 'ivsale' and method 'setOnclik'");
    target.ivsale = finder.castView(view, R.id.sale, "field 'ivsale'", ImageView.class);
    saleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setOnclik(p0);
      }
    });
    target.iv_sale = finder.findRequiredViewAsType(source, R.id.iv_sale, "field 'iv_sale'", ImageView.class);
    view = finder.findRequiredView(source, R.id.down, "field 'ivdown' and method 'setOnclik'");
    target.ivdown = finder.castView(view, R.id.down, "field 'ivdown'", ImageView.class);
    downView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setOnclik(p0);
      }
    });
    target.tvnum = finder.findRequiredViewAsType(source, R.id.num, "field 'tvnum'", TextView.class);
    target.allprice = finder.findRequiredViewAsType(source, R.id.all, "field 'allprice'", TextView.class);
    target.tvhostname = finder.findRequiredViewAsType(source, R.id.textView1, "field 'tvhostname'", TextView.class);
    target.tvsaleprice = finder.findRequiredViewAsType(source, R.id.textView2, "field 'tvsaleprice'", TextView.class);
    target.tvprice = finder.findRequiredViewAsType(source, R.id.textView3, "field 'tvprice'", TextView.class);
    target.supview = finder.findRequiredViewAsType(source, R.id.supview, "field 'supview'", SuperscriptView.class);
    // The up view is looked up only for its click listener. No activity field receives it, so ivup
    // stays unset.
    view = finder.findRequiredView(source, R.id.up, "method 'setOnclik'");
    upView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setOnclik(p0);
      }
    });
  }

  @Override public void unbind() {
    // The target is copied to a local before super.unbind(), and that local is then used to null
    // each field this binding filled.
    T target = this.target;
    super.unbind();

    target.mToobar = null;
    target.ivsale = null;
    target.iv_sale = null;
    target.ivdown = null;
    target.tvnum = null;
    target.allprice = null;
    target.tvhostname = null;
    target.tvsaleprice = null;
    target.tvprice = null;
    target.supview = null;

    // Removing the listeners drops their references to the activity.
    saleView.setOnClickListener(null);
    saleView = null;
    downView.setOnClickListener(null);
    downView = null;
    upView.setOnClickListener(null);
    upView = null;
  }
}

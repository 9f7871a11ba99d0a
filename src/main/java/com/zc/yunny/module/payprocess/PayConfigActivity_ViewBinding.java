/*
 * Binds PayConfigActivity's two buttons to their fields and sends their clicks to setIvconfig.
 * unbind clears the fields and removes both listeners.
 */
package com.zc.yunny.module.payprocess;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity_ViewBinding;

public class PayConfigActivity_ViewBinding<T extends PayConfigActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131558824;

  private View view2131558815;

  public PayConfigActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // The lookup throws if the layout lacks btn_connet; castView does the same if the view is not
    // a Button.
    view = finder.findRequiredView(source, R.id.btn_connet, "field 'btnconnet' and method 'setIvconfig'");
    target.btnconnet = finder.castView(view, R.id.btn_connet, "field 'btnconnet'", Button.class);
    view2131558824 = view;
    // The debouncing listener ignores repeat clicks until its re-enable post runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvconfig(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_finsh, "field 'btnfinsh' and method 'setIvconfig'");
    target.btnfinsh = finder.castView(view, R.id.btn_finsh, "field 'btnfinsh'", Button.class);
    view2131558815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvconfig(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), so the field clearing below goes
    // through this copy.
    T target = this.target;

    super.unbind();

    target.btnconnet = null;
    target.btnfinsh = null;

    view2131558824.setOnClickListener(null);
    view2131558824 = null;
    view2131558815.setOnClickListener(null);
    view2131558815 = null;
  }
}

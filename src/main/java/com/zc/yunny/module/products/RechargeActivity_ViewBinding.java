/*
 * Binds RechargeActivity's toolbar and list and makes the right-hand toolbar button open the
 * history screen through setClick; unbind undoes this.
 */
package com.zc.yunny.module.products;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity_ViewBinding;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can remove the button's listener.
   */
  private View view2131558606;

  public RechargeActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = finder.findRequiredView(source, R.id.btnRight, "method 'setClick'");
    view2131558606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // setClick takes no arguments, so the clicked view is not passed on.
        target.setClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied before super.unbind clears this.target.
    T target = this.target;
    super.unbind();

    target.toolbar = null;
    target.recyclerView = null;

    view2131558606.setOnClickListener(null);
    view2131558606 = null;
  }
}

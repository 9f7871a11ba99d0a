/*
 * Finds each view the activity marks with @BindView by id, assigns it to the matching field, and
 * attaches click listeners that forward to setclick or hide. The required lookups fail with the
 * given description if an id is absent from the layout. unbind reverses everything: it nulls the
 * fields, then detaches and drops each listened view.
 */
package com.zc.yunny.module.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity_ViewBinding;

public class RegisterAndForgetpswActivity_ViewBinding<T extends RegisterAndForgetpswActivity>
    extends BaseActivity_ViewBinding<T> {
  /**
   * These hold the clicked views so unbind can detach their listeners after the target fields are
   * already null.
   */
  private View viewTvcode;
  private View viewWeb;
  private View viewBtnNext;
  private View viewRootLayout;

  public RegisterAndForgetpswActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.etpsw = finder.findRequiredViewAsType(source, R.id.et, "field 'etpsw'", EditText.class);
    target.etcode = finder.findRequiredViewAsType(source, R.id.etcode, "field 'etcode'", EditText.class);
    // tvcode is both a field and a click source, so one lookup is cast for the field and also gets
    // the listener.
    View view = finder.findRequiredView(source, R.id.tvcode, "field 'tvgetcode' and method 'setclick'");
    target.tvgetcode = finder.castView(view, R.id.tvcode, "field 'tvgetcode'", TextView.class);
    viewTvcode = view;
    // The debouncing listener drops a repeat click that arrives before the first click's re-enable
    // has run on the main thread, so one tap cannot call setclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setclick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.web, "field 'web' and method 'setclick'");
    target.web = finder.castView(view, R.id.web, "field 'web'", TextView.class);
    viewWeb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setclick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn' and method 'setclick'");
    target.btn = finder.castView(view, R.id.btn_next, "field 'btn'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setclick(clickedView);
      }
    });
    target.ll = finder.findRequiredViewAsType(source, R.id.llb, "field 'll'", LinearLayout.class);
    // root_layout has no field and is looked up only to route background taps to hide.
    view = finder.findRequiredView(source, R.id.root_layout, "method 'hide'");
    viewRootLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.hide();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mToolbar = null;
    target.etpsw = null;
    target.etcode = null;
    target.tvgetcode = null;
    target.web = null;
    target.btn = null;
    target.ll = null;

    // Each anonymous listener holds target, so clearing the listeners stops the views from keeping
    // the activity alive.
    viewTvcode.setOnClickListener(null);
    viewTvcode = null;
    viewWeb.setOnClickListener(null);
    viewWeb = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewRootLayout.setOnClickListener(null);
    viewRootLayout = null;
  }
}

/*
 * Links AboutActivity's view fields and its openshare handler to the views found in source, and
 * clears those links in unbind. The constructor runs the base binding first, then looks up each
 * view by id. The quoted label names the field or method in the error raised when a required view
 * is absent.
 */
package com.zc.yunny.module.about;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity_ViewBinding;

public class AboutActivity_ViewBinding<T extends AboutActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can detach the click listeners set in the constructor.
   */
  private View llllView;
  private View weibView;

  public AboutActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.tv_mail = finder.findRequiredViewAsType(source, R.id.tv_mail, "field 'tv_mail'", TextView.class);
    target.tv_wxname = finder.findRequiredViewAsType(source, R.id.tv_wxname, "field 'tv_wxname'", TextView.class);
    target.tv_web = finder.findRequiredViewAsType(source, R.id.tv_web, "field 'tv_web'", TextView.class);
    target.tv_tel = finder.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    target.tv_wbname = finder.findRequiredViewAsType(source, R.id.tv_wbname, "field 'tv_wbname'", TextView.class);
    target.tv_qq = finder.findRequiredViewAsType(source, R.id.tv_qq, "field 'tv_qq'", TextView.class);
    target.appover = finder.findRequiredViewAsType(source, R.id.appover, "field 'appover'", TextView.class);
    // Both views share openshare, which tells them apart by id. The debouncing listener drops a
    // repeat click that arrives in quick succession after the previous one.
    View view;
    view = finder.findRequiredView(source, R.id.llll, "method 'openshare'");
    llllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openshare(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weib, "method 'openshare'");
    weibView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openshare(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is held in a local across super.unbind. After that call every field is nulled and
    // both listeners are removed, so a second unbind would fail on the already null llllView.
    T target = this.target;

    super.unbind();
    target.mToolbar = null;
    target.tv_mail = null;
    target.tv_wxname = null;
    target.tv_web = null;
    target.tv_tel = null;
    target.tv_wbname = null;
    target.tv_qq = null;
    target.appover = null;

    llllView.setOnClickListener(null);
    llllView = null;
    weibView.setOnClickListener(null);
    weibView = null;
  }
}

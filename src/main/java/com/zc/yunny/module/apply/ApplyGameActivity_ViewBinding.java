/*
 * Butter Knife binding for ApplyGameActivity. It assigns the four annotated fields from views
 * found by id and routes btnRight clicks to applysumit. unbind reverses each step.
 */
package com.zc.yunny.module.apply;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity_ViewBinding;

public class ApplyGameActivity_ViewBinding<T extends ApplyGameActivity> extends BaseActivity_ViewBinding<T> {
  private View btnRight;

  public ApplyGameActivity_ViewBinding(final T target, Finder finder, Object source) {
    // The superclass binds the BaseActivity fields before this subclass assigns its own.
    super(target, finder, source);

    // findRequiredViewAsType fails when the id is absent or the view has another type, naming the
    // field in the error.
    target.tv_apply_num = finder.findRequiredViewAsType(source, R.id.tv_apply_num, "field 'tv_apply_num'", TextView.class);
    target.et_gamename = finder.findRequiredViewAsType(source, R.id.et_gamename, "field 'et_gamename'", EditText.class);
    target.et_mail = finder.findRequiredViewAsType(source, R.id.et_mail, "field 'et_mail'", EditText.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    View view;
    view = finder.findRequiredView(source, R.id.btnRight, "method 'applysumit'");
    btnRight = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // rapid double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applysumit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.tv_apply_num = null;
    target.et_gamename = null;
    target.et_mail = null;
    target.mToolbar = null;

    // Clearing the listener and the stored view reference stops the button from keeping the
    // activity reachable after unbinding.
    btnRight.setOnClickListener(null);
    btnRight = null;
  }
}

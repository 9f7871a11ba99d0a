/*
 * Binds LogInActivity's views. After the base binding, it finds each required view by id and casts
 * it to its field's type. It also routes clicks on the root layout to hide() through a debouncing
 * listener. unbind runs the base unbind, clears every bound field and detaches the root layout's
 * listener.
 */
package com.zc.yunny.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity_ViewBinding;

public class LogInActivity_ViewBinding<T extends LogInActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Holds the root layout so that unbind can remove its click listener.
   */
  private View view2131558650;

  public LogInActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    // Each lookup fails with the quoted field description when the view is missing or has a
    // different type.
    target.ettel = finder.findRequiredViewAsType(source, R.id.edittext_mobile, "field 'ettel'", EditText.class);
    target.etpsw = finder.findRequiredViewAsType(source, R.id.pass, "field 'etpsw'", EditText.class);
    target.btnlogin = finder.findRequiredViewAsType(source, R.id.btn_login_lay, "field 'btnlogin'", Button.class);
    target.btnregest = finder.findRequiredViewAsType(source, R.id.btn_regest, "field 'btnregest'", Button.class);
    target.tvforget = finder.findRequiredViewAsType(source, R.id.tvforget, "field 'tvforget'", TextView.class);
    target.tvnumsg = finder.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvnumsg'", TextView.class);
    target.tvpswmsg = finder.findRequiredViewAsType(source, R.id.tv_psw_msg, "field 'tvpswmsg'", TextView.class);
    target.tvnumcount = finder.findRequiredViewAsType(source, R.id.tv_msg_static, "field 'tvnumcount'", TextView.class);
    // The description names the method that needs this view, which is used when the view is
    // missing.
    View view = finder.findRequiredView(source, R.id.root_layout, "method 'hide'");
    view2131558650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hide();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy of target is the one whose fields are cleared after the base unbind.
    T target = this.target;

    super.unbind();

    target.ettel = null;
    target.etpsw = null;
    target.btnlogin = null;
    target.btnregest = null;
    target.tvforget = null;
    target.tvnumsg = null;
    target.tvpswmsg = null;
    target.tvnumcount = null;

    view2131558650.setOnClickListener(null);
    view2131558650 = null;
  }
}

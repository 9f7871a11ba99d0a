/*
 * Butter Knife view binding for AccountActivity: the constructor looks up each annotated view in
 * the source, stores it in the activity's field, and routes clicks on four views to setAddaccount.
 * Those four views are also held here so unbind can remove their listeners and release them, after
 * setting the activity's view fields back to null.
 */
package com.zc.yunny.module.personal.account;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity_ViewBinding;

public class AccountActivity_ViewBinding<T extends AccountActivity> extends BaseActivity_ViewBinding<T> {
  private View addAccountView;
  private View editPswView;
  private View editNameView;
  private View btnView;

  public AccountActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // The findRequired lookups fail with the given description if the id is absent from the layout
    // or, in the typed form, if the view has another class.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar,
        "field 'mToolbar'", Toolbar.class);
    target.mRvNewsList = finder.findRequiredViewAsType(source, R.id.rv_news_list,
        "field 'mRvNewsList'", RecyclerView.class);
    // add_account is both a field and a click target, so it is looked up once and then cast for
    // the field.
    addAccountView = view = finder.findRequiredView(source, R.id.add_account,
        "field 'addaccount' and method 'setAddaccount'");
    target.addaccount = finder.castView(view, R.id.add_account,
        "field 'addaccount'", LinearLayout.class);
    // The debouncing listener drops a click that follows another too quickly, then calls
    // setAddaccount, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddaccount(p0);
      }
    });
    target.tvname = finder.findRequiredViewAsType(source, R.id.tvname,
        "field 'tvname'", TextView.class);
    target.tvtel = finder.findRequiredViewAsType(source, R.id.tvtel,
        "field 'tvtel'", TextView.class);
    target.tv_num = finder.findRequiredViewAsType(source, R.id.tv_num,
        "field 'tv_num'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_edit_psw, "method 'setAddaccount'");
    editPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddaccount(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_edit_name, "method 'setAddaccount'");
    editNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddaccount(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn, "method 'setAddaccount'");
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddaccount(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so the nulling below does not use the
    // field after the base class runs.
    T target = this.target;

    super.unbind();
    target.mToolbar = null;
    target.mRvNewsList = null;
    target.addaccount = null;
    target.tvname = null;
    target.tvtel = null;
    target.tv_num = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the activity.
    addAccountView.setOnClickListener(null);
    addAccountView = null;
    editPswView.setOnClickListener(null);
    editPswView = null;
    editNameView.setOnClickListener(null);
    editNameView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}

/*
 * Binds MainActivity's view fields and click handlers against a layout source, then releases them
 * again in unbind. The constructor first lets the base binding run, then looks up each required
 * view through the Finder and stores it in the matching MainActivity field. Clickable views also
 * get a debounced listener, and each of those listeners forwards to MainActivity.setOnClick with
 * the clicked view. Each clickable view is also kept in a private field of this class so that
 * unbind can detach its listener. The constructor and unbind share this list of fields, so a view
 * added to one must be added to the other.
 */
package com.zc.yunny.module.main.newmain;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity_ViewBinding;
import com.zc.yunny.widget.CustomSlideToUnlockView;
import com.zc.yunny.widget.EmptyLayout;

public class MainActivity_ViewBinding<T extends MainActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each of these private fields holds one view that received a click listener in the constructor;
   * unbind reads it to set the listener back to null, so every field here must be assigned before
   * unbind runs.
   */
  private View view2131558606;

  private View view2131558938;

  private View view2131558742;

  private View view2131558743;

  private View view2131558745;

  private View view2131558746;

  private View view2131558747;

  private View view2131558750;

  private View view2131558757;

  private View view2131558775;

  private View view2131558777;

  private View view2131558779;

  private View view2131558780;

  private View view2131558776;

  private View view2131558778;

  private View view2131558774;

  private View view2131558749;

  private View view2131558758;

  private View view2131558932;

  /**
   * Runs super first so the base class's bindings exist before this class adds its own; any
   * required view missing from source makes the Finder throw, and the quoted description ends up
   * in that error message.
   */
  public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    // One local is reused for every clickable view: it holds the raw lookup long enough to cast it
    // into the field and to attach the listener.
    View view;
    // The description names both the field and the method, because this single lookup serves the
    // btn field and the setOnClick binding.
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btn' and method 'setOnClick'");
    // castView checks that the found view is a Button and fails with the given description if it
    // is not, so a layout change to another widget type shows up at bind time rather than at first
    // use.
    target.btn = finder.castView(view, R.id.btnRight, "field 'btn'", Button.class);
    view2131558606 = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives while an earlier
    // debounced click is still being dispatched; doClick is then called once per accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound view routes to the same setOnClick, passing the clicked view, so setOnClick
        // has to tell them apart, for example by view id.
        target.setOnClick(p0);
      }
    });
    // Plain field bindings like this one get no listener, so they need no private field here and
    // unbind only nulls them on the target.
    target.tvonline = finder.findRequiredViewAsType(source, R.id.on_line, "field 'tvonline'", TextView.class);
    target.tvdetialname = finder.findRequiredViewAsType(source, R.id.tvname, "field 'tvdetialname'", TextView.class);
    target.ivdetail = finder.findRequiredViewAsType(source, R.id.iv_detail, "field 'ivdetail'", ImageView.class);
    target.tvdetialcontent = finder.findRequiredViewAsType(source, R.id.tvcontent, "field 'tvdetialcontent'", TextView.class);
    target.tvbeccontent = finder.findRequiredViewAsType(source, R.id.tv_bec_content, "field 'tvbeccontent'", TextView.class);
    target.account = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'account'", TextView.class);
    // Same pattern as btnRight: cast into btn_getvm, remember the view for unbind, and forward
    // clicks to setOnClick.
    view = finder.findRequiredView(source, R.id.btn_getvm, "field 'btn_getvm' and method 'setOnClick'");
    target.btn_getvm = finder.castView(view, R.id.btn_getvm, "field 'btn_getvm'", Button.class);
    view2131558938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    target.tvpcontent = finder.findRequiredViewAsType(source, R.id.tv_p_content, "field 'tvpcontent'", TextView.class);
    target.tvbadge = finder.findRequiredViewAsType(source, R.id.default_label, "field 'tvbadge'", TextView.class);
    target.layroot = finder.findRequiredViewAsType(source, R.id.lay_root, "field 'layroot'", LinearLayout.class);
    // The RecyclerView is only looked up here; its adapter and layout manager must be set by
    // MainActivity after binding.
    target.recyclerViewType = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerViewType'", RecyclerView.class);
    target.lldetials = finder.findRequiredViewAsType(source, R.id.ll_detials, "field 'lldetials'", RelativeLayout.class);
    target.relempty = finder.findRequiredViewAsType(source, R.id.host_empty, "field 'relempty'", RelativeLayout.class);
    target.relbg = finder.findRequiredViewAsType(source, R.id.rel_bg, "field 'relbg'", RelativeLayout.class);
    target.relempty1 = finder.findRequiredViewAsType(source, R.id.host_empty2, "field 'relempty1'", RelativeLayout.class);
    target.fl = finder.findRequiredViewAsType(source, R.id.host_time_null, "field 'fl'", FrameLayout.class);
    target.ivProgress = finder.findRequiredViewAsType(source, R.id.ivprogess2, "field 'ivProgress'", ImageView.class);
    // btn_left and btn_right get their own fields and listeners, separate from the btnRight view
    // bound at the top, even though the names are alike.
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnleft' and method 'setOnClick'");
    target.btnleft = finder.castView(view, R.id.btn_left, "field 'btnleft'", Button.class);
    view2131558742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnright' and method 'setOnClick'");
    target.btnright = finder.castView(view, R.id.btn_right, "field 'btnright'", Button.class);
    view2131558743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    // The ViewPager and DrawerLayout are bound as plain fields; their listeners and adapters, if
    // any, are left to MainActivity.
    target.mPager = finder.findRequiredViewAsType(source, R.id.container, "field 'mPager'", ViewPager.class);
    target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    view = finder.findRequiredView(source, R.id.iv_restart, "field 'ivstart' and method 'setOnClick'");
    target.ivstart = finder.castView(view, R.id.iv_restart, "field 'ivstart'", ImageView.class);
    view2131558745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'ivedit' and method 'setOnClick'");
    target.ivedit = finder.castView(view, R.id.iv_edit, "field 'ivedit'", ImageView.class);
    view2131558746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivset' and method 'setOnClick'");
    target.ivset = finder.castView(view, R.id.iv_setting, "field 'ivset'", ImageView.class);
    view2131558747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    target.mEmptyLayout = finder.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.relstartbg = finder.findRequiredViewAsType(source, R.id.rel_startbg, "field 'relstartbg'", RelativeLayout.class);
    // The custom slide-to-unlock view is cast straight to CustomSlideToUnlockView, so the layout
    // element must be that class or a subclass.
    target.lockview = finder.findRequiredViewAsType(source, R.id.slide_to_unlock, "field 'lockview'", CustomSlideToUnlockView.class);
    view = finder.findRequiredView(source, R.id.iv_connect, "field 'ivconect' and method 'setOnClick'");
    target.ivconect = finder.castView(view, R.id.iv_connect, "field 'ivconect'", ImageView.class);
    view2131558750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_yhg, "field 'ivyhg' and method 'setOnClick'");
    target.ivyhg = finder.castView(view, R.id.iv_yhg, "field 'ivyhg'", ImageView.class);
    view2131558757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    // The nav_ views below have no MainActivity field; they are looked up only to attach the click
    // handler, but each is still kept in a private field so unbind can remove the listener.
    view = finder.findRequiredView(source, R.id.nav_myzh, "method 'setOnClick'");
    view2131558775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nav_notification, "method 'setOnClick'");
    view2131558777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nav_apply, "method 'setOnClick'");
    view2131558779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nav_about_us, "method 'setOnClick'");
    view2131558780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nav_buy_host, "method 'setOnClick'");
    view2131558776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nav_myhost, "method 'setOnClick'");
    view2131558778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nav_out, "method 'setOnClick'");
    view2131558774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    // iv_left_list, iv_note and iv_down follow the same listener-only pattern as the nav_ entries.
    view = finder.findRequiredView(source, R.id.iv_left_list, "method 'setOnClick'");
    view2131558749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_note, "method 'setOnClick'");
    view2131558758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_down, "method 'setOnClick'");
    view2131558932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
  }

  /**
   * Undoes the constructor: it clears the target's view fields so the activity keeps no views,
   * then detaches every listener so the views keep no anonymous listener capturing the activity.
   */
  @Override
  public void unbind() {
    // Takes the target reference before super.unbind() so the nulling below uses the reference
    // held on entry.
    T target = this.target;

    super.unbind();

    // Each field assigned in the constructor is nulled here; a field added there without a
    // matching line here stays set after unbind.
    target.toolbar = null;
    target.btn = null;
    target.tvonline = null;
    target.tvdetialname = null;
    target.ivdetail = null;
    target.tvdetialcontent = null;
    target.tvbeccontent = null;
    target.account = null;
    target.btn_getvm = null;
    target.tvpcontent = null;
    target.tvbadge = null;
    target.layroot = null;
    target.recyclerViewType = null;
    target.lldetials = null;
    target.relempty = null;
    target.relbg = null;
    target.relempty1 = null;
    target.fl = null;
    target.ivProgress = null;
    target.btnleft = null;
    target.btnright = null;
    target.mPager = null;
    target.mDrawerLayout = null;
    target.ivstart = null;
    target.ivedit = null;
    target.ivset = null;
    target.mEmptyLayout = null;
    target.relstartbg = null;
    target.lockview = null;
    target.ivconect = null;
    target.ivyhg = null;

    // Detaching the listener and then nulling the stored view means a second unbind call would
    // throw a NullPointerException on the first of these lines, so unbind must run at most once
    // per binding.
    view2131558606.setOnClickListener(null);
    view2131558606 = null;
    view2131558938.setOnClickListener(null);
    view2131558938 = null;
    view2131558742.setOnClickListener(null);
    view2131558742 = null;
    view2131558743.setOnClickListener(null);
    view2131558743 = null;
    view2131558745.setOnClickListener(null);
    view2131558745 = null;
    view2131558746.setOnClickListener(null);
    view2131558746 = null;
    view2131558747.setOnClickListener(null);
    view2131558747 = null;
    view2131558750.setOnClickListener(null);
    view2131558750 = null;
    view2131558757.setOnClickListener(null);
    view2131558757 = null;
    view2131558775.setOnClickListener(null);
    view2131558775 = null;
    view2131558777.setOnClickListener(null);
    view2131558777 = null;
    view2131558779.setOnClickListener(null);
    view2131558779 = null;
    view2131558780.setOnClickListener(null);
    view2131558780 = null;
    view2131558776.setOnClickListener(null);
    view2131558776 = null;
    view2131558778.setOnClickListener(null);
    view2131558778 = null;
    view2131558774.setOnClickListener(null);
    view2131558774 = null;
    view2131558749.setOnClickListener(null);
    view2131558749 = null;
    view2131558758.setOnClickListener(null);
    view2131558758 = null;
    view2131558932.setOnClickListener(null);
    // After this line the binding holds no views; the nav_ and other listener-only views are
    // reachable only through the layout itself.
    view2131558932 = null;
  }
}

/*
 * Activity showing the main_host_fragment_new layout. Its only behavior is a tap animation on the
 * center image, where the left panel and three icons slide out and back while the icons shake. Its
 * lifecycle hooks are left empty.
 */
package com.zc.yunny.module.main;

import android.animation.ObjectAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity;

public class TestClassActivity extends BaseActivity {


    @BindView(R.id.layout_left)
    LinearLayout lleft;
    @BindView(R.id.iv_center)
    ImageView iv;
    @BindView(R.id.iv_restart)
    ImageView ivstart;
    @BindView(R.id.iv_edit)
    ImageView ivedit;
    @BindView(R.id.iv_setting)
    ImageView ivset;

    @Override
    protected int attachLayoutRes() {
        return R.layout.main_host_fragment_new;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @OnClick(R.id.iv_center)
    public void ivclick() {
        // The four keyframes are spread evenly over 500 ms. The view moves out to -200 px by about
        // 167 ms, returns by about 333 ms and rests for the final third. The icons below mirror
        // this toward +200.
        ObjectAnimator animator = ObjectAnimator.ofFloat(lleft, "translationX", 0f, -200f, 0f,0f);
        animator.setDuration(500);
        animator.start();

        animator = ObjectAnimator.ofFloat(ivstart, "translationX", 0f, 200f, 0f,0f);
        animator.setDuration(500);
        animator.start();

         animator = ObjectAnimator.ofFloat(ivedit, "translationX", 0f, 200f, 0f,0f);
        animator.setDuration(500);
        animator.start();

         animator = ObjectAnimator.ofFloat(ivset, "translationX", 0f, 200f, 0f,0f);
        animator.setDuration(500);
        animator.start();
        // ivstart and ivset share one shake instance, while ivedit uses shake1.
        Animation shake= AnimationUtils.loadAnimation(this,R.anim.shake);
        Animation shake1= AnimationUtils.loadAnimation(this,R.anim.shake1);
        ivstart.startAnimation(shake);
        ivedit.startAnimation(shake1);
        ivset.startAnimation(shake);


    }
}

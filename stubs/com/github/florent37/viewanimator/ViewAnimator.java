// Replacement for ViewAnimator's fluent view animation, written from the app's calls; built on android.animation.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Fluent builder of one view's translation animation:
 * animate(view).translationX(from, to).interpolator(i).duration(ms).onStop(listener).start().
 */
public class ViewAnimator {

    private final View mView;
    private float[] mTranslationX;
    private Interpolator mInterpolator;
    private long mDuration = 300;
    private AnimationListener.Stop mStopListener;

    private ViewAnimator(View view) {
        mView = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    /** Values the view's translationX passes through, in pixels. */
    public ViewAnimator translationX(float... values) {
        mTranslationX = values;
        return this;
    }

    public ViewAnimator interpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
        return this;
    }

    public ViewAnimator duration(long duration) {
        mDuration = duration;
        return this;
    }

    public ViewAnimator onStop(AnimationListener.Stop listener) {
        mStopListener = listener;
        return this;
    }

    public ViewAnimator start() {
        // Only this one view's translationX is animated, through a single ObjectAnimator, whereas
        // the library's builder can animate several views and properties together in one animator
        // set.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mView, View.TRANSLATION_X, mTranslationX);
        animator.setDuration(mDuration);
        if (mInterpolator != null) {
            animator.setInterpolator(mInterpolator);
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mStopListener != null) {
                    mStopListener.onStop();
                }
            }
        });
        animator.start();
        return this;
    }
}

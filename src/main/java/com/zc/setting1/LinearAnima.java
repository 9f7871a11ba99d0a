/*
 * An Animation that slides a view by changing its left margin from startMargin to endMargin,
 * together with helpers that build 600 ms ScaleAnimations between this view's size and a child's
 * size. Call setParams before starting the animation; each frame, applyTransformation interpolates
 * the margin and requests a new layout. The scale helpers use ABSOLUTE pivots (type 0) at x=0,
 * with a pivot y chosen so that the scaled view's top edge lines up with the child's top. Each
 * helper needs both views to have been measured, because it divides by this view's width and
 * height.
 */
package com.zc.setting1;

import android.annotation.SuppressLint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public class LinearAnima extends Animation {
	private View view;

	private int deltaMargin;

	private int startMargin;

	private int endMargin;
	private int screenWidth;
	private int screenHeight;

	public LinearAnima(View view) {
		this.view = view;
		// These read the layout params as declared, which can be size constants rather than pixel
		// sizes.
		x = this.view.getLayoutParams().width;
		y = this.view.getLayoutParams().height;
		DisplayMetrics dm = view.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		// The 50 px reduction matches the one in DragViewGroup.
		screenHeight = dm.heightPixels - 50;
		System.out.println("screenHeight = " + screenHeight);
		setInterpolator(new AccelerateDecelerateInterpolator());
	}
	int x, y;

	@SuppressLint("NewApi")
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// The value moves from startMargin to startMargin+deltaMargin along the interpolated time
		// and is written as the left margin on every frame.
		int newMargin = (int) (startMargin + deltaMargin * interpolatedTime);

		// Top, right and bottom margins are set to 0 on every frame, so only the left margin is
		// animated.
		RelativeLayout.LayoutParams lm = (RelativeLayout.LayoutParams) view.getLayoutParams();
		lm.setMargins(newMargin, 0, 0, 0);
		view.requestLayout();
	}

	public void setParams(int startMargin, int endMargin) {
		this.startMargin = startMargin;
		this.endMargin = endMargin;
		// The difference is signed: 0→300 gives 300 and 300→0 gives -300.
		deltaMargin = endMargin - startMargin;
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}

	public ScaleAnimation getScaleAnimation2(View child) {
		float dx = (float) child.getWidth() / view.getWidth();
		float dy = (float) child.getHeight() / view.getHeight();
		float dx1 = child.getWidth() / 2f + child.getX();
		float dy1 = child.getHeight() / 2f + child.getY();
		float dx2 = child.getHeight() / 2;
		float dy2 = child.getHeight();
		float vh = view.getHeight();
		// The pivot y is chosen as y + y·dy/(1-dy) = y/(1-dy), so that the view's top (0) maps to
		// pivot·(1-dy) = child.getY(); for y=100 and dy=0.5 the pivot is 200.
		float cd = (child.getY() * dy / (1 - dy));
		float px = 0f;
		dy2 = child.getY() + cd;
		Log.d("aaa", "h=" + child.getHeight() + " w=" + child.getWidth()
				+ " x=" + child.getX() + " y=" + child.getY()
				+ " py=" + dy2 + " fy=" + dy + " px=" + px + " fx=" + dx);
		// Shrinks from full size down to the child's size.
		ScaleAnimation sa = new ScaleAnimation(1f, dx, 1f, dy, 0, px, 0, dy2);

		sa.setDuration(600);
		return sa;
	}

	public ScaleAnimation getScaleAnimation(View child) {
		float dx = (float) child.getWidth() / view.getWidth();
		float dy = (float) child.getHeight() / view.getHeight();
		float dx1 = child.getWidth() / 2f + child.getX();
		float dy1 = child.getHeight() / 2f + child.getY();
		float dx2 = child.getHeight() / 2;
		float dy2 = child.getHeight();
		float vh = view.getHeight();
		float cd = (child.getY() * dy / (1 - dy));
		float px = 0f;
		dy2 = child.getY() + cd;
		Log.d("aaa", "h=" + child.getHeight() + " w=" + child.getWidth()
				+ " x=" + child.getX() + " y=" + child.getY()
				+ " py=" + dy2 + " fy=" + dy + " px=" + px + " fx=" + dx);
		// Grows from the child's size to full size, which reverses getScaleAnimation2(View).
		ScaleAnimation sa = new ScaleAnimation(dx, 1f, dy, 1f, 0, px, 0, dy2);

		sa.setDuration(600);
		return sa;
	}

	public ScaleAnimation getScaleAnimation(View child, double d) {
		float dx = (float) child.getWidth() / view.getWidth();
		float dy = (float) child.getHeight() / view.getHeight();
		float dx1 = child.getWidth() / 2f + child.getX();
		float dy1 = child.getHeight() / dy + child.getY();
		// This is d/(1-dy), the same pivot rule with d in place of child.getY(); for d=100 and
		// dy=0.5 it gives 200.
		float y = (float) (dy * d / (1 - dy) + d);
		float ax = 0f;
		Log.d("aaa", "h=" + child.getHeight() + " w=" + child.getWidth()
				+ " x=" + child.getX() + " y=" + child.getY()
				+ " py=" + y + " fy=" + dy + " px=" + ax + " fx=" + dx);
		ScaleAnimation sa = new ScaleAnimation(dx, 1f, dy, 1f, 0, ax, 0, y);
		sa.setDuration(600);
		return sa;
	}

	public ScaleAnimation getScaleAnimation2(View child, double d) {
		float dx = (float) child.getWidth() / view.getWidth();
		float dy = (float) child.getHeight() / view.getHeight();
		float dx1 = child.getWidth() / 2f + child.getX();
		float dy1 = child.getHeight() / 2f + child.getY();
		float y = (float) (dy * d / (1 - dy) + d);
		float ax = 0f;
		Log.d("aaa", "h=" + child.getHeight() + " w=" + child.getWidth()
				+ " x=" + child.getX() + " y=" + child.getY()
				+ " py=" + y + " fy=" + dy + " px=" + ax + " fx=" + dx);
		// Shrinks toward the child's size, using a top taken from d.
		ScaleAnimation sa = new ScaleAnimation(1f, dx, 1f, dy, 0, ax, 0, y);
		sa.setDuration(600);
		return sa;
	}
}

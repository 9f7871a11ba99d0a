/*
 * A RelativeLayout that the user can drag up and down the screen while either child iv_cbhide or
 * ll_small is showing, and that swaps ll_small for iv_cbhide on a leftward swipe or fling.
 * Dragging happens in onInterceptTouchEvent, which moves the view with layout() and records the
 * new top in deltaY. onLayout puts the view back at deltaY whenever a layout pass places it
 * elsewhere while ll_small is visible, and setPosition writes deltaY as a top margin. modifyDeltaY
 * shifts deltaY when the two children swap.
 */
package com.zc.setting1;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zc.yunny.R;

public class DragViewGroup extends RelativeLayout {
	private float lastX;
	private float lastY;
	int deltaY = 0;
	private int screenWidth;
	private int screenHeight;
	boolean ismoving = false;
	View iv_cbhide;
	View ll_small;
	static final float FLIP_DISTANCE = 50;
	public DragViewGroup(Context context) {
		this(context, null);
	}

	public DragViewGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		// 50 pixels are taken off the display height, and every vertical clamp below uses this
		// reduced value.
		screenHeight = dm.heightPixels - 50;
		// The detector is fed from onTouchEvent and reports leftward flings to onFling.
		m_gestureDetector = new GestureDetector(context, onGestureListener);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Keeps the height and moves the top to deltaY, e.g. t=0, b=200, deltaY=300 gives
		// 300..500; the nested layout() call arrives with t == deltaY, so it takes the super
		// branch and does not recurse again.
		if (t != deltaY && ll_small != null
				&& ll_small.getVisibility() == View.VISIBLE) {
			b = b - t + deltaY;
			t = deltaY;
			layout(l, t, r, b);
		} else {
			super.onLayout(changed, l, t, r, b);
		}
	}

	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercept = false;
		// Both children are looked up on the first touch, so the inflated layout must contain both
		// ids.
		if (iv_cbhide == null)
			iv_cbhide = findViewById(R.id.iv_cbhide);
		if (ll_small == null)
			ll_small = findViewById(R.id.ll_small);
		// With neither child visible the group cannot be dragged.
		if (ll_small.getVisibility() != View.VISIBLE
				&& iv_cbhide.getVisibility() != View.VISIBLE)
			return super.onInterceptTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			// Raw screen coordinates are used because the view itself moves, which would shift any
			// local coordinates.
			lastX = event.getRawX();
			lastY = event.getRawY();
			ismoving = false;
			break;
		case MotionEvent.ACTION_UP:
			// a finished drag is consumed here
			if (ismoving)
				return true;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getRawX() - lastX;
			float dy = event.getRawY() - lastY;

			float absdx = Math.abs(dx);
			float absdy = Math.abs(dy);
			float itop = getTop() + dy;
			float ileft = getLeft() + dx;

			// Clamps the top to [0, screenHeight - getHeight()]; with screenHeight 1870 and height
			// 200 the top stays within 0..1670.
			if (itop <= 0)
				itop = 0;
			if (itop >= screenHeight - getHeight())
				itop = screenHeight - getHeight();
			if (ileft >= screenWidth - getWidth())
				ileft = screenWidth - getWidth();
			// only vertical dragging is allowed
			ileft = 0;
			if (ll_small.getVisibility() == View.VISIBLE && !ismoving) {
				// A mostly horizontal leftward move of more than 8 px, before any drag has
				// started, collapses ll_small into iv_cbhide instead of dragging.
				if (absdx >= absdy && dx < -8) {

					iv_cbhide.setVisibility(View.VISIBLE);
					ll_small.setVisibility(View.GONE);
					modifyDeltaY();
					return true;
				}
			}
			// Moves under 5 px do not start a drag, and lastX/lastY stay unchanged, so the
			// distance keeps adding up from the down point.
			if (Math.abs(dy) < 5 && !ismoving) {

				ismoving = false;
				break;
			}
			ismoving = true;

			// Stored so that onLayout and setPosition keep the view at this top.
			deltaY = (int) itop;

			layout((int) ileft, (int) itop, (int) ileft + getWidth(),
					(int) itop + getHeight());
			// Resetting the reference point makes the next move's dy count only from this event.
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();

			break;
		default:
			break;
		}
		intercept = super.onInterceptTouchEvent(event);
		return intercept;
	}

	public void setPosition() {
		// The cast requires this view's own params to be RelativeLayout.LayoutParams, so the
		// parent must be a RelativeLayout.
		LayoutParams lm = (LayoutParams) this.getLayoutParams();
		lm.setMargins(0, deltaY, 0, 0);

		this.requestLayout();
	}

	public void setMaxPosition() {
		LayoutParams lm = (LayoutParams) this.getLayoutParams();
		// deltaY is left as it is, so while ll_small is visible onLayout still moves the view to
		// deltaY.
		lm.setMargins(0, 0, 0, 0);

		this.requestLayout();
	}

	public void setMiddlePosition(int height) {
		// For example, screenHeight 1870 and height 400 give deltaY 735.
		this.deltaY = (screenHeight - height) / 2;
		setPosition();
	}

	public void modifyDeltaY() {
		// Call this after the visibility swap. With ll_small 300 and iv_cbhide 100, d=100, so the
		// top moves down 100 when collapsing and up 100 when expanding, which keeps the centres
		// aligned.
		int d = ll_small.getHeight() - iv_cbhide.getHeight();
		d /= 2;
		if (iv_cbhide.getVisibility() == View.VISIBLE) {
			deltaY = +deltaY + d;
		} else {
			deltaY = deltaY - d;
		}
		// Clamps to [0, screenHeight - ll_small height], even when ll_small is gone.
		if (deltaY < 0)
			deltaY = 0;
		if (deltaY + ll_small.getHeight() > screenHeight)
			deltaY = screenHeight - ll_small.getHeight();
		setPosition();
	}

	private final GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			// e1 can be null, and the first check guards against that.
			if (e1 == null) {
				return super.onFling(e1, e2, velocityX, velocityY);
			}
			// Start x minus end x over 50 px counts as a leftward fling, and it is consumed even
			// when ll_small is already hidden.
			if (e1.getX() - e2.getX() > FLIP_DISTANCE) {// 来自滑动翻页。不足以成为TOUCH。屏蔽TOUCH.
				if (ll_small.getVisibility() == View.VISIBLE) {
					iv_cbhide.setVisibility(View.VISIBLE);
					ll_small.setVisibility(View.GONE);
					modifyDeltaY();
				}
				return true;
			}

			return super.onFling(e1, e2, velocityX, velocityY);
		}
	};

	private GestureDetector m_gestureDetector;

	public boolean onTouchEvent(MotionEvent me) {
		// The detector's result has no effect on what this method returns.
		m_gestureDetector.onTouchEvent(me);
		return super.onTouchEvent(me);
	}

	public double getDeltaY() {
		return deltaY;
	}

}

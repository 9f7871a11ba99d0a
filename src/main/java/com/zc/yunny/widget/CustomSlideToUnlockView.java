/*
 * A slide-to-unlock bar in which a thumb image is dragged right along a track while a hint text
 * fades out. During a drag the thumb moves by changing its margins, and each forward step reports
 * the total distance to the CallBack. On release, a distance past the view width times THRESHOLD
 * animates the thumb to the right end, marks the view unlocked, swaps the image and calls
 * onUnlocked. A shorter drag animates it back and relocks it. While unlocked, touches are ignored
 * until resetView runs.
 */
package com.zc.yunny.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.zc.yunny.R;

public class CustomSlideToUnlockView extends RelativeLayout {

    /**
     * Animation lengths in milliseconds: the short one for the unlock slide, the long one for the
     * return slide.
     */
    private static final long DEAFULT_DURATIN_SHORT = 100;
    private static final long DEAFULT_DURATIN_LONG = 200;
    /**
     * 滑动到右边的距离
     */
    private static int DISTANCE_LIMIT = 600;

    /**
     * Each styled constructor sets it from the threshold attribute (default 0.5).
     */
    private float THRESHOLD = 0.3f;

    /**
     * Raw screen X of the last move that was applied, so each move adds only the step since then.
     */
    private int mLastX;
    /**
     * Raw screen X at ACTION_DOWN, the origin for the total slide distance.
     */
    private int mActionDownX;
    protected Context mContext;
    /**
     * 滑动的距离
     */
    private int mSlidedDistance;
    private CallBack mCallBack;

    /**
     * Set only when the unlock animation ends; cleared by the return animation and by resetView.
     */
    private boolean mIsUnLocked;

    /** 定义控件的属性 */
    /** 滑动ImageView的大小尺寸 */
    private int slideImageViewWidth;
    /** 滑动ImageView的drawableId */
    private int slideImageViewResId;
    /**
     * Drawable shown after unlocking; -1 when the attribute is absent.
     */
    private int slideImageViewResIdAfter;
    /** View背景 */
    private int viewBackgroundResId;
    /** 文字 */
    private String textHint;
    /** 文字大小 */
    private int textSize;
    /** 文字颜色 */
    private int textColor;

    /**
     * Without attributes init() is skipped, so fields keep Java defaults: thumb width 0, no
     * images, no background, text size 0 and THRESHOLD 0.3.
     */
    public CustomSlideToUnlockView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * init() must run before initView(), because initView sizes the thumb and the text from the
     * attributes it reads.
     */
    public CustomSlideToUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray mTypedArray =
                context.obtainStyledAttributes(attrs, R.styleable.SlideToUnlockView);
        init(mTypedArray);
        initView();
    }

    public CustomSlideToUnlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray mTypedArray =
                context.obtainStyledAttributes(attrs, R.styleable.SlideToUnlockView);
        init(mTypedArray);
        initView();
    }

    /**
     * 设置自定义控件的属性
     * @param mTypedArray
     */
    private void init(TypedArray mTypedArray) {
        // A resource id of -1 means "not set"; later code tests for > 0.
        this.slideImageViewWidth = (int) mTypedArray.getDimension(R.styleable.SlideToUnlockView_thumbWidth, DensityUtil.dp2px(getContext(), 50));
        this.slideImageViewResId = mTypedArray.getResourceId(R.styleable.SlideToUnlockView_thumbSrc, -1);
        this.slideImageViewResIdAfter =
                mTypedArray.getResourceId(R.styleable.SlideToUnlockView_thumbSrcUnlocked, -1);
        this.viewBackgroundResId =
                mTypedArray.getResourceId(R.styleable.SlideToUnlockView_trackBackground, -1);
        this.textHint = mTypedArray.getString(R.styleable.SlideToUnlockView_hintText);
        // A size in sp that initView converts to pixels; default 7.
        this.textSize = mTypedArray.getInteger(R.styleable.SlideToUnlockView_hintTextSize, 7);
        this.textColor = mTypedArray.getColor(R.styleable.SlideToUnlockView_hintTextColor,
                getResources().getColor(android.R.color.white));
        // A fraction of the whole view's width; with a width of 1000 px and 0.5, a drag must pass
        // 500 px to unlock.
        THRESHOLD = mTypedArray.getFloat(R.styleable.SlideToUnlockView_threshold,0.5f);
        mTypedArray.recycle();
    }

    private static final boolean LOG = true;

    private static final String TAG = "CustomSlideToUnlockView";

    /**
     * Works only after initView, which every constructor calls, has set tv_hint.
     */
    public void settext(String str) {
        tv_hint.setText(str);
    }

    /**
     * 滑动背景 最外层
     */
    private RelativeLayout rl_slide, rl_root;
    /**
     * 滑动图片
     */
    private ImageView iv_slide;
    /**
     * 滑动条上的字
     */
    private TextView tv_hint;

    protected void initView() {
        // Attaching to this layout makes the inflated views children of this view, so findViewById
        // below finds them.
        LayoutInflater.from(mContext).inflate(R.layout.layout_view_slide_to_unlock, this, true);
        rl_slide = (RelativeLayout) findViewById(R.id.rl_slide);
        iv_slide = (ImageView) findViewById(R.id.iv_slide);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        RelativeLayout.LayoutParams params = (LayoutParams) iv_slide.getLayoutParams();
        params.width = slideImageViewWidth;
        iv_slide.setLayoutParams(params);
        setImageDefault();
        if (viewBackgroundResId > 0) {
            rl_slide.setBackgroundResource(viewBackgroundResId);
        }
        MarginLayoutParams tvParams = (MarginLayoutParams) tv_hint.getLayoutParams();
        // A right margin equal to the thumb width keeps the hint clear of that width at the
        // track's right side.
        tvParams.setMargins(0, 0, slideImageViewWidth, 0);
        tv_hint.setLayoutParams(tvParams);
        tv_hint.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.sp2px(getContext(), textSize));
        tv_hint.setTextColor(textColor);
        tv_hint.setText("");

        iv_slide.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The limit is recomputed from the current width on every event, so a resize takes
                // effect on the next touch. Because the field is static, every instance shares the
                // value last computed.
                DISTANCE_LIMIT = (int) (getWidth() * THRESHOLD);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Refusing the down event means this listener gets no move or up events
                        // for that gesture.
                        if (mIsUnLocked) {
                            return false; // 已经解锁不再消费点击事件
                        }
                        mLastX = (int) event.getRawX();
                        mActionDownX = (int) event.getRawX();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // dX is the step since the last applied move, while mSlidedDistance is the
                        // total since down; down at 100 then moves to 160 and 150 give dX 60 and
                        // -10 and totals 60 and 50.
                        int dX = (int) event.getRawX() - mLastX;
                        mSlidedDistance = (int) event.getRawX() - mActionDownX;
                        MarginLayoutParams layoutParams = (MarginLayoutParams) v.getLayoutParams();
                        int left = layoutParams.leftMargin;
                        int top = layoutParams.topMargin;
                        int right = layoutParams.rightMargin;
                        int bottom = layoutParams.bottomMargin;
                        left += dX;
                        right -= dX;
                        // When the total is not positive, the margins stay put and mLastX is not
                        // updated, so a finger that returns to the right of the origin resumes
                        // from the last applied spot.
                        if (mSlidedDistance > 0) {
                            layoutParams.setMargins(left, top, right, bottom);
                            logI(TAG, left + "=============================MOVE");
                            v.setLayoutParams(layoutParams);
                            resetTextViewAlpha(mSlidedDistance);
                            if (mCallBack != null) {
                                mCallBack.onSlide(mSlidedDistance);
                            }
                            mLastX = (int) event.getRawX();
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // Compares the total from the last move with the limit; a release with no
                        // move after a completed animation sees 0 and slides back.
                        if (mSlidedDistance > DISTANCE_LIMIT) {
                            scrollToRight(v);
                        } else {
                            scrollToLeft(v);
                        }
                        break;

                    default:
                        break;
                }
                // Consuming every event keeps the move and up events of the gesture coming to this
                // listener.
                return true;
            }
        });
    }

    private void logI(String tag, String str) {
        if (LOG) {
            Log.i(tag, str);
        }
    }

    private void resetTextViewAlpha(int slidedDistance) {
        // A limit of 0 takes this branch for any distance, which avoids dividing by zero;
        // otherwise a limit of 500 and a distance of 200 give alpha 0.6.
        if (Math.abs(slidedDistance) >= Math.abs(DISTANCE_LIMIT)) {
            tv_hint.setAlpha(0);
        } else {
            tv_hint.setAlpha(1 - Math.abs(slidedDistance) * 1.0f / Math.abs(DISTANCE_LIMIT));
        }
    }

    /**
     * 滑动值最左侧边缘
     * @param v 需要移动的视图
     */
    private void scrollToLeft(final View v) {
        MarginLayoutParams layoutParams = (MarginLayoutParams) v.getLayoutParams();
        // The margins are never reset, so the translation cancels the left margin, placing the
        // thumb's visual left edge, margin plus translation, 3 dp from its unmoved position.
        ViewAnimator.animate(iv_slide)
                .translationX(ViewHelper.getTranslationX(v), -layoutParams.leftMargin + dip2px(3))
                .interpolator(new AccelerateInterpolator()).duration(DEAFULT_DURATIN_LONG)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        MarginLayoutParams layoutParams =
                                (MarginLayoutParams) v.getLayoutParams();
                        mSlidedDistance = 0;
                        tv_hint.setAlpha(1);
                        mIsUnLocked = false; // 上锁
                        if (mCallBack != null) {
                            mCallBack.onSlide(mSlidedDistance);
                        }
                        setImageDefault();
                    }
                }).start();
    }

    private int dip2px(int dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; 3 dp at density 2.75 is 8.25,
        // giving 8.
        return (int) (dpValue * scale + 0.5);
    }

    /**
     * 滑动到最右侧边缘
     * @param v 需要移动的视图
     */
    private void scrollToRight(final View v) {
        MarginLayoutParams layoutParams = (MarginLayoutParams) v.getLayoutParams();
        // The target makes margin plus translation equal the track width minus the thumb width
        // minus 3 dp; a track of 900, a thumb of 150, a margin of 400 and 9 px for 3 dp give a
        // translation of 341.
        ViewAnimator.animate(iv_slide)
                .translationX(ViewHelper.getTranslationX(v),
                        rl_slide.getWidth() - layoutParams.leftMargin - slideImageViewWidth - dip2px(3))
                .interpolator(new AccelerateInterpolator()).duration(DEAFULT_DURATIN_SHORT)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        MarginLayoutParams layoutParams =
                                (MarginLayoutParams) v.getLayoutParams();
                        mSlidedDistance = 0;
                        tv_hint.setAlpha(0);
                        mIsUnLocked = true;
                        // Without an unlocked drawable the thumb keeps its current image.
                        if (slideImageViewResIdAfter > 0) {
                            iv_slide.setImageResource(slideImageViewResIdAfter);
                        }
                        if (mCallBack != null) {
                            mCallBack.onUnlocked();
                        }
                    }
                }).start();
    }

    /**
     * 重置
     */
    public void resetView() {
        // The flag is cleared at once, so touches are accepted again even before the return
        // animation ends.
        mIsUnLocked = false;
        setImageDefault();
        scrollToLeft(iv_slide);
    }

    private void setImageDefault() {
        if (slideImageViewResId > 0) {
            iv_slide.setImageResource(slideImageViewResId);
        }
    }

    /**
     * onSlide gets the total drag distance on each forward move and 0 after the return animation;
     * onUnlocked fires once the unlock animation ends.
     */
    public interface CallBack {
        void onSlide(int distance);

        void onUnlocked();
    }

    /**
     * Get the callBack
     */
    public CallBack getmCallBack() {
        return mCallBack;
    }

    /**
     * Add the callBack
     */
    public void setmCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

}

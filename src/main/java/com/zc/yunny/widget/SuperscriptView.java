package com.zc.yunny.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zc.yunny.R;

/**
 * Corner badge: a red triangle filling the top-right half of the view, with its text written
 * white along the diagonal.
 */
public class SuperscriptView extends View {

    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private String mText = "";

    public SuperscriptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBadgePaint.setColor(getResources().getColor(R.color.red));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(true);
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(w, 0);
        mPath.lineTo(w, h);
        mPath.close();
        canvas.drawPath(mPath, mBadgePaint);

        // The text runs through the triangle's centroid, parallel to its long side, where the
        // triangle is two thirds as wide as that side.
        float cx = w * 2f / 3f;
        float cy = h / 3f;
        float room = (float) Math.sqrt(w * w + h * h) * 2f / 3f * 0.85f;
        float size = Math.min(w, h) / 5f;
        mTextPaint.setTextSize(size);
        float textWidth = mTextPaint.measureText(mText);
        if (textWidth > room) {
            mTextPaint.setTextSize(size * room / textWidth);
        }
        float angle = (float) Math.toDegrees(Math.atan2(h, w));
        canvas.save();
        canvas.rotate(angle, cx, cy);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(mText, cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
        canvas.restore();
    }
}

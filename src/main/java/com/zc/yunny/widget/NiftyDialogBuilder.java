package com.zc.yunny.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zc.yunny.R;

/**
 * Message dialog with a title, a divider, a message and up to two buttons, set up by a chain of
 * with.../set... calls that each return the builder and ended by show(). A button stays hidden
 * until it is given a text.
 */
public class NiftyDialogBuilder extends Dialog {

    private final View mMain;
    private final TextView mTitle;
    private final View mDivider;
    private final TextView mMessage;
    private final Button mButton1;
    private final Button mButton2;
    private int mDuration = -1;

    public NiftyDialogBuilder(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.nifty_dialog_layout, null);
        setContentView(view);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mMain = view.findViewById(R.id.nifty_main);
        mTitle = (TextView) view.findViewById(R.id.nifty_title);
        mDivider = view.findViewById(R.id.nifty_divider);
        mMessage = (TextView) view.findViewById(R.id.nifty_message);
        mButton1 = (Button) view.findViewById(R.id.nifty_button1);
        mButton2 = (Button) view.findViewById(R.id.nifty_button2);
    }

    /**
     * A new dialog for context each call, so no setting of an earlier dialog carries over.
     */
    public static NiftyDialogBuilder getInstance(Context context) {
        return new NiftyDialogBuilder(context);
    }

    public NiftyDialogBuilder withTitle(CharSequence title) {
        mTitle.setText(title);
        return this;
    }

    public NiftyDialogBuilder withTitleColor(int color) {
        mTitle.setTextColor(color);
        return this;
    }

    /**
     * colorString is a colour as Color.parseColor reads it, e.g. "#000000".
     */
    public NiftyDialogBuilder withDividerColor(String colorString) {
        mDivider.setBackgroundColor(Color.parseColor(colorString));
        return this;
    }

    public NiftyDialogBuilder withMessage(CharSequence msg) {
        mMessage.setText(msg);
        return this;
    }

    public NiftyDialogBuilder withMessageColor(int color) {
        mMessage.setTextColor(color);
        return this;
    }

    /**
     * Fills the dialog's rounded panel with colorString, e.g. "#FFFFFFFF".
     */
    public NiftyDialogBuilder withDialogColor(String colorString) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(colorString));
        background.setCornerRadius(DensityUtil.dp2px(getContext(), 6));
        mMain.setBackgroundDrawable(background);
        return this;
    }

    public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * Length in ms of the fade-and-grow the panel plays when shown.
     */
    public NiftyDialogBuilder withDuration(int duration) {
        mDuration = duration;
        return this;
    }

    public NiftyDialogBuilder withButton1Text(CharSequence text) {
        mButton1.setVisibility(View.VISIBLE);
        mButton1.setText(text);
        return this;
    }

    public NiftyDialogBuilder withButton2Text(CharSequence text) {
        mButton2.setVisibility(View.VISIBLE);
        mButton2.setText(text);
        return this;
    }

    public NiftyDialogBuilder withButton1TextClor(int color) {
        mButton1.setTextColor(color);
        return this;
    }

    public NiftyDialogBuilder withButton2TextClor(int color) {
        mButton2.setTextColor(color);
        return this;
    }

    public NiftyDialogBuilder setButton1Click(View.OnClickListener click) {
        mButton1.setOnClickListener(click);
        return this;
    }

    public NiftyDialogBuilder setButton2Click(View.OnClickListener click) {
        mButton2.setOnClickListener(click);
        return this;
    }

    @Override
    public void show() {
        super.show();
        if (mDuration > 0) {
            mMain.setAlpha(0f);
            mMain.setScaleX(0.8f);
            mMain.setScaleY(0.8f);
            mMain.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(mDuration).start();
        }
    }
}

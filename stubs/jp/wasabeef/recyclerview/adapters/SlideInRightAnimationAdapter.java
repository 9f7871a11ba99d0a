// Replacement for recyclerview-animators' SlideInRightAnimationAdapter, written from the app's calls.
package jp.wasabeef.recyclerview.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Wraps an adapter; each newly shown row slides in from the right edge of the list. */
public class SlideInRightAnimationAdapter extends AnimationAdapter {

    public SlideInRightAnimationAdapter(RecyclerView.Adapter adapter) {
        super(adapter, View.TRANSLATION_X, 0f);
    }

    @Override
    protected float startValue(View view) {
        return listWidth(view);
    }
}

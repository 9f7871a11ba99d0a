// Replacement for recyclerview-animators' AlphaInAnimationAdapter, written from the app's calls.
package jp.wasabeef.recyclerview.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Wraps an adapter; each newly shown row fades in from transparent. */
public class AlphaInAnimationAdapter extends AnimationAdapter {

    public AlphaInAnimationAdapter(RecyclerView.Adapter adapter) {
        super(adapter, View.ALPHA, 1f);
    }

    @Override
    protected float startValue(View view) {
        return 0f;
    }
}

/*
 * Rotates pages about their vertical axis like cube faces: pages left of centre pivot on their
 * right edge, the others on their left edge.
 */
package com.zc.yunny.widget;

import android.view.View;

public class CubeOutTransformer extends ABaseTransformer {
    @Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position < 0f ? view.getWidth() : 0f);
        view.setPivotY(view.getHeight() * 0.5f);
        // Position -1 gives -90 degrees and 0.5 gives 45 degrees, so a page fully off-screen is
        // edge-on.
        view.setRotationY(90f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }
}

package com.zc.yunny.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base of page transformers. Unless paging is enabled, each page is moved back over the pager's
 * scroll so all pages stay stacked in place and only onTransform changes them.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    /**
     * position: the page's place relative to the current one, -1 (one page left) to 1 (one page
     * right), 0 when it is the current page.
     */
    protected abstract void onTransform(View view, float position);

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(isPagingEnabled() ? 0f : -page.getWidth() * position);
        onTransform(page, position);
    }

    public boolean isPagingEnabled() {
        return false;
    }
}

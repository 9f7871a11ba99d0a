package com.zc.yunny.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Simple convenience class for bind of {@link EmptyLayout}.
 * @see EmptyLayout
 */
public final class EmptyLayout_ViewBinder implements ViewBinder<EmptyLayout> {

	/**
	 * Every call builds a new EmptyLayout_ViewBinding for the target; unbinding that object does
	 * not affect other bindings.
	 */
	@Override
	public Unbinder bind(final Finder finder, final EmptyLayout target,
			final Object object) {
		return new EmptyLayout_ViewBinding<EmptyLayout>(target, finder, object);
	}

}

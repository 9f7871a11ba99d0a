/*
 * Shows a vertical list of games read from the shared DataCenter, without making any network
 * request of its own. initInjector wraps the adapter in a slide-in-right animation and then an
 * alpha-in animation before attaching it. initViews then fills the inner adapter directly.
 * updateViews is empty, so a refresh leaves the list as it is.
 */
package com.zc.yunny.module.main.preloadgame;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.zc.yunny.DataCenter;
import com.zc.yunny.R;
import com.zc.yunny.module.adapter.PreloadGameAdapter;
import com.zc.yunny.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

public class PreloadedGameActivity extends BaseActivity{


	@BindView(R.id.rv_news_list)
	RecyclerView mRvNewsList;
	@BindView(R.id.tool_bar)
	Toolbar mToolbar;
	private PreloadGameAdapter mAdapter;
	/**
	 * Starts empty; initViews replaces it with whatever list DataCenter returns.
	 */
	protected List<Map<String, Object>> list = new ArrayList<>();

	@Override
	protected int attachLayoutRes() {
		return R.layout.preload_game;
	}

	@Override
	protected void initInjector() {
		mAdapter = new PreloadGameAdapter(this);
		SlideInRightAnimationAdapter animAdapter = new SlideInRightAnimationAdapter(mAdapter);
		// The RecyclerView receives the outer animation wrapper, while initViews sends items to
		// the inner mAdapter through updateItems.
		RecyclerViewHelper.initRecyclerViewV(this, mRvNewsList, true, new AlphaInAnimationAdapter(animAdapter));
	}

	@Override
	protected void initViews() {
		setStatusBarColor(true);
		hideLoading();
		initToolBar(mToolbar, true, "预装游戏");
		list = DataCenter.getInstance().getGameList();
		mAdapter.updateItems(list);

	}
	@Override
	protected void updateViews(boolean isRefresh) {
	}
}

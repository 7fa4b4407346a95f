/*
 * Shows two pages of RepairFragment in a ViewPager, one created with argument type 0 and one with
 * type 1, under two tab headers. Tapping a header moves the pager, and every page change recolours
 * the headers, so the pager's selected index is the single source of the tab state. The view
 * fields are filled by the matching RepairActivity_ViewBinding before initData runs, since
 * initData uses them directly.
 */
package com.evlerio.lkkm.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.evlerio.lkkm.R;
import com.evlerio.lkkm.fragment.RepairFragment;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;

public class RepairActivity extends BaseActivity {

    @BindView(R.id.tv_waiting)
    TextView mTvWaiting;
    @BindView(R.id.view_waiting_line)
    View mViewWaitingLine;
    @BindView(R.id.tv_processed)
    TextView mTvProcessed;
    @BindView(R.id.view_processed_line)
    View mViewProcessedLine;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.rl_waiting)
    RelativeLayout mRlWaiting;
    @BindView(R.id.rl_processed)
    RelativeLayout mRlProcessed;


	/**
	 * Serves a fixed, caller-supplied fragment list by position; the count is the list size, so
	 * positions 0 and 1 map to the waiting and processed pages.
	 */
	static class RepairPagerAdapter extends FragmentStatePagerAdapter {
		private List<Fragment> fragments;

		RepairPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int i) {
			return fragments.get(i);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	@Override
	public int getLayoutId(@Nullable Bundle bundle) {
		return R.layout.activity_repair;
	}

	@Override
	public void initData(@Nullable Bundle bundle) {
		// Page order matters: index 0 must be the type 0 fragment and index 1 the type 1 fragment,
		// because the header listeners and onPageSelected use those indexes.
		List<Fragment> fragments = new ArrayList<>();
		RepairFragment waitProgressFragment = new RepairFragment();
		Bundle waitingArgs = new Bundle();
		// The fragment reads "type" from its arguments to decide which set of items it shows.
		waitingArgs.putInt("type",0);
		waitProgressFragment.setArguments(waitingArgs);

		RepairFragment completeFragment = new RepairFragment();
		Bundle processedArgs = new Bundle();
		processedArgs.putInt("type", 1);
		completeFragment.setArguments(processedArgs);
		fragments.add(waitProgressFragment);
		fragments.add(completeFragment);
		mViewPager.setAdapter(new RepairPagerAdapter(getSupportFragmentManager(), fragments));
		// A limit of 1 keeps the neighbouring page alive, so with two pages both fragments stay
		// created while swiping.
		mViewPager.setOffscreenPageLimit(1);

		// Highlights the tab that belongs to the selected page
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i2) {

			}

			@Override
			public void onPageSelected(int i) {
				// Exactly one header is active: for i = 1 the waiting text turns dark with its
				// underline gone, and the processed text takes the accent colour with its
				// underline shown.
				mTvWaiting.setTextColor	(i == 0 ? getResources().getColor(R.color.colorAccent) :  Color.parseColor("#111111"));
				mViewWaitingLine.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
				mTvProcessed.setTextColor(i == 1 ? getResources().getColor(R.color.colorAccent) :  Color.parseColor("#111111"));
				mViewProcessedLine.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});


		// Header taps only call setCurrentItem; the recolouring then happens in onPageSelected.
		mRlWaiting.setOnClickListener(this::onWaitingClick);

		mRlProcessed.setOnClickListener(this::onProcessedClick);
	}

	private void onWaitingClick(View view) {
		mViewPager.setCurrentItem(0);
	}

	private void onProcessedClick(View view){
		mViewPager.setCurrentItem(1);
	}

	@Nullable
	@Override
	public IPresenter createPresenter() {
		// Returns null, so this screen runs without a presenter.
		return null;
	}
}

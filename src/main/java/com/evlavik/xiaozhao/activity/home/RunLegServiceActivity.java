/*
 * Shows two fragments in a pager and keeps it in step with a two-button radio group: tapping a
 * button switches the page, and selecting a page checks the matching button. onCreate must run
 * initView before initAdapter, because initAdapter sets the adapter on the pager that initView
 * looks up.
 */
package com.evlavik.xiaozhao.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomFragmentPagerAdapter;
import com.evlavik.xiaozhao.fragments.home.HelpPurchaseFragment;
import com.evlavik.xiaozhao.fragments.home.TakePartFragment;
import com.evlavik.xiaozhao.view.DisabledScrollViewPager;

import java.util.ArrayList;

/**
 *
 * 跑腿服务
 */

public class RunLegServiceActivity extends BaseActivity {

	private ArrayList<Fragment> fragments;
	private DisabledScrollViewPager viewPager;
	private RadioGroup viewTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_run_leg_service);
		initView();
		initAdapter();
	}

	private void initView() {
		initDefaultTitleBar();
		titleView.setText("跑腿服务");
		viewPager = (DisabledScrollViewPager) findViewById(R.id.view_page);
		viewTab = (RadioGroup) findViewById(R.id.ao_rg);
		
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Maps page index to button, 0 to rb_qu and 1 to rb_dai. These indexes must match
				// the order in which initAdapter adds the fragments.
				switch (position) {
					case 0:
						viewTab.check(R.id.rb_qu);
						break;

					case 1:
						viewTab.check(R.id.rb_dai);
						break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		viewTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// This is the reverse of the page listener's mapping. When setCurrentItem selects
				// a page, that listener checks the button that is already checked, which
				// RadioGroup ignores, so the two listeners do not call each other in a loop.
				switch (checkedId) {
					case R.id.rb_qu:
						viewPager.setCurrentItem(0);
						break;
					case R.id.rb_dai:
						viewPager.setCurrentItem(1);
						break;
				}
			}
		});
	}

	private void initAdapter() {
		fragments = new ArrayList<Fragment>();
		// Index 0 is TakePartFragment and index 1 is HelpPurchaseFragment, which matches the
		// button mapping in initView.
		fragments.add(TakePartFragment.newInstance("",""));
		fragments.add(HelpPurchaseFragment.newInstance("", ""));
		CustomFragmentPagerAdapter adapter = new CustomFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
	}

}

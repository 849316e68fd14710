/*
 * Same search flow as the goods search screen and the same layout, but the bar feeds a shop list
 * fragment and this screen sets no hint of its own.
 */
package com.evlavik.xiaozhao.activity.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.fragments.home.FoodShopListFragment;
import com.evlavik.xiaozhao.view.EditTextWithDel;

/**
 * 搜索页面
 */

public class SearchFoodShopListActivity extends BaseActivity {

	private EditTextWithDel editTextWithDel;
	private FoodShopListFragment foodListFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_food_list);
		foodListFragment = FoodShopListFragment.newInstance("", "");
		initView();
	}

	private void initView() {
		editTextWithDel = (EditTextWithDel) findViewById(R.id.search_bar);
		// The fragment is placed in R.id.content before the text listener is added, so the
		// listener always has a fragment to call.
		getSupportFragmentManager().beginTransaction().replace(R.id.content,foodListFragment).commit();
		editTextWithDel.setOnChangeListener(new EditTextWithDel.OnChangeListener() {
			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString();
				// Empty text is skipped, which leaves earlier results showing. Text of only spaces
				// passes this check and, after trim, searches with an empty string.
				if (!TextUtils.isEmpty(content)) {
					foodListFragment.searchShop(content.trim());
				}
			}
		});

		findViewById(R.id.bar_left_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}

/*
 * Search screen for goods. It embeds a list fragment and passes each non-empty edit of the search
 * bar to that fragment's searchShop, and its back button closes the screen.
 */
package com.evlavik.xiaozhao.activity.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.fragments.home.SearchFoodListFragment;
import com.evlavik.xiaozhao.view.EditTextWithDel;

/**
 * 搜索商品列表页面
 */

public class SearchFoodListActivity extends BaseActivity {

	private EditTextWithDel editTextWithDel;
	private SearchFoodListFragment foodListFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_food_list);
		// Created before initView, because initView both attaches the fragment and captures it in
		// the text listener.
		foodListFragment = SearchFoodListFragment.newInstance("","");
		initView();
	}

	private void initView() {
		editTextWithDel = (EditTextWithDel) findViewById(R.id.search_bar);
		editTextWithDel.setHint("请输入商品名称");
		getSupportFragmentManager().beginTransaction().replace(R.id.content,foodListFragment).commit();
		editTextWithDel.setOnChangeListener(new EditTextWithDel.OnChangeListener() {
			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString();
				// Clearing the box sends no search, so the last results stay on screen. The check
				// runs before trim, so an input of only spaces searches with an empty string.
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

/*
 * Shows a food shop list titled with the name passed in, hosting a FoodShopListFragment for the
 * given id and reloading it when the sort tab changes. startFoodListActivity puts id and name into
 * intent extras, and onCreate reads them before building the title bar and the fragment. The sort
 * field holds the chosen sort code and is sent to the fragment again in onStart, so coming back to
 * the screen reloads with the last choice.
 */
package com.evlavik.xiaozhao.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.fragments.home.FoodShopListFragment;

public class FoodShopListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private String id,name;
    private RadioGroup radioGroup;
    /**
     * Sort code sent to the fragment: tab_1 gives "0", tab_2 "1" and tab_3 "2". It starts at "0",
     * the same code as tab_1.
     */
    private String sort="0";
    private FoodShopListFragment  foodListFragment;

    public static void startFoodListActivity(Context context, String id, String name){
        Intent intent = new Intent(context, FoodShopListActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_list);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");

        initView();

        // The fragment is created here in onCreate because onStart calls loadTypeData on it. Its
        // second argument is passed empty.
        foodListFragment = FoodShopListFragment.newInstance(id,"");
        getSupportFragmentManager().beginTransaction().replace(R.id.content,foodListFragment).commit();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText(name);
        /** 显示右边按钮 */
        actionImageButton.setVisibility(View.VISIBLE);
        /** 设置右边按钮的点击事件 */
        actionImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen without any extras.
                startActivity(new Intent(FoodShopListActivity.this,SearchFoodListActivity.class));
            }
        });

        radioGroup = (RadioGroup) findViewById(R.id.action_bar);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked ID leaves sort unchanged, and the fragment still reloads with that
        // value.
        switch (checkedId){
            case R.id.tab_1:
                sort = "0";
                break;
            case R.id.tab_2:
                sort="1";
                break;
            case R.id.tab_3:
                sort ="2";
                break;
        }
        foodListFragment.loadTypeData(sort);
    }

    @Override
    protected void onStart() {
        super.onStart();
        foodListFragment.loadTypeData(sort);
    }


}

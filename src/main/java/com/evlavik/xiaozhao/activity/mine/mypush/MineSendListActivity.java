/*
 * Shows a two-tab list of the user's posts, using two instances of the same fragment class created
 * with 1 and 2. onCreate builds both fragments and puts tab 1 into the content container. The
 * radio group swaps which fragment is in that container and records the choice in tabId. The
 * action button flips one shared state flag between 0 and 1 and passes it only to the fragment of
 * the current tab.
 */
package com.evlavik.xiaozhao.activity.mine.mypush;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.fragments.mine.MineSendTab1Fragment;

/**
 * 我的发布列表
 */
public class MineSendListActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private MineSendTab1Fragment mineSendTab1Fragment;
    private MineSendTab1Fragment mineSendTab2Fragment;
    private RadioGroup tabBar;

    /**
     * Toggle flag flipped by the action button, always 0 or 1. There is one value for both tabs,
     * so it is not reset when the tab changes.
     */
    private int state = 0;
    //当前选中的标签页：1 或 2
    private int tabId = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_send_list);

        // Both tabs use the same fragment class; the first argument to newInstance, 1 or 2, is
        // what tells the two apart.
        mineSendTab1Fragment = MineSendTab1Fragment.newInstance(1,"");
        mineSendTab2Fragment = MineSendTab1Fragment.newInstance(2,"");
        initView();

        // Tab 1 is shown first, which matches the default tabId of 1; replace swaps out whatever
        // fragment is in R.id.content.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content,mineSendTab1Fragment)
                .commit();
    }

    /**
     * Looks up the title buttons and the tab bar and registers this activity as their listener. It
     * must run after setContentView, or findViewById returns null.
     */
    private void initView() {
        backButton = (ImageButton) findViewById(R.id.back);
        actionButton = (Button) findViewById(R.id.action);
        tabBar = (RadioGroup) findViewById(R.id.tab_bar);

        backButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        tabBar.setOnCheckedChangeListener(this);

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.action: {
                // From 0 the flag becomes 1, and from 1 it goes back to 0. Because the flag is
                // shared, pressing once on tab 1 and then again on tab 2 sends 1 to tab 1 and then
                // 0 to tab 2.
                state = (state == 0) ? 1 : 0;
                if(tabId == 1){
                   mineSendTab1Fragment.updateState(state);
                }else{
                    mineSendTab2Fragment.updateState(state);
                }
            }
            break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.tab_1:
                tabId=1;
                // The fragments are kept in fields and reused, so switching back puts the same
                // instance in the container, not a new one.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content,mineSendTab1Fragment)
                        .commit();
                break;
            case R.id.tab_2:
                tabId=2;
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content,mineSendTab2Fragment)
                        .commit();
                break;
        }
    }


}

/*
 * Shows a search screen in which a ShoppingListFragment, created with empty arguments, fills the
 * content area. Each edit in the search bar passes the bar's full text to the fragment's search
 * method.
 */
package com.evlavik.xiaozhao.activity.shop;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.fragments.shop.ShoppingListFragment;
import com.evlavik.xiaozhao.view.EditTextWithDel;

public class ShoppingSearchActivity extends BaseActivity {

    private ShoppingListFragment shoppingListFragment;
    private EditTextWithDel searchBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_search);
        shoppingListFragment = ShoppingListFragment.newInstance("", "");
        initView();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is added once in onCreate, after initView has hooked up the search bar.
        fragmentManager.beginTransaction().replace(R.id.content, shoppingListFragment).commit();
    }

    private void initView() {
        searchBar = (EditTextWithDel) findViewById(R.id.search_bar);
        searchBar.setOnChangeListener(new EditTextWithDel.OnChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each change sends the whole current text of the bar, not only the edited part.
                shoppingListFragment.search(s.toString());
            }
        });

    }
}

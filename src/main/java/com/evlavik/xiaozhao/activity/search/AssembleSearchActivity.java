/*
 * Search screen for shops. Hot keywords, and the user's history when logged in, are loaded into
 * two grids from one endpoint, selected by ishot. Tapping a keyword, the search button or the
 * keyboard's search action all go through search. search hides the keyword panel, shows the result
 * area and forwards the keyword to a FoodShopListFragment that is created on the first search and
 * reused after that.
 */
package com.evlavik.xiaozhao.activity.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evlavik.model.request.historySearch.HistorySearchRequestObject;
import com.evlavik.model.request.historySearch.HistorySearchRequestParam;
import com.evlavik.model.response.historySearch.HistorySearchResponseObject;
import com.evlavik.model.response.historySearch.HistorySearchResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.fragments.home.FoodShopListFragment;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页综合搜索：热门搜索、历史搜索（命令1199，type=0商家），输入关键字搜商家
 */
public class AssembleSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText etSearch;
    private View llKeyword;
    private View flResult;

    /**
     * Each list is shared with its grid adapter and refilled in loadKeyword; the grid's click
     * handler reads from the same list.
     */
    private final List<HistorySearchResponseParam> hotList = new ArrayList<>();
    private final List<HistorySearchResponseParam> historyList = new ArrayList<>();
    private CustomBaseAdapter<HistorySearchResponseParam> hotAdapter;
    private CustomBaseAdapter<HistorySearchResponseParam> historyAdapter;

    private FoodShopListFragment resultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assemble_search);

        etSearch = (EditText) findViewById(R.id.et_search);
        llKeyword = findViewById(R.id.ll_keyword);
        flResult = findViewById(R.id.fl_result);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        hotAdapter = keywordAdapter(hotList, (GridView) findViewById(R.id.grid_hot));
        historyAdapter = keywordAdapter(historyList, (GridView) findViewById(R.id.grid_history));

        // Hot keywords are always requested, and history only for a logged-in user, so the history
        // grid stays empty otherwise.
        loadKeyword("1");
        if (CustomApplication.isLogin()) {
            loadKeyword("0");
        }
    }

    /**
     * Builds an adapter over the given list and binds it to the grid. The click listener indexes
     * the same list, so grid positions and list entries stay aligned.
     */
    private CustomBaseAdapter<HistorySearchResponseParam> keywordAdapter(final List<HistorySearchResponseParam> list, GridView gridView) {
        CustomBaseAdapter<HistorySearchResponseParam> adapter = new CustomBaseAdapter<HistorySearchResponseParam>(list, R.layout.adapter_key_word) {
            @Override
            public void bindView(ViewHolder holder, HistorySearchResponseParam obj) {
                TextView keyword = holder.getView(R.id.tv_keyword);
                keyword.setText(obj.getName());
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = list.get(position).getName();
                etSearch.setText(name);
                // Puts the cursor at the end of the keyword; a null name gives position 0 and then
                // fails the empty check in search.
                etSearch.setSelection(name == null ? 0 : name.length());
                search(name);
            }
        });
        return adapter;
    }

    /**
     * 热门(ishot=1)/我的历史(ishot=0)搜索词
     */
    private void loadKeyword(final String ishot) {
        HistorySearchRequestParam param = new HistorySearchRequestParam();
        // Type "0" is sent in both the hot and history requests.
        param.setType("0");
        param.setIshot(ishot);
        HistorySearchRequestObject requestObject = new HistorySearchRequestObject();
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1199", new HttpTool.HttpCallBack<HistorySearchResponseObject>() {
            @Override
            public void onSuccess(HistorySearchResponseObject result) {
                // The ishot value the request was sent with chooses which list and adapter receive
                // the result.
                List<HistorySearchResponseParam> target = "1".equals(ishot) ? hotList : historyList;
                // The list is replaced, not appended; a null data field leaves it empty.
                target.clear();
                if (result.getData() != null) {
                    target.addAll(result.getData());
                }
                if ("1".equals(ishot)) {
                    hotAdapter.notifyDataSetChanged();
                } else {
                    historyAdapter.notifyDataSetChanged();
                }
            }

            // Failures are ignored, so the grid keeps its previous contents.
            @Override
            public void onError(HistorySearchResponseObject result) {
            }
        });
    }

    private void search(String keyword) {
        // Both null and empty keywords stop here with a prompt.
        if (TextUtils.isEmpty(keyword)) {
            ToastView.show("请输入搜索内容");
            return;
        }
        // Once a search runs, the keyword panel is hidden, and nothing in this class shows it
        // again.
        llKeyword.setVisibility(View.GONE);
        flResult.setVisibility(View.VISIBLE);
        // The fragment is created only on the first search. The synchronous commit adds it before
        // searchShop is called on the next line.
        if (resultFragment == null) {
            resultFragment = FoodShopListFragment.newInstance("", keyword);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_result, resultFragment).commitNowAllowingStateLoss();
        }
        // Later searches reuse the same fragment with the new keyword.
        resultFragment.searchShop(keyword);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_search:
                search(etSearch.getText().toString().trim());
                break;
        }
    }
}

/*
 * Loads the child keywords of the parent keyword id passed in the intent and shows them as a
 * selectable grid titled with the parent's name. Each tap updates that keyword's usedKey flag,
 * redraws the grid and adds or removes the keyword in a separate selection list. Pressing the done
 * button returns the selected names joined by single spaces under the "keyword" extra and
 * finishes, or shows a toast if nothing is selected.
 */
package com.evlavik.xiaozhao.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.evlavik.model.request.keyword.KeywordQueryRequestObject;
import com.evlavik.model.request.keyword.KeywordQueryRequestParam;
import com.evlavik.model.response.keyword.KeywordQueryResponseObject;
import com.evlavik.model.response.keyword.KeywordQueryResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.ToastView;
import com.evlavik.xiaozhao.view.keywordGridView;

import java.util.ArrayList;
import java.util.List;

public class keywordTwoStageActivity extends BaseActivity implements View.OnClickListener {

    private keywordGridView keyword_grid;//关键词标签
    private String keywordId; //关键词id
    private String name;//关键词名称
    private Button action;

    /**
     * recordList is what the grid displays, and each entry's usedKey flag mirrors its checked
     * state; keywordString holds the selected entries in the order they were tapped.
     */
    List<KeywordQueryResponseParam> recordList = new ArrayList<>();//关键词
    List<KeywordQueryResponseParam> keywordString = new ArrayList<>();//选中的关键词

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyword_two_stage);

        // Absent extras leave these null, giving an empty title and a null parent id in the
        // request.
        name = getIntent().getStringExtra("name");//关键词名称
        keywordId = getIntent().getStringExtra("keywordId");//关键词id
        initView();
        keyWordRequest();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText(name); //标题

        action = (Button) findViewById(R.id.action);
        action.setVisibility(View.VISIBLE);
        action.setText("完成");

        keyword_grid = (keywordGridView) findViewById(R.id.keyword_grid);
        keyword_grid.setOnItemClickListener(new keywordGridView.OnItemClickListener() {
            @Override
            public void onItemClick(KeywordQueryResponseParam keywordData, int position, boolean check) {
                // Taps before the data has loaded are ignored. position indexes recordList
                // directly, which matches because the grid is fed this same list.
                if (recordList.size() > 0){
                    recordList.get(position).setUsedKey(check);
                    keyword_grid.setOptionList(recordList,true);
                    if (check) {
                        keywordString.add(keywordData);
                    } else {
                        keywordString.remove(keywordData);
                    }
                }

            }
        });

        action.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @RequiresApi(api = 26)
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.action:
                List<String> keyword_name = new ArrayList<>();
                // Names keep selection order, so choosing "b" then "a" returns "b a".
                for (int i = 0;i < keywordString.size();i++){
                    keyword_name.add(keywordString.get(i).getName());
                }

                // With no selection the screen stays open and only a toast is shown.
                if (keyword_name.size() > 0) {
                    Intent data = new Intent();
                    String eyworld = listToString(keyword_name);
                    data.putExtra("keyword",eyworld);
                    setResult(RESULT_OK, data);
                    finish();
                }else {
                    ToastView.show("请选择商品名称");
                }

                break;
        }

    }


    /**
     * 二级关键词
     */
    private void keyWordRequest() {
        KeywordQueryRequestParam keywordQueryRequestParam = new KeywordQueryRequestParam();
        keywordQueryRequestParam.setParentId(keywordId);
        KeywordQueryRequestObject keywordQueryRequestObject = new KeywordQueryRequestObject();
        keywordQueryRequestObject.setParam(keywordQueryRequestParam);
        httpTool.post(keywordQueryRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1155", new HttpTool.HttpCallBack<KeywordQueryResponseObject>() {
            @Override
            public void onSuccess(KeywordQueryResponseObject data) {
                // All keywords start unselected on load. An empty result clears recordList but
                // leaves the grid as it was.
                recordList.clear();
                recordList.addAll(data.getRecordList());
                if (recordList.size() > 0){
                    for (int i = 0; i < recordList.size(); i++) {
                        recordList.get(i).setUsedKey(false);
                    }
                    keyword_grid.setOptionList(recordList,true);
                }
            }

            @Override
            public void onError(KeywordQueryResponseObject errData) {
                // Error code "00022" produces no toast; any other error shows the server's
                // message.
                if (!TextUtils.equals(errData.getErrorCode(),"00022")) {
                    ToastView.show(errData.getErrorMsg());
                }
            }
        });

    }





    /**
     * list集合转成字符串,以空格分割
     */
    private String listToString(List<String> keywordlist) {
        // Null input returns null and an empty list returns "". For ["x", "y", "z"], the first
        // pass appends "x" with no separator, and the later passes append " y" and " z", giving "x
        // y z".
        if (keywordlist == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        boolean first = true;
        //第一个前面不拼接分隔符
        for(String string :keywordlist) {
            if(first) {
                first=false;
            } else {
                result.append(" ");  //分割符，已一个空格作为分割符
            }
            result.append(string);
        }
        return result.toString();
    }
}

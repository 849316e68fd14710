/*
 * Lets the user pick a residential district from a server list and hands its name and id back to
 * the calling screen. onCreate builds the nearby-list adapter, then the views, then the listeners,
 * and finally posts a district request with the stored city code and coordinates. On success the
 * first ten records fill the nearby list, while every record gets a pinyin sort letter and is
 * sorted into the alphabetical list. The side bar jumps to a letter and the search box filters. A
 * tap in either list returns RESULT_OK with "name" and "id" extras and finishes.
 */
package com.evlavik.xiaozhao.activity.cityService;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.request.shequService.DistrictListRequestObject;
import com.evlavik.model.request.shequService.DistrictListRequestParam;
import com.evlavik.model.response.shequService.DistrictListResponseObject;
import com.evlavik.model.response.shequService.DistrictListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.EditTextWithDel;
import com.evlavik.xiaozhao.view.ToastView;
import com.evlavik.xiaozhao.view.listview.CharacterParser;
import com.evlavik.xiaozhao.view.listview.PinyinComparator;
import com.evlavik.xiaozhao.view.listview.SideBar;
import com.evlavik.xiaozhao.view.listview.SortAdapter;
import com.evlavik.xiaozhao.view.listview.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 选择小区
 */
public class SelectAreaActivity extends BaseActivity {
    private ListView sortListView;
    private SideBar sideBar;
    private SortAdapter adapter;
    private EditTextWithDel searchView;
    //汉字转换成拼音的类
    private CharacterParser characterParser;
    /**
     * Full district list, sorted by pinyin. It is given to SortAdapter in initView and filled by
     * loadData, and filterData always reads from it, so filtering never loses records.
     */
    private ArrayList<SortModel> SourceDateList;

    //根据拼音来排列ListView里面的数据类
    private PinyinComparator pinyinComparator;
    private ListView fujiListView;
    /**
     * First ten districts in server order, backing the nearby list through fujinAdapter.
     */
    private ArrayList<SortModel> dataList;
    private CustomBaseAdapter<SortModel> fujinAdapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_area);
        // initAdapter must run before initView, because initView attaches fujinAdapter to
        // fujiListView; in the opposite order a null adapter would be set.
        initAdapter();
        initView();
        initListener();
        // initData runs last because its callback uses characterParser, SourceDateList and
        // adapter, all of which are created in initView.
        initData();
    }


    private void initView(){
        initDefaultTitleBar();
        titleView.setText("选择小区");
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        SourceDateList = new ArrayList<SortModel>();
        adapter = new SortAdapter(this, SourceDateList);
        sortListView = (ListView) findViewById(R.id.list_view);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        searchView = (EditTextWithDel) findViewById(R.id.search_bar);
        TextView dialog = (TextView) findViewById(R.id.dialog);

        fujiListView = (ListView) findViewById(R.id.fujin_list);
        sideBar.setTextView(dialog);
        sortListView.setAdapter(adapter);
        fujiListView.setAdapter(fujinAdapter);
    }


    private void initListener(){
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        searchView.setOnChangeListener(new EditTextWithDel.OnChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                String filterStr = editable.toString();
                // Either way filterData is reached; empty text passes "" so the full list is shown
                // again.
                if (!TextUtils.isEmpty(filterStr)) {
                    filterData(filterStr);
                } else {
                    filterData("");
                }
            }
        });



        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The model is read back through the list's own adapter, so it is the row actually
                // displayed after any filtering. The caller receives the district id, which is
                // stored in the userId field.
                SortModel sortModel = (SortModel) sortListView.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.putExtra("name",sortModel.getName());
                intent.putExtra("id",sortModel.getUserId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        fujiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SortModel sortModel = (SortModel) fujiListView.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.putExtra("name",sortModel.getName());
                intent.putExtra("id",sortModel.getUserId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    private void initAdapter(){
        dataList = new ArrayList<SortModel>();
        // Reuses the friend-list row layout; the catalog header is hidden because the nearby list
        // is not grouped by letter.
        fujinAdapter = new CustomBaseAdapter<SortModel>(dataList,R.layout.fragment_frend_item) {
            @Override
            public void bindView(ViewHolder holder, SortModel obj) {
                TextView name = (TextView) holder.getView(R.id.name);
                TextView catalog = (TextView) holder.getView(R.id.catalog);
                catalog.setVisibility(View.GONE);
                name.setText(obj.getName());
            }
        };
    }

    private void initData(){
        // With no stored values, citycode is "" and lat/lon are "0", which Double.valueOf turns
        // into 0.0; a non-numeric stored string would throw NumberFormatException.
        String citycode = CustomApplication.getAppUserSharedPreferences().getString("cityCode","");
        String lat = CustomApplication.getAppUserSharedPreferences().getString("lat","0");
        String lon = CustomApplication.getAppUserSharedPreferences().getString("lon","0");
        DistrictListRequestObject requetObject = new DistrictListRequestObject();
        DistrictListRequestParam request = new DistrictListRequestParam();
        request.setCitycode(citycode);
        request.setLon(Double.valueOf(lon));
        request.setLat(Double.valueOf(lat));
        requetObject.setParam(request);
        showProgressDialog("正在加载..");
        httpTool.post(requetObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1077", new HttpTool.HttpCallBack<DistrictListResponseObject>() {
            @Override
            public void onSuccess(DistrictListResponseObject object) {
                dismissProgressDialog();
                List<DistrictListResponseParam> params = object.getRecordList();
                List<SortModel> modelList = new LinkedList<SortModel>();
                // The same SortModel object goes into both lists. Example: 25 records put indices
                // 0–9 into the nearby list and all 25 into the alphabetical list; with fewer than
                // ten, every record appears in both.
                for(int i = 0; i<params.size(); i++){
                    DistrictListResponseParam param = params.get(i);
                    SortModel sortModel = new SortModel();
                    sortModel.setUserId(param.getDistrictId());
                    sortModel.setName(param.getName());
                    modelList.add(sortModel);
                    if(i<10){
                        dataList.add(sortModel);
                    }
                }
                fujinAdapter.notifyDataSetChanged();
                loadData(modelList);
            }

            @Override
            public void onError(DistrictListResponseObject object) {
                dismissProgressDialog();
                ToastView.show(object.getErrorMsg());
            }
        });
    }


    /**
     * 加载数据
     */
    private void loadData(List<SortModel> userList) {
        for (SortModel model : userList) {
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(model.getName());
            // Uses the first pinyin character, upper-cased. A name whose pinyin starts with "zh"
            // gets "Z", while one starting with a digit or a symbol fails the [A-Z] test and is
            // grouped under "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                model.setSortLetters(sortString.toUpperCase());
            } else {
                model.setSortLetters("#");
            }
            SourceDateList.add(model);
        }
        // 根据a-z进行排序
        Collections.sort(SourceDateList, pinyinComparator);
        adapter.notifyDataSetChanged();

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();
        // An empty filter copies the whole source list, restoring every district.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList.addAll(SourceDateList);
        } else {
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                // A row matches if the filter occurs anywhere in the name, ignoring case, or if
                // the name's pinyin starts with it. Example: "bei" matches names whose pinyin
                // begins "bei…", and "ab" matches "Xab" by substring.
                if (name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1 || characterParser.getSelling(name).toUpperCase()
                        .startsWith(filterStr.toString().toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // A fresh list is handed to the adapter, so SourceDateList stays intact for the next
        // keystroke.
        adapter.updateListView(filterDateList);
    }

    /**
     * Both lifecycle overrides only delegate to BaseActivity.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }



}

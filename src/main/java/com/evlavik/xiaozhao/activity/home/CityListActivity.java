/*
 * Lets the user pick a city from a server list sorted by the pinyin initial of each name, with a
 * letter side bar and a search box. The response is turned into SortModel entries, each given an
 * initial letter ("#" for non-letters), then sorted into SourceDateList. Tapping a city opens
 * CityActivity for a result. Outside choose mode, the choice is also saved to shared preferences
 * first. An OK result from CityActivity is passed back to this screen's caller and the screen
 * finishes.
 */
package com.evlavik.xiaozhao.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.response.userinfo.CityResponseObject;
import com.evlavik.model.response.userinfo.CityResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.model.request.CityListRequestObject;
import com.evlavik.xiaozhao.model.request.CityListRequestParam;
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

public class CityListActivity extends BaseActivity {

    private TextView cityView;
    private EditTextWithDel searchView;

    private ListView sortListView;
    private SideBar sideBar;
    private SortAdapter adapter;
    private CharacterParser characterParser;
    private ArrayList<SortModel> SourceDateList;
    private PinyinComparator pinyinComparator;
    private LinearLayout cityBar;
    /**
     * 是否为选择模式，为true时不保存为当前城市
     */
    private boolean mIsCarChoose;

    private String cityId;
    private String cityName;
    private double lon;
    private double lat;
    /**
     * Read from the "type" extra (default 0) and passed on to CityActivity unchanged.
     */
    private int type;

    /**
     * Request code for CityActivity, checked in onActivityResult.
     */
    private final int REQUEST_CODE = 1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        // Defaults to false, so launching without the extra saves the picked city as the current
        // one.
        mIsCarChoose = getIntent().getBooleanExtra("isChooseAdd", false);
        type = getIntent().getIntExtra("type", 0);
        initView();
        initListener();
        loadData();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("选择城市");

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        SourceDateList = new ArrayList<>();
        adapter = new SortAdapter(this, SourceDateList);
        sortListView = (ListView) findViewById(R.id.list_view);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        searchView = (EditTextWithDel) findViewById(R.id.search_bar);
        TextView dialog = (TextView) findViewById(R.id.dialog);
        // The side bar shows the letter being touched in this overlay TextView.
        sideBar.setTextView(dialog);
        sortListView.setAdapter(adapter);

        cityBar = (LinearLayout) findViewById(R.id.city_bar);

        cityView = (TextView) findViewById(R.id.city);

    }


    private void initListener() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter returns -1 when no city has this initial, and then the list is not
                // moved.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        searchView.setOnChangeListener(new EditTextWithDel.OnChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                filterData(s.toString());
            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The item comes from the list's adapter, so during a search the position refers
                // to the filtered list.
                final SortModel sortModel = (SortModel) sortListView.getAdapter().getItem(i);
                if(!mIsCarChoose){
                    // commit writes synchronously, so the city name and id are stored before
                    // CityActivity starts.
                    CustomApplication.getAppUserSharedPreferences().edit().putString("cityName",sortModel.getName()).putString("cityId",sortModel.getUserId()).commit();
                }
                Intent intent = new Intent(CityListActivity.this, CityActivity.class);
                intent.putExtra("isChooseAdd", mIsCarChoose);
                intent.putExtra("cityId", sortModel.getUserId());
                intent.putExtra("cityName", sortModel.getName());
                intent.putExtra("type", type);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        cityBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private void loadData() {
        showProgressDialog("正在加载..");
        CityListRequestObject cityListRequestObject = new CityListRequestObject();
        CityListRequestParam param = new CityListRequestParam();
        // Only normal mode sends hasShop "1". Choose mode leaves the parameter unset.
        if(!mIsCarChoose){
            param.setHasShop("1");
        }
        cityListRequestObject.setParam(param);
        httpTool.post(cityListRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1036", new HttpTool.HttpCallBack<CityResponseObject>() {
            @Override
            public void onSuccess(CityResponseObject result) {
                // The progress dialog is dismissed on both success and error.
                dismissProgressDialog();
                List<CityResponseParam> lstCity = result.getLstCity();
                List<SortModel> lstData = new LinkedList<SortModel>();
                SortModel model;
                for (CityResponseParam cityInfo : lstCity) {
                    model = new SortModel();
                    model.setUserId(cityInfo.getCityId());
                    model.setName(cityInfo.getCityName());
                    lstData.add(model);
                }
                loadData(lstData);
            }

            @Override
            public void onError(CityResponseObject error) {
                dismissProgressDialog();
                ToastView.show(error.getErrorMsg());
            }
        });

    }

    /**
     * Takes the first pinyin character, uppercased. For example, "beijing" gives "B", while a
     * first character outside A–Z gives "#". Entries are appended to SourceDateList without
     * clearing it, and the whole list is then re-sorted.
     */
    private void loadData(List<SortModel> lstData) {
        for (SortModel modle : lstData) {
            String pinyin = characterParser.getSelling(modle.getName());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                modle.setSortLetters(sortString.toUpperCase());
            } else {
                modle.setSortLetters("#");
            }
            SourceDateList.add(modle);
        }
        Collections.sort(SourceDateList, pinyinComparator);
        adapter.notifyDataSetChanged();
    }

    /**
     * An empty query shows the full list. Otherwise a city matches if its name contains the query,
     * ignoring case, or if its pinyin starts with it. For example, "sh" matches a city whose
     * pinyin is "shanghai".
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                if (name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1 ||
                        characterParser.getSelling(name).toUpperCase().startsWith(filterStr.toString().toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from CityActivity is handled. With no data, this screen finishes without
        // setting a result. With data, it forwards that intent to its own caller.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    if(data == null) {
                        finish();
                    } else {
                        setResult(RESULT_OK, data);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 以选择模式启动城市列表界面
     */
    public static void startActivityForResult(Activity activity, int code) {
        // Opens the screen in choose mode, so the picked city is not saved to preferences and the
        // hasShop filter is left off.
        Intent intent = new Intent(activity, CityListActivity.class);
        intent.putExtra("isChooseAdd", true);
        activity.startActivityForResult(intent, code);
    }

}

/*
 * Shows a list of places fetched from the server, sorted by the first pinyin letter of each name,
 * with a side letter bar for jumping and a search box for filtering. Picking an entry returns its
 * id and name to the caller through setResult and closes the screen. onCreate reads the launch
 * extras, then initView builds the adapter over SourceDateList, initListener wires the views, and
 * loadTownListData requests the data and hands it to loadData. SourceDateList is the master list
 * shared by loading and filtering, while filterData gives the adapter a narrowed copy.
 */
package com.evlavik.xiaozhao.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.response.town.TownListResponseObject;
import com.evlavik.model.response.town.TownListResponseParam;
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

public class CityActivity extends BaseActivity{
	private ListView sortListView;
    private SideBar sideBar;
    private EditTextWithDel searchView;
    private SortAdapter adapter;
	private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
	/**
	 * Master list of every loaded entry, passed to the adapter when it is built; loadData adds to
	 * it, and filterData reads from it on each search.
	 */
	private ArrayList<SortModel> SourceDateList;
	private LinearLayout cityBar;
	private TextView cityView;
	/**
	 * Read from the "type" extra with default 0; only type 0 with mIsCarChoose false saves the
	 * pick as the user's own city.
	 */
	private int type ;
	private String cityName;
	/**
	 * Sent as the city id of the list request and echoed back in the result of the non-saving
	 * branches.
	 */
	private String cityId;
	/**
	 * Taken from the "isChooseAdd" extra; when true, cityId comes from the caller instead of
	 * stored preferences.
	 */
	private boolean mIsCarChoose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_city);
    	Intent intent=getIntent();
    	mIsCarChoose = getIntent().getBooleanExtra("isChooseAdd", false);
    	if(mIsCarChoose){
    		cityId = intent.getStringExtra("cityId");
    	}else {
    		// With no stored value the request goes out with "-1" as its city id.
    		cityId=CustomApplication.getAppUserSharedPreferences().getString("cityId", "-1");
    	}
    	type = intent.getIntExtra("type", 0);
		cityName=intent.getStringExtra("cityName");
		// initView must run before initListener, because the listeners attach to views it looks
		// up; loading runs last because its callback needs the adapter and characterParser.
		initView();
    	initListener();
    	loadTownListData();
    }
    
    private void initView(){
    	initDefaultTitleBar();
    	titleView.setText("选择城市");
		//实例化汉字转拼音类  
        characterParser = CharacterParser.getInstance();  
        
        pinyinComparator = new PinyinComparator();  
        
        SourceDateList = new ArrayList<SortModel>();
        // The list must exist before the adapter that is built over it.
        adapter = new SortAdapter(this, SourceDateList);
        sortListView = (ListView) findViewById(R.id.list_view);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        searchView = (EditTextWithDel) findViewById(R.id.search_bar);
        TextView dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sortListView.setAdapter(adapter);
        cityBar=((LinearLayout) findViewById(R.id.city_bar));
        cityView=(TextView) findViewById(R.id.city);
    }
    
    private void initListener(){
    	sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置  
                int position = adapter.getPositionForSection(s.charAt(0));  
                if (position != -1) {  
                    sortListView.setSelection(position);  
                }
            }
        });
    	
    	searchView.setOnChangeListener(new EditTextWithDel.OnChangeListener() {
			
			@Override
			public void afterTextChanged(Editable s) {
				// Each edit filters again from the full SourceDateList, so deleting characters
				// widens the result.
				filterData(s.toString());
			}
		});
    	
    	sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                    long id) {
                // The item comes from the adapter at the clicked position, so after a search it is
                // the filtered list's entry, not SourceDateList's.
                SortModel model = (SortModel) sortListView.getAdapter().getItem(position);
                if(!mIsCarChoose) {
                    if (type == 0) {
                        // commit writes synchronously, so the new cityCode, cityName and checkCity
                        // are stored before the broadcast below; cityNames stores the cityName
                        // extra passed in by the caller.
                        CustomApplication.getAppUserSharedPreferences().edit().putString("cityCode", model.getUserId())
                                .putString("cityName", model.getName()).putString("cityNames", cityName).putString("checkCity", model.getName()).commit();
                        Intent intent = new Intent();
                        // Receivers of this action learn of the change before this screen returns
                        // its own result.
                        intent.setAction("com.evlavik.yudahu.city_change");
                        sendBroadcast(intent);
                        intent = new Intent();
                        intent.putExtra("code", model.getUserId());
                        intent.putExtra("name", model.getName());
                        setResult(RESULT_OK, intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("cityId", cityId);
                        intent.putExtra("cityName", cityName);
                        intent.putExtra("areaId", model.getUserId());
                        intent.putExtra("areaName", model.getName());
                        setResult(RESULT_OK, intent);
                    }
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("cityId", cityId);
                    intent.putExtra("cityName", cityName);
                    intent.putExtra("areaId", model.getUserId());
                    intent.putExtra("areaName", model.getName());
                    setResult(RESULT_OK, intent);
                }
                // Every branch closes the screen after setting the result.
                finish();

            }

        });
    	
    	cityBar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
    }


    private void loadTownListData(){
    	showProgressDialog("正在加载..");
    	CityListRequestObject requestObject=new CityListRequestObject();
    	CityListRequestParam townListRequestParam=new CityListRequestParam();
    	townListRequestParam.setCityId(cityId);
		// Asks only for entries flagged with shops ("1").
		townListRequestParam.setHasShop("1");
    	requestObject.setParam(townListRequestParam);
    	httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1099", new HttpTool.HttpCallBack<TownListResponseObject>() {
			@Override
			public void onSuccess(TownListResponseObject object) {
				dismissProgressDialog();
				List< TownListResponseParam> townList=object.getRecordList();
				List<SortModel> lstSortModel=new LinkedList<SortModel>();
				// Each town record becomes a SortModel whose userId holds the town id.
				for (TownListResponseParam townListResponseParam :townList){
					SortModel sortModel=new SortModel();
					sortModel.setUserId(townListResponseParam.getTownId());
					sortModel.setName(townListResponseParam.getName());
					lstSortModel.add(sortModel);
				}
				// Results are appended to SourceDateList, sorted and shown.
				loadData(lstSortModel);
			}
			
			@Override
			public void onError(TownListResponseObject object) {
				dismissProgressDialog();
				ToastView.show(object.getErrorMsg());
				
			}
		});
    }

    
    /**
     * Same flow as loadTownListData but for the city list: no city id is sent, and each record's
     * cityCode and cityName fill the model.
     */
    private void loadData() {
    	showProgressDialog("正在加载..");
    	CityListRequestObject requestObject=new CityListRequestObject();
    	CityListRequestParam townListRequestParam=new CityListRequestParam();
		townListRequestParam.setHasShop("1");
    	requestObject.setParam(townListRequestParam);
    	httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1036", new HttpTool.HttpCallBack<CityResponseObject>() {
			
			@Override
			public void onSuccess(CityResponseObject object) {
				dismissProgressDialog();
				List<CityResponseParam> townList=object.getLstCity();
				List<SortModel> lstSortModel=new LinkedList<SortModel>();
				for (CityResponseParam townListResponseParam :townList){
					SortModel sortModel=new SortModel();
					sortModel.setUserId(townListResponseParam.getCityCode());
					sortModel.setName(townListResponseParam.getCityName());
					lstSortModel.add(sortModel);
				}
				loadData(lstSortModel);
				}
			
			@Override
			public void onError(CityResponseObject object) {
				dismissProgressDialog();
				ToastView.show(object.getErrorMsg());
				
			}
		});
    	
    }
   
    /**
     * Sets each model's sort letter, appends it to SourceDateList, then sorts the whole list and
     * refreshes the adapter; entries are added, not replaced, so a second call adds them again.
     */
    private void loadData(List<SortModel> lstSortModel){
    	for (SortModel sortModel :lstSortModel){
		String pinyin = characterParser.getSelling(sortModel.getName());
		// The first pinyin character, upper-cased, decides the group: a name whose pinyin is
		// "beijing" gives "B".
		String sortString = pinyin.substring(0, 1).toUpperCase();
		
		if (sortString.matches("[A-Z]")) {
			sortModel.setSortLetters(sortString.toUpperCase());  
		} else {
			// Any non-letter start is grouped under "#".
			sortModel.setSortLetters("#");
		}
		
		SourceDateList.add(sortModel);
		}
    	Collections.sort(SourceDateList, pinyinComparator);  
    	adapter.notifyDataSetChanged();
    }
    
    
    /** 
     * 根据输入框中的值来过滤数据并更新ListView 
     * @param filterStr 
     */  
    private void filterData(String filterStr){  
        List<SortModel> filterDateList = new ArrayList<SortModel>();  
      
        // An empty box shows the full list again.
        if(TextUtils.isEmpty(filterStr)){  
            filterDateList = SourceDateList;  
        }else{  
            for(SortModel sortModel : SourceDateList){  
                String name = sortModel.getName();
                // Keeps an entry if the typed text appears anywhere in the name, ignoring case, or
                // if the name's pinyin starts with it; typing "bei" keeps a name whose pinyin is
                // "beijing".
                if(name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1 ||  
                characterParser.getSelling(name).toUpperCase().startsWith(filterStr.toString().toUpperCase())){  
                    filterDateList.add(sortModel);  
                }  
            }  
        }  
        // 根据a-z进行排序  
        Collections.sort(filterDateList, pinyinComparator);  
        // When the box is empty this is SourceDateList itself, already re-sorted in place by the
        // line above.
        adapter.updateListView(filterDateList);  
    }
    
    /***********************************  生命周期方法 ***************************************/
    
    @Override
    protected void onStart() {
    	// Both lifecycle overrides only call the superclass.
    	super.onStart();
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    }
}

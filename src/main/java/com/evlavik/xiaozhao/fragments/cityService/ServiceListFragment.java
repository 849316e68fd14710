/*
 * Shows a paged list of city service posts for one service type, with a bar of filter fields above
 * it; each field opens a popup of checkable options. Filter fields and their options come from one
 * POST request and are kept in searchValMap, keyed by field id. Checked options are kept in
 * checkValMap under the field id stored in currTypeId. Each refresh turns the current field's
 * checked options into templateOptionId and posts a page request whose results are appended to
 * dataList. A swipe down runs onRefresh from page 1; a pull up runs onLoad for the next page.
 */
package com.evlavik.xiaozhao.fragments.cityService;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.cityService.CityServiceListRequestObject;
import com.evlavik.model.request.cityService.CityServiceListRequestParam;
import com.evlavik.model.request.cityService.CityServicePublishRequestObject;
import com.evlavik.model.request.cityService.CityServicePublishRequestParam;
import com.evlavik.model.response.cityService.CityServiceFieldOptionParam;
import com.evlavik.model.response.cityService.CityServiceListResponseObject;
import com.evlavik.model.response.cityService.CityServiceListResponseParam;
import com.evlavik.model.response.cityService.CityServiceOptionListResponseObject;
import com.evlavik.model.response.cityService.CityServiceOptionListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.cityService.ServiceInfoActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 城市信息模块列表
 */
public class ServiceListFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {

    /**
     * Argument key used by newInstance to store the service type id and by onCreate to read it
     * back.
     */
    private static final String TYPE_ID = "typeId";

    private HttpTool httpTool;

    /**
     * Service type id sent as the serviceTwoId of both requests and passed on when a list item
     * opens its detail screen.
     */
    private String typeId;

    /**
     * Option ids sent as the filter of the list request; onRefresh rebuilds it each time from the
     * selections of the current field.
     */
    private List<String>                              templateOptionId;
    private LinearLayout                              searchBarView;
    private RefreshLayout                             refreshLayout;
    private PopupWindow                               popupWindow;
    private CustomBaseAdapter<SearchBar>              searchValAdapter;
    private CustomBaseAdapter<Job>                    adapter;
    /**
     * Id of the filter field whose popup was last opened; it is null until a bar button is
     * clicked, so onRefresh sends no option ids before then.
     */
    private String                                    currTypeId;
    private List<SearchBar>                           searchList;
    /**
     * Page number sent with the list request: onRefresh sets it to 1, onLoad raises it and a
     * failed request lowers it again.
     */
    private int                                       page;
    private ListView                                  listView;
    /**
     * Holds the firstQueryTime of the latest list response so that later pages send it back;
     * onRefresh resets it to an empty string.
     */
    private String                                    firstQueryTime;
    private ArrayList<SearchBar>                      searchValList;
    private HashMap<String, ArrayList<SearchBar>>     searchValMap;
    /**
     * Checked options per filter field id; each list holds the same SearchBar instances that are
     * shown in the popup.
     */
    private HashMap<String, LinkedList<SearchBar>>    checkValMap;
    private ArrayList<Job>                            dataList;

    /**
     * Factory that puts typeId into the argument bundle, where onCreate reads it.
     */
    public static ServiceListFragment newInstance(String typeId) {
        ServiceListFragment fragment = new ServiceListFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_ID, typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, typeId stays null and both requests are sent without a service type.
        if (getArguments() != null) {
            typeId = getArguments().getString(TYPE_ID);
        }
        httpTool = HttpTool.newInstance(getActivity());

        // 列表头搜索控件数组
        searchList = new LinkedList<SearchBar>();
        // 点击搜索项后展示的当前搜索项值
        searchValList = new ArrayList<SearchBar>();
        // 保存所有数据
        searchValMap = new HashMap<String, ArrayList<SearchBar>>();
        // 保存用户选中数据集
        checkValMap = new HashMap<String, LinkedList<SearchBar>>();
        // 列表要加载的数据
        dataList = new ArrayList<Job>();
        // 筛选选项的id集合
        templateOptionId = new LinkedList<String>();
        // 初始化适配器
        initSearchAdapter();
        // 初始化列表中的Job
        initJobAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_list, container, false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.list_view);
        searchBarView = (LinearLayout) view.findViewById(R.id.search_bar); // 第一行搜索条件
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Binds the adapter that onCreate built over dataList, so the list and the network
        // callbacks share one backing list.
        listView.setAdapter(adapter);
        // Runs after the views are found because its callback fills searchBarView.
        loadBarData(); // 获取服务对应的所有搜索项 和对应的值
        initPopWind(); // 初始化popWindow
        // Sends the first page request, which depends on refreshLayout already being assigned.
        onRefresh();
        return view;
    }

    /**
     * 切换服务类型并重新加载列表数据
     *
     * @param typeId 服务类型id
     */
    public void loadData(String typeId) {
        // Switches the service type; this needs onCreateView to have run first, because onRefresh
        // uses refreshLayout.
        this.typeId = typeId;
        // Drops every field's selections, since the option ids of the previous service type do not
        // apply to the new one.
        checkValMap.clear();
        loadBarData();
        onRefresh();
    }

    /**
     * 重新加载列表数据、page重新置为1 first重置
     */
    @Override
    public void onRefresh() {
        // Clears the list at once and shows the spinner; the request callback adds the new rows
        // and hides the spinner.
        refreshLayout.setRefreshing(true);
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        firstQueryTime = "";
        templateOptionId.clear();
        // Only the selections of the field last opened are sent; selections kept under other field
        // ids are ignored.
        List<SearchBar> list = checkValMap.get(currTypeId);
        if (list != null) {
            for (SearchBar searchBar : list) {
                templateOptionId.add(searchBar.id);
            }
        }
        loadData();

    }

    /**
     * 多项搜索获取列表 post
     */
    private void loadData() {
        // City code read from the user's preferences; if none is saved, an empty string is sent.
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");

        CityServiceListRequestObject object = new CityServiceListRequestObject();
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setPage(page);
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        // Ten rows per page, so page 3 asks for rows 21 to 30.
        paginationBaseObject.setRows(10);
        object.setPagination(paginationBaseObject);

        CityServiceListRequestParam param = new CityServiceListRequestParam();
        param.setCitycode(cityCode);
        param.setServiceTwoId(typeId);
        param.setTemplateOptionId(templateOptionId);
        object.setParam(param);

        // The callback appends rows and never clears, so the rows on screen grow from page to page
        // until onRefresh empties dataList.
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1082", new HttpTool.HttpCallBack<CityServiceListResponseObject>() {
            @Override
            public void onSuccess(CityServiceListResponseObject object) {
                // Kept from each response and sent again with the next page request.
                firstQueryTime = object.getFirstQueryTime();
                List<CityServiceListResponseParam> tempList = object.getRecordList();
                // Builds a Job for each record; the view counts are prefixed here, for example a
                // browse count of 12 becomes "浏览量：12".
                for (CityServiceListResponseParam res : tempList) {
                    dataList.add(new Job(res.getSaveid(), res.getMembername(), res.getMemberimg(),
                            res.getServiceCateName(), res.getCreatedate(), res.getInfo(),
                            "浏览量：" + res.getBrowseNum(), "评论数：" + res.getCommentNum()));
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(CityServiceListResponseObject object) {
                // Undoes the increment made by onLoad, so a failed page 2 sets page back to 1 and
                // the next pull up asks for page 2 again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                String error = object.getErrorMsg();
                ToastView.show(error);
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    /**
     * 用于配置列表头部搜索选项
     */
    private void loadBarData() {

        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");

        // Cleared before the request, so the bar is rebuilt only from the latest response or, if
        // the request fails, shown empty.
        searchList.clear();
        CityServicePublishRequestObject object = new CityServicePublishRequestObject();
        CityServicePublishRequestParam param = new CityServicePublishRequestParam();
        param.setCitycode(cityCode);
        param.setServiceTwoId(typeId);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1088", new HttpTool.HttpCallBack<CityServiceOptionListResponseObject>() {
            @Override
            public void onSuccess(CityServiceOptionListResponseObject object) {

                List<CityServiceOptionListResponseParam> tempList = object.getRecordList();
                for (CityServiceOptionListResponseParam res : tempList) {
                    SearchBar searchBar = new SearchBar(res.getFieldid(), res.getFieldname());
                    searchList.add(searchBar);
                    // Reuses the option list for a field id that is already known and only refills
                    // its contents.
                    ArrayList<SearchBar> searchBars = searchValMap.get(searchBar.id);
                    if (searchBars == null) {
                        searchBars = new ArrayList<SearchBar>();
                        searchValMap.put(searchBar.id, searchBars);
                    }
                    // Drops options from an earlier load of the same field id before the new ones
                    // are added.
                    searchBars.clear();
                    for (CityServiceFieldOptionParam fieldOptionParam : res.getValList()) {
                        SearchBar bar = new SearchBar(fieldOptionParam.getOptionid(), fieldOptionParam.getOptionlabel());
                        searchBars.add(bar);
                    }
                }
                // The bar is built only after the response arrives, because searchList is still
                // empty until then.
                initBarView();
            }

            @Override
            public void onError(CityServiceOptionListResponseObject object) {
                // Rebuilds the bar even on error, which clears the buttons of the previous service
                // type.
                initBarView();
            }
        });

    }

    /**
     * 搜索bar搜索项布局加载
     */
    private void initBarView() {
        // The callback may arrive after the fragment has been detached; without an activity no
        // views can be inflated.
        if (getActivity() == null) {
            return;
        }
        // Removes the old buttons so that repeated loads do not stack them.
        searchBarView.removeAllViews();
        for (SearchBar bar : searchList) {
            View itemView = View.inflate(getActivity(), R.layout.fragment_service_list_bar_item, null);
            searchBarView.addView(itemView);
            RadioButton radioButton = (RadioButton) itemView.findViewById(R.id.tab_1);
            radioButton.setText(bar.name);
            // The tag carries the field id, which the click handler and updateBarView read back.
            radioButton.setTag(bar.id);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = (String) v.getTag();
                    // Sets the field that the popup's checkboxes, reset and search act on; it must
                    // be set before notifyDataSetChanged, because bindView reads it.
                    currTypeId = id;
                    searchValList.clear();
                    searchValList.addAll(searchValMap.get(currTypeId));
                    searchValAdapter.notifyDataSetChanged();
                    // Checks only the clicked button and unchecks all the others in the bar.
                    updateBarView(id);
                    popupWindow.showAsDropDown(v);
                }
            });
        }
    }


    /**
     * 初始化checkBox选项的值
     */
    private void initSearchAdapter() {
        searchValAdapter = new CustomBaseAdapter<SearchBar>(searchValList, R.layout.fragment_service_list_popwin_item) {
            @Override
            public void bindView(ViewHolder holder, final SearchBar bar) {
                CheckBox checkBox = (CheckBox) holder.getView(R.id.tab_1);
                checkBox.setText(bar.name);
                // Removes the listener of a recycled row before setChecked, because otherwise
                // restoring the state would add or remove the option in checkValMap.
                checkBox.setOnCheckedChangeListener(null);
                //设置checkBox选中项
                checkBox.setChecked(false);
                LinkedList<SearchBar> tempList = checkValMap.get(currTypeId);
                // contains compares by reference, since SearchBar does not override equals; only
                // the instances held in searchValMap match.
                if (tempList != null && !tempList.isEmpty() && tempList.contains(bar)) {
                    checkBox.setChecked(true);
                }
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Creates the selection list for a field the first time one of its options
                        // is checked.
                        LinkedList<SearchBar> checkValList = checkValMap.get(currTypeId);
                        if (checkValList == null) {
                            checkValList = new LinkedList<SearchBar>();
                            checkValMap.put(currTypeId, checkValList);
                        }
                        if (isChecked) {
                            checkValList.add(bar);
                        } else {
                            // Also matched by reference, so only the same SearchBar instance that
                            // was added is removed.
                            checkValList.remove(bar);
                        }
                    }
                });
            }
        };
    }

    /**
     * 初始化jobAdapter
     */
    private void initJobAdapter() {
        adapter = new CustomBaseAdapter<Job>(dataList, R.layout.home_job_item) {
            @Override
            public void bindView(ViewHolder holder, final Job job) {
                ImageView userImg = (ImageView) holder.getView(R.id.user_img);
                TextView userName = (TextView) holder.getView(R.id.user_name);
                TextView date = (TextView) holder.getView(R.id.date);
                TextView userType = (TextView) holder.getView(R.id.user_type);
                TextView userComment = (TextView) holder.getView(R.id.user_comment);
                TextView searchCount = (TextView) holder.getView(R.id.search_count);
                TextView commentCount = (TextView) holder.getView(R.id.comment_count);
                // job赋值
                userImg.setImageBitmap(CustomApplication.getUserBitmap());
                userName.setText(job.name);
                date.setText(job.date);
                userType.setText(job.type);
                userComment.setText(job.content);
                searchCount.setText(job.searchCount);
                commentCount.setText(job.commentCount);

                // Loads the item's own image over the default only when a face URL is present.
                if (!TextUtils.isEmpty(job.face)) {
                    ImageLoader.getInstance().displayImage(job.face, userImg);
                }

                // Opens the detail screen with the fragment's typeId and the record's save id.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String id = job.id;
                        ServiceInfoActivity.startServiceInfoActivity(getActivity(), typeId, id);
                    }
                });
            }
        };
    }

    /**
     * 对popWindow进行初始化
     */
    private void initPopWind() {
        View popView = View.inflate(getActivity(), R.layout.fragment_service_list_popwin, null);
        ListView popListView = (ListView) popView.findViewById(R.id.list_view);
        Button resetButton = (Button) popView.findViewById(R.id.reset);
        popListView.setAdapter(searchValAdapter);

        // 重置按钮点击事件
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the checked options of the current field only, then reloads the list with
                // no filter.
                if (checkValMap.get(currTypeId) != null) {
                    checkValMap.get(currTypeId).clear();
                }
                onRefresh();
                popupWindow.dismiss();
            }
        });

        Button searchButton = (Button) popView.findViewById(R.id.search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the current field's selections and drops those of every other field, so a
                // search filters by one field at a time.
                LinkedList<SearchBar> kept = checkValMap.get(currTypeId);
                checkValMap.clear();
                if (kept != null) {
                    checkValMap.put(currTypeId, kept);
                }
                onRefresh();
                popupWindow.dismiss();
            }
        });

        // The final true makes the popup focusable, and its size fills the parent in both
        // directions.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.setTouchable(true);
        // Returning false leaves every touch to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Gives the popup an empty colour background.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setContentView(popView);
    }

    /**
     * 刷新搜索栏RadioButton的选中状态
     *
     * @param id RadioButton标识
     */
    private void updateBarView(String id) {
        // Goes through each item view added by initBarView; each holds one RadioButton with the id
        // tab_1.
        int count = searchBarView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = searchBarView.getChildAt(i);
            RadioButton tab1 = (RadioButton) view.findViewById(R.id.tab_1);
            // Compares the stored tag with the clicked id; TextUtils.equals returns true when both
            // are null.
            if (TextUtils.equals(id, tab1.getTag().toString())) {
                tab1.setChecked(true);
            } else {
                tab1.setChecked(false);
            }
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoad() {
        // Raises the page before the request; onError lowers it again if the request fails.
        page++;
        loadData();
    }

    /**
     * Job 列表选项属性
     */
    private class Job {
        /**
         * Save id of the record, passed to the detail screen as the item id.
         */
        String id;
        String name;
        String face;
        String date;
        String searchCount;
        String commentCount;
        String content;
        String type;

        /**
         * The parameters come in a different order from the fields, so type comes fourth and
         * content sixth, matching the call in loadData.
         */
        Job(String id, String name, String face, String type,
            String date, String content, String searchCount, String commentCount) {
            this.id = id;
            this.name = name;
            this.face = face;
            this.date = date;
            this.type = type;
            this.searchCount = searchCount;
            this.commentCount = commentCount;
            this.content = content;
        }
    }

    /**
     * bar选项参数 服务-fieldType-支持筛选的字段
     */
    private class SearchBar {
        /**
         * Field id for a bar entry, or option id for a popup entry; field ids are used as keys of
         * searchValMap and checkValMap.
         */
        String id;
        String name;

        /**
         * Used both for filter fields and for their options; neither equals nor hashCode is
         * overridden.
         */
        SearchBar(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}

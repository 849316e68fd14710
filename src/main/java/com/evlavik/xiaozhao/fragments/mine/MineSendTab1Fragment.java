/*
 * Shows the current member's own posts as a paged list with pull-to-refresh and load-more. The
 * "tab" argument picks the source: 2 loads city-circle posts, and any other value loads service
 * entries. onRefresh and onLoad feed loadCircleData or loadServiceData, whose callbacks append Job
 * rows to dataList and notify the adapter. The shared state field, set through updateState,
 * decides whether each row shows edit, delete and top-refresh actions. Those actions post to the
 * server and call onRefresh on success, so the list is rebuilt from page 1.
 */
package com.evlavik.xiaozhao.fragments.mine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.cityCircle.CityCircleDelRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleDelRequestParam;
import com.evlavik.model.request.cityCircle.CityCircleListRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleListRequestParam;
import com.evlavik.model.request.cityCircle.UpdatePostRequestObject;
import com.evlavik.model.request.cityCircle.UpdatePostRequestParam;
import com.evlavik.model.request.cityService.CityServiceDelRequestObject;
import com.evlavik.model.request.cityService.CityServiceDelRequestParam;
import com.evlavik.model.request.cityService.CityServiceListRequestObject;
import com.evlavik.model.request.cityService.CityServiceListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityCircle.CityCircleListResponseObject;
import com.evlavik.model.response.cityCircle.CityCircleListResponseParam;
import com.evlavik.model.response.cityService.CityServiceListResponseObject;
import com.evlavik.model.response.cityService.CityServiceListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.cityService.ServiceAddActivity;
import com.evlavik.xiaozhao.activity.cityService.ServiceInfoActivity;
import com.evlavik.xiaozhao.activity.citycircle.CityCircleAddActivity;
import com.evlavik.xiaozhao.activity.citycircle.CityCircleInfoActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MineSendTab1Fragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {
    private static final String ARG_PARAM1 = "tab";
    private static final String ARG_PARAM2 = "param2";

    private String userId;
    /**
     * Set to "" by onRefresh. After each successful page it holds the value the server returned,
     * which is sent back with the next page request.
     */
    private String firstQueryTime;
    /**
     * Wraps dataList directly, so the callbacks change the list and then call notifyDataSetChanged
     * to redraw.
     */
    private CustomBaseAdapter<Job> adapter;
    private ArrayList<Job> dataList;

    private RefreshLayout refreshLayout;
    private ListView listView;
    private HttpTool httpTool;

    /**
     * 1-based page number. onLoad raises it before the request, and a failed load above page 1
     * lowers it again.
     */
    private int page = 1;

    /**
     * Holds 0 when no arguments are given. Loading treats only 2 as city-circle, while row clicks
     * treat only 1 as service.
     */
    private int tab;
    private String tabName;
    /**
     * 0 hides every row's action bar. Any other value shows the edit, delete and top-refresh
     * actions.
     */
    private int state = 0;
    private String mParam2;


    public MineSendTab1Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MineSendTab1Fragment.
     */
    public static MineSendTab1Fragment newInstance(int param1, String param2) {
        // param1 is stored under the "tab" key. param2 is stored too, but onCreate reads back only
        // the tab.
        MineSendTab1Fragment fragment = new MineSendTab1Fragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tab = getArguments().getInt(ARG_PARAM1);
        }
        // Read once here. Every list request filters by this member id.
        userId = SaveObjectTool.openUserInfoResponseParam().getMemberId();
        // Built in onCreate so the adapter exists before onCreateView's initView attaches it to
        // the list.
        initAdapter();
        httpTool = HttpTool.newInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_mine_send_tab1, container, false);
        initView(rootView);
        // Must run after initView because onRefresh uses refreshLayout. It loads page 1 each time
        // the view is created.
        onRefresh();
        return rootView;
    }

    private void initView(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refresh);
        listView = rootView.findViewById(R.id.list_view);
        listView.setAdapter(adapter);

        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<Job>(dataList, R.layout.fragment_mine_send_tab1_item) {
            @Override
            public void bindView(ViewHolder holder, final Job t) {
                View rootView = holder.getItemView();
                ImageView userImg = rootView.findViewById(R.id.user_img);
                TextView userName = rootView.findViewById(R.id.user_name);
                TextView date = rootView.findViewById(R.id.date);
                TextView userType = rootView.findViewById(R.id.user_type);
                TextView userComment = rootView.findViewById(R.id.user_comment);
                TextView searchCount = rootView.findViewById(R.id.search_count);
                TextView commentCount = rootView.findViewById(R.id.comment_count);
                TextView refreshAction = rootView.findViewById(R.id.refresh_action);

                // Resets the picture to the default bitmap first, so a recycled row with an empty
                // face never keeps an earlier row's image.
                userImg.setImageBitmap(CustomApplication.getUserBitmap());
                if(!TextUtils.isEmpty(t.face)){
                    ImageLoader.getInstance().displayImage(t.face, userImg);
                }
                userName.setText(t.name);
                date.setText(t.date);
                userType.setText(t.type);
                userComment.setText(t.content);
                searchCount.setText(t.searchCount);
                commentCount.setText(t.commentCount);

                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tab 1 opens the service detail screen with an empty first argument.
                        // Every other tab opens the circle detail screen.
                        if(tab==1){
                            ServiceInfoActivity.startServiceInfoActivity(getActivity(),"",t.id);
                        }else{
                            CityCircleInfoActivity.startCityCircleInfoActivity(getActivity(), t.id);
                        }
                    }
                });

                // For tab 2 the type text is hidden, since circle rows carry an empty type.
                if(tab==2){
                    userType.setVisibility(View.GONE);
                }

                LinearLayout actionBar = (LinearLayout) holder.getView(R.id.action_bar);
                TextView editAction = (TextView) holder.getView(R.id.edit_action);
                TextView delAction = (TextView) holder.getView(R.id.del_action);
                // Rows are recycled, so old listeners are cleared first. Otherwise a row would
                // keep a listener bound to an earlier item.
                editAction.setOnClickListener(null);
                delAction.setOnClickListener(null);
                if(state==0){
                    actionBar.setVisibility(View.GONE);
                }else{
                    actionBar.setVisibility(View.VISIBLE);

                    editAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(tab == 1){
                                // For services, the edit screen gets the second-level service id
                                // stored in serviceId, the tab name and the record id.
                                ServiceAddActivity.startServiceAddActivity(getActivity(), t.serviceId, tabName, t.id);
                            }else{
                                CityCircleAddActivity.startCityCircleAddActivity(getActivity(), t.id);
                            }
                        }
                    });

                    delAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(tab == 1){
                                // The delete targets the record id. The reload happens in the
                                // delete callback.
                                delServiceData(t.id);
                            }else{
                                delCircleData(t.id);
                            }

                        }
                    });

                    // Set only while actions are shown. It asks the server to refresh this record
                    // and then reloads the list.
                    refreshAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            topRefresh(t.id);
                        }
                    });

                }

            }
        };
    }


    @Override
    public void onRefresh() {
        // Resets paging before loading. For example, after three pages (page 3), a refresh sends
        // page 1 with an empty firstQueryTime and clears the 30 shown rows.
        refreshLayout.setRefreshing(true);
        page = 1;
        firstQueryTime = "";
        dataList.clear();
        adapter.notifyDataSetChanged();
        // Tab 2 loads circle posts. Any other value, including 0, loads services.
        if(tab == 2){
            loadCircleData();
        }else{
            loadServiceData();
        }

    }

    @Override
    public void onLoad() {
        // Raises the page before the request. For example, going from page 1 to 2 requests rows
        // 11–20, since each page holds 10 rows.
        page++;
        if(tab == 2){
            loadCircleData();
        }else{
            loadServiceData();
        }
    }


    /**
     * Requests one page of this member's city-circle posts, using the current page and
     * firstQueryTime.
     */
    private void loadCircleData(){
        CityCircleListRequestObject cityCircleListRequestObject = new CityCircleListRequestObject();
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setPage(page);
        paginationBaseObject.setRows(10);
        cityCircleListRequestObject.setPagination(paginationBaseObject);

        CityCircleListRequestParam cityCircleListRequestParam = new CityCircleListRequestParam();
        cityCircleListRequestParam.setMemberid(userId);
        cityCircleListRequestObject.setParam(cityCircleListRequestParam);

        HttpTool.HttpCallBack<CityCircleListResponseObject> httpCallBack = new HttpTool.HttpCallBack<CityCircleListResponseObject>() {
            @Override
            public void onSuccess(CityCircleListResponseObject response) {

                // Stored before the rows are added, so the next onLoad sends back what this page
                // returned.
                firstQueryTime = response.getFirstQueryTime();
                for(CityCircleListResponseParam item : response.getRecordList()){
                    // Circle posts have no type or service id, so both are "". The view and
                    // comment counts get a text prefix here, so rows bind them as ready-made
                    // strings.
                    dataList.add(new Job(item.getCityCircleid(), item.getMembername(), item.getMemberimg(),
                            "", item.getCreatedate(),
                            item.getTitle(), "浏览量："+item.getBrowsenum(), "评论数："+item.getCommentnum(), ""));
                }
                // Refreshes the list before clearing both the refresh and the load-more
                // indicators.
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(CityCircleListResponseObject response) {
                // Undoes onLoad's increment so the same page is asked for again. For example, a
                // failed page 2 sets page back to 1, and the next onLoad requests 2 again. Page 1
                // is never lowered.
                if (page > 1) {
                    page--;
                }
                ToastView.show(response.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        };

        httpTool.post(cityCircleListRequestObject, "http://203.0.113.10:8080/app_interface/do?c=1054", httpCallBack);
    }


    private void loadServiceData(){
        // The city code comes from the app's shared preferences, with "" if none is stored. It is
        // sent along with the member id.
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode","");
        CityServiceListRequestObject cityServiceListRequestObject = new CityServiceListRequestObject();
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setPage(page);
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setRows(10);
        cityServiceListRequestObject.setPagination(paginationBaseObject);

        CityServiceListRequestParam cityServiceListRequestParam = new CityServiceListRequestParam();
        cityServiceListRequestParam.setMemberid(userId);
        cityServiceListRequestParam.setCitycode(cityCode);
        cityServiceListRequestObject.setParam(cityServiceListRequestParam);

        HttpTool.HttpCallBack<CityServiceListResponseObject> httpCallBack = new HttpTool.HttpCallBack<CityServiceListResponseObject>() {
            @Override
            public void onSuccess(CityServiceListResponseObject response) {
                firstQueryTime = response.getFirstQueryTime();
                for(CityServiceListResponseParam item : response.getRecordList()){
                    // For services, the row id is the save id and serviceId holds the second-level
                    // service id, which the edit action later uses.
                    dataList.add(new Job(item.getSaveid(), item.getMembername(), item.getMemberimg(), item.getServiceCateName(),
                            item.getCreatedate(), item.getInfo(), "浏览量："+item.getBrowseNum(), "评论数："+item.getCommentNum(), item.getServicetwoid()));
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(CityServiceListResponseObject response) {
                if (page > 1) {
                    page--;
                }
                ToastView.show(response.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        };
        httpTool.post(cityServiceListRequestObject, "http://203.0.113.10:8080/app_interface/do?c=1082", httpCallBack);
    }


    /**
     * Shared by both delete requests. showPro replaces it, and the delete callbacks dismiss
     * whichever dialog is current.
     */
    ProgressDialog progressDialog;

    /**
     * Deletes one city-circle post by id behind a progress dialog. On success it reloads from page
     * 1 so the row disappears.
     */
    private void delCircleData(String id){
        CityCircleDelRequestObject cityCircleDelRequestObject = new CityCircleDelRequestObject();
        CityCircleDelRequestParam cityCircleDelRequestParam = new CityCircleDelRequestParam();
        cityCircleDelRequestParam.setCityCircleId(id);
        cityCircleDelRequestObject.setParam(cityCircleDelRequestParam);

        showPro("正在删除..");
        HttpTool.HttpCallBack<ResponseBaseObject> httpCallBack = new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject response) {
                // Dismissed on both success and error, so the dialog never outlives the request.
                progressDialog.dismiss();
                ToastView.show("删除成功");
                onRefresh();
            }

            @Override
            public void onError(ResponseBaseObject response) {
                progressDialog.dismiss();
                ToastView.show(response.getErrorMsg());
            }
        };

        httpTool.post(cityCircleDelRequestObject, "http://203.0.113.10:8080/app_interface/do?c=1052", httpCallBack);
    }



    /**
     * Works like delCircleData, but sends the service record id as the row id to the service
     * delete endpoint.
     */
    private void delServiceData(String id){
        CityServiceDelRequestObject cityServiceDelRequestObject = new CityServiceDelRequestObject();
        CityServiceDelRequestParam cityServiceDelRequestParam = new CityServiceDelRequestParam();
        cityServiceDelRequestParam.setRowId(id);
        cityServiceDelRequestObject.setParam(cityServiceDelRequestParam);

        showPro("正在删除..");
        HttpTool.HttpCallBack<ResponseBaseObject> httpCallBack = new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject response) {
                progressDialog.dismiss();
                ToastView.show("删除成功");
                onRefresh();
            }

            @Override
            public void onError(ResponseBaseObject response) {
                progressDialog.dismiss();
                ToastView.show(response.getErrorMsg());
            }
        };

        httpTool.post(cityServiceDelRequestObject, "http://203.0.113.10:8080/app_interface/do?c=1086", httpCallBack);
    }


    /**
     * Creates and shows a dialog with an empty title. setCancelable(true) lets the user close it
     * with Back while the request is still running.
     */
    private void showPro(String s){
        progressDialog = ProgressDialog.show(getActivity(), "", s);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code that returns RESULT_OK triggers a full reload from page 1.
        if(resultCode==Activity.RESULT_OK){
            onRefresh();
        }
    }

    /**
     * One list row. Counts are held as display strings, and type and serviceId are "" for circle
     * posts.
     */
    private class Job{
        String id;
        String name;
        String face;
        String type;
        String date;
        String content;
        String searchCount;
        String commentCount;
        String serviceId;

        Job(String id,String name,String face,String type, String date,String content,String searchCount,String commentCount, String serviceId){
            this.id = id;
            this.name = name;
            this.face = face;
            this.date = date;
            this.type = type;
            this.searchCount = searchCount;
            this.commentCount = commentCount;
            this.content = content;
            this.serviceId = serviceId;
        }
    }


    private class NewsType{
        String name;
        String id;

        NewsType(String id,String name){
            this.name = name;
            this.id = id;
        }
    }
    private void updateTab(){

    }

    private void initTabList() {

    }



    private void loadTabData(){
    }


    private void loadCate() {

    }

    /**
     * Notifying the adapter rebinds the visible rows, so the action bars show or hide at once.
     */
    public void updateState(int state){
        this.state = state;
        adapter.notifyDataSetChanged();
    }


    /**
     * Sends the record id with type "1" for tab 1 and "0" otherwise. On success it reloads the
     * list from page 1.
     */
    private void topRefresh(String id){
        UpdatePostRequestObject updatePostRequestObject = new UpdatePostRequestObject();
        UpdatePostRequestParam updatePostRequestParam = new UpdatePostRequestParam();
        updatePostRequestParam.setRecordId(id);
        updatePostRequestParam.setType(tab == 1?"1":"0");
        updatePostRequestObject.setParam(updatePostRequestParam);
        HttpTool.HttpCallBack<ResponseBaseObject> httpCallBack = new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject response) {
                ToastView.show("刷新成功");
                onRefresh();
            }

            @Override
            public void onError(ResponseBaseObject response) {
                ToastView.show(response.getErrorMsg());
            }
        };
        httpTool.post(updatePostRequestObject, "http://203.0.113.10:8080/app_interface/do?c=1100", httpCallBack);
    }
}

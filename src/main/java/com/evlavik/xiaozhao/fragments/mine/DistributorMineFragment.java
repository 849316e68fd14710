/*
 * Shows a distributor's withdrawable balance, monthly income and assigned region on a
 * pull-to-refresh screen, and lets the user change that region. On each resume, and on
 * pull-to-refresh while logged in, Request posts the cached member's legworkId, fills the labels
 * from the reply and caches money and areaid. Tapping the region label runs requestArea, which
 * fetches the province tree; then chooseArea hides the keyboard and selectAddress opens a
 * three-level picker. A pick sets areaid and calls Update, which saves it on the server; on
 * success loadUser refreshes the cached member record and closes the host activity. The httpTool
 * created in onCreate is shared by all four requests, so onCreate must run before any of them.
 */
package com.evlavik.xiaozhao.fragments.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavik.model.request.memberDriverInfo.MemberDriverInfoQueryRequestObject;
import com.evlavik.model.request.memberDriverInfo.MemberDriverInfoQueryRequestParam;
import com.evlavik.model.request.memberDriverInfo.MemberDriverInfoUpdateRequestObject;
import com.evlavik.model.request.memberDriverInfo.MemberDriverInfoUpdateRequestParam;
import com.evlavik.model.request.userInfo.MemberInfoParamObject;
import com.evlavik.model.request.userInfo.MemberInfoRequestObject;
import com.evlavik.model.request.userInfo.ProvinceRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.memberDriverInfo.MemberDriverInfoQueryResponseObject;
import com.evlavik.model.response.memberDriverInfo.MemberDriverInfoQueryResponseParam;
import com.evlavik.model.response.userinfo.MemberInfoResponseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.mine.DistributorDetailedActivity;
import com.evlavik.xiaozhao.activity.mine.DistributorInfoActivity;
import com.evlavik.xiaozhao.activity.mine.RewardWithdrawActivity;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.model.response.ProvinceResponseObject;
import com.evlavik.xiaozhao.view.ToastView;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citypickerview.CityPickerView;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DistributorMineFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DistributorMineFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{
    /**
     * Bundle keys written by newInstance; nothing else in this class reads them.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private ImageView back;
    private TextView titleView;
    private TextView tv_info,tv_income_details,tv_money_in_moth,tv_money,tv_areaid,tv_tx;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Withdrawable balance from the last successful Request; it stays 0 until then, so an early
     * withdraw tap shows a toast instead of opening the withdraw screen.
     */
    private double money;
    /**
     * Area id of the current region, set from the server by Request and replaced by the picked
     * district before Update sends it.
     */
    private String areaid;

    public DistributorMineFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DistributorMineFragment.
     */
    public static DistributorMineFragment newInstance(String param1, String param2) {
        // Both strings go into the fragment's arguments bundle, which Android keeps when it
        // recreates the fragment.
        DistributorMineFragment fragment = new DistributorMineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shared by Request, requestArea, Update and loadUser; onCreate runs before onCreateView and
     * onResume, so it is set before the first request.
     */
    private HttpTool httpTool;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpTool = HttpTool.newInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_distributor_mine, container, false);
        // Must finish before onResume, because the callbacks in Request write to the views looked
        // up here.
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        back=(ImageView)rootView.findViewById(R.id.back);
        titleView=(TextView)rootView.findViewById(R.id.title);
        titleView.setText("个人信息");
        refreshLayout=(SwipeRefreshLayout)rootView.findViewById(R.id.refresh);
        // Pulling the layout down calls onRefresh on this fragment.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(),R.color.colorAccent));
        tv_money_in_moth=(TextView)rootView.findViewById(R.id.tv_money_in_moth);
        tv_money=(TextView)rootView.findViewById(R.id.tv_money);
        tv_info=(TextView)rootView.findViewById(R.id.tv_info);
        tv_income_details=(TextView)rootView.findViewById(R.id.tv_income_details);
        tv_tx=(TextView)rootView.findViewById(R.id.tv_tx);
        tv_areaid=(TextView)rootView.findViewById(R.id.tv_areaid);
        // All five clickable views route to onClick, which dispatches on the view id.
        tv_info.setOnClickListener(this);
        tv_income_details.setOnClickListener(this);
        tv_tx.setOnClickListener(this);
        tv_areaid.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_info:
                startActivity(new Intent(getActivity(), DistributorInfoActivity.class));
                break;
            case R.id.tv_income_details:
                startActivity(new Intent(getActivity(), DistributorDetailedActivity.class));
                break;
            case R.id.tv_tx:
                // Withdrawal opens only for a positive cached balance; for example, money of 0.0
                // or a negative value shows the empty-balance toast instead.
                if(money>0){
                    Intent intent = new Intent(getActivity(), RewardWithdrawActivity.class);
                    intent.putExtra("money",money);
                    // The withdraw screen gets the balance and a type of 2, and request code 32
                    // tags the result it returns to this fragment.
                    intent.putExtra("type",2);
                    startActivityForResult(intent, 32);
                }else{
                    ToastView.show("没有可提现金额");
                }

                break;
            case R.id.tv_areaid:
                requestArea();
                break;
            case R.id.back:
                // finish is wrapped so that a failure, such as getActivity() returning null after
                // the fragment is detached, only prints a stack trace.
                try {
                    getActivity().finish();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
         }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the figures every time the fragment comes to the foreground, so returning from
        // the withdraw or info screens shows fresh values.
        Request();
    }

    private void Request() {
        // Reads the logged-in member cached on the device; its legworkId tells the server whose
        // figures to return.
        UserInfoResponseParam member = SaveObjectTool.openUserInfoResponseParam();
        MemberDriverInfoQueryRequestObject request = new MemberDriverInfoQueryRequestObject() ;
        MemberDriverInfoQueryRequestParam param=new MemberDriverInfoQueryRequestParam() ;
        param.setLegworkId(member.getLegworkId()); //我的id
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1153",new HttpTool.HttpCallBack<MemberDriverInfoQueryResponseObject>() {
            @Override
            public void onSuccess(MemberDriverInfoQueryResponseObject data) {
                // The spinner is stopped in both onSuccess and onError, so it stops whichever way
                // the request ends.
                refreshLayout.setRefreshing(false);
                MemberDriverInfoQueryResponseParam result =data.getRecord();
                // money and areaid are cached here for the withdraw check in onClick and for later
                // use by Update.
                money = result.getMoney();
                areaid = result.getAreaid();
                // Both amounts are converted to double and passed through NumberFormatTool before
                // display.
                tv_money_in_moth.setText(NumberFormatTool.numberFormat(result.getMoneyInMonth().doubleValue()));
                tv_money.setText(NumberFormatTool.numberFormat(result.getMoney().doubleValue()));
                // Each region part goes through StringUtils.avoidNull before the three parts are
                // joined with slashes into a province/city/area label.
                tv_areaid.setText(StringUtils.avoidNull(result.getProvinceName())+"/"+StringUtils.avoidNull(result.getCityName())+"/"+StringUtils.avoidNull(result.getAreaName()));
            }

            @Override
            public void onError(MemberDriverInfoQueryResponseObject errorObj) {
                refreshLayout.setRefreshing(false);
                ToastView.show(errorObj.getErrorMsg());
            }
        });
    }
    private void requestArea() {
        ProvinceRequestObject provinceRequestObject = new ProvinceRequestObject();

        httpTool.post(provinceRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1035", new HttpTool.HttpCallBack<ProvinceResponseObject>() {
            public void onSuccess(ProvinceResponseObject res) {
                // The picker opens only when at least one province came back, because
                // selectAddress reads element 0 for its defaults; a null or empty list leaves the
                // screen unchanged.
                if (res.getLstProvince() != null && res.getLstProvince().size() > 0) {
                    mProvinceDatas = res.getLstProvince();
                    chooseArea(tv_areaid);
                }

            }

            @Override
            public void onError(ProvinceResponseObject error) {
                // Error code 00022 is passed over silently, while any other error shows its
                // message.
                if (!TextUtils.equals(error.getErrorCode(),"00022")) {
                    ToastView.show(error.getErrorMsg());
                }
            }
        });
    }
    /**
     * Province tree from the last successful requestArea; each province holds cities and each city
     * holds areas, and the picker reads all three levels.
     */
    protected List<ProvinceBean> mProvinceDatas;
    /**
     * Three-level wheel type: province, city and district.
     */
    public CityConfig.WheelType mWheelType = CityConfig.WheelType.PRO_CITY_DIS;

    /**
     * One picker instance is reused, and selectAddress re-inits it with the current data on every
     * open.
     */
    private CityPickerView mCityPickerView=new CityPickerView();
    public void chooseArea(View view) {
        // Hides the soft keyboard, using the passed view's window token, before the picker appears
        // over the screen.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        selectAddress();
    }


    /**
     * Builds the picker config, hands it the province tree and shows the wheel; this needs a first
     * province whose first city has at least one area.
     */
    private void selectAddress() {
        // Default selection is the first province, its first city and that city's first district
        CityConfig cityConfig = new CityConfig.Builder()
                .title("地址选择")
                .visibleItemsCount(5)
                .provinceCyclic(false)//省份滚轮是否可以循环滚动
                .cityCyclic(false)//城市滚轮是否可以循环滚动
                .districtCyclic(false)//区县滚轮是否循环滚动
                .visibleItemsCount(7)
                .province(mProvinceDatas.get(0).getName())
                .city(mProvinceDatas.get(0).getLstCity().get(0).getCityName())
                .district(mProvinceDatas.get(0).getLstCity().get(0).getLstArea().get(0).getAreaName())
                .setCityWheelType(mWheelType)//显示类，只显示省份一级，显示省市两级还是显示省市区三级
                .setShowGAT(false)//是否显示港澳台数据
                .build();
        // The data is passed again on every open, so the wheel reflects the list fetched by the
        // requestArea call that led here.
        mCityPickerView.init(getActivity(),mProvinceDatas);
        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                StringBuilder sb=new StringBuilder();
                sb.append("选择的结果：\n");
                if(null!=province){
                    sb.append(province.getName()+" "+province.getProvinceId()+"\n");
                }
                if(null!=city){
                    sb.append(city.getCityName()+" "+city.getCityCode()+"\n");
                }
                if(null!=district){
                    sb.append(district.getAreaName()+" "+district.getAreaId()+"\n");
                }
                // The picked district's id replaces areaid and the label is rewritten at once,
                // before the server confirms; Update then sends that id.
                areaid = district.getAreaId();
                tv_areaid.setText(province.getName()+"/"+city.getCityName()+"/"+district.getAreaName());
                Update();
            }

            @Override
            public void onCancel() {
                // Cancelling only shows a toast, and areaid and the label keep their earlier
                // values.
                ToastUtils.showLongToast(getActivity(), "已取消");
            }
        });
        //显示
        mCityPickerView.showCityPicker();
    }

    private void Update() {
        // Sends the picked areaid with the cached member's legworkId; only a successful save goes
        // on to loadUser.
        UserInfoResponseParam member = SaveObjectTool.openUserInfoResponseParam();
        MemberDriverInfoUpdateRequestObject request = new MemberDriverInfoUpdateRequestObject() ;
        MemberDriverInfoUpdateRequestParam param=new MemberDriverInfoUpdateRequestParam() ;
        param.setAreaId(areaid);
        param.setLegworkId(member.getLegworkId()); //我的id
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1154",new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject data) {
                loadUser();

            }

            @Override
            public void onError(ResponseBaseObject errorObj) {
                // As in requestArea, code 00022 shows nothing, while other errors show their
                // message.
                if (!TextUtils.equals(errorObj.getErrorCode(), "00022")) {
                    ToastView.show(errorObj.getErrorMsg());
                }
            }
        });
    }
    private void loadUser(){
        //更新用户信息
        MemberInfoRequestObject requestObject = new MemberInfoRequestObject();
        // Falls back to an empty member id when no member is cached, so the request is still built
        // and sent.
        UserInfoResponseParam user = SaveObjectTool.openUserInfoResponseParam();
        if(user==null){
            user = new UserInfoResponseParam();
            user.setMemberId("");
        }
        MemberInfoParamObject memberInfoRequestObjectparam=new MemberInfoParamObject();
        memberInfoRequestObjectparam.setMemberId(user.getMemberId());
        requestObject.setParam(memberInfoRequestObjectparam);
        httpTool.post(requestObject,"http://203.0.113.10:8080/xiaozhao_interface/do?c=1002", new HttpTool.HttpCallBack<MemberInfoResponseObject>(){
            @Override
            public void onSuccess(MemberInfoResponseObject data) {
                UserInfoResponseParam member = data.getMember();
                //更新本地用户信息
                SaveObjectTool.saveObject(member);
                CustomApplication.setMember(member);
                ToastView.show("更新成功");
                // Closes the host activity after a successful region change, so the user leaves
                // this screen.
                getActivity().finish();
            }

            @Override
            public void onError(MemberInfoResponseObject errorObj) {
                ToastView.show(errorObj.getErrorMsg());
            }
        });
    }
    @Override
    public void onRefresh() {
        // A pull while logged out only stops the spinner; while logged in it calls onResume, which
        // reruns Request.
        if(CustomApplication.isLogin()){
            onResume();
        }else{
            refreshLayout.setRefreshing(false);
        }
    }
}

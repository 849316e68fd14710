package com.evlavik.xiaozhao.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.qcCoupons.QcCouponsListRequestObject;
import com.evlavik.model.request.qcCoupons.QcCouponsListRequestParam;
import com.evlavik.model.request.userInfo.MemberInfoParamObject;
import com.evlavik.model.request.userInfo.MemberInfoRequestObject;
import com.evlavik.model.response.qcCoupons.QcCouponsListResponseObject;
import com.evlavik.model.response.userinfo.MemberInfoResponseObject;
import com.evlavik.model.response.userinfo.ShopSimpleInfo;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.activity.home.MessageActivity;
import com.evlavik.xiaozhao.activity.home.red.RedCenterActivity;
import com.evlavik.xiaozhao.activity.mine.BecomeDistributorActivity;
import com.evlavik.xiaozhao.activity.mine.DistributorActivity;
import com.evlavik.xiaozhao.activity.mine.EditDistributorActivity;
import com.evlavik.xiaozhao.activity.mine.FoodShopAddActivity;
import com.evlavik.xiaozhao.activity.mine.IntegralActivity;
import com.evlavik.xiaozhao.activity.mine.MineCodeActivity;
import com.evlavik.xiaozhao.activity.mine.MineComeToActivity;
import com.evlavik.xiaozhao.activity.mine.MineInfoActivity;
import com.evlavik.xiaozhao.activity.mine.MineRedPacketActivity;
import com.evlavik.xiaozhao.activity.mine.MineVoucherActivity;
import com.evlavik.xiaozhao.activity.mine.MoreActivity;
import com.evlavik.xiaozhao.activity.mine.MyRewardActivity;
import com.evlavik.xiaozhao.activity.mine.RunLegOrderListActivity;
import com.evlavik.xiaozhao.activity.mine.SCListActivity;
import com.evlavik.xiaozhao.activity.mine.ShopCenterActivity;
import com.evlavik.xiaozhao.activity.mine.ShopListActivity;
import com.evlavik.xiaozhao.activity.mine.ShoppingOrderListActivity2;
import com.evlavik.xiaozhao.activity.mine.MineVoucherActivity;
import com.evlavik.xiaozhao.activity.mine.driver.activity.DriverApplyActivity;
import com.evlavik.xiaozhao.activity.mine.driver.activity.DriverInfoActivity;
import com.evlavik.xiaozhao.activity.mine.mypush.MineSendListActivity;
import com.evlavik.xiaozhao.activity.mine.ticket.MineTicketRecordActivity;
import com.evlavik.xiaozhao.activity.mine.xiaozhao.SQHZActivity;
import com.evlavik.xiaozhao.activity.shop.ShopCartActivity2;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.bitmap.CuttingBitmap;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

public class MineFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private ImageView faceView;
    private TextView nameView;
    private LinearLayout redPacketBar;
    private TextView redPacketView;
    private TextView rewardView;
    private LinearLayout rewardBar;
    private TextView feeView;
    private LinearLayout feeBar;

    private TextView signView;
    private TextView tab1View;
    private TextView tab2View;
    private TextView tab3View;
    private TextView tab5View;
    private TextView tab6View;
    private TextView tab7View;
    private TextView tab9View;
    private TextView tab10View;

    private HttpTool httpTool;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private ImageView mes_iv3;
    private ImageView iv_conversation;
    private ImageView iv_dot_hp1;
    private RelativeLayout center_tab_leerl;
    private RelativeLayout center_tab_orderrl;
    private RelativeLayout center_tab_paotui;
    private RelativeLayout center_tab_distributor;
    private RelativeLayout center_tab_quanrl;
    private RelativeLayout center_tab_manarl;
    private RelativeLayout center_tab_collrl;
    private RelativeLayout center_tab_carrl;
    private RelativeLayout center_tab_icardrl;
    private RelativeLayout center_tab_shoprl;
    private RelativeLayout center_tab_sharerl;
    private RelativeLayout center_tab_morerl;
    IUnReadMessageObserver iUnReadMessageObserver;
    private String mParam1;
    private String mParam2;

    private LinearLayout djqBar;
    private TextView djqView;

    public static MineFragment newInstance(String param1, String param2) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        httpTool = HttpTool.newInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        initView(view);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        faceView = view.findViewById(R.id.user_img);
        nameView = view.findViewById(R.id.user_name);
        redPacketBar = view.findViewById(R.id.red_packet_bar);
        redPacketView = view.findViewById(R.id.red_packet);

        djqBar = view.findViewById(R.id.fm_djq_ll);
        djqView = view.findViewById(R.id.fm_djq_tv);

        rewardBar = view.findViewById(R.id.reward_money_bar);
        rewardView = view.findViewById(R.id.reward_money);
        feeBar = view.findViewById(R.id.fee_bar);
        feeView = view.findViewById(R.id.fee);

        signView = view.findViewById(R.id.sign_num);
        tab1View = view.findViewById(R.id.tab_1);
        tab2View = view.findViewById(R.id.tab_2);
        tab3View = view.findViewById(R.id.tab_3);
        tab5View = view.findViewById(R.id.tab_5);
        tab6View = view.findViewById(R.id.tab_6);
        tab7View = view.findViewById(R.id.tab_7);
        tab9View = view.findViewById(R.id.tab_9);
        tab10View = view.findViewById(R.id.tab_10);

        mes_iv3 = view.findViewById(R.id.mes_iv3);
        iv_conversation = view.findViewById(R.id.iv_conversation);
        iv_dot_hp1 = view.findViewById(R.id.iv_dot_hp1);
        center_tab_leerl = view.findViewById(R.id.center_tab_leerl);
        center_tab_orderrl = view.findViewById(R.id.center_tab_orderrl);
        center_tab_paotui = view.findViewById(R.id.center_tab_paotui);
        center_tab_distributor = view.findViewById(R.id.center_tab_distributor);
        center_tab_quanrl = view.findViewById(R.id.center_tab_quanrl);
        center_tab_manarl = view.findViewById(R.id.center_tab_manarl);
        center_tab_collrl = view.findViewById(R.id.center_tab_collrl);
        center_tab_carrl = view.findViewById(R.id.center_tab_carrl);
        center_tab_icardrl = view.findViewById(R.id.center_tab_icardrl);
        center_tab_shoprl = view.findViewById(R.id.center_tab_shoprl);
        center_tab_sharerl = view.findViewById(R.id.center_tab_sharerl);
        center_tab_morerl = view.findViewById(R.id.center_tab_morerl);
        djqBar.setOnClickListener(this);
        mes_iv3.setOnClickListener(this);
        iv_conversation.setOnClickListener(this);

        center_tab_leerl.setOnClickListener(this);
        center_tab_orderrl.setOnClickListener(this);
        center_tab_paotui.setOnClickListener(this);
        center_tab_distributor.setOnClickListener(this);
        center_tab_quanrl.setOnClickListener(this);
        center_tab_manarl.setOnClickListener(this);
        center_tab_collrl.setOnClickListener(this);
        center_tab_carrl.setOnClickListener(this);
        center_tab_icardrl.setOnClickListener(this);
        center_tab_shoprl.setOnClickListener(this);
        center_tab_sharerl.setOnClickListener(this);
        center_tab_morerl.setOnClickListener(this);

        faceView.setOnClickListener(this);
        rewardBar.setOnClickListener(this);
        feeBar.setOnClickListener(this);
        nameView.setOnClickListener(this);
        redPacketBar.setOnClickListener(this);
        tab1View.setOnClickListener(this);
        tab2View.setOnClickListener(this);
        signView.setOnClickListener(this);
        tab3View.setOnClickListener(this);
        tab5View.setOnClickListener(this);
        tab6View.setOnClickListener(this);
        tab7View.setOnClickListener(this);
        tab9View.setOnClickListener(this);
        tab10View.setOnClickListener(this);
        httpTool = HttpTool.newInstance(getActivity());
        if(CustomApplication.isLogin()){
          myDJQ();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(iUnReadMessageObserver);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() != R.id.center_tab_morerl) {
            if (!CustomApplication.isLogin()) {
                //需要弹登录对话框
                LoginActivity.startAutoLoginActivity(getActivity(), 1001);
                return;
            }
        }

        switch (view.getId()) {
            case R.id.center_tab_distributor:
                String isLegwork = StringUtils.avoidNull(SaveObjectTool.openUserInfoResponseParam().getIsLegwork());
                if (isLegwork.equals("0")) {
                    startActivity(new Intent(getActivity(), EditDistributorActivity.class));
                } else if (isLegwork.equals("1")) {
                    startActivity(new Intent(getActivity(), DistributorActivity.class));
                } else if (isLegwork.equals("2")) {
                    startActivity(new Intent(getActivity(), EditDistributorActivity.class));
                } else if (isLegwork.equals("3")) {
                    startActivity(new Intent(getActivity(), BecomeDistributorActivity.class));
                }
                break;
            case R.id.center_tab_quanrl:
                startActivity(new Intent(getActivity(), MineVoucherActivity.class));
                break;
            case R.id.center_tab_icardrl:
                go(SQHZActivity.class);
                break;
            case R.id.center_tab_paotui:
                startActivity(new Intent(getActivity(), RunLegOrderListActivity.class));
                break;
            case R.id.center_tab_sharerl:
                startActivity(new Intent(getActivity(), MineCodeActivity.class));
                break;
            case R.id.center_tab_leerl:
                startActivity(new Intent(getActivity(), MineSendListActivity.class));
                break;
            case R.id.center_tab_morerl:
                startActivity(new Intent(getActivity(), MoreActivity.class));
                break;
            case R.id.center_tab_orderrl:
                CustomApplication.getAppUserSharedPreferences().edit().putInt("shopType", 0).commit();
                startActivity(new Intent(getActivity(), ShoppingOrderListActivity2.class));
                break;
            case R.id.center_tab_shoprl:
                ShopSimpleInfo shop = SaveObjectTool.openUserInfoResponseParam().getShop();
                if (shop == null || shop.getIsShop().intValue() != 1) {//没有店铺 或则被删除
                    startActivity(new Intent(getActivity(), ShopListActivity.class));
                } else {
                    if (shop.getAuditstate().equals("1")) {//审核成功
                        ShopCenterActivity.startShopCenterActivity(getActivity(), shop.getShopid(), 0);
                    } else if (shop.getAuditstate().equals("0")) {//申请中
                        FoodShopAddActivity.startFoodShopAddActivity(getActivity(), shop.getShopid(), 2);
                    } else if (shop.getAuditstate().equals("2")) {//审核失败
                        FoodShopAddActivity.startFoodShopAddActivity(getActivity(), shop.getShopid(), 3);
                    }
                }
                break;
            case R.id.center_tab_collrl:
                startActivity(new Intent(getActivity(), SCListActivity.class));
                break;
            case R.id.mes_iv3://消息
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.iv_conversation:// 会话界面
                Map<String, Boolean> map = new HashMap<>();
                map.put(Conversation.ConversationType.PRIVATE.getName(), false);//会话界面需要显示私聊会话。
                map.put(Conversation.ConversationType.GROUP.getName(), false);//会话界面需要显示群组会话。
                RongIM.getInstance().startConversationList(getActivity(), map);
                break;
            case R.id.sign_num:
                MineRedPacketActivity.startMineRedPacketActivity(getActivity(), 2);
                break;
            case R.id.user_img:
                startActivity(new Intent(getActivity(), MineInfoActivity.class));
                break;
            case R.id.user_name:
                startActivity(new Intent(getActivity(), MineInfoActivity.class));
                break;
            case R.id.fm_djq_ll:
                startActivity(new Intent(getActivity(), MineVoucherActivity.class));
                break;
            case R.id.reward_money_bar:
                startActivity(new Intent(getActivity(), MyRewardActivity.class));
                break;
            case R.id.red_packet_bar:
                startActivity(new Intent(getActivity(), IntegralActivity.class));
                break;
            case R.id.fee_bar:
                startActivity(new Intent(getActivity(), RedCenterActivity.class));
                break;
            case R.id.center_tab_manarl:
                startActivity(new Intent(getActivity(), MineComeToActivity.class));
                break;
            case R.id.center_tab_carrl:
                ShopCartActivity2.startShopCartActivity2(getActivity());
                break;
            default:
                break;

        }

    }

    @Override
    public void onRefresh() {
        if (CustomApplication.isLogin()) {
            loadUser();
            myDJQ();
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    //获取个人信息
    private void loadUser() {
        MemberInfoRequestObject requestObject = new MemberInfoRequestObject();
        UserInfoResponseParam tempUser = SaveObjectTool.openUserInfoResponseParam();
        if (tempUser == null) {
            tempUser = new UserInfoResponseParam();
            tempUser.setMemberId("");
        }
        MemberInfoParamObject memberInfoParamObject = new MemberInfoParamObject();
        memberInfoParamObject.setMemberId(tempUser.getMemberId());
        requestObject.setParam(memberInfoParamObject);
        showProgressDialog("拼命加载中...");
        httpTool.post(requestObject, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1002", new HttpTool.HttpCallBack<MemberInfoResponseObject>() {
            @Override
            public void onSuccess(MemberInfoResponseObject data) {
                dismissProgressDialog();
                UserInfoResponseParam response_param = data.getMember();
                SaveObjectTool.saveObject(response_param);
                CustomApplication.setMember(response_param);
                refreshLayout.setRefreshing(false);
                if (CustomApplication.isLogin()) {
                    UserInfoResponseParam userInfo = SaveObjectTool.openUserInfoResponseParam();
                    String nick = userInfo.getNickname();
                    mDriverId = response_param.getDriverId();
                    mDriverState = response_param.getDriverState();
                    String text = TextUtils.isEmpty(nick) ? userInfo.getPhone() : nick;
                    nameView.setText(text);
                    String face = userInfo.getFace();
                    if (!TextUtils.isEmpty(face)) {
                        ImageLoader.getInstance().loadImage(face, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                Bitmap roundBitmap = CuttingBitmap.toRoundBitmap(loadedImage);
                                faceView.setImageBitmap(roundBitmap);
                            }
                        });
                    }
                    float integral = userInfo.getIntegral() == null ? 0f : userInfo.getIntegral().floatValue();
                    redPacketView.setText(NumberFormatTool.floatFormat(integral));

                    if (userInfo.getSignnum() == null) {
                        userInfo.setSignnum(0);
                    }
                    signView.setText("签到" + userInfo.getSignnum().intValue() + "天");
                    if (userInfo.getRedpacket() == null) {
                        userInfo.setRedpacket(0f);
                    } else {
                        feeView.setText(NumberFormatTool.numberFormat(userInfo.getRedpacket().floatValue()));
                    }
                    if (String.valueOf(userInfo.getMyMoney()) == null) {
                        userInfo.setMyMoney(0.0);
                    } else {
                        rewardView.setText(NumberFormatTool.numberFormat(userInfo.getMyMoney()));
                    }

                } else {//未登录状态
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.mrtx);
                    faceView.setImageBitmap(bmp);
                    nameView.setText("未登录");
                    redPacketView.setText("0.00");
                    signView.setText("签到0天");
                }

            }

            @Override
            public void onError(MemberInfoResponseObject response) {
                dismissProgressDialog();
                ToastView.show(response.getErrorMsg());
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (CustomApplication.isLogin()) {
            if (iUnReadMessageObserver != null) {
                RongIM.getInstance().removeUnReadMessageCountChangedObserver(iUnReadMessageObserver);
            }
            RongIM.getInstance().addUnReadMessageCountChangedObserver(iUnReadMessageObserver = new IUnReadMessageObserver() {
                @Override
                public void onCountChanged(int i) {
                    iUnReadMessageObserver = this;
                    if (i > 0) {
                        iv_dot_hp1.setVisibility(View.VISIBLE);
                    } else {
                        iv_dot_hp1.setVisibility(View.GONE);
                    }
                }
            }, Conversation.ConversationType.PRIVATE);

            refreshLayout.setRefreshing(true);
            loadUser();//请求网络
            myDJQ();
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.mrtx);
            faceView.setImageBitmap(bmp);
            nameView.setText("未登录");
            redPacketView.setText("0.00");
            signView.setText("签到天数：0");
        }
    }

    private void myDJQ() {
        QcCouponsListRequestObject requestObject = new QcCouponsListRequestObject();
        QcCouponsListRequestParam order = new QcCouponsListRequestParam();
        order.setIsOut("0");
        requestObject.setParam(order);
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setPage(1);
        pagination.setFirstQueryTime(null);
        pagination.setRows(3);
        requestObject.setPagination(pagination);
        httpTool.post(requestObject, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1141", new HttpTool.HttpCallBack<QcCouponsListResponseObject>() {
            @Override
            public void onSuccess(QcCouponsListResponseObject data) {
                Log.d("DMLog", "我的代金券");
                if (data != null) {
                    djqView.setText(data.getTotalCount() + "");
                }
            }

            @Override
            public void onError(QcCouponsListResponseObject response) {
                ToastView.show(response.getErrorMsg());
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            loadUser();
        }
    }

    //骑手相关控件------------------------------------------------------------------------------------

    private String mDriverId;//骑手审核记录id

    private String mDriverState;//骑手状态 1:通过

    Unbinder unbinder;

    private SwipeRefreshLayout refreshLayout;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({2131299468, R.id.rl_ticket_record})
    public void onViewClicked(View view) {
        if (!CustomApplication.isLogin()) {
            //需要弹登录对话框
            LoginActivity.startAutoLoginActivity(getActivity(), 1001);
            return;
        }
        if (refreshLayout.isRefreshing()) {
            return;
        }
        switch (view.getId()) {

            case R.id.rl_chart_car:
                break;

            case R.id.rl_driver_center:
                Intent intent = new Intent();
                if (!TextUtils.isEmpty(mDriverId) && mDriverState.equals("1")) {
                    intent.setClass(getActivity(), DriverInfoActivity.class);
                } else {
                    intent.setClass(getActivity(), DriverApplyActivity.class);
                }
                intent.putExtra("id", mDriverId);
                startActivity(intent);
                break;

            case R.id.rl_ticket_record:
                startActivity(new Intent(getActivity(), MineTicketRecordActivity.class));
                break;
        }
    }
}

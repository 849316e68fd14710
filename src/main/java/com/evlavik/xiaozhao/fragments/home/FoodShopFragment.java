/*
 * Shows one shop's address, phone and opening hours, fetched once by a POST keyed on the object id
 * when the type argument is 0. The success callback fills the text views and caches the name,
 * coordinates, combined address, phone and member id in fields that the click handlers read later.
 * Tapping the address opens a POI search with the cached coordinates. Tapping the phone shows a
 * bottom popup, built on first use and reused after, that offers an in-app private chat or a dial
 * confirmation dialog. Until a load succeeds, the cached strings stay empty and the coordinates
 * stay 0.0, so the popup actions return early.
 */
package com.evlavik.xiaozhao.fragments.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlavik.model.request.foodShop.FoodShopInfoRequestObject;
import com.evlavik.model.request.foodShop.FoodShopInfoRequestParam;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseObject;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaiduPoiSearchActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.CommonBottomPopup;
import com.evlavik.xiaozhao.view.Dialog;
import com.evlavik.xiaozhao.view.ToastView;
import com.evlavik.xiaozhao.view.chatTitleName;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * A simple {@link Fragment} subclass.
 */
public class FoodShopFragment extends Fragment  implements View.OnClickListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * constants.
     */
    private static final String ARG_PARAM1 = "type";
    private static final String ARG_PARAM2 = "objectId";

    /**
     * Only 0 triggers the shop request in onCreateView; any other value leaves the views with
     * their layout text.
     */
    private int type;
    private String objectId;

    private HttpTool httpTool;    // 网络请求类

    private TextView addressView;
    private TextView telView;
    private TextView dateView;

    private String name; //店铺名称
    private double lat;
    private double lon;
    private String addr;
    /**
     * These start as empty strings rather than null because the popup handlers call equals("") on
     * them before or without a successful load.
     */
    String shopPhone = "";
    String shopMemberId = "";
    String shopMemberName = "";
    /**
     * Built by initPop on the first phone tap and reused on later taps.
     */
    private CommonBottomPopup chatPopup;//聊天弹窗
    public FoodShopFragment() {
        // Required empty public constructor
    }

    /**
     * @return A new instance of fragment FoodShopFragment.
     */
    public static FoodShopFragment newInstance(int type, String objectId) {
        // Arguments go in a Bundle rather than fields so the framework can restore them when it
        // recreates the fragment through the empty constructor.
        FoodShopFragment fragment = new FoodShopFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        args.putString(ARG_PARAM2, objectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays 0 and objectId null, so the load still runs with a null
        // shop id.
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
            objectId = getArguments().getString(ARG_PARAM2);
        }
        // 网络请求类初始化
        httpTool = HttpTool.newInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_food_shop, container, false);

        // 初始化view
        addressView = (TextView) view.findViewById(R.id.shop_address);
        telView = (TextView) view.findViewById(R.id.shop_tel);
        dateView = (TextView) view.findViewById(R.id.shop_date);

        // 监听
        telView.setOnClickListener(this);
        addressView.setOnClickListener(this);

        // 加载数据
        if (type == 0) {
          loadFoodShopData();
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_address:
                // Uses values cached by loadFoodShopData; before it succeeds lon and lat are 0.0
                // and name and addr are null.
                BaiduPoiSearchActivity.startBaiduPoiSearchActivity(getActivity(), lon, lat, 0, name, addr);
                break;
            case R.id.shop_tel:
                // Lazy creation: the first tap builds the popup, and every later tap only shows it
                // again.
                if (chatPopup != null) {
                    chatPopup.show(getActivity().getWindow().getDecorView());
                } else {
                    initPop();
                    chatPopup.show(getActivity().getWindow().getDecorView());
                }
                break;
        }
    }

    /**
     * 描    述：加载店铺数据.
     */
    private void loadFoodShopData() {

        // 请求URL
        String url = "http://203.0.113.10:8080/xiaozhao_interface/do?c=1024";

        FoodShopInfoRequestObject requestObject = new FoodShopInfoRequestObject();

        // param
        FoodShopInfoRequestParam param = new FoodShopInfoRequestParam();
        // The shop id sent to the server is the objectId argument passed to newInstance.
        param.setShopid(objectId);
        requestObject.setParam(param);

        httpTool.post(requestObject, url, new HttpTool.HttpCallBack<FoodShopInfoResponseObject>() {
            @Override
            public void onSuccess(FoodShopInfoResponseObject t) {
                FoodShopInfoResponseParam param = t.getParam();

                name = param.getShopName();
                telView.setText(param.getShopTel());
                addressView.setText(param.getProvinceName() + param.getCityName() + param.getTownName() + param.getShopAddress());
                lat = param.getLat();
                lon = param.getLon();
                // The same combined province, city, town and street string shown in addressView,
                // kept for the POI search on address tap.
                addr = param.getProvinceName() + param.getCityName() + param.getTownName() + param.getShopAddress();

                String beginTime = param.getBeginTime();
                String endTime = param.getEndTime();
                // For example, begin "09:00" and end "21:00" display as "营业时间：09:00-21:00".
                dateView.setText("营业时间：" + beginTime + "-" + endTime);
                // Cached for the popup handlers, which treat an empty phone or member id as
                // unavailable.
                shopPhone = StringUtils.avoidNull(param.getShopTel());
                shopMemberId = StringUtils.avoidNull(param.getShopMemberId());
                shopMemberName = StringUtils.avoidNull(param.getShopTel());
            }

            // Errors are ignored: the views keep their layout text and the cached fields keep
            // their defaults.
            @Override
            public void onError(FoodShopInfoResponseObject t) {

            }
        });
    }

    private void initPop() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_contact, null);
        chatPopup = new CommonBottomPopup(getActivity(), contentView);
        // Lets a tap outside the popup close it without choosing an action.
        chatPopup.setOutsideClickable(true);
        LinearLayout llOnLine = contentView.findViewById(R.id.ll_on_line);
        LinearLayout llPhone = contentView.findViewById(R.id.ll_phone);
        llOnLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss first so the popup closes whether or not a chat is started below.
                if (chatPopup.isShowing()) chatPopup.dismiss();
                // With no member id there is no chat target, so the tap only closes the popup.
                if (shopMemberId.equals("")) return;
                // Sets the chat title from the cached member name before the conversation screen
                // opens.
                chatTitleName.setName(StringUtils.avoidNull(shopMemberName));
                if (RongIM.getInstance() != null) {
                    // Builds the current user from the saved profile: the nickname falls back to
                    // the phone when empty, and the avatar is parsed only when the face URL is
                    // non-null.
                    UserInfoResponseParam infoResponseParam = SaveObjectTool.openUserInfoResponseParam();
                    String userName = StringUtils.avoidNull(infoResponseParam.getNickname());
                    userName = userName.equals("") ? StringUtils.avoidNull(infoResponseParam.getPhone()) : userName;
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(infoResponseParam.getMemberId(), userName, infoResponseParam.getFace() == null ? null : Uri.parse(infoResponseParam.getFace())));
                    // Asks the chat library to send the current user info along with outgoing
                    // messages, so the shop side can show the sender.
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                }
                // Opens a private chat whose target id is the shop member id and whose title is
                // the shop phone.
                RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, shopMemberId, shopPhone);
            }
        });
        llPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatPopup.isShowing()) chatPopup.dismiss();
                // No phone number means nothing to dial, so a toast is shown instead of the
                // dialog.
                if (shopPhone.equals("")) {
                    ToastView.show(getString(R.string.No_telephone));
                    return;
                }
                showCallConfirm(shopPhone);
            }
        });
    }
    /**
     * Asks for confirmation before handing the number to the dialer.
     */
    private void showCallConfirm(final String Phone) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setTitle("温馨提示");
        dialog.setMessage(Phone);
        dialog.setConfirmText("呼叫");
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}

/*
 * Builds the forum screen. It fetches post categories from the server and turns each one into a
 * tab, backed by its own InvitationFragment inside a NoScrollViewPager. Separately it loads the
 * first hot topic and the first recommended activity into two header cards. A plus button rotates
 * and toggles a TransMenuView whose entries open post screens or an image picker, using the
 * category of the currently selected tab, so recordList and the tab positions must stay in the
 * same order. The selected tab index curPostion is posted as a MainEvent on tab change, resume,
 * unhide and pull-to-refresh, while child fragments report back through OnComeBack to move the
 * menu, with isRotation and isOut carrying that state between callbacks.
 */
package com.evlavik.xiaozhao.fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.active.ActiveListRequestObject;
import com.evlavik.model.request.active.ActiveListRequestParam;
import com.evlavik.model.request.category.CategoryListRequestObject;
import com.evlavik.model.request.category.CategoryListRequestParam;
import com.evlavik.model.request.memberaddr.MemberQueryNowAddrRequestObject;
import com.evlavik.model.request.memberaddr.MemberQueryNowAddrRequestParam;
import com.evlavik.model.request.topic.TopicListRequestObject;
import com.evlavik.model.request.topic.TopicListRequestParam;
import com.evlavik.model.response.active.ActiveListResponseObject;
import com.evlavik.model.response.active.ActiveListResponseParam;
import com.evlavik.model.response.category.CategoryListResponseObject;
import com.evlavik.model.response.category.CategoryListResponseParam;
import com.evlavik.model.response.memberaddr.MemberQueryNowAddrResponseObject;
import com.evlavik.model.response.memberaddr.MemberQueryNowAddrResponseParam;
import com.evlavik.model.response.topic.TopicListResponseObject;
import com.evlavik.model.response.topic.TopicListResponseParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.CustomConfig;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.activity.ShoppingMemberListActivity;
import com.evlavik.xiaozhao.activity.citycircle.ActiveActivity;
import com.evlavik.xiaozhao.activity.citycircle.CityCircleListActivity;
import com.evlavik.xiaozhao.activity.citycircle.RecommendTopicActivity;
import com.evlavik.xiaozhao.activity.citycircle.TopicDetailActivity;
import com.evlavik.xiaozhao.activity.citycircle.tiezi.PushCityNormalTzActivity;
import com.evlavik.xiaozhao.activity.citycircle.tiezi.PushRedTzActivity;
import com.evlavik.xiaozhao.activity.home.MessageActivity;
import com.evlavik.xiaozhao.activity.search.TZSearchActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.app.Utils;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.picture.PictureUtils;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.ImageUtils;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.comm.utils.WindowUtils;
import com.evlavik.xiaozhao.model.event.MainEvent;
import com.evlavik.xiaozhao.util.GlideUtils;
import com.evlavik.xiaozhao.view.MyGridView;
import com.evlavik.xiaozhao.view.NoScrollViewPager;
import com.evlavik.xiaozhao.view.ToastView;
import com.evlavik.xiaozhao.view.TransMenuView;
import com.evlavik.xiaozhao.view.chatTitleName;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 论坛
 */
public class ForumFragment extends BaseFragment {

    /**
     * Intent action the CityChangeReceiver registered in onCreate listens for; any broadcast with
     * exactly this action string reaches that receiver while the fragment lives.
     */
    public static final String CITY_CHANGE = "com.evlavik.yudahu.city_change";
    private ViewPager viewPager;
    private RadioGroup pageGroup;
    private FrameLayout frameLayout;
    /**
     * 页面列表数据
     */
    private ArrayList<View> pagerView;
    /**
     * Categories of type "4" filled by loadCate and split by loadMenu into grid pages of at most
     * eight entries each.
     */
    private ArrayList<CategoryListResponseParam> menuList;
    private ImageView menu_iv;
    private HttpTool httpTool;
    /**
     * width is the screen width in pixels; ivWidth is half of what remains after 40dp is taken
     * off, e.g. a 1080px screen at density 3 gives (1080 - 120) / 2 = 480.
     */
    private int width, ivWidth;
    private ImageView mes_iv2;

    Unbinder unbinder;

    // viewpager
    private NoScrollViewPager noScrollViewPager;
    /**
     * Categories of type "10" from laodTypeList; entry i backs tab i and InvitationFragment i,
     * which is why the plus menu and onActivityResult look the category up by
     * getSelectedTabPosition().
     */
    private List<CategoryListResponseParam> recordList;
    // 滑动类型
    private TabLayout tabLayout;
    private SwipeRefreshLayout refreshLyt;
    private AppBarLayout appBarLayout;
    private TextView rl_activity;
    private TextView rl_topic;
    private TransMenuView cir_menuview;
    /**
     * Absolute path of the file the camera is told to write into; set in fromCamera, reset to null
     * in selectPicFromLocal and read by the 1001 branch of onActivityResult.
     */
    private String temPic;
    private AlertDialog buildDialog;
    /**
     * Collects the captured photo path for the 1001 result and is cleared right after the post
     * screen is started, so each capture is sent alone.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * True until an OnComeBack event 1 calls comeBtn; event -1 calls backBtn and sets it back, so
     * each of the two calls runs once per change of state and not on every scroll event.
     */
    private boolean isOut = true;
    /**
     * Index of the selected tab, sent in every MainEvent; starts at 0, matching the tab that
     * setupWithViewPager selects first.
     */
    private int curPostion;
    private int noData;
    /**热门话题控件*/
    @BindView(R.id.ff_topic_img)
    ImageView ffTopicImg;
    @BindView(R.id.ff_topic_title)
    TextView ffTopicTitle;

    @BindView(R.id.ff_activity_img)
    ImageView ffActivityImg;
    @BindView(R.id.ff_activity_title)
    TextView ffActivityTitle;


    private List<TopicListResponseParam> mTopicList;

    /**
     * Paging values sent by both loadTopicList and loadActivityList; nothing in this fragment
     * changes them, so every load and refresh asks for page 1 with an empty first-query time.
     */
    private String mFirstQueryTime="";
    private int mPage=1;
    private List<ActiveListResponseParam> mActivityList;
    private CityChangeReceiver cityChangeReceiver;

    /**
     * Creates the HTTP helper bound to the activity, the two lists and the receiver; the
     * registration made here is undone in onDestroy, so the two calls must stay in paired
     * lifecycle callbacks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpTool = HttpTool.newInstance(getActivity());
        menuList = new ArrayList<>();
        pagerView = new ArrayList<>();
        width = getResources().getDisplayMetrics().widthPixels;
        ivWidth = (width-WindowUtils.dp2px(40))/2;
        // 定义广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CITY_CHANGE);
        cityChangeReceiver = new CityChangeReceiver();
        getActivity().registerReceiver(cityChangeReceiver,intentFilter);

    }
    /**
     * True while the plus icon is turned to 135 degrees and the TransMenuView is open; the plus
     * click toggles it, and go() and onStop reset it to false.
     */
    private boolean isRotation = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forum1, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * When the fragment is shown again after being hidden, the current tab index is re-posted so
     * listeners match the visible tab; the tabLayout check skips this before findView has run.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden && tabLayout!=null){
            EventBus.getDefault().post(new MainEvent(curPostion));
        }
    }

    /**
     * Same re-post as onHiddenChanged, on every resume once the views are found; on the first
     * resume tabLayout is still null because onViewCreated has not run yet.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("DMLog","onResume");
        if(tabLayout!=null){
            EventBus.getDefault().post(new MainEvent(curPostion));
        }
    }

    /**
     * Order matters: findView must run first because initAdapter uses rv_recommend and the
     * category callback uses noScrollViewPager and tabLayout, and initBuilder must create
     * buildDialog before any dialog button can be tapped.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(view);
        initAdapter();
        laodTypeList(); // 获得tablayout数据
        initBuilder(); //点击加号的dialog
        loadTopicList();
        loadActivityList();
    }
    private RecyclerView rv_recommend;
    private RelativeLayout rl_member;
    private List<MemberQueryNowAddrResponseParam> recommendList;
    private BaseQuickAdapter<MemberQueryNowAddrResponseParam,BaseViewHolder> recommendAdapter;
    /**
     * Looks up the views and attaches all click, refresh, offset, menu and tab listeners; none of
     * the lookups are null-checked, so every id must exist in fragment_forum1.
     */
    private void findView(View view){
        rl_member = view.findViewById(R.id.rl_member);
        rv_recommend = view.findViewById(R.id.rv_recommend);
        rl_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoppingMemberListActivity.startShoppingMemberListActivity(getActivity());
            }
        });
        frameLayout = view.findViewById(R.id.menu_view);
        viewPager = view.findViewById(R.id.view_page);
        pageGroup = view.findViewById(R.id.view_page_item);
        tabLayout = view.findViewById(R.id.tab);
        noScrollViewPager = view.findViewById(R.id.acd_pager);
        refreshLyt = view.findViewById(R.id.refresh);
        appBarLayout = view.findViewById(R.id.appbar);
        rl_activity = view.findViewById(R.id.rl_activity);
        rl_topic = view.findViewById(R.id.rl_topic);
        cir_menuview = view.findViewById(R.id.cir_menuview);
        menu_iv = view.findViewById(R.id.menu_iv);
        mes_iv2 = view.findViewById(R.id.mes_iv2);

        mes_iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login the message icon starts the auto-login screen with request code
                // 2004 instead of opening MessageActivity.
                if(!CustomApplication.isLogin()) {
                    LoginActivity.startAutoLoginActivity(getActivity(), 2004);
                    return  ;
                }
                startActivity(new Intent(getActivity(),MessageActivity.class));
            }
        });

        refreshLyt.setColorSchemeResources(R.color.colorPrimary);
        // A pull re-posts the tab index for the child list and reloads both header cards; the
        // spinner is stopped after a fixed 1000 ms whether or not the requests have returned.
        refreshLyt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                EventBus.getDefault().post(new MainEvent(curPostion));

                loadTopicList();
                loadActivityList();
                refreshLyt.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLyt.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // An offset of 0 means the app bar is fully expanded; refresh is enabled only
                // then, so a downward swipe while the bar is collapsed scrolls it open instead of
                // starting a refresh.
                if (i >= 0) {
                    refreshLyt.setEnabled(true);
                }else{
                    //如果i小于0 则是一种类似与RecyclerView条目向上拉的状态,
                    //在当前布局把tablayout固定在了顶部
                    refreshLyt.setEnabled(false);
                }
            }
        });

        cir_menuview.setListener(new TransMenuView.OnIvClickListener() {

            @Override
            public void ivClick(int postion) {
                // go() closes the menu and turns the plus back before anything else, so the menu
                // is closed even when the guard below returns early.
                go();
                Bundle bundle = new Bundle();
                int position = tabLayout.getSelectedTabPosition();
                // Returns when categories have not loaded yet or no tab is selected (position -1),
                // since the bundle needs the category of the selected tab.
                if (recordList == null || position < 0 || position >= recordList.size()) {
                    return;
                }
                bundle.putString("cateId", recordList.get(position).getCateId());
                bundle.putString("circleType", "1");
                bundle.putString("name", recordList.get(position).getName());
                // Entry 0 opens PushRedTzActivity and entry 1 opens PushCityNormalTzActivity with
                // the category bundle; entry 2 starts a multi-image pick of up to 9 images, whose
                // result returns through onActivityResult.
                switch (postion) {
                    case 0:
                        go(PushRedTzActivity.class, bundle);
                        break;
                    case 1:
                        go(PushCityNormalTzActivity.class, bundle);  //跳转到新增普通帖子的页面
                        break;
                    case 2:
                        PictureUtils.chooseMultiplePic(ForumFragment.this, 9, null);
                        break;
                }
            }
        });

        //点击加号，平台号，+号的菜单的显示和隐藏
        menu_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu opens only for a logged-in user; otherwise the auto-login screen is
                // started with request code 2010 and the icon state is left unchanged.
                if(!CustomApplication.isLogin()){
                    LoginActivity.startAutoLoginActivity(getActivity(),2010);
                    return;
                }
                if (!isRotation) {
                    setRoteCome();
                    isRotation = true;
                } else {
                    setRoteBack();
                    isRotation = false;
                }
                // The icon is disabled before the translation starts, so further taps are ignored
                // while the menu moves.
                menu_iv.setEnabled(false);
                cir_menuview.setTranslationX(cir_menuview, menu_iv);
            }
        });

        rl_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RecommendTopicActivity.class);
                startActivity(intent);
            }
        });

        rl_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RecommendActiveActivity.class);
                startActivity(intent);
            }
        });

        // Posts a MainEvent only when the index really changes; since curPostion starts at 0, the
        // first selection made by setupWithViewPager posts nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                Log.d("DMLog",position+"---"+curPostion);
                if(position!=curPostion) {
                    curPostion = position;
                    EventBus.getDefault().post(new MainEvent(curPostion));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Code 1001 uses the camera file in temPic, while 188
        // and 1002 read the picker result through PictureSelector.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                File file = new File(temPic);
                // If the camera left no file at temPic, a toast is shown and nothing is opened;
                // imgList is left as it was.
                if (file.exists()) {
                    imgList.add(temPic);
                } else {
                    ToastView.show("照片不存在..");
                    return;
                }
                Bundle bundle = new Bundle();
                // Needs recordList loaded and a tab selected, because the index goes straight into
                // recordList.get.
                int position = tabLayout.getSelectedTabPosition();
                bundle.putString("cateId", recordList.get(position).getCateId());
                bundle.putString("circleType", "1");
                bundle.putString("name", recordList.get(position).getName());
                bundle.putSerializable("imgs", (Serializable) imgList);
                go(PushCityNormalTzActivity.class, bundle);
                imgList.clear();
            } else if (requestCode == 188 || requestCode == 1002) {
                // Every non-empty path is compressed through ImageUtils.getCompressImg into a
                // local list that shadows the field, so the field imgList is not touched here; an
                // empty or null selection opens nothing.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    List<String> imgList = new ArrayList<>();
                    for (LocalMedia tembean : selectList) {
                        if (!TextUtils.isEmpty(tembean.getPath())) {
                            imgList.add(ImageUtils.getCompressImg(tembean.getPath(), getActivity()));
                        }
                    }
                    Bundle bundle = new Bundle();
                    int position = tabLayout.getSelectedTabPosition();
                    bundle.putString("cateId", recordList.get(position).getCateId());
                    bundle.putString("circleType", "1");
                    bundle.putString("name", recordList.get(position).getName());
                    bundle.putSerializable("imgs", (Serializable) imgList);
                    go(PushCityNormalTzActivity.class, bundle);
                }
            }
        }
    }

    /**
     * Sets up the horizontal list of nearby members. Each row shows the name and a round avatar,
     * uses the mrtx mipmap when the image URL is empty, and hides the sex icon and the distance
     * text.
     */
    private void initAdapter() {
        recommendList = new ArrayList<>();
        recommendAdapter = new BaseQuickAdapter<MemberQueryNowAddrResponseParam, BaseViewHolder>(R.layout.adapter_recommend_resident,recommendList) {
            @Override
            protected void convert(BaseViewHolder helper, MemberQueryNowAddrResponseParam item) {
                ImageView ihHeadImg = helper.getView(R.id.ih_head_img);
                ImageView ihSexImg = helper.getView(R.id.ih_sex_img);
                TextView ihTimeDistanceTv = helper.getView(R.id.ih_time_distance_tv);

                helper.setText(R.id.ih_name_tv, StringUtils.avoidNull(item.getMemberName()));
                if(!StringUtils.isEmpty(item.getMemberImg())){
                    GlideUtils.loadRoundImageView(item.getMemberImg(),ihHeadImg);
                }else {
                    Glide.with(CustomApplication.getCustomApplication()).load(R.mipmap.mrtx).into(ihHeadImg);
                }
                ihSexImg.setVisibility(View.GONE);
                ihTimeDistanceTv.setVisibility(View.GONE);
            }

        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_recommend.setLayoutManager(linearLayoutManager);
        // Tapping a member needs a login (request code 1001). It then sets the chat title, gives
        // RongIM the stored profile as the current user, using the nickname or the phone when the
        // nickname is empty, and opens a private conversation with that member id.
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(!CustomApplication.isLogin()){
                    LoginActivity.startAutoLoginActivity(getActivity(),1001);
                    return;
                }
                chatTitleName.setName(StringUtils.avoidNull(recommendList.get(position).getMemberName()));
                if (RongIM.getInstance() != null) {
                    UserInfoResponseParam userInfoResponseParam = SaveObjectTool.openUserInfoResponseParam();
                    String name = StringUtils.avoidNull(userInfoResponseParam.getNickname());
                    // avoidNull turns a null nickname into a string that equals "" here, which is
                    // what triggers the phone fallback.
                    if(name.equals("")) name = StringUtils.avoidNull(userInfoResponseParam.getPhone());
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(userInfoResponseParam.getMemberId(), name, userInfoResponseParam.getFace() == null ? null : Uri.parse(userInfoResponseParam.getFace())));
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                }
                RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, recommendList.get(position).getMemberId(), recommendList.get(position).getMemberName());

            }
        });
        rv_recommend.setAdapter(recommendAdapter);
    }
    /**
     * Loads up to 10 members near the saved position: city code, latitude and longitude are read
     * from the user preferences with defaults "", "0" and "0", and a stored value that is not
     * numeric makes parseDouble throw.
     */
    private void request(){
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        String lat = CustomApplication.getAppUserSharedPreferences().getString("lat", "0");
        String lon = CustomApplication.getAppUserSharedPreferences().getString("lon", "0");
        MemberQueryNowAddrRequestParam requestParam = new MemberQueryNowAddrRequestParam();
        requestParam.setAreaid(cityCode);
        requestParam.setLat(Double.parseDouble(lat));
        requestParam.setLng(Double.parseDouble(lon));

        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime("");
        pagination.setPage(1);
        pagination.setRows(10);
        MemberQueryNowAddrRequestObject requestObject = new MemberQueryNowAddrRequestObject();
        requestObject.setParam(requestParam);
        requestObject.setPagination(pagination);
        showProgressDialog("拼命加载中...");
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1151", new HttpTool.HttpCallBack<MemberQueryNowAddrResponseObject>() {
            @Override
            public void onSuccess(MemberQueryNowAddrResponseObject object) {
                dismissProgressDialog();
                // Each success replaces the whole list rather than appending, since the request
                // always asks for page 1.
                recommendList.clear();
                recommendList.addAll(object.getRecordList());
                recommendAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(MemberQueryNowAddrResponseObject object) {
                dismissProgressDialog();
            }
        });
    }
    /**
     * Closes an open plus menu when the screen stops, so the icon is not left rotated when the
     * user comes back.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isRotation) {
            go();
        }
    }

    /**
     * 初始化dialog
     */
    private void initBuilder() {
        // Builds the photo-source dialog: tab_1 picks from the gallery, tab_2 uses the camera and
        // tab_3 cancels. The listeners read buildDialog when clicked, so it is enough that it is
        // assigned at the end of this method.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View layout = View.inflate(getActivity(), R.layout.pic_dialog, null);
        Button tab_1 = layout.findViewById(R.id.tab_1);
        Button tab_2 = layout.findViewById(R.id.tab_2);
        Button tab_3 = layout.findViewById(R.id.tab_3);
        tab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildDialog.dismiss();
            }
        });
        tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicFromLocal();
                buildDialog.dismiss();

            }
        });
        tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromCamera();
                buildDialog.dismiss();
            }
        });
        builder.setView(layout);
        builder.setCancelable(true);//可以按回退键啊
        buildDialog = builder.create();
    }

    protected void selectPicFromLocal() {
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {

            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        }
        temPic = null;
        startActivityForResult(intent, 1002);

    }

    /**
     * 拍照获取图片
     */

    private void fromCamera() {
        // Photos are only taken when external storage is mounted; the directory is created if
        // needed and the target is named from the current time in milliseconds plus ".jpg", so
        // successive shots do not overwrite each other.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 判断存储卡是否可以用，可用进行存储
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File path = new File(CustomConfig.IMAGE_PATH);
            if (!path.exists()) {
                path.mkdirs();
            }
            File imageFiles = new File(path, System
                    .currentTimeMillis()
                    + ".jpg");
            if (!imageFiles.exists()) {
                try {
                    imageFiles.createNewFile();
                } catch (Exception e) {

                }
            }
            temPic = imageFiles.getAbsolutePath();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.evlavik.xiaozhao.provider", imageFiles);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            } else {
                Uri uri = Uri.fromFile(imageFiles);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            // The camera is started with code 1002, the same code the gallery uses, so its result
            // goes to the PictureSelector branch and not the 1001 branch.
            startActivityForResult(intent, 1002);
        } else {
            ToastView.show("没有内存卡不能拍照");
        }
    }

    /**
     * Closes the plus menu without checking its state: it turns the icon back, clears isRotation,
     * disables the icon and runs the same translation call the plus click uses.
     */
    private void go() {
        setRoteBack();
        isRotation = false;
        menu_iv.setEnabled(false);
        cir_menuview.setTranslationX(cir_menuview, menu_iv);
    }

    /**
     * 旋转加号
     */
    private void setRoteCome() {
        // With a single value, ObjectAnimator animates from the current rotation to 135 degrees
        // over 500 ms, so a tap during a running animation continues from the angle already
        // reached.
        ObjectAnimator animator = ObjectAnimator.ofFloat(menu_iv, "rotation", 135f);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * 旋转加号
     */
    private void setRoteBack() {
        // Turns the icon back to 0 degrees from wherever it is, over the same 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(menu_iv, "rotation", 0f);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * 加载帖子分类
     */
    private void laodTypeList() {
        // recordList is reset to an empty list before the request, so the guards in the plus menu
        // see no categories until the response arrives; the request asks for type "10".
        recordList = new ArrayList<>();
        CategoryListRequestObject object = new CategoryListRequestObject();
        CategoryListRequestParam param = new CategoryListRequestParam();
        param.setType("10");
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        object.setParam(param);
        showProgressDialog("拼命加载中...");
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1006", new HttpTool.HttpCallBack<CategoryListResponseObject>() {
            @Override
            public void onSuccess(CategoryListResponseObject object) {
                dismissProgressDialog();
                recordList = object.getRecordList();
                // Stops if the fragment is detached or no categories came back; only a non-empty
                // list builds the tabs.
                if (getActivity() == null || recordList == null || recordList.size() <= 0) {
                    return;
                }
                loadInvitation();
            }

            @Override
            public void onError(CategoryListResponseObject object) {
                dismissProgressDialog();
            }
        });
    }


    /**
     * Creates one InvitationFragment per category, with arguments "state" set to the category id
     * and "position" set to its index, and keeps the titles in a parallel array of the same
     * length.
     */
    private void loadInvitation() {
        List<Fragment> mFragments = new ArrayList<>();
        String[] mTitles = new String[recordList.size()];
        for (int i = 0; i < recordList.size(); i++) {
            CategoryListResponseParam bean = recordList.get(i);
            mTitles[i] = bean.getName();
            final InvitationFragment fm = new InvitationFragment();
            Bundle bundle = new Bundle();
            bundle.putString("state", bean.getCateId() + "");
            bundle.putInt("position", i);
            fm.setArguments(bundle);
            mFragments.add(fm);
            // Child scroll signals: -1 calls backBtn if the menu was moved out, 0 closes an open
            // plus menu, and 1 closes the plus menu and then calls comeBtn once; any other value
            // is ignored.
            fm.setOnComeBack(new InvitationFragment.OnComeBack() {
                @Override
                public void onComeBackListen(int position) {
                    switch (position) {
                        case -1:
                            if (!isOut) {
                                cir_menuview.backBtn(menu_iv);
                                isOut = true;
                            }
                            break;
                        case 0:
                            if (isRotation) {
                                go();
                            }
                            break;
                        case 1:
                            if (isOut) {
                                if (isRotation) {
                                    go();
                                }
                                cir_menuview.comeBtn(menu_iv);
                                isOut = false;
                            }
                            break;
                    }
                }
            });
        }
        // Nested pages use the child fragment manager; the offscreen limit equals the page count,
        // so with 6 categories all 6 InvitationFragments stay alive while the user switches tabs.
        final TabFragmentAdapter mAdapter = new TabFragmentAdapter(mFragments, mTitles, getChildFragmentManager());
        noScrollViewPager.setAdapter(mAdapter);
        noScrollViewPager.setOffscreenPageLimit(mFragments.size());
        // 绑定
        tabLayout.setupWithViewPager(noScrollViewPager);
        // 设置颜色
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_666666), getResources().getColor(R.color.color_111111));
    }


    private class CityChangeReceiver extends  BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * Serves the prebuilt fragments and titles; getCount uses titles.length, which matches the
     * fragment count because loadInvitation fills both in the same loop.
     */
    class TabFragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private String[] titles;

        public TabFragmentAdapter(List<Fragment> fragments, String[] titles, FragmentManager fm) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Pages are the views prebuilt in pagerView, added and removed as they are scrolled;
     * POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged.
     */
    private class GuideViewPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pagerView.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pagerView.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    /**
     * 加载水平菜单
     */

    private void loadMenu() {
        //循环查询数据页码，默认为0表示无数据
        int pagerNum = menuList.size() / 8;
        // Eight entries fit on a page: 19 categories give pagerNum 2 with a remainder of 3, so the
        // remainder adds a third page; rowNum stays 2 unless there are at most 4 entries.
        int surplusNum = menuList.size() - 8 * pagerNum;
        int rowNum = 2;
        if(menuList.size()<=4){
            rowNum = 1;
        }
        if (surplusNum > 0) {
            pagerNum += 1;
        }
        // Each row of the grid is 100dp tall, so the frame is 100dp for up to 4 entries and 200dp
        // otherwise.
        int h = Utils.dip2px(getActivity(), 100);
        CollapsingToolbarLayout.LayoutParams params =
                new CollapsingToolbarLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        h * rowNum);
        frameLayout.setLayoutParams(params);
        pagerView.clear();
        pageGroup.removeAllViews();
        // The dot indicator is hidden for a single row; with 5 to 8 entries it stays visible but
        // empty, because dots are only added when there is more than one page.
        if(rowNum == 1){
            pageGroup.setVisibility(View.GONE);
        }else{
            pageGroup.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < pagerNum; i++) {
            final View menuView = View.inflate(getActivity(), R.layout.city_food_grid, null);
            MyGridView gridView = menuView.findViewById(R.id.grid);
            ArrayList<CategoryListResponseParam> pagerData = new ArrayList<>();
            int startIndex = i * 8;
            int endIndex = startIndex + 8;
            // Copies indices from startIndex up to the lesser of endIndex and the list size, so
            // the last page holds only the remainder.
            for (int index = startIndex; index < menuList.size(); index++) {
                if (index < endIndex) {
                    pagerData.add(menuList.get(index));
                }
            }
            //初始化页面数据
            initTypeGrid(gridView, pagerData);
            if (pagerNum > 1) {
                //添加水平菜单Radio选项
                addTypeItem(i);
            }

            pagerView.add(menuView);

        }
        GuideViewPageAdapter adapter = new GuideViewPageAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Checks the radio button whose id equals the page index, which works because
                // addTypeItem uses the page index as the view id.
                pageGroup.check(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * 初始化热门城市美食
     *
     * @param gridView
     */
    private void initTypeGrid(GridView gridView, ArrayList<CategoryListResponseParam> list) {
        // Grid cells show the category name and load its icon through ImageLoader only when the
        // URL is not empty; a tap opens CityCircleListActivity with that page's category id and
        // name.
        gridView.setAdapter(new CustomBaseAdapter<CategoryListResponseParam>(list, R.layout.home_menu_item) {
            @Override
            public void bindView(ViewHolder holder, CategoryListResponseParam obj) {
                ImageView icon = (ImageView) holder.getView(R.id.menu_img);
                TextView name = (TextView) holder.getView(R.id.menu_txt);
                name.setText(obj.getName());
                if (!TextUtils.isEmpty(obj.getIcon())) {
                    ImageLoader.getInstance().displayImage(obj.getIcon(), icon);
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CategoryListResponseParam param = list.get(position);
                CityCircleListActivity.startCityCircleListActivity(getActivity(), param.getCateId(),param.getName());
            }
        });
    }

    /**
     * 首页菜单添加菜单
     *
     * @param i
     */

    private void addTypeItem(int i) {
        // Adds one indicator dot per page with a 5px left margin in raw pixels; the first dot
        // starts checked and the id i links it to page i.
        RadioGroup.LayoutParams layout = new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setMargins(5, 0, 0, 0);
        RadioButton item = new RadioButton(getActivity());
        item.setLayoutParams(layout);
        item.setId(i);
        if (i == 0) {
            item.setChecked(true);
        }
        item.setButtonDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.vipager_doc_select));
        pageGroup.addView(item);

    }

    /**
     * Releases the ButterKnife bindings; after this the card views are no longer bound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    private void loadTopicList() {
        TopicListRequestParam param = new TopicListRequestParam();
        param.setType("3");//最热
        String areaCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        // The area id is the saved city code, or an empty string when no city is stored.
        param.setAreaId("" + areaCode);
        PaginationBaseObject base = new PaginationBaseObject();
        base.setPage(mPage);
        base.setFirstQueryTime(mFirstQueryTime);
        base.setRows(10);
        TopicListRequestObject requestObject = new TopicListRequestObject();
        requestObject.setParam(param);
        requestObject.setPagination(base);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1193", new HttpTool.HttpCallBack<TopicListResponseObject>() {
            @Override
            public void onSuccess(TopicListResponseObject object) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The old list is cleared before being replaced; an empty or null response then
                // leaves the card showing the previous topic while taps open nothing.
                if (mTopicList != null) {
                    mTopicList.clear();
                }
                mTopicList = object.getRecordList();
                if (mTopicList != null && mTopicList.size() > 0) {

                    // Only the first record is shown, with its image passed to
                    // GlideUtils.concerImg along with 6 and its title placed in the card.
                    GlideUtils.concerImg(ffTopicImg,mTopicList.get(0).getImgUrl(),6);
                    ffTopicTitle.setText(""+mTopicList.get(0).getTitle());
                }
            }

            @Override
            public void onError(TopicListResponseObject object) {

            }
        });

    }
    // 活动
    private void loadActivityList(){
        // Loads recommended activities with type "0", isRec "1" and parentId "1" for the saved
        // city, using the same page, rows and first-query time as the topic request.
        ActiveListRequestObject reqObj = new ActiveListRequestObject();
        ActiveListRequestParam param = new ActiveListRequestParam();
        PaginationBaseObject base = new PaginationBaseObject();
        base.setRows(10);
        base.setFirstQueryTime(mFirstQueryTime);
        base.setPage(mPage);
        reqObj.setPagination(base);
        param.setType("0");
        param.setIsRec("1");
        String areaCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        param.setAreaId("" + areaCode);

        param.setParentId("1");
        reqObj.setParam(param);
        httpTool.post(reqObj, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1189", new HttpTool.HttpCallBack<ActiveListResponseObject>() {
            @Override
            public void onSuccess(ActiveListResponseObject object) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // As with topics, an empty or null response keeps the old card content but empties
                // the list that the click handler checks.
                if (mActivityList != null) {
                    mActivityList.clear();
                }
                mActivityList = object.getRecordList();
                if (mActivityList != null && mActivityList.size() > 0) {
                    GlideUtils.concerImg(ffActivityImg,mActivityList.get(0).getImgUrl(),6);
                    ffActivityTitle.setText(""+mActivityList.get(0).getTitle());
                }
            }

            @Override
            public void onError(ActiveListResponseObject object) {

            }
        });
    }

    /**
     * Loads type "4" categories, replaces menuList with the whole response and rebuilds the grid
     * pages through loadMenu.
     */
    private void loadCate() {
        //加载水平导航菜单
        CategoryListRequestObject reqObj = new CategoryListRequestObject();
        CategoryListRequestParam param = new CategoryListRequestParam();
        param.setType("4");

        reqObj.setParam(param);
        httpTool.post(reqObj, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1006", new HttpTool.HttpCallBack<CategoryListResponseObject>() {
            @Override
            public void onSuccess(CategoryListResponseObject object) {
                menuList.clear();
                List<CategoryListResponseParam> datas = object.getRecordList();
                menuList.addAll(datas);
                loadMenu();
            }

            @Override
            public void onError(CategoryListResponseObject object) {

            }
        });
    }

    /**
     * The search icon opens TZSearchActivity with no extras.
     */
    @OnClick(R.id.tz_search_iv)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), TZSearchActivity.class));
    }

    /**
     * The image and the title of each card both open the detail of element 0, passing its id as
     * "id"; before data arrives the list check makes the tap do nothing.
     */
    @OnClick({R.id.ff_activity_img, R.id.ff_activity_title, R.id.ff_topic_img, R.id.ff_topic_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ff_activity_img:
            case R.id.ff_activity_title:
                if (mActivityList != null && mActivityList.size() > 0) {
                    Intent intent = new Intent(getActivity(), ActiveActivity.class);
                    intent.putExtra("id", mActivityList.get(0).getActiveId());
                    startActivity(intent);
                }
                break;
            case R.id.ff_topic_img:
            case R.id.ff_topic_title:
                if (mTopicList != null && mTopicList.size() > 0) {
                    Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
                    intent.putExtra("id", mTopicList.get(0).getRecordId());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate; getActivity() must still return the
        // host here for the call to work.
        getActivity().unregisterReceiver(cityChangeReceiver);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(MainEvent event) {

    }
}

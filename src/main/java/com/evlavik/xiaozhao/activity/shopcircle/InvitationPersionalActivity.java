/*
 * Shows one member's city-circle posts under a header with that member's picture, inside a
 * RefreshLayout that handles both swipe-to-refresh and load-more. The member record arrives as the
 * serializable "circle" extra and supplies the title, the header images and the member id used to
 * filter the server query. onRefresh empties the shared invitations list and resets paging before
 * calling initLoad; onLoad only advances the page. The shared callback appends each page and stops
 * both indicators. A failed load-more steps the page back so the same page is asked for again. The
 * title bar is hidden while the list is at its top row.
 */
package com.evlavik.xiaozhao.activity.shopcircle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.cityCircle.CityCircleListRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleListRequestParam;
import com.evlavik.model.response.cityCircle.CityCircleListResponseObject;
import com.evlavik.model.response.cityCircle.CityCircleListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.PhotoActivity;
import com.evlavik.xiaozhao.activity.citycircle.CityCircleInfoActivity;
import com.evlavik.xiaozhao.adapter.BasicRecyclerAdapter;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.adapter.RecyclerViewHolder;
import com.evlavik.xiaozhao.comm.bitmap.CuttingBitmap;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.MyListView;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class InvitationPersionalActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener,View.OnClickListener {
  private ImageView imageFo;
  private ImageView imageIt;
  private ImageButton imageBack;
  private LinearLayout titleVis;
  private MyListView totLv;
  /**
   * Backing list for the adapter. onRefresh clears it and the success callback appends to it, both
   * on the UI thread before notifyDataSetChanged.
   */
  private List<CityCircleListResponseParam> invitations=new ArrayList<>();
  private CityCircleListResponseParam circleListResponseParam;
  private String image="image";
  private CustomBaseAdapter<CityCircleListResponseParam> adapter;
  /**
   * Query cursor: emptied on refresh, replaced by each response's value, and sent with the next
   * page request.
   */
  private String firstQueryTime;
  /**
   * 1-based page number: set to 1 on refresh, raised by onLoad, and lowered again when a later
   * page fails.
   */
  private int page;
  private RefreshLayout act_refre;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      //透明状态栏
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      //透明导航栏
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
    setContentView(R.layout.in_persional_act);
    // Assumes the starting Intent has extras with a "circle" entry; initView reads it straight
    // away.
    circleListResponseParam = (CityCircleListResponseParam) getIntent().getExtras().getSerializable("circle");
    // initView finds totLv and act_refre before iniAdapter attaches the adapter; onRefresh runs
    // last because it uses both.
    initView();
    iniAdapter();
    onRefresh();
  }


  private void initView() {
    initDefaultTitleBar();
    titleView.setText(circleListResponseParam.getMembername());
    titleVis = (LinearLayout) findViewById(R.id.title_vis);
    imageFo = (ImageView) findViewById(R.id.image_fo);
    imageBack = (ImageButton) findViewById(R.id.image_back);
    imageIt = (ImageView) findViewById(R.id.image_it);
    totLv = (MyListView) findViewById(R.id.tot_lv);
    act_refre = (RefreshLayout) findViewById(R.id.act_refre);
    imageBack.setOnClickListener(this);
    // The same RefreshLayout drives both callbacks: swipe calls onRefresh, reaching the end calls
    // onLoad.
    act_refre.setOnLoadListener(this);
    act_refre.setOnRefreshListener(this);
    if(!TextUtils.isEmpty(circleListResponseParam.getMemberimg())) {
      // Asynchronous load: the full bitmap goes to the large header image and a rounded copy to
      // the small avatar. With no URL, both keep their layout defaults.
      ImageLoader.getInstance().loadImage(circleListResponseParam.getMemberimg(), new SimpleImageLoadingListener() {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
          super.onLoadingComplete(imageUri, view, loadedImage);
          imageFo.setImageBitmap(loadedImage);
          Bitmap toRoundBitmap = CuttingBitmap.toRoundBitmap(loadedImage);
          imageIt.setImageBitmap(toRoundBitmap);
        }
      });
    }

    totLv.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
          // When scrolling stops, the title bar shows only if the first visible position is past
          // the top row.
          case SCROLL_STATE_IDLE:
            scrollFlag = false;
            if(totLv.getFirstVisiblePosition() == 0){
              titleVis.setVisibility(View.GONE);
            }else{
              titleVis.setVisibility(View.VISIBLE);
            }
            break;
          case SCROLL_STATE_TOUCH_SCROLL:
            // scrollFlag is true only while a finger is dragging the list; settling and flinging
            // both set it false.
            scrollFlag = true;
            break;

          case SCROLL_STATE_FLING:
            scrollFlag = false;
            break;
          default:
            break;
        }
      }
      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Also toggles the bar on each scroll step, so it changes while the list moves.
        if(totLv.getFirstVisiblePosition() == 0){
          titleVis.setVisibility(View.GONE);
        }else{
          titleVis.setVisibility(View.VISIBLE);
        }
      }
    });

  }
  /**
   * Tracks whether the user is currently dragging the list, as set by the scroll listener above.
   */
  private boolean scrollFlag=false;//listView 滑动标志
  private void iniAdapter() {
    // bindView fills one item_invitation row from the post at its position; row views are reused
    // between posts.
    adapter = new CustomBaseAdapter<CityCircleListResponseParam>(invitations, R.layout.item_invitation) {
      @Override
      public void bindView(ViewHolder holder, final CityCircleListResponseParam obj) {
        final ImageView head_img = (ImageView) holder.getView(R.id.head_img); //头像
        LinearLayout ina_ll_vis = (LinearLayout) holder.getView(R.id.ina_ll_vis); //按钮单个出现 两个默认隐藏
        // The button row inside each item is always hidden on this screen.
        ina_ll_vis.setVisibility(View.GONE);
        TextView name_tv = (TextView) holder.getView(R.id.name_tv);
        TextView time_tv  = (TextView) holder.getView(R.id.time_tv);
        TextView title_tv  = (TextView) holder.getView(R.id.title_tv);
          if(!TextUtils.isEmpty(obj.getMemberimg())){
            // The avatar loads asynchronously and is rounded before it is set on the head_img
            // captured at bind time.
            ImageLoader.getInstance().loadImage(obj.getMemberimg(), new SimpleImageLoadingListener() {
              @Override
              public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                Bitmap toRoundBitmap = CuttingBitmap.toRoundBitmap(loadedImage);
                head_img.setImageBitmap(toRoundBitmap);
              }
            });
          }
          name_tv.setText(obj.getMembername());
          time_tv.setText(obj.getCreatedate());
          // This screen shows the post's title, not its content.
          title_tv.setText(obj.getTitle());
        // A red type of "1" shows the money block; the else branch hides it so a reused row does
        // not keep an earlier post's block.
        if(TextUtils.equals("1",obj.getRedType())) {  //红包类型
          TextView item_mo =(TextView) holder.getView(R.id.item_mo);
          holder.getView(R.id.item_il).setVisibility(View.VISIBLE);
          // The amount is cast to int, dropping any fraction: 12.5 is shown as "12元".
          item_mo.setText((int)obj.getMoney().floatValue()+"元");
          // Red text while lastNum is above zero, grey otherwise.
          if(obj.getLastNum() > 0) {
            item_mo.setTextColor(ContextCompat.getColor(getApplication(),R.color.red));
          }else {
            item_mo.setTextColor(ContextCompat.getColor(getApplication(),R.color.gray));
          }

          ImageView item_iii = (ImageView) holder.getView(R.id.item_iii);
          Glide.with(getApplication()).load(R.mipmap.dianwo).into(item_iii);
        }else{
          holder.getView(R.id.item_il).setVisibility(View.GONE);
        }

          RecyclerView picGrid = (RecyclerView) holder.getView(R.id.pic_grid);
          // Three columns: a single image spans all 3 and fills the row, while 2 or more images
          // take 1 span each, so 5 images lay out as rows of 3 and 2.
          final GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplication(), 3);
          gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
              return obj.getImgList().size() == 1 ? gridLayoutManager.getSpanCount() : 1;
            }
          });
          // Nested scrolling is off so the grid does not take scroll gestures from the outer list.
          picGrid.setNestedScrollingEnabled(false);
          picGrid.setLayoutManager(gridLayoutManager);
          picGrid.setAdapter(new BasicRecyclerAdapter<SysImg>(obj.getImgList(), R.layout.item_img) {
            @Override
            protected void render(final RecyclerViewHolder holder, final SysImg item, int position) {
              holder.setImage(R.id.img, item.getImgfull());
              holder.onClickItem(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // Gathers the full-size URLs of every image in the post, so the viewer opens on
                  // the tapped one with all of them available to page through.
                  List<SysImg> imgList = obj.getImgList();
                  ArrayList<String> bigImgs = new ArrayList<>();
                  for (int i = 0; i < imgList.size(); i++) {
                    bigImgs.add(imgList.get(i).getImgfull());
                  }
                  PhotoActivity.startPhotoActivity(getApplication(), item.getImgfull(),bigImgs);
                  bigImgs.clear();
                }
              });
            }
          });
          // Tapping the row opens the detail screen with the post id and its lastNum.
          holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent intent = new Intent(getApplication(),CityCircleInfoActivity.class);
              intent.putExtra("id",obj.getCityCircleid());
              intent.putExtra("num",obj.getLastNum());
              startActivity(intent);
            }
          });
      }
    };
    totLv.setAdapter(adapter);
  }


  /**
   * Builds a 10-row paged request with the cursor. It is filtered by the stored "cityCode"
   * preference (empty if unset), this member's id, and type level "0".
   */
  private void initLoad() {
    CityCircleListRequestObject object = new CityCircleListRequestObject();
    PaginationBaseObject base = new PaginationBaseObject();
    base.setRows(10);
    base.setPage(page);
    base.setFirstQueryTime(firstQueryTime);
    object.setPagination(base);
    CityCircleListRequestParam param = new CityCircleListRequestParam();
    param.setCitycode(CustomApplication.getAppUserSharedPreferences().getString("cityCode",""));
    param.setMemberid(circleListResponseParam.getMemberid());
    param.setTypeLevel("0");
    object.setParam(param);
    httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1054", new HttpTool.HttpCallBack<CityCircleListResponseObject>() {
      @Override
      public void onSuccess(CityCircleListResponseObject data) {
        // Both indicators are turned off because refresh and load-more share this callback.
        act_refre.setRefreshing(false);
        act_refre.setLoading(false);
        firstQueryTime = data.getFirstQueryTime();
        List<CityCircleListResponseParam> temp = data.getRecordList();
          // Always appends, because a refresh has already emptied the list before the request was
          // sent.
          invitations.addAll(temp);
        adapter.notifyDataSetChanged();
      }
      @Override
      public void onError(CityCircleListResponseObject data) {
        // Steps back a failed load-more so the next onLoad asks for the same page again; for
        // example, page 3 fails, page becomes 2, and the next onLoad requests 3 again. A failure
        // on page 1 leaves it at 1.
        if (page > 1) page--;
        ToastView.show(data.getErrorMsg());
        act_refre.setRefreshing(false);
        act_refre.setLoading(false);
      }
    });
  }

  @Override
  public void onRefresh() {
    // The list is emptied and redrawn before the request is sent, so the old posts disappear
    // immediately.
    invitations.clear();
    adapter.notifyDataSetChanged();
    // Shows the spinner explicitly, because the first load from onCreate is not triggered by a
    // swipe.
    act_refre.setRefreshing(true);
    page = 1;
    firstQueryTime = "";
    initLoad();
  }

  @Override
  public void onLoad() {
    // Advances the page without clearing, so the callback appends the new rows below the current
    // ones.
    page ++;
    initLoad();
  }

  @Override
  public void onClick(View v) {
    // Only the back button is routed here; it closes the screen.
    switch (v.getId()){
      case R.id.image_back:
        this.finish();
        break;
    }
  }
}

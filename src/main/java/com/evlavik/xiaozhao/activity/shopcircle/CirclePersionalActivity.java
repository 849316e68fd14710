/*
 * Shows one member's city-circle posts in a list that supports pull-to-refresh and load-more,
 * under a header holding that member's picture. The member record comes in as the serializable
 * "circle" extra: its name fills the title bar, its image fills the header, and its member id
 * filters the server query. onRefresh and onLoadMore set the page counter and the isLoad flag,
 * then initLoad posts a request for 10 rows. Its callback either replaces or appends to the shared
 * invitations list, then notifies the adapter. A separate bar, pslVis, is hidden while the list
 * sits at its top row and shown once the list scrolls away.
 */
package com.evlavik.xiaozhao.activity.shopcircle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.evlavik.xiaozhao.view.ToastView;
import com.evlavik.xiaozhao.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class CirclePersionalActivity extends BaseActivity implements XListView.IXListViewListener  {
  private ImageView image_fos;
  private ImageView image_its;
  private ImageButton image_backs;
  private XListView pslLv;
  private LinearLayout pslVis;
  /**
   * Backing list for the adapter; the HTTP callback fills it and bindView reads it, so it must
   * only be changed on the UI thread before notifyDataSetChanged.
   */
  private List<CityCircleListResponseParam> invitations=new ArrayList<>();
  private CityCircleListResponseParam circleListResponseParam;
  private String image="image";
  private CustomBaseAdapter<CityCircleListResponseParam> adapter;
  /**
   * Query cursor: reset to an empty string on refresh, replaced by each response's value, and sent
   * with the next page request.
   */
  private String firstQueryTime;
  /**
   * 1-based page number: set to 1 by onRefresh and raised by one on each onLoadMore.
   */
  private int page;
  /**
   * True for a refresh, so the success callback clears the old rows first; false for load-more, so
   * new rows are appended.
   */
  private boolean isLoad = true;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      //透明导航栏
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
    setContentView(R.layout.circle_psl_act);
    // Assumes the starting Intent carries extras with a "circle" entry; initView reads it at once,
    // so this must come first.
    circleListResponseParam = (CityCircleListResponseParam) getIntent().getExtras().getSerializable("circle");
    // initView must run before iniAdapter because the adapter is attached to pslLv, which initView
    // looks up; onRefresh runs last because its callback uses the adapter.
    initView();
    iniAdapter();
    onRefresh();
  }


  private void initView() {
    initDefaultTitleBar();
    titleView.setText(circleListResponseParam.getMembername());
    pslLv = (XListView) findViewById(R.id.psl_lv);
    pslVis = (LinearLayout) findViewById(R.id.psl_vis);
    // The header is inflated without a parent and added to the list before iniAdapter attaches the
    // adapter.
    View  headView = LayoutInflater.from(this).inflate(R.layout.circle_head,null);
    image_fos = (ImageView)headView.findViewById(R.id.image_fos);
    image_its = (ImageView)headView.findViewById(R.id.image_its);
    image_backs = (ImageButton) headView.findViewById(R.id.image_backs);
    pslLv.addHeaderView(headView);
    pslLv.setPullRefreshEnable(true);
    pslLv.setPullLoadEnable(true);
    pslLv.setXListViewListener(this);
    if(!TextUtils.isEmpty(circleListResponseParam.getMemberimg())) {
      // The image loads asynchronously; the full bitmap fills the large header image and a rounded
      // copy fills the small one. With no image URL, both keep their layout defaults.
      ImageLoader.getInstance().loadImage(circleListResponseParam.getMemberimg(), new SimpleImageLoadingListener() {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
          super.onLoadingComplete(imageUri, view, loadedImage);
          image_fos.setImageBitmap(loadedImage);
          Bitmap toRoundBitmap = CuttingBitmap.toRoundBitmap(loadedImage);
          image_its.setImageBitmap(toRoundBitmap);
        }
      });
    }

    image_backs.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CirclePersionalActivity.this.finish();
      }
    });


    pslLv.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
          // Once scrolling stops, the bar is shown only if the top row is no longer the first
          // visible position.
          case SCROLL_STATE_IDLE:
                if(pslLv.getFirstVisiblePosition() == 0){
                  pslVis.setVisibility(View.GONE);
                }else{
                  pslVis.setVisibility(View.VISIBLE);
                }
                break;
          default:
            break;
        }
      }
      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll step too, so the bar toggles while the list moves, not only when it
        // settles.
        if(pslLv.getFirstVisiblePosition() == 0){
          pslVis.setVisibility(View.GONE);
        }else{
          pslVis.setVisibility(View.VISIBLE);
        }
      }
    });

  }


  private void iniAdapter() {
    // bindView runs for each row with the post at that position, and fills views from the
    // item_invitation layout.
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
        // The avatar loads asynchronously into the head_img captured at bind time, then is rounded
        // before display.
        if(!TextUtils.isEmpty(obj.getMemberimg())){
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
        title_tv.setText(obj.getContent());
        // A red type of "1" shows the money block; the else branch hides it again, which is needed
        // because row views are reused.
        if(TextUtils.equals("1",obj.getRedType())) {  //红包类型
          TextView item_mo =(TextView) holder.getView(R.id.item_mo);
          holder.getView(R.id.item_il).setVisibility(View.VISIBLE);
          // The amount is truncated to a whole number before the unit is added, so 5.9 is shown as
          // "5元".
          item_mo.setText((int)obj.getMoney().floatValue()+"元");
          // Red text while lastNum is above zero, grey at zero or below.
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
        // Three columns. A post with exactly one image gives it all 3 spans, so it fills the row.
        // Otherwise each image takes 1 span; for example, 4 images lay out as a row of 3 and a row
        // of 1.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplication(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
          @Override
          public int getSpanSize(int position) {
            return obj.getImgList().size() == 1 ? gridLayoutManager.getSpanCount() : 1;
          }
        });
        // Nested scrolling is turned off so the grid does not take scroll gestures from the outer
        // list.
        picGrid.setNestedScrollingEnabled(false);
        picGrid.setLayoutManager(gridLayoutManager);
        picGrid.setAdapter(new BasicRecyclerAdapter<SysImg>(obj.getImgList(), R.layout.item_img) {
          @Override
          protected void render(final RecyclerViewHolder holder, final SysImg item, int position) {
            holder.setImage(R.id.img, item.getImgfull());
            holder.onClickItem(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // Collects the full-size URLs of every image in the post, so the viewer opens on
                // the tapped image with all of them available.
                List<SysImg> imgList = obj.getImgList();
                ArrayList<String> bigImgs = new ArrayList<>();
                for (int i = 0; i < imgList.size(); i++) {
                  bigImgs.add(imgList.get(i).getImgfull());
                }
                PhotoActivity.startPhotoActivity(getApplication(), item.getImgfull(), bigImgs);
                bigImgs.clear();
              }
            });
          }
        });
        // Tapping the row opens the detail screen with the post id and its lastNum count.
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
    pslLv.setAdapter(adapter);
  }


  /**
   * Builds a paged request: 10 rows, the current page, and the cursor. It is filtered by the
   * stored "cityCode" preference (empty string if unset), this member's id, and type level "0".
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
        // The clear happens inside the callback, so old rows stay visible until the refreshed page
        // arrives.
        if(isLoad){
          invitations.clear();
        }
        firstQueryTime = data.getFirstQueryTime();
        List<CityCircleListResponseParam> temp = data.getRecordList();
        // getRecordList is added directly, so the response is expected to carry a list even when
        // it has no records.
        invitations.addAll(temp);
        adapter.notifyDataSetChanged();
        // Both indicators are stopped whichever one started the request, since onRefresh and
        // onLoadMore share this callback.
        pslLv.stopRefresh();
        pslLv.stopLoadMore();
      }
      @Override
      public void onError(CityCircleListResponseObject data) {
        // The error message is shown and the indicators stop; the list is left as it was.
        ToastView.show(data.getErrorMsg());
        pslLv.stopRefresh();
        pslLv.stopLoadMore();
      }
    });
  }

  @Override
  public void onRefresh() {
    // Also called from onCreate for the first load; page 1 with an empty cursor starts the query
    // from the beginning.
    isLoad = true;
    firstQueryTime = "";
    page = 1;
    initLoad();
  }

  @Override
  public void onLoadMore() {
    // Clearing isLoad makes the success callback append the next page instead of replacing the
    // list.
    isLoad = false;
    page ++;
    initLoad();
  }
}

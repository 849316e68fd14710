/*
 * Shows a paging viewer over a list of image addresses, opening at a chosen image. Each entry gets
 * its own PhotoView, filled asynchronously by Universal Image Loader, with the app's default
 * bitmap on failure. The adapter serves these prebuilt views from viewList, and the index label
 * shows position over total.
 */
package com.evlavik.xiaozhao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoActivity extends BaseActivity {

    private List<String> imageList;
    private String image;
    private ViewPager viewPager;
    private TextView indexView;
    private List<View> viewList;
    private PhotoViewPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        viewList = new ArrayList<>();
        adapter = new PhotoViewPageAdapter();
        initView();
        initData();
    }

    /**
     * image chooses the starting page; if it is not in the list, page 0 is used.
     */
    public static void startPhotoActivity(Context context, String image, ArrayList<String> imageList){
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("image", image);
        intent.putStringArrayListExtra("list", imageList);
        context.startActivity(intent);
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("图片查看");
        viewPager = (ViewPager) findViewById(R.id.view_page);
        indexView = (TextView) findViewById(R.id.index_num);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: selecting page index 2 of a five-image list shows "3/5".
                indexView.setText((position + 1) + "/" + imageList.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initData() {
        imageList = getIntent().getStringArrayListExtra("list");
        image = getIntent().getStringExtra("image");
        // A missing or empty list leaves the pager empty and the label untouched.
        if(imageList == null || imageList.isEmpty()){
            return;
        }
        // indexOf returns -1 for an image not in the list, and Math.max clamps that to 0, so the
        // label starts at "1/n".
        indexView.setText((Math.max(0, imageList.indexOf(image)) + 1) + "/" + imageList.size());
        for (String str : imageList) {
            final PhotoView photoView = new PhotoView(PhotoActivity.this);
            if (!str.startsWith("http") && !str.startsWith("https"))
                str = "file://" + str;
            // The bitmap arrives later in a callback; each PhotoView is captured as a final local,
            // so every callback fills its own page.
            ImageLoader.getInstance().loadImage(str, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    photoView.setImageBitmap(loadedImage);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                    photoView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                }
            });
            // These lines run once per added view; setCurrentItem limits the target to the pages
            // present so far, and the last pass lands on the starting image.
            viewList.add(photoView);
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(Math.max(0, imageList.indexOf(image)));
        }
    }

    /**
     * Pages are the prebuilt views in viewList; instantiateItem attaches a view and destroyItem
     * detaches it, so each view is reused rather than rebuilt. Returning POSITION_NONE makes every
     * notifyDataSetChanged rebuild all pages.
     */
    private class PhotoViewPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = viewList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The key object for each page is its view, so identity comparison is enough.
            return arg0 == arg1;
        }
    }
}

/*
 * Shows one image from a URL or a local path, and in editable mode lets the user replace it with a
 * gallery pick. The three static starters build the same intent; two expect a result and one does
 * not. A pick result is copied into the app cache directory, and that copy's path becomes
 * selectPath and is shown. Pressing OK returns selectPath under the extra "data" with RESULT_OK.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.view.ToastView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 查看/更换一张图片（证照、收款码等）：显示当前图片，可编辑时从相册选新图，确定后返回本地路径（extra "data"）
 */
public class SelectPicActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_PICK = 1;

    /** 当前图片地址（网络地址或本地路径） */
    private String url;
    /** 能否更换 */
    private boolean editable;
    /** 新选的图片本地路径 */
    private String selectPath;

    private ImageView ivPic;

    /**
     * 查看并可更换图片，结果在onActivityResult里取extra "data"
     */
    public static void startSelectPicActivity(Activity activity, String url, int requestCode) {
        // This overload always opens the screen in editable mode.
        startSelectPicActivity(activity, url, true, requestCode);
    }

    public static void startSelectPicActivity(Activity activity, String url, boolean editable, int requestCode) {
        activity.startActivityForResult(newIntent(activity, url, editable), requestCode);
    }

    /**
     * 只查看（editable=false）或更换不需要结果时
     */
    public static void startSelectPicActivity(Activity activity, String url, boolean editable) {
        // Uses startActivity, so no result reaches the caller even in editable mode.
        activity.startActivity(newIntent(activity, url, editable));
    }

    private static Intent newIntent(Activity activity, String url, boolean editable) {
        Intent intent = new Intent(activity, SelectPicActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("editable", editable);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pic);
        url = getIntent().getStringExtra("url");
        // A missing extra defaults to editable.
        editable = getIntent().getBooleanExtra("editable", true);
        initDefaultTitleBar();
        titleView.setText(editable ? "选择图片" : "查看图片");

        ivPic = (ImageView) findViewById(R.id.iv_pic);
        View btnSelect = findViewById(R.id.btn_select);
        View btnOk = findViewById(R.id.btn_ok);
        btnSelect.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        // View-only mode hides both buttons, so the user can neither pick nor confirm.
        if (!editable) {
            btnSelect.setVisibility(View.GONE);
            btnOk.setVisibility(View.GONE);
        }
        showPic(url);
    }

    private void showPic(String path) {
        // An empty path loads nothing, and the image view keeps whatever it already shows.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Glide.with(this).load(path).into(ivPic);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
                break;
            case R.id.btn_ok:
                // Pressing OK before a successful pick shows a toast and leaves the screen open.
                if (TextUtils.isEmpty(selectPath)) {
                    ToastView.show("请先选择图片");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("data", selectPath);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries a URI is handled. A cancelled pick is ignored.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = copyToCache(data.getData());
            // When the copy fails, the earlier selectPath and image stay in place.
            if (path == null) {
                ToastView.show("照片不存在..");
                return;
            }
            selectPath = path;
            showPic(path);
        }
    }

    /**
     * 选中的图片复制到缓存目录，返回本地路径
     */
    private String copyToCache(Uri uri) {
        // The current time in milliseconds goes into the name, so each pick is written to a new
        // file in the cache directory.
        File file = new File(getCacheDir(), "pic_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in chunks of up to 8192 bytes until read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}

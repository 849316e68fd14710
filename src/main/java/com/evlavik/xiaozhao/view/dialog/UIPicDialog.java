/*
 * Dialog that lays out a goods poster, fills it from a GoodsInfo and shows a QR code of the
 * configured share link or a default. onCreate sets up the window and then initView, which binds
 * the views. Tapping share draws the poster view into a bitmap and saves it through QRCodeNewTool.
 * Only when the save succeeds does it notify the ShareListener and close. Cancel just closes the
 * dialog.
 */
package com.evlavik.xiaozhao.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.bitmap.QRCodeTool;
import com.evlavik.xiaozhao.comm.utils.QRCodeNewTool;
import com.evlavik.xiaozhao.comm.utils.WindowUtils;
import com.evlavik.xiaozhao.model.GoodsInfo;
import com.evlavik.xiaozhao.view.ToastView;

/**
 * 商品分享图弹窗：商品图、名称、价格、店铺和二维码拼成一张图，
 * 点分享时把这张图存到 ShareListener.GOODS_CODE_FILE 再回调分享
 */
public class UIPicDialog extends Dialog implements View.OnClickListener {

    //后台没配置分享链接时，二维码用应用下载地址
    private static final String DEFAULT_SHARE_LINK = "https://a.app.qq.com/o/simple.jsp?pkgname=com.evlavik.xiaozhao";

    private final GoodsInfo goodsInfo;
    private ShareListener shareListener;
    private View posterView;

    public UIPicDialog(Context context, GoodsInfo goodsInfo) {
        super(context);
        // A null argument becomes an empty GoodsInfo, so initView can call getters without
        // checking the object itself; string fields are still null-checked there.
        this.goodsInfo = goodsInfo == null ? new GoodsInfo() : goodsInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires this before setContentView adds any content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ui_pic);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // The transparent window background lets the layout's own background show; width
            // MATCH_PARENT makes the dialog span the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        initView();
    }

    private void initView() {
        posterView = findViewById(R.id.ll_poster);
        ImageView goodsImg = (ImageView) findViewById(R.id.iv_goods_img);
        TextView nameView = (TextView) findViewById(R.id.tv_goods_name);
        TextView priceView = (TextView) findViewById(R.id.tv_goods_price);
        TextView shopView = (TextView) findViewById(R.id.tv_shop_name);
        TextView addrView = (TextView) findViewById(R.id.tv_shop_addr);
        ImageView qrView = (ImageView) findViewById(R.id.iv_qr_code);

        nameView.setText(goodsInfo.getName() == null ? "" : goodsInfo.getName());
        // The "¥" prefix is added here, so the formatter returns only the number.
        priceView.setText("¥" + NumberFormatTool.floatFormat(goodsInfo.getPrice()));
        // An empty shop name or sku hides its row, so the poster and the saved image shrink
        // instead of showing a blank line.
        setTextOrGone(shopView, goodsInfo.getShopName());
        setTextOrGone(addrView, goodsInfo.getSkuInfo());

        //分享图要画到软件画布上，不用硬件位图
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .disallowHardwareConfig()
                .placeholder(new ColorDrawable(0xfff2f2f2))
                .error(new ColorDrawable(0xfff2f2f2));
        Glide.with(getContext()).load(goodsInfo.getImg()).apply(options).into(goodsImg);

        // The QR bitmap is 90dp square in pixels, built from shareLink().
        int qrSize = WindowUtils.dp2px(90);
        Bitmap qr = QRCodeTool.createQRBitmap(shareLink(), qrSize, qrSize, null);
        // If the QR code can't be made, the image view keeps whatever the layout gives it.
        if (qr != null) {
            qrView.setImageBitmap(qr);
        }

        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    //二维码内容：后台配置的分享链接
    private static String shareLink() {
        // Falls back to DEFAULT_SHARE_LINK when the index map is missing or its SHARE_LINK value
        // is null or empty.
        String link = CustomApplication.getDataIndex() == null ? null : CustomApplication.getDataIndex().get("SHARE_LINK");
        return TextUtils.isEmpty(link) ? DEFAULT_SHARE_LINK : link;
    }

    private static void setTextOrGone(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_share) {
            // The poster is saved first. On failure a toast is shown and the dialog stays open, so
            // the user can try again.
            if (!savePoster()) {
                ToastView.show("分享图片生成失败");
                return;
            }
            // The listener runs only after the file is written, so it can read GOODS_CODE_FILE
            // right away.
            if (shareListener != null) {
                shareListener.OnClickListener();
            }
            dismiss();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    //把分享图画成图片存到文件
    private boolean savePoster() {
        // Before layout the view has zero size and can't be drawn, so the save reports failure.
        if (posterView == null || posterView.getWidth() <= 0 || posterView.getHeight() <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(posterView.getWidth(), posterView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bitmap starts fully transparent, and the white fill makes any transparent parts of
        // the poster white in the saved image.
        canvas.drawColor(Color.WHITE);
        posterView.draw(canvas);
        boolean ok = QRCodeNewTool.setUserScanCodeFile(bitmap);
        // The bitmap is recycled as soon as the save call returns, and nothing here keeps it.
        bitmap.recycle();
        return ok;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * 点分享的回调，分享图已存在 GOODS_CODE_FILE
     */
    public interface ShareListener {

        //分享图的路径
        String GOODS_CODE_FILE = QRCodeNewTool.USER_GOODS_CODE_FILE;

        /**
         * Called on a share tap once the poster has been saved.
         */
        void OnClickListener();
    }
}

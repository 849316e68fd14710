/*
 * Small static view helpers: a vertical list layout, a centered "no data" empty view for adapters,
 * color lookup through the application instance, and opening the dialer.
 */
package com.evlavik.xiaozhao;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 界面工具
 */
public class UIUtil {

    /**
     * 列表的默认设置：纵向线性布局
     */
    public static void setDefaultRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(false);
    }

    /**
     * 给列表设置“暂无数据”的空布局
     */
    public static void setEmptyView(Context context, BaseQuickAdapter<?, ?> adapter) {
        // Builds a new view on each call, so each adapter gets its own instance, since a view can
        // have only one parent.
        TextView emptyView = new TextView(context);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        emptyView.setTextColor(Color.GRAY);
        emptyView.setText(R.string.empty_no_data);
        adapter.setEmptyView(emptyView);
    }

    /**
     * 取颜色资源的值
     */
    public static int getColor(int colorRes) {
        // Uses the application instance, so it works only after CustomApplication.onCreate has
        // run.
        return ContextCompat.getColor(CustomApplication.getCustomApplication(), colorRes);
    }

    /**
     * 打开拨号界面
     */
    public static void callPhone1(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only fills in the number and leaves placing the call to the user, so no call
        // permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a context that is not an Activity requires a new task;
            // without this flag, startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

/*
 * Builds the single-line text views that a marquee shows, one per String item. The marquee library
 * calls generateMarqueeItemView for each data item and shows the returned view as that item.
 */
package com.evlavik.xiaozhao.comm.factory;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlavik.xiaozhao.R;
import com.gongwen.marqueen.MarqueeFactory;

/**
 * 跑马灯条目：一行文字
 */
public class NoticeMF extends MarqueeFactory<TextView, String> {

    public NoticeMF(Context mContext) {
        super(mContext);
    }

    @Override
    public TextView generateMarqueeItemView(String data) {
        TextView view = new TextView(mContext);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setSingleLine(true);
        // Long notices are cut with a trailing ellipsis instead of wrapping, because the line is
        // fixed to one row.
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(ContextCompat.getColor(mContext, R.color.notice_mf_text));
        view.setText(data);
        return view;
    }
}

/*
 * A GridView of keyword tags whose adapter draws each item in a highlighted or plain style from
 * its usedKey flag. setOptionList replaces the items and whether taps count. The constructor
 * installs one internal item listener. It passes the tapped keyword, its position and the opposite
 * of its current usedKey to this class's own OnItemClickListener. The grid never changes usedKey
 * itself, so the highlight follows whatever data the caller supplies next.
 */
package com.evlavik.xiaozhao.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.evlavik.model.response.keyword.KeywordQueryResponseParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键词标签表格：选中的（usedKey）高亮，点击回调该关键词和点击后应有的选中状态
 */
public class keywordGridView extends GridView {

    /**
     * The platform XML namespace, used to check whether the layout set an attribute itself.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int COLOR_CHECKED = Color.parseColor("#FF6A00");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    private final List<KeywordQueryResponseParam> optionList = new ArrayList<>();
    private final KeywordAdapter adapter = new KeywordAdapter();
    private OnItemClickListener onItemClickListener;
    private boolean checkable = true;

    public keywordGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults of 4 columns and 8dp spacing apply only to attributes that the XML leaves out,
        // so values from XML are kept.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "numColumns") == null) {
            setNumColumns(4);
        }
        int space = dp(8);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "horizontalSpacing") == null) {
            setHorizontalSpacing(space);
        }
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "verticalSpacing") == null) {
            setVerticalSpacing(space);
        }
        setAdapter(adapter);
        // This is the inherited AdapterView setter, because the public setOnItemClickListener
        // below takes this class's own interface. Calling the inherited overload later would
        // replace this dispatcher.
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored when checkable is false or no listener is set, and also when
                // the position is out of range, e.g. after the list has been cleared.
                if (!checkable || onItemClickListener == null || position >= optionList.size()) {
                    return;
                }
                KeywordQueryResponseParam data = optionList.get(position);
                // The third argument is the state after the tap; tapping a selected keyword passes
                // false.
                onItemClickListener.onItemClick(data, position, !data.isUsedKey());
            }
        });
    }

    /**
     * 设置关键词列表
     *
     * @param checkable 是否可以点击选择
     */
    public void setOptionList(List<KeywordQueryResponseParam> list, boolean checkable) {
        this.checkable = checkable;
        // The list is copied, so later changes to the caller's list don't reach the adapter until
        // the next call; null gives an empty grid.
        List<KeywordQueryResponseParam> copy = list == null
                ? new ArrayList<KeywordQueryResponseParam>() : new ArrayList<>(list);
        optionList.clear();
        optionList.addAll(copy);
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, e.g. 1dp at density 1.5 is 1.5 + 0.5 = 2px.
        return (int) (getResources().getDisplayMetrics().density * value + 0.5f);
    }

    private class KeywordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return optionList.size();
        }

        @Override
        public Object getItem(int position) {
            return optionList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views keep their fixed styling from creation. Background, text color and
            // text are set on every bind because a reused view may have shown another state.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(parent.getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textView.setPadding(dp(4), dp(6), dp(4), dp(6));
            }
            KeywordQueryResponseParam data = optionList.get(position);
            boolean checked = data.isUsedKey();
            // Each bind gets a new drawable, so reused views don't share one background.
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(4));
            bg.setStroke(dp(1), checked ? COLOR_CHECKED : Color.parseColor("#DDDDDD"));
            bg.setColor(checked ? COLOR_CHECKED : Color.WHITE);
            textView.setBackground(bg);
            textView.setTextColor(checked ? Color.WHITE : COLOR_NORMAL);
            textView.setText(data.getName());
            return textView;
        }
    }

    /**
     * 点击关键词回调
     *
     * @param check 点击后该关键词应为选中(true)还是未选中(false)
     */
    public interface OnItemClickListener {
        void onItemClick(KeywordQueryResponseParam keywordData, int position, boolean check);
    }
}

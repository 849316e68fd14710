/*
 * Feeds a ListView with SortModel rows grouped by first letter, and shows the letter above the
 * first row of each group only. getView asks getSectionForPosition for a row's section and
 * getPositionForSection for that section's first row. The header shows when the two match, so each
 * letter's rows must sit together in the list.
 */
package com.evlavik.xiaozhao.view.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evlavik.xiaozhao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 按首字母分组的列表适配器：每组第一项上面显示字母
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Never null: a null passed to the constructor or to updateListView becomes an empty list.
     */
    private List<SortModel> list;
    private final Context mContext;

    public SortAdapter(Context mContext, List<SortModel> list) {
        this.mContext = mContext;
        this.list = list == null ? new ArrayList<SortModel>() : list;
    }

    /**
     * 数据变化时（如搜索过滤）更新列表
     */
    public void updateListView(List<SortModel> list) {
        this.list = list == null ? new ArrayList<SortModel>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_frend_item, parent, false);
            holder = new ViewHolder();
            holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SortModel model = list.get(position);
        //该组第一项显示字母
        if (position == getPositionForSection(getSectionForPosition(position))) {
            // Example: letters A, A, B give sections 65, 65, 66, so positions 0 and 2 show the
            // header and position 1 hides it.
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(model.getSortLetters());
        } else {
            // GONE resets a recycled row that showed a header at its last position.
            holder.catalog.setVisibility(View.GONE);
        }
        holder.name.setText(model.getName());
        return convertView;
    }

    private static class ViewHolder {
        TextView catalog;
        TextView name;
    }

    /**
     * 某项所在分组的首字母（char值）
     */
    @Override
    public int getSectionForPosition(int position) {
        String letters = list.get(position).getSortLetters();
        // A null or empty letter goes to the '#' section; any other letter gives its first char's
        // code.
        return letters == null || letters.length() == 0 ? '#' : letters.charAt(0);
    }

    /**
     * 首字母（char值）第一次出现的位置，没有时返回-1
     */
    @Override
    public int getPositionForSection(int section) {
        // The first matching row wins, and -1 comes back when no row matches.
        for (int i = 0; i < getCount(); i++) {
            if (getSectionForPosition(i) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}

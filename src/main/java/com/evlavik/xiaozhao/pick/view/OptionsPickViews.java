/*
 * Hosts up to three cascading WheelPicker columns inside one inflated layout and reports the
 * chosen positions. Each level's items depend on the positions selected above it. itemsOf finds
 * the nested list through the current wheel positions, updateWheels rebuilds one level and every
 * level below it, and currentItem clamps a position to the list actually in use. Data and default
 * positions can arrive in either order, because applySelectOptions runs again whenever either one
 * changes. show() puts the same content view either in an overlay on the activity's content frame
 * or in a Dialog, and dismiss() and isShowing() check both hosts.
 */
package com.evlavik.xiaozhao.pick.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.pick.listener.OnOptionsSelectChangeListener;
import com.evlavik.xiaozhao.pick.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 条件选择器：最多三级联动的滚轮，由 OptionsPickerBuilders 创建。
 * 默认从页面底部弹出（盖在当前Activity上），也可以用对话框显示；
 * 点确定时把三级选中的位置回调给 OnOptionsSelectListener。
 */
public class OptionsPickViews implements View.OnClickListener {

    /**
     * Length of the bottom-sheet slide-in animation, in milliseconds.
     */
    private static final long ANIM_DURATION = 200;

    private final Context context;
    private final OnOptionsSelectListener selectListener;
    private OnOptionsSelectChangeListener changeListener;

    //选择器内容（标题栏 + 滚轮）
    private final ViewGroup contentContainer;
    private final View topBar;
    private final View pickerLayout;
    private final TextView cancelView;
    private final TextView titleView;
    private final TextView submitView;
    /**
     * Indexes 0 to 2 are the three levels, and the same index is used in labelViews, labels and
     * selectOptions.
     */
    private final WheelPicker[] wheels = new WheelPicker[3];
    private final TextView[] labelViews = new TextView[3];

    //底部弹出时的遮罩层
    private FrameLayout overlay;
    //对话框样式时的对话框
    private Dialog dialog;

    /**
     * Kept in a field so that showInActivity can apply it to an overlay that does not exist yet.
     */
    private int outSideColor = 0x60000000;
    private boolean outSideCancelable = true;
    private boolean isDialog;
    private boolean restoreItem;
    private boolean centerLabel = true;
    /**
     * setLabels replaces null with an empty string, so itemsOf never appends the text "null" to an
     * item.
     */
    private final String[] labels = {"", "", ""};

    //三级数据
    private List<?> options1Items;
    /**
     * A null second or third list hides that column in setPicker and makes itemsOf return no items
     * for it.
     */
    private List<? extends List<?>> options2Items;
    private List<? extends List<? extends List<?>>> options3Items;
    //默认选中的位置
    private final int[] selectOptions = new int[3];

    public OptionsPickViews(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
        // Inflated without a parent so the same view can later be attached to either the overlay
        // or the dialog.
        contentContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pickerview_options, null, false);
        topBar = contentContainer.findViewById(R.id.rv_topbar);
        pickerLayout = contentContainer.findViewById(R.id.optionspicker);
        cancelView = (TextView) contentContainer.findViewById(R.id.btnCancel);
        titleView = (TextView) contentContainer.findViewById(R.id.tvTitle);
        submitView = (TextView) contentContainer.findViewById(R.id.btnSubmit);
        wheels[0] = (WheelPicker) contentContainer.findViewById(R.id.options1);
        wheels[1] = (WheelPicker) contentContainer.findViewById(R.id.options2);
        wheels[2] = (WheelPicker) contentContainer.findViewById(R.id.options3);
        labelViews[0] = (TextView) contentContainer.findViewById(R.id.label1);
        labelViews[1] = (TextView) contentContainer.findViewById(R.id.label2);
        labelViews[2] = (TextView) contentContainer.findViewById(R.id.label3);
        cancelView.setText("取消");
        submitView.setText("确定");
        cancelView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        for (int i = 0; i < wheels.length; i++) {
            // Copied into a final local because each anonymous listener must report the level it
            // belongs to.
            final int level = i;
            wheels[i].setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPicker picker, Object data, int position) {
                    onWheelSelected(level);
                }
            });
        }
        // No data has been set yet, so this only gives every wheel an empty list.
        updateWheels(0, false);
    }

    /*************************** 样式（由Builder设置） ***************************/

    public void setTitleText(String text) {
        // A null text is shown as an empty string.
        titleView.setText(text == null ? "" : text);
    }

    public void setCancelText(String text) {
        cancelView.setText(text == null ? "" : text);
    }

    public void setSubmitText(String text) {
        submitView.setText(text == null ? "" : text);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setCancelColor(int color) {
        cancelView.setTextColor(color);
    }

    public void setSubmitColor(int color) {
        submitView.setTextColor(color);
    }

    public void setTitleBgColor(int color) {
        topBar.setBackgroundColor(color);
    }

    public void setBgColor(int color) {
        pickerLayout.setBackgroundColor(color);
    }

    /**
     * 单位文字；centerLabel为true时只在选中行右边显示一次，否则加在每一项后面
     */
    public void setLabels(String label1, String label2, String label3, boolean centerLabel) {
        labels[0] = label1 == null ? "" : label1;
        labels[1] = label2 == null ? "" : label2;
        labels[2] = label3 == null ? "" : label3;
        this.centerLabel = centerLabel;
        for (int i = 0; i < labelViews.length; i++) {
            // With centerLabel off, the side labels are blanked because itemsOf appends the unit
            // to each item instead; item "5" with label "min" becomes "5min".
            labelViews[i].setText(centerLabel ? labels[i] : "");
        }
        // Rebuilds all levels so the items gain or lose the appended label. Passing false keeps
        // the current positions, clamped to the new lists.
        updateWheels(0, false);
    }

    /**
     * 上一级改变时，下一级是否回到第一项
     */
    public void setRestoreItem(boolean restoreItem) {
        this.restoreItem = restoreItem;
    }

    /**
     * 底部弹出时外部遮罩的颜色
     */
    public void setOutSideColor(int color) {
        this.outSideColor = color;
        // Before the first bottom-sheet show there is no overlay; showInActivity applies
        // outSideColor again on each show.
        if (overlay != null) {
            overlay.setBackgroundColor(color);
        }
    }

    /**
     * 点外部是否关闭
     */
    public void setOutSideCancelable(boolean cancelable) {
        this.outSideCancelable = cancelable;
        // The dialog is created only when it is first needed, and showDialog applies this flag
        // again on every show.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    /**
     * 是否用对话框显示（否则从页面底部弹出）
     */
    public void setDialog(boolean isDialog) {
        // Read only in show(), so a change takes effect the next time the picker is shown.
        this.isDialog = isDialog;
    }

    public void setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * 默认选中的位置（设置数据后生效，超出范围的取最后一项）
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        selectOptions[0] = option1;
        selectOptions[1] = option2;
        selectOptions[2] = option3;
        // The positions are stored and pushed to the wheels at once. Without data the wheels hold
        // empty lists, and setPicker applies the stored positions again later.
        applySelectOptions();
    }

    /*************************** 数据 ***************************/

    /**
     * 一级数据
     */
    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null, null);
    }

    /**
     * 二级联动数据
     */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    /**
     * 三级联动数据：options2Items.get(i)是第一级第i项的下一级，options3Items.get(i).get(j)同理
     */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        // Visibility depends only on whether each list is null; an empty but non-null list keeps
        // its column visible.
        wheels[1].setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        labelViews[1].setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheels[2].setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        labelViews[2].setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        // Applies the stored default positions to the new data.
        applySelectOptions();
    }

    //按默认选中位置刷新三级滚轮
    private void applySelectOptions() {
        // Levels are filled from the top down, so each lower level's items are computed after the
        // wheel above it has been given its position.
        wheels[0].setData(itemsOf(0));
        wheels[0].setSelectedItemPosition(selectOptions[0]);
        wheels[1].setData(itemsOf(1));
        wheels[1].setSelectedItemPosition(selectOptions[1]);
        wheels[2].setData(itemsOf(2));
        wheels[2].setSelectedItemPosition(selectOptions[2]);
    }

    //某级滚动停下后刷新它下面的级，并回调
    private void onWheelSelected(int level) {
        // Only the levels below the wheel that moved are rebuilt, and restoreItem decides whether
        // they jump back to 0. For level 2 the loop starts at 3 and does nothing.
        updateWheels(level + 1, restoreItem);
        if (changeListener != null) {
            // Positions go through currentItem, so hidden or empty levels report 0.
            changeListener.onOptionsSelectChanged(currentItem(0), currentItem(1), currentItem(2));
        }
    }

    //从from级开始按上一级的选中项重新设置数据；reset时选回第一项，否则尽量保持原位置
    private void updateWheels(int from, boolean reset) {
        for (int level = Math.max(0, from); level < wheels.length; level++) {
            // Read before setData so that the old position is still available after the new data
            // is set.
            int old = wheels[level].getCurrentItemPosition();
            List<String> items = itemsOf(level);
            wheels[level].setData(items);
            // When keeping the position, it is clamped to the new list: old position 7 with 5 new
            // items selects 4, and with 0 items max(0, -1) gives 0.
            wheels[level].setSelectedItemPosition(reset ? 0 : Math.min(old, Math.max(0, items.size() - 1)));
        }
    }

    //某一级当前显示的文字（按上一级的选中项）
    private List<String> itemsOf(int level) {
        List<?> source = null;
        if (level == 0) {
            source = options1Items;
        } else if (level == 1) {
            // The parent position comes from currentItem and is therefore clamped, so a wheel
            // position past the end still finds the last sublist.
            source = get(options2Items, currentItem(0));
        } else {
            List<? extends List<?>> second = get(options3Items, currentItem(0));
            source = get(second, currentItem(1));
        }
        // Missing data or a missing sublist gives an empty, immutable list.
        if (source == null) {
            return Collections.emptyList();
        }
        List<String> items = new ArrayList<>(source.size());
        for (Object item : source) {
            // Items are rendered through String.valueOf, so the list elements' toString decides
            // the text; a null element shows as empty text.
            String text = item == null ? "" : String.valueOf(item);
            items.add(centerLabel ? text : text + labels[level]);
        }
        return items;
    }

    private static <T> T get(List<? extends T> list, int index) {
        // A null list or an out-of-range index returns null instead of throwing, and itemsOf and
        // currentItem treat that as no data.
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    //某一级选中的位置，没有数据或不显示时为0
    private int currentItem(int level) {
        List<?> source;
        if (level == 0) {
            source = options1Items;
        } else if (level == 1) {
            // Unlike itemsOf, this uses the raw wheel positions of the levels above rather than
            // clamped ones, so an out-of-range parent position gives null and the method returns
            // 0.
            source = get(options2Items, wheels[0].getCurrentItemPosition());
        } else {
            source = get(get(options3Items, wheels[0].getCurrentItemPosition()), wheels[1].getCurrentItemPosition());
        }
        if (source == null || source.isEmpty()) {
            return 0;
        }
        // Clamps to the last item; wheel position 6 over a 4-item list gives 3.
        return Math.min(wheels[level].getCurrentItemPosition(), source.size() - 1);
    }

    /*************************** 显示、关闭 ***************************/

    public void show() {
        // A second call while the picker is visible is ignored, so the content is not attached
        // twice.
        if (isShowing()) {
            return;
        }
        Activity activity = findActivity(context);
        // When no Activity is found in the context chain, a dialog is used even if isDialog is
        // false.
        if (isDialog || activity == null) {
            showDialog();
        } else {
            showInActivity(activity);
        }
    }

    //从页面底部弹出，盖在内容上
    private void showInActivity(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Falls back to a dialog if the content frame cannot be found.
        if (rootView == null) {
            showDialog();
            return;
        }
        // The overlay and its listeners are built once and reused on later shows.
        if (overlay == null) {
            overlay = new FrameLayout(context);
            // Clickable so that taps around the picker land on the overlay rather than on the
            // views beneath it; focusable so that it can receive the back key.
            overlay.setClickable(true);
            overlay.setFocusable(true);
            overlay.setFocusableInTouchMode(true);
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (outSideCancelable) {
                        dismiss();
                    }
                }
            });
            overlay.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // While the picker is showing, both the down and up events of the back key are
                    // consumed, but only the up event dismisses, so the activity never handles
                    // that press.
                    if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            dismiss();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
        overlay.setBackgroundColor(outSideColor);
        // A view can have only one parent, and the content may still sit in the old overlay or in
        // the dialog from an earlier show.
        detachContent();
        overlay.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        rootView.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The overlay needs focus for its key listener to receive the back key.
        overlay.requestFocus();
        // Slides the content from one full height of itself below its final place up into
        // position.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        contentContainer.startAnimation(in);
    }

    //对话框样式
    private void showDialog() {
        if (dialog == null) {
            // Built only once; later calls just update cancel-on-touch-outside and show the dialog
            // again.
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            detachContent();
            dialog.setContentView(contentContainer);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the layout's own backgrounds show instead
                // of the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
            }
        }
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        dialog.show();
    }

    public boolean isShowing() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        }
        // The overlay counts as showing while it is attached to a parent.
        return overlay != null && overlay.getParent() != null;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (overlay != null && overlay.getParent() != null) {
            // Stops an unfinished slide-in before the overlay is removed.
            contentContainer.clearAnimation();
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    //内容从原来的父布局上取下
    private void detachContent() {
        if (contentContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentContainer.getParent()).removeView(contentContainer);
        }
    }

    private static Activity findActivity(Context context) {
        // Walks down through wrapped base contexts until an Activity is found, and returns null
        // once a context is not a ContextWrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button reports positions; both buttons dismiss the picker.
        if (v == submitView && selectListener != null) {
            selectListener.onOptionsSelect(currentItem(0), currentItem(1), currentItem(2), v);
        }
        dismiss();
    }
}

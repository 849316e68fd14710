/*
 * Collects picker settings through chained setters, each returning this, and copies them into a
 * new OptionsPickViews in build(). Every field starts with a default, so build() works even when
 * no setter was used. The context and confirm listener are fixed in the constructor. build()
 * applies the stored values in a fixed order and creates a separate picker on each call. Item data
 * is not part of the builder, so setPicker must still be called on the built view before its
 * wheels show anything.
 */
package com.evlavik.xiaozhao.pick.builder;

import android.content.Context;

import com.evlavik.xiaozhao.pick.listener.OnOptionsSelectChangeListener;
import com.evlavik.xiaozhao.pick.listener.OnOptionsSelectListener;
import com.evlavik.xiaozhao.pick.view.OptionsPickViews;

/**
 * 条件选择器的构建器：链式设置样式，build() 得到 OptionsPickViews
 */
public class OptionsPickerBuilders {

    private final Context context;
    private final OnOptionsSelectListener selectListener;
    private OnOptionsSelectChangeListener changeListener;

    /**
     * Empty by default, so the title bar shows no text unless one is set.
     */
    private String titleText = "";
    private String cancelText = "取消";
    private String submitText = "确定";
    /**
     * Colors are packed ARGB ints; a top byte of 0xFF means fully opaque.
     */
    private int titleColor = 0xFF000000;
    private int cancelColor = 0xFF057DFF;
    private int submitColor = 0xFF057DFF;
    private int titleBgColor = 0xFFF5F5F5;
    private int bgColor = 0xFFFFFFFF;
    /**
     * The alpha byte of 0x60 makes a partly transparent black backdrop behind the bottom sheet.
     */
    private int outSideColor = 0x60000000;
    private boolean outSideCancelable = true;
    private boolean isDialog;
    private boolean restoreItem;
    /**
     * True by default, so each unit label appears once beside the wheel instead of being appended
     * to every item.
     */
    private boolean centerLabel = true;
    private String label1 = "";
    private String label2 = "";
    private String label3 = "";
    /**
     * Default positions start at 0, the first item of each level.
     */
    private int option1;
    private int option2;
    private int option3;

    public OptionsPickerBuilders(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public OptionsPickerBuilders setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public OptionsPickerBuilders setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public OptionsPickerBuilders setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public OptionsPickerBuilders setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public OptionsPickerBuilders setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public OptionsPickerBuilders setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public OptionsPickerBuilders setTitleBgColor(int titleBgColor) {
        this.titleBgColor = titleBgColor;
        return this;
    }

    public OptionsPickerBuilders setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    /**
     * 分隔线颜色：滚轮（WheelPicker）自己画浅灰色分隔线，不能另设，这里只为链式调用
     */
    public OptionsPickerBuilders setDividerColor(int dividerColor) {
        return this;
    }

    /**
     * 选中项文字颜色：滚轮（WheelPicker）自己画深色选中项，不能另设，这里只为链式调用
     */
    public OptionsPickerBuilders setTextColorCenter(int textColorCenter) {
        return this;
    }

    /**
     * 外部遮罩颜色
     */
    public OptionsPickerBuilders setOutSideColor(int outSideColor) {
        this.outSideColor = outSideColor;
        return this;
    }

    /**
     * 点外部是否关闭，默认true
     */
    public OptionsPickerBuilders setOutSideCancelable(boolean cancelable) {
        this.outSideCancelable = cancelable;
        return this;
    }

    /**
     * 是否用对话框显示，默认从底部弹出
     */
    public OptionsPickerBuilders isDialog(boolean isDialog) {
        this.isDialog = isDialog;
        return this;
    }

    /**
     * 上一级切换时下一级是否回到第一项
     */
    public OptionsPickerBuilders isRestoreItem(boolean restoreItem) {
        this.restoreItem = restoreItem;
        return this;
    }

    /**
     * 单位是否只在选中行显示一次（false时每一项后面都带单位）
     */
    public OptionsPickerBuilders isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    public OptionsPickerBuilders setLabels(String label1, String label2, String label3) {
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        return this;
    }

    /**
     * 默认选中的位置
     */
    public OptionsPickerBuilders setSelectOptions(int option1) {
        // Leaves option2 and option3 at their earlier values, which are 0 unless another overload
        // set them.
        this.option1 = option1;
        return this;
    }

    /**
     * option3 keeps its earlier value.
     */
    public OptionsPickerBuilders setSelectOptions(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
        return this;
    }

    public OptionsPickerBuilders setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        return this;
    }

    public OptionsPickerBuilders setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        // May stay null; the built picker checks for null and then skips change callbacks.
        this.changeListener = listener;
        return this;
    }

    public OptionsPickViews build() {
        // setLabels and setSelectOptions both rebuild the wheels, but no data exists yet, so the
        // wheels stay empty. The positions are kept and applied again when setPicker supplies the
        // data.
        OptionsPickViews pickView = new OptionsPickViews(context, selectListener);
        pickView.setTitleText(titleText);
        pickView.setCancelText(cancelText);
        pickView.setSubmitText(submitText);
        pickView.setTitleColor(titleColor);
        pickView.setCancelColor(cancelColor);
        pickView.setSubmitColor(submitColor);
        pickView.setTitleBgColor(titleBgColor);
        pickView.setBgColor(bgColor);
        pickView.setOutSideColor(outSideColor);
        pickView.setOutSideCancelable(outSideCancelable);
        // Only stored here; show() chooses between the dialog and the bottom sheet.
        pickView.setDialog(isDialog);
        pickView.setRestoreItem(restoreItem);
        pickView.setLabels(label1, label2, label3, centerLabel);
        pickView.setSelectOptions(option1, option2, option3);
        pickView.setOptionsSelectChangeListener(changeListener);
        return pickView;
    }
}

/*
 * Lets the user pick a year, month and day in a bottom-anchored dialog built in code, then hands
 * the choice to OnBirthListener as strings. The constructor seeds today's date, and setDate can
 * override it either before or after the dialog is created. onCreate builds the views, sets picker
 * ranges and listeners, then showDate pushes the stored date into the pickers. Any year or month
 * change recomputes the day range, so the day wheel never offers more days than the month has.
 * Both buttons dismiss the dialog; only confirm calls the listener.
 */
package com.evlavik.xiaozhao.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 选择日期的底部弹窗（年、月、日三列滚轮），确定后回调OnBirthListener
 */
public class ChangeDateDialog extends Dialog implements View.OnClickListener {

    /**
     * Default lower bound of the year wheel; it drops further when an earlier year is stored.
     */
    private static final int MIN_YEAR = 1950;

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private TextView cancelView;
    private TextView sureView;
    private OnBirthListener onBirthListener;

    private int year;
    private int month;
    private int day;

    public ChangeDateDialog(Context context) {
        super(context);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based; the stored month is 1-based.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildContentView());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The upper bound is ten years past the current year, or the stored year if that is later.
        int maxYear = Math.max(Calendar.getInstance().get(Calendar.YEAR) + 10, year);
        // Example: a stored year of 1940 makes the wheel start at 1940 instead of 1950.
        yearPicker.setMinValue(Math.min(MIN_YEAR, year));
        yearPicker.setMaxValue(maxYear);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Only the day maximum changes; NumberPicker pulls a current day above the new
                // maximum down to it.
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(changeListener);
        monthPicker.setOnValueChangedListener(changeListener);
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        // showDate needs the pickers and their ranges, so it runs only after they are set up.
        showDate();
    }

    /**
     * 设置初始显示的日期（月份1~12）
     */
    public void setDate(int year, int month, int day) {
        this.year = year;
        // Month is clamped to 1..12, but day only to at least 1; its upper limit is applied in
        // showDate once the month length is known.
        this.month = Math.max(1, Math.min(12, month));
        this.day = Math.max(1, day);
        // Before onCreate the pickers are null, so the values are only stored, and onCreate shows
        // them later.
        if (yearPicker != null) {
            showDate();
        }
    }

    public void setBirthdayListener(OnBirthListener listener) {
        this.onBirthListener = listener;
    }

    private void showDate() {
        // Widens the year range when the stored year falls outside it, since setValue would
        // otherwise clamp the year.
        if (year < yearPicker.getMinValue()) {
            yearPicker.setMinValue(year);
        }
        if (year > yearPicker.getMaxValue()) {
            yearPicker.setMaxValue(year);
        }
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        // The day range must be set before the day value, so day 31 for February 2023 becomes 28.
        updateDayRange();
        dayPicker.setValue(Math.min(day, dayPicker.getMaxValue()));
    }

    /** 根据年月算当月天数 */
    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the time fields, and day 1 avoids rollover while the month is set; year 2024
        // with month 2 gives 29.
        calendar.clear();
        calendar.set(Calendar.YEAR, yearPicker.getValue());
        calendar.set(Calendar.MONTH, monthPicker.getValue() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View v) {
        // The listener gets the year unpadded and the month and day zero-padded, for example 2024,
        // 03, 07.
        if (v == sureView && onBirthListener != null) {
            onBirthListener.onClick(String.valueOf(yearPicker.getValue()),
                    String.format(Locale.CHINA, "%02d", monthPicker.getValue()),
                    String.format(Locale.CHINA, "%02d", dayPicker.getValue()));
        }
        dismiss();
    }

    private View buildContentView() {
        Context context = getContext();
        int padding = dp(12);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // 取消、确定
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        cancelView = new TextView(context);
        cancelView.setText("取消");
        cancelView.setTextColor(Color.parseColor("#999999"));
        cancelView.setPadding(padding, padding, padding, padding);
        sureView = new TextView(context);
        sureView.setText("确定");
        sureView.setTextColor(Color.parseColor("#FF6A00"));
        sureView.setPadding(padding, padding, padding, padding);
        View space = new View(context);
        bar.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The zero-width weighted spacer pushes confirm to the right edge.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(sureView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 年、月、日
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        yearPicker = new NumberPicker(context);
        monthPicker = new NumberPicker(context);
        dayPicker = new NumberPicker(context);
        NumberPicker[] pickers = {yearPicker, monthPicker, dayPicker};
        for (NumberPicker picker : pickers) {
            // Blocks the picker's inner text field, so values change only by scrolling and not by
            // typing.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // No wrapping, so scrolling past December does not jump back to January.
            picker.setWrapSelectorWheel(false);
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private int dp(int value) {
        // Converts dp to pixels, rounded to nearest; 12dp at density 2.0 gives 24.
        return (int) (getContext().getResources().getDisplayMetrics().density * value + 0.5f);
    }

    /**
     * 选好日期的回调（月、日两位数）
     */
    public interface OnBirthListener {
        void onClick(String year, String month, String day);
    }
}

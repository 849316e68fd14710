/*
 * Stand-in for the city picker's com.lljjcoder.style.citypickerview.CityPickerView (4.x style), in the shape this
 * app gives it: init(context, provinces) takes the province list the app got from its server; showCityPicker()
 * opens a bottom dialog (取消 / title / 确定) with up to three scroll wheels (province, city, district, as many as
 * the CityConfig's WheelType asks; the city and district wheels follow the province and city), starting on the
 * config's province / city / district names, and leaving out Hong Kong, Macau and Taiwan unless setShowGAT(true).
 * 确定 calls OnCityItemClickListener.onSelected with the chosen beans (null for hidden columns or empty lists);
 * 取消, back or a tap outside call onCancel.
 */
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级选择器
 */
public class CityPickerView {

    private Context mContext;
    private final List<ProvinceBean> mProvinces = new ArrayList<>();
    private CityConfig mConfig = new CityConfig.Builder().build();
    private OnCityItemClickListener mListener;

    private Dialog mDialog;
    private WheelPicker mProvinceWheel;
    private WheelPicker mCityWheel;
    private WheelPicker mDistrictWheel;
    /** 当前各列的数据 */
    private List<ProvinceBean> mShowProvinces = new ArrayList<>();
    private List<CityBean> mShowCities = new ArrayList<>();
    private List<DistrictBean> mShowDistricts = new ArrayList<>();

    public CityPickerView() {
    }

    /** 传入上下文和省市区数据 */
    public void init(Context context, List<ProvinceBean> provinces) {
        mContext = context;
        mProvinces.clear();
        // A null list leaves the picker with no provinces. The library's own init(Context) instead
        // loads its bundled region data, whereas this stub offers only what is passed in.
        if (provinces != null) {
            mProvinces.addAll(provinces);
        }
    }

    public void setConfig(CityConfig config) {
        if (config != null) {
            mConfig = config;
        }
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    /** 显示选择器 */
    public void showCityPicker() {
        if (mContext == null) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mShowProvinces = new ArrayList<>();
        for (ProvinceBean province : mProvinces) {
            if (mConfig.isShowGAT() || !isGAT(province.getName())) {
                mShowProvinces.add(province);
            }
        }
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(createContentView());
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // 默认选中
        int provincePosition = Math.max(0, indexOfProvince(mConfig.getDefaultProvinceName()));
        mProvinceWheel.setData(provinceNames());
        mProvinceWheel.setSelectedItemPosition(provincePosition);
        updateCities(provincePosition, mConfig.getDefaultCityName(), mConfig.getDefaultDistrict());
        mDialog.show();
    }

    private View createContentView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);

        // 标题栏
        LinearLayout titleBar = new LinearLayout(mContext);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(0xfff5f5f5);
        TextView cancel = createTitleText("取消", 0xff999999);
        TextView title = createTitleText(mConfig.getTitle(), 0xff333333);
        title.setGravity(Gravity.CENTER);
        TextView sure = createTitleText("确定", 0xff0a93db);
        titleBar.addView(cancel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        titleBar.addView(sure, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        // 三个滚轮
        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(8);
        wheels.setPadding(padding, padding, padding, padding);
        mProvinceWheel = createWheel(mConfig.isProvinceCyclic());
        mCityWheel = createWheel(mConfig.isCityCyclic());
        mDistrictWheel = createWheel(mConfig.isDistrictCyclic());
        CityConfig.WheelType type = mConfig.getWheelType();
        mCityWheel.setVisibility(type == CityConfig.WheelType.PRO ? View.GONE : View.VISIBLE);
        mDistrictWheel.setVisibility(type == CityConfig.WheelType.PRO_CITY_DIS ? View.VISIBLE : View.GONE);
        wheels.addView(mProvinceWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mCityWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mDistrictWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mProvinceWheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                updateCities(position, null, null);
            }
        });
        mCityWheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                updateDistricts(position, null);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (mListener == null) {
                    return;
                }
                CityConfig.WheelType type = mConfig.getWheelType();
                ProvinceBean province = itemAt(mShowProvinces, mProvinceWheel.getCurrentItemPosition());
                CityBean city = type == CityConfig.WheelType.PRO
                        ? null : itemAt(mShowCities, mCityWheel.getCurrentItemPosition());
                DistrictBean district = type == CityConfig.WheelType.PRO_CITY_DIS
                        ? itemAt(mShowDistricts, mDistrictWheel.getCurrentItemPosition()) : null;
                mListener.onSelected(province, city, district);
            }
        });
        return root;
    }

    /** 省份变化后刷新城市列 */
    private void updateCities(int provincePosition, String cityName, String districtName) {
        ProvinceBean province = itemAt(mShowProvinces, provincePosition);
        mShowCities = province == null || province.getLstCity() == null
                ? new ArrayList<CityBean>() : province.getLstCity();
        int cityPosition = 0;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < mShowCities.size(); i++) {
            String name = mShowCities.get(i).getCityName();
            if (cityName != null && cityName.equals(name)) {
                cityPosition = i;
            }
            names.add(name == null ? "" : name);
        }
        mCityWheel.setData(names);
        mCityWheel.setSelectedItemPosition(cityPosition);
        updateDistricts(cityPosition, districtName);
    }

    /** 城市变化后刷新区县列 */
    private void updateDistricts(int cityPosition, String districtName) {
        CityBean city = itemAt(mShowCities, cityPosition);
        mShowDistricts = city == null || city.getLstArea() == null
                ? new ArrayList<DistrictBean>() : city.getLstArea();
        int districtPosition = 0;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < mShowDistricts.size(); i++) {
            String name = mShowDistricts.get(i).getAreaName();
            if (districtName != null && districtName.equals(name)) {
                districtPosition = i;
            }
            names.add(name == null ? "" : name);
        }
        mDistrictWheel.setData(names);
        mDistrictWheel.setSelectedItemPosition(districtPosition);
    }

    private List<String> provinceNames() {
        List<String> names = new ArrayList<>();
        for (ProvinceBean province : mShowProvinces) {
            names.add(province.getName() == null ? "" : province.getName());
        }
        return names;
    }

    private int indexOfProvince(String name) {
        if (name == null) {
            return -1;
        }
        for (int i = 0; i < mShowProvinces.size(); i++) {
            if (name.equals(mShowProvinces.get(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    /** 港澳台 */
    private static boolean isGAT(String name) {
        return name != null && (name.startsWith("香港") || name.startsWith("澳门") || name.startsWith("台湾"));
    }

    private static <T> T itemAt(List<T> list, int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    private WheelPicker createWheel(boolean cyclic) {
        WheelPicker wheel = new WheelPicker(mContext);
        wheel.setVisibleItemCount(mConfig.getVisibleItems());
        wheel.setCyclic(cyclic);
        return wheel;
    }

    private TextView createTitleText(String text, int color) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(dp(16), 0, dp(16), 0);
        return textView;
    }

    private int dp(float value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}

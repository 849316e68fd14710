/*
 * Shows a shop's financial reconciliation for a date range. On creation, on each pull-to-refresh
 * and after each date pick, it posts the shop id and range to the server and fills the summary,
 * per-channel amounts and order counts from the reply. The range lives in startTime and endTime as
 * "yyyy-MM-dd" strings: initQueryDate seeds them once, selectDate replaces them and loadData sends
 * them. Tapping a channel row opens EntryRecordActivity with the shop id, the current range and a
 * pay type code. The refresh spinner is turned on before each request and off in both callbacks.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavik.model.request.foodShop.FoodShopInfoRequestObject;
import com.evlavik.model.request.foodShop.FoodShopInfoRequestParam;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseObject;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.Calendar;
import java.util.Date;

public class ShopCenterMoneyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private RefreshLayout refreshLayout;
    private TextView shopMoneyView;
    private TextView txMoneyView;
    private TextView tv_start_time,tv_end_time;//开始,结束时间
    private TextView tv_real_money;//实收金额
    private TextView tv_receipt_number,tv_wx_money,tv_wx_number,tv_zfb_money,tv_zfb_number,tv_qc_money,tv_qc_number;//回执单数;微信金额;微信单数;支付宝金额;支付宝单数;取成金额;取成单数
    private RelativeLayout rl_wx,rl_zfb,rl_qc;//微信;支付宝;取成
    /**
     * Initial date for the picker, parsed from the current range; month is zero-based because
     * DatePickerDialog expects that.
     */
    private int year, month, day;
    private DatePickerDialog datePickerDialog;
    /**
     * Latest figures from the server reply; the totals are sums of the three channels, computed
     * here rather than read from the reply.
     */
    private double wxMoney,zfbMoney,quchengMoney,totalMoney;//微信金额;支付宝金额;取成金额;总金额
    private int wxPay,zfbPay,quchengPay,totalNumber;//微信单数;支付宝单数;取成单数;总单数
    /**
     * Both hold "yyyy-MM-dd" text, because selectDate splits them on "-" and parses exactly three
     * parts.
     */
    private String startTime,endTime;
    private String shopId;
    private int shopType;
    /**
     * Stays true only until the default range is seeded, so later refreshes keep a range the user
     * picked.
     */
    private boolean isFirst = true;

    /**
     * These extra keys must match what onCreate reads; shopType falls back to 0 when the extra is
     * absent.
     */
    public static void startShopCenterMoneyActivity(Context context, String shopId,int shopType){
        Intent intent = new Intent(context, ShopCenterMoneyActivity.class);
        intent.putExtra("shopId",shopId);
        intent.putExtra("shopType",shopType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_center_money);
        shopId = getIntent().getStringExtra("shopId");
        shopType = getIntent().getIntExtra("shopType",0);
        initView();
        // Loads data straight away with the spinner showing, so the screen is filled without a
        // pull gesture.
        onRefresh();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("财务对账");
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        shopMoneyView = (TextView) findViewById(R.id.shop_money);
        txMoneyView = (TextView) findViewById(R.id.tx_money);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_real_money = (TextView) findViewById(R.id.tv_real_money);
        tv_receipt_number = (TextView) findViewById(R.id.tv_receipt_number);
        tv_wx_money = (TextView) findViewById(R.id.tv_wx_money);
        tv_wx_number = (TextView) findViewById(R.id.tv_wx_number);
        tv_zfb_money = (TextView) findViewById(R.id.tv_zfb_money);
        tv_zfb_number = (TextView) findViewById(R.id.tv_zfb_number);
        tv_qc_money = (TextView) findViewById(R.id.tv_qc_money);
        tv_qc_number = (TextView) findViewById(R.id.tv_qc_number);
        rl_wx = (RelativeLayout) findViewById(R.id.rl_wx);
        rl_zfb = (RelativeLayout) findViewById(R.id.rl_zfb);
        rl_qc = (RelativeLayout) findViewById(R.id.rl_qc);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        rl_wx.setOnClickListener(this);
        rl_zfb.setOnClickListener(this);
        rl_qc.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        loadData();
    }

    private void loadData() {
        FoodShopInfoRequestObject request = new FoodShopInfoRequestObject();
        FoodShopInfoRequestParam param = new FoodShopInfoRequestParam();
        param.setShopid(shopId);
        // Seeding has to happen before the dates are copied into the request, or the first request
        // would send null dates.
        if(isFirst) {
            initQueryDate();
            isFirst = false;
        }
        param.setStartDate(startTime);
        param.setEndDate(endTime);
        // The labels are rewritten on each request so they always show the range that was actually
        // sent.
        tv_start_time.setText("开始时间："+ startTime);
        tv_end_time.setText("结束时间："+ endTime);
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1024", new HttpTool.HttpCallBack<FoodShopInfoResponseObject>() {
            @Override
            public void onSuccess(FoodShopInfoResponseObject o) {
                refreshLayout.setRefreshing(false);
                FoodShopInfoResponseParam param = o.getParam();
                txMoneyView.setText(param.getWithdrawMoney() + "");
                shopMoneyView.setText(param.getSummoney() + "");
                wxMoney = param.getWxMoney();//微信金额
                zfbMoney = param.getZfbMoney();//支付宝金额
                quchengMoney = param.getQuchengMoney();//取成金额
                wxPay = param.getWxPay();//微信单数
                zfbPay = param.getZfbPay();//支付宝单数
                quchengPay = param.getQuchengPay();//取成单数
                // For example, amounts of 10.5, 20 and 0 give 30.5, shown as "30.50"; the channel
                // labels below use plain double-to-text conversion, so 20 appears as "20.0".
                totalMoney = wxMoney+zfbMoney+quchengMoney;
                totalNumber = wxPay+zfbPay+quchengPay;
                tv_real_money.setText(String.format("%.2f", totalMoney));
                tv_receipt_number.setText("总"+totalNumber+"笔");
                tv_wx_money.setText("微信 ¥"+wxMoney);
                tv_wx_number.setText(wxPay+"笔");
                tv_zfb_money.setText("支付宝 ¥"+zfbMoney);
                tv_zfb_number.setText(zfbPay+"笔");
                tv_qc_money.setText("小找 ¥"+quchengMoney);
                tv_qc_number.setText(quchengPay+"笔");
            }

            @Override
            public void onError(FoodShopInfoResponseObject foodShopInfoResponseObject) {
                refreshLayout.setRefreshing(false);
                ToastView.show(foodShopInfoResponseObject.getErrorMsg());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The intent is built before the switch, but only the three channel-row cases use it; each
        // one adds a pay type code of "0", "1" or "2".
        Intent intent = new Intent(ShopCenterMoneyActivity.this,EntryRecordActivity.class);
        intent.putExtra("shopId",shopId);
        intent.putExtra("startTime",startTime);
        intent.putExtra("endTime",endTime);
        switch (v.getId()){
            case R.id.tv_start_time:
                selectDate(0);
                break;
            case R.id.tv_end_time:
                selectDate(1);
                break;
            case R.id.rl_wx://微信支付方式
                intent.putExtra("payType","0");
                EntryRecordActivity.startEntryRecordActivity(ShopCenterMoneyActivity.this,intent);
                break;
            case R.id.rl_zfb://支付宝支付方式
                intent.putExtra("payType","1");
                EntryRecordActivity.startEntryRecordActivity(ShopCenterMoneyActivity.this,intent);
                break;
            case R.id.rl_qc://取成支付方式
                intent.putExtra("payType","2");
                EntryRecordActivity.startEntryRecordActivity(ShopCenterMoneyActivity.this,intent);
                break;
        }
    }

    /**
     * timeType: 0 开始时间, 1 结束时间
     */
    private void selectDate(final int timeType) {
        // A stored month of "03" becomes 2 here, because picker months start at zero.
        if(timeType==0) {
            String[] split = startTime.split("-");
            year = Integer.valueOf(split[0]);
            month = Integer.valueOf(split[1]) - 1;
            day = Integer.valueOf(split[2]);
        }else {
            String[] split = endTime.split("-");
            year = Integer.valueOf(split[0]);
            month = Integer.valueOf(split[1]) - 1;
            day = Integer.valueOf(split[2]);
        }
        datePickerDialog = new DatePickerDialog(this, R.style.MyDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Month and day are padded to two digits so the stored text keeps the yyyy-MM-dd
                // form. For example, monthOfYear 2 and dayOfMonth 5 give "03" and "05".
                String month = (monthOfYear+1)+"";
                if (monthOfYear+1 < 10){
                    month = "0"+ (monthOfYear + 1);
                }
                String day = dayOfMonth+"";
                if (dayOfMonth < 10){
                    day = "0"+ dayOfMonth;
                }
                if(timeType==0) {
                    startTime = year + "-" + month + "-" + day;
                    tv_start_time.setText("开始时间："+ startTime);
                    //确认开始时间不能大于结束时间
                    String[] split = endTime.split("-");
                    // Both dates use the same Date(year, month, day) constructor, so their order
                    // matches the calendar order. A reversed range only raises a toast; the picked
                    // date is still stored and queried.
                    Date endDate = new Date(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]));
                    Date startDate = new Date(year, monthOfYear, dayOfMonth);
                    if(startDate.compareTo(endDate) == 1){
                        ToastView.show("开始时间大于结束时间");
                    }
                }else {
                    endTime = year + "-" + month + "-" + day;
                    tv_end_time.setText("结束时间："+ endTime);
                    //确认开始时间不能大于结束时间
                    String[] split = startTime.split("-");
                    Date startDate = new Date(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]));
                    Date endDate = new Date(year, monthOfYear, dayOfMonth);
                    if(startDate.compareTo(endDate) == 1){
                        ToastView.show("开始时间大于结束时间");
                    }
                }
                // Every confirmed pick reloads the figures, including when the toast above was
                // shown.
                refreshLayout.setRefreshing(true);
                loadData();
            }
        }, year, month, day);
        datePickerDialog.show();
        // Limits the picker to dates up to the current moment.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        // The dialog creates its buttons only when it is shown, so these lookups must come after
        // show(); before that, getButton returns null.
        Button confirmBtn = datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE);
        Button cancelBtn = datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE);
        confirmBtn.setTextColor(ContextCompat.getColor(this,R.color.black));
        cancelBtn.setTextColor(ContextCompat.getColor(this,R.color.black));
    }

    /**
     * 查询日期初始化（半年）
     */
    private void initQueryDate() {
        // Sets the default range, ending today and starting on the first day of the month six
        // months back. For example, with the current month 8 the start becomes month "02" of this
        // year.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);//当前系统年
        int monthOfYear = calendar.get(Calendar.MONTH)+1;//当前月
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        String start_month,day_of_end;
        if(monthOfYear>6){
            // In this branch monthOfYear is 7 to 12, so the start month is 1 to 6 and always gets
            // a leading zero, for example 12 gives "06".
            start_month = monthOfYear<16?"0"+(monthOfYear-6):"";
            startTime = year+"-"+start_month+"-01";
        }else{
            // Here the start falls in the previous year. Month 2 gives "08", and month 5 gives
            // "11" with no padding, because only months 1 to 3 map below 10.
            start_month = monthOfYear<4?"0"+(monthOfYear+6):(monthOfYear+6)+"";
            startTime = (year-1)+"-"+start_month+"-01";
        }
        // The end month is padded for months 1 to 9, so month 9 gives "09" and month 11 gives
        // "11".
        String end_month = monthOfYear<10?"0"+monthOfYear:monthOfYear+"";
        // The end day is padded the same way, so a day of 7 becomes "07".
        day_of_end = Integer.valueOf(day)<10?"0"+day:day;
        endTime = year+"-"+end_month+"-"+day_of_end;
        Log.e("DMLog",startTime+"----"+endTime);
    }
}

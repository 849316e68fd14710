/*
 * Collects intercity carpool search criteria and opens LongCarListActivity with them. The start
 * and target areas are picked in CityListActivity and come back through onActivityResult, where
 * the request code tells them apart and the results are kept in fields. The start and end dates
 * come from one shared DatePickerDialog and are kept only as the text of their views, which
 * submitData reads back. The title-bar action button clears every criterion.
 */
package com.evlavik.xiaozhao.activity.home;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.Calendar;

public class LongCarSearchActivity extends BaseActivity implements View.OnClickListener{

    public final static String CAR_SELECT_ADDRESS="com.evlavik.yudahu.long_car_search";
    private LinearLayout startAddBar,targetAddBar, startDateBar, endDateBar;
    private TextView startAddView,targetAddView, startDateView, endDateView;
    private Button button;
    private int address;
    /**
     * City ids arrive from CityListActivity together with the area codes.
     */
    private String startAddName,targetAddName,targetCityId,startCityId;
    private String startAddCode,targetAddCode;
    /**
     * Tells the shared date dialog which view to fill: 1 is the start date, and 2 (or any other
     * value) is the end date.
     */
    private int date;
    private DatePickerDialog datePickerDialog;
    /**
     * Request codes that tell onActivityResult which address bar launched CityListActivity.
     */
    private final int REQUEST_CODE_START=1;
    private final int REQUEST_CODE_END=2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_car_search);
        initDefaultTitleBar();
        titleView.setText("城际拼车");
        initView();
        IntentFilter filter=new IntentFilter();
        filter.addAction(CAR_SELECT_ADDRESS);
    }

    private void initView() {
        startAddBar= (LinearLayout) findViewById(R.id.start_address_bar);
        targetAddBar= (LinearLayout) findViewById(R.id.target_address_bar);
        startDateBar= (LinearLayout) findViewById(R.id.start_date_bar);
        endDateBar= (LinearLayout) findViewById(R.id.end_date_bar);
        startAddView= (TextView) findViewById(R.id.start_address);
        targetAddView= (TextView) findViewById(R.id.target_address);
        startDateView= (TextView) findViewById(R.id.start_date);
        endDateView= (TextView) findViewById(R.id.end_date);
        button= (Button) findViewById(R.id.submit);
        // The title-bar action button becomes a clear button for all criteria.
        actionButton.setText("清空");
        actionButton.setVisibility(View.VISIBLE);
        startAddBar.setOnClickListener(this);
        targetAddBar.setOnClickListener(this);
        startDateBar.setOnClickListener(this);
        endDateBar.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        button.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action:
                // Clears the area codes and city ids and all four texts; the dates need only their
                // text cleared because they are stored nowhere else.
                startAddCode = null;
                targetAddCode = null;
                startCityId = null;
                targetCityId = null;
                startAddView.setText("");
                targetAddView.setText("");
                startDateView.setText("");
                endDateView.setText("");
                break;
            case R.id.end_date_bar:
                // Must be set before initDateDialog, because onDateSet reads it when the user
                // confirms.
                date = 2;
                initDateDialog();
                break;
            case R.id.start_address_bar:
                // The result comes back to onActivityResult with REQUEST_CODE_START.
                CityListActivity.startActivityForResult(LongCarSearchActivity.this,REQUEST_CODE_START);
                break;
            case R.id.start_date_bar:
                date=1;
                initDateDialog();
                break;
            case R.id.submit:
                submitData();
                break;
            case R.id.target_address_bar:
                CityListActivity.startActivityForResult(LongCarSearchActivity.this,REQUEST_CODE_END);
                break;
            default:
                break;
        }
    }

    private void submitData() {
        String startTime = startDateView.getText().toString();
        String endTime = endDateView.getText().toString();
        // A search needs at least one of the four criteria; city ids are not checked on their own
        // because onActivityResult always sets them together with the area codes.
        if(TextUtils.isEmpty(startAddCode)&&TextUtils.isEmpty(targetAddCode)&&TextUtils.isEmpty(startTime)&&TextUtils.isEmpty(endTime)){
            ToastView.show("至少选择一个条件进行搜索");
            return;
        }
        // Unset areas go out as null and unset dates as empty strings.
        LongCarListActivity.startLongCarListActivity(LongCarSearchActivity.this,startAddCode,targetAddCode,startTime,endTime,startCityId,targetCityId);

    }

    private   void initDateDialog() {
        // The dialog is built once, starting on today's date, and reused; the listener reads date
        // on each confirm, so one dialog serves both fields.
        if (datePickerDialog == null) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, which is what DatePickerDialog expects.
            int mouth = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            datePickerDialog = new DatePickerDialog(LongCarSearchActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    StringBuilder builder=new StringBuilder();
                    builder.append(year).append("-");
                    // Zero-pads to two digits: monthOfYear 2 and dayOfMonth 5 produce "-03-05"
                    // after the year.
                    if(monthOfYear+1<10){
                        builder.append("0");
                    }
                    builder.append(monthOfYear+1).append("-");
                    if(dayOfMonth<10){
                        builder.append("0");
                    }
                    builder.append(dayOfMonth);
                    if(date==1){
                        startDateView.setText(builder.toString());
                    }else {
                        endDateView.setText(builder.toString());
                    }
                }
            }, year, mouth, day);
        }
        datePickerDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves the previous selection unchanged.
        if(resultCode!= Activity.RESULT_OK){
            return;
        }
        if(data==null){
            return;
        }
        String cityName=data.getStringExtra("cityName");
        String areaName=data.getStringExtra("areaName");
        if(requestCode==REQUEST_CODE_START){
            startCityId=data.getStringExtra("cityId");
            startAddCode=data.getStringExtra("areaId");
            // Shown as "city/area".
            startAddView.setText(String.format("%s/%s",cityName,areaName));
        }else if(requestCode==REQUEST_CODE_END){
            targetCityId=data.getStringExtra("cityId");
            targetAddCode=data.getStringExtra("areaId");
            targetAddView.setText(String.format("%s/%s",cityName,areaName));
        }
    }
}

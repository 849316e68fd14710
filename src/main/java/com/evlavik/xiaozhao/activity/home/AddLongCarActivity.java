/*
 * Collects a long-distance route listing from the driver and posts it to the server. Departure and
 * arrival times are picked through a date dialog followed by a time dialog. Start and destination
 * areas come back either as a CityListActivity result or as a broadcast, and the seat count
 * rebuilds one price row per ticket count. The fields date and address record which time or place
 * the next dialog or broadcast result fills. submitData checks the inputs, turns each positive
 * price into a ticket numbered by its row, and finishes with RESULT_OK on success.
 */
package com.evlavik.xiaozhao.activity.home;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.evlavik.model.request.driverSendRecord.DriverSendRecordAddRequestObject;
import com.evlavik.model.request.driverSendRecord.DriverSendRecordAddRequestParam;
import com.evlavik.model.request.driverTicket.DriverTicketRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.view.ToastView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 发布长线路
 */
public class AddLongCarActivity extends BaseActivity implements View.OnClickListener {

    //发车时间栏
    private LinearLayout startDateBar;
    //到车时间栏
    private LinearLayout endDateBar;
    //起点地址所在位置
    private LinearLayout startAddBar;
    //目的地地址所在位置
    private LinearLayout endAddBar;
    //各张票价的列表
    private LinearLayout listView;
    //发车时间
    private TextView startDateView;
    //到车时间
    private TextView endDateView;
    //起点地地址
    private TextView startAddView;
    //目的地地址
    private TextView endAddView;
    //剩余座位数
    private EditText carNumView;
    //起点地/目的地请求code
    private final int REQUEST_CODE_START = 1;
    /**
     * Also the value stored in address, so the broadcast receiver can tell a start pick from a
     * destination pick.
     */
    private final int REQUEST_CODE_END = 2;
    //请求地址标记
    private int address = 0;
    //地区广播接收器
    private AddBroadcastReceiver addBroadcastReceiver;
    //日期格式
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    //起点地地址code
    private String startAddCode;
    /**
     * Destination area code, filled by onActivityResult or the broadcast receiver; submitData
     * refuses to send while it or startAddCode is empty.
     */
    private String targetAddCode;
    private String startAddName;
    private String targetAddName;
    /**
     * Created with the activity, so posted runnables run on the main thread; the receiver uses it
     * to update the address labels.
     */
    private Handler handler = new Handler();

    //输入框列表
    private LinkedList<EditText> viewLinkedList = new LinkedList<>();
    //日期选择
    private int date = 0;
    /**
     * City ids arrive together with the area codes and are sent as they are; submitData does not
     * check them.
     */
    private String startCityId;
    private String targetCityId;
    /**
     * Both dialogs are built once and then reused, so the starting date, hour and minute come from
     * the clock only when the date dialog is first built.
     */
    private TimePickerDialog timePickerDialog;
    DatePickerDialog datePickerDialog;
    /**
     * Hold the date chosen in the date dialog until the time dialog returns; monthTemp starts
     * zero-based, as DatePicker gives it.
     */
    private int dayTemp;
    private int monthTemp;
    private int yearTemp;
    private int hour;
    private int minute;
    /**
     * Driver id read once in onCreate and sent as the owner of the listing.
     */
    private String userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_long_car);
        // Read before initView so userId is set before any submit can happen.
        userId = SaveObjectTool.openUserInfoResponseParam().getDriverId();
        initView();

        addBroadcastReceiver = new AddBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.evlavik.yudahu.long_car_search");
        // From API 33 a runtime receiver must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. The receiver is unregistered
        // in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(addBroadcastReceiver,intentFilter,Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(addBroadcastReceiver,intentFilter);
        }
    }

    private void initView(){
        // Sets up the titleView and actionButton fields used below, so it must run first.
        initDefaultTitleBar();
        titleView.setText("发布线路");
        actionButton.setOnClickListener(this);
        actionButton.setText("提交");
        actionButton.setVisibility(View.VISIBLE);

        startDateBar = (LinearLayout) findViewById(R.id.start_date_bar);
        endDateBar = (LinearLayout) findViewById(R.id.end_date_bar);
        startAddBar = (LinearLayout) findViewById(R.id.start_address_bar);
        endAddBar = (LinearLayout) findViewById(R.id.end_address_bar);
        listView = (LinearLayout) findViewById(R.id.list_view);

        startDateView = (TextView) findViewById(R.id.start_date);
        endDateView = (TextView) findViewById(R.id.end_date);
        startAddView = (TextView) findViewById(R.id.start_address);
        endAddView = (TextView) findViewById(R.id.target_address);

        carNumView = (EditText) findViewById(R.id.et_car_num);

        startDateBar.setOnClickListener(this);
        endDateBar.setOnClickListener(this);
        startAddBar.setOnClickListener(this);
        endAddBar.setOnClickListener(this);

        carNumView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every edit rebuilds the price rows, so typing "3" gives rows labelled 1 to 3 and
            // clearing the field removes them all.
            @Override
            public void afterTextChanged(Editable s) {
                String num = s.toString();
                if (!TextUtils.isEmpty(num)){
                    int number = Integer.parseInt(num);
                    addViewList(number);
                }else {
                    addViewList(0);
                }
            }
        });
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            // The title bar's action button, shown as the submit button.
            case R.id.action:
                submitData();
                break;
            case R.id.start_date_bar:
                date = 1;
                initDateDialog();
                break;
            // The arrival picker needs a departure time because validateEndDate parses the
            // departure label to compare against it.
            case R.id.end_date_bar:
                String startDate = startDateView.getText().toString();
                if (TextUtils.isEmpty(startDate)){
                    ToastView.show("请选择发车时间");
                    return;
                }
                date = 2;
                initDateDialog();
                break;
            case R.id.start_address_bar:
                // address is set before launching so that a broadcast result lands in the right
                // field.
                address = REQUEST_CODE_START;
                CityListActivity.startActivityForResult(this,REQUEST_CODE_START);
                break;
            case R.id.end_address_bar:
                address = REQUEST_CODE_END;
                CityListActivity.startActivityForResult(this,REQUEST_CODE_END);
                break;
        }
    }

    private void initDateDialog(){
        if (datePickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            // Choosing a date stores it in the temp fields and goes straight on to the time
            // dialog; the final text is only built once a time is set.
            datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    yearTemp = year;
                    monthTemp = month;
                    dayTemp = dayOfMonth;
                    datePickerDialog.dismiss();
                    initTimeDialog();
                }
            }, year, month, day);
        }
        datePickerDialog.show();
    }

    private void initTimeDialog() {
        if (timePickerDialog == null) {
            // 24-hour dialog seeded with the hour and minute captured when the date dialog was
            // built; its result goes through setDateView.
            timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    setDateView(hourOfDay, minute);
                }
            }, hour, minute, true);
        }
        timePickerDialog.show();
    }

    private void setDateView(int hourOfDay, int minute) {
        // date is 1 for departure; any other value, in practice 2, is treated as arrival.
        if (date == 1){
            validateStartDate(hourOfDay,minute);
        }else {
            validateEndDate(hourOfDay,minute);
        }
    }


    private void validateStartDate(int hourOfDay,int minute){
        // Builds "yyyy-MM-dd HH:mm" with zero padding so it matches simpleDateFormat; for example
        // month index 2 becomes "03", and hour 7 with minute 5 becomes "07:05".
        StringBuilder sb = new StringBuilder();
        sb.append(yearTemp);
        sb.append("-");
        // monthTemp is modified in place. Each call must follow a fresh onDateSet, which resets
        // it, or the month would move forward again.
        monthTemp += 1;
        if (monthTemp < 10) {
            sb.append("0");
        }
        sb.append(monthTemp);
        sb.append("-");

        if (dayTemp < 10) {
            sb.append("0");
        }
        sb.append(dayTemp);
        sb.append(" ");

        if (hourOfDay < 10) {
            sb.append("0");
        }
        sb.append(hourOfDay);
        sb.append(":");

        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute);

        // A time earlier than now only shows a toast and leaves the label unchanged; a parse
        // failure is swallowed the same way.
        try {
            Date temp = simpleDateFormat.parse(sb.toString());
            Date now = new Date();
            if (temp.getTime() < now.getTime()){
                ToastView.show("发车时间不能小于当前时间");
            }else {
                startDateView.setText(sb.toString());
            }
        }catch (Exception e){

        }
    }

    /**
     * Same formatting as validateStartDate, but the arrival is compared with the departure label
     * instead of the clock.
     */
    private void validateEndDate(int hourOfDay,int minute){
        String startDate = startDateView.getText().toString();
        StringBuilder sb = new StringBuilder();
        sb.append(yearTemp);
        sb.append("-");
        monthTemp += 1;
        if (monthTemp < 10) {
            sb.append("0");
        }
        sb.append(monthTemp);
        sb.append("-");

        if (dayTemp < 10) {
            sb.append("0");
        }
        sb.append(dayTemp);
        sb.append(" ");

        if (hourOfDay < 10) {
            sb.append("0");
        }
        sb.append(hourOfDay);
        sb.append(":");

        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute);

        try {
            Date temp = simpleDateFormat.parse(sb.toString());
            Date now = simpleDateFormat.parse(startDate);
            // Uses <=, so an arrival equal to the departure is rejected too; if the departure text
            // cannot be parsed, the catch leaves the arrival label unchanged.
            if (temp.getTime() <= now.getTime()){
                ToastView.show("预计到达时间不能小于发车时间");
            }else {
                endDateView.setText(sb.toString());
            }
        }catch (Exception e){

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(addBroadcastReceiver);
    }

    //添加标签列表
    private void addViewList(int number){
        // Above 20, clearing the text fires the watcher again with an empty string, which calls
        // addViewList(0) and removes every row.
        if (number > 20){
            carNumView.setText("");
            return;
        }
        // Rows and price fields are cleared and refilled together, so field i in viewLinkedList
        // always sits in the row labelled i+1.
        listView.removeAllViews();
        viewLinkedList.clear();
        for (int i = 0; i < number; i++) {
            int temp = i + 1;
            View itemView = View.inflate(this, R.layout.activity_add_long_car_item,null);
            TextView labelView = (TextView) itemView.findViewById(R.id.label);
            EditText priceView = (EditText) itemView.findViewById(R.id.price);
            labelView.setText(temp + "张票价");
            listView.addView(itemView);
            viewLinkedList.add(priceView);
        }
    }

    //服务器交互
    private void submitData(){
        // Arrival time is optional here; whatever the label holds, possibly empty, is sent.
        String startDate = startDateView.getText().toString();//发车时间
        String endDate = endDateView.getText().toString();//到达时间
        String carNum = carNumView.getText().toString();//座位数

        //开车时间校验
        if (TextUtils.isEmpty(startDate)){
            ToastView.show("请选择发车时间");
            return;
        }
        if (TextUtils.isEmpty(startAddCode)){
            ToastView.show("请选择行程起始地");
            return;
        }
        if (TextUtils.isEmpty(targetAddCode)){
            ToastView.show("请选择行程目的地");
            return;
        }
        // An empty list means the seat count is empty or zero.
        if (viewLinkedList.isEmpty()){
            ToastView.show("请输入剩余座位");
            return;
        }
        // Only the first row, the single-ticket price, is required, and it must parse to a
        // non-zero number.
        String price = viewLinkedList.get(0).getText().toString();
        if (TextUtils.isEmpty(price)){
            ToastView.show("请输入单张票价");
            return;
        }else {
            float priceF;
            try {
                priceF = Float.parseFloat(price);
            } catch (NumberFormatException e) {
                ToastView.show("请输入单张票价");
                return;
            }
            if (priceF == 0.0f){
                ToastView.show("请输入单张票价");
                return;
            }
        }

        //校验通过
        DriverSendRecordAddRequestObject requestObject = new DriverSendRecordAddRequestObject();
        DriverSendRecordAddRequestParam param = new DriverSendRecordAddRequestParam();
        param.setDriverId(userId);
        param.setStartTime(startDate);
        param.setArriveTime(endDate);
        param.setStartAreaId(startAddCode);
        param.setStartCityId(startCityId);
        param.setArriveAreaId(targetAddCode);
        param.setArriveCityId(targetCityId);
        // carNum is non-empty here because a non-empty price list needs a seat count of at least
        // 1.
        param.setSeatNum(Integer.parseInt(carNum));
        //加载填写的票价信息
        List<DriverTicketRequestParam> ticketList = new LinkedList<>();
        // Row i becomes ticket number i+1. Blank, unparseable and non-positive prices are skipped,
        // so prices "50", "" and "90" give tickets 1 and 3.
        for (int i = 0; i < viewLinkedList.size(); i++) {
            String priceS = viewLinkedList.get(i).getText().toString();
            if (TextUtils.isEmpty(priceS)){
                continue;
            }
            float priceF;
            try {
                priceF = Float.parseFloat(priceS);
            } catch (NumberFormatException e) {
                continue;
            }
            if (priceF > 0.0f){
                DriverTicketRequestParam ticketParam = new DriverTicketRequestParam();
                ticketParam.setTicketNum(i+1);
                ticketParam.setTicketPrice(priceF);
                ticketList.add(ticketParam);
            }
        }
        param.setTicketList(ticketList);
        requestObject.setParam(param);
        // Dismissed in both callbacks, so the dialog never outlives the request.
        showProgressDialog("正在发布线路..");
        HttpTool.newInstance().post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1176", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject object) {
                // RESULT_OK tells the caller a route was published; the activity then closes.
                dismissProgressDialog();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(ResponseBaseObject object) {
                dismissProgressDialog();
                // Shows the server's error message and stays open so the driver can retry.
                ToastView.show(object.getErrorMsg());
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and empty results leave the current address unchanged.
        if (resultCode != RESULT_OK){
            return;
        }
        if (data == null){
            return;
        }
        String cityName = data.getStringExtra("cityName");
        String areaName = data.getStringExtra("areaName");
        if (requestCode == REQUEST_CODE_START){
            startCityId = data.getStringExtra("cityId");
            startAddCode = data.getStringExtra("areaId");
            // Label shown as "city/area"; the codes, not the label, are what submitData sends.
            startAddView.setText(String.format("%s/%s",cityName,areaName));
        }else if (requestCode == REQUEST_CODE_END){
            targetCityId = data.getStringExtra("cityId");
            targetAddCode = data.getStringExtra("areaId");
            endAddView.setText(String.format("%s/%s",cityName,areaName));
        }
    }

    /**
     * A second path for address results: stores area id, city id and name from the broadcast into
     * the start or destination fields.
     */
    private class AddBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String areaId = intent.getStringExtra("areaId");
            String cityId = intent.getStringExtra("cityId");
            String areaName = intent.getStringExtra("name");
            // Routes by address rather than by a request code; any value other than
            // REQUEST_CODE_START, including the initial 0, fills the destination.
            if (address == REQUEST_CODE_START){
                startAddCode = areaId;
                startAddName = areaName;
                startCityId = cityId;
            }else {
                targetAddCode = areaId;
                targetCityId = cityId;
                targetAddName = areaName;
            }
            // Only the label change is posted through the handler; the codes are already stored
            // when it runs.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (address == REQUEST_CODE_START){
                        startAddView.setText(startAddName);
                    }else {
                        endAddView.setText(targetAddName);
                    }
                }
            });
        }
    }
}

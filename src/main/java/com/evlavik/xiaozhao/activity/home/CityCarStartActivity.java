/*
 * Shows the signed-in driver's photo, name, car code and car model fetched from the server, and
 * the start button opens CityCarStartOrderActivity with that car code and photo URL. onCreate
 * binds the views and then calls loadDriverInfo, whose success callback fills carCode and userImg
 * and the text views. onClick reads carCode, so the button does nothing until a response with a
 * non-empty car code has arrived. The photo is fetched asynchronously and cut into a round bitmap
 * before display.
 */
package com.evlavik.xiaozhao.activity.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavik.model.request.driverInfo.DriverInfoRequestObject;
import com.evlavik.model.request.driverInfo.DriverInfoRequestParam;
import com.evlavik.model.response.driverInfo.DriverInfoResponseObject;
import com.evlavik.model.response.driverInfo.DriverInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.bitmap.CuttingBitmap;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class CityCarStartActivity extends BaseActivity implements View.OnClickListener{
    private ImageView imageView;
    private TextView userNameView,carCodeView,carModelView;
    private Button button;
    /**
     * Both are set only by the success callback; userImg stays null when the response has no image
     * URL.
     */
    private String carCode,userImg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_car_start);
        initDefaultTitleBar();
        titleView.setText("");
        imageView=(ImageView) findViewById(R.id.user_img);
        userNameView=(TextView) findViewById(R.id.user_name);
        carCodeView=(TextView) findViewById(R.id.car_code);
        carModelView=(TextView) findViewById(R.id.car_model);
        button=(Button) findViewById(R.id.start_btn);
        button.setOnClickListener(this);
        // The request runs after the views are bound because its callback writes straight into
        // them.
        loadDriverInfo();
    }

    /********************************************** clicked method  ******************************************/


    @Override
    public void onClick(View v) {

        // Taps before the response arrives, or when it carries no car code, are ignored.
        if(!TextUtils.isEmpty(carCode)) {
            CityCarStartOrderActivity.startCityCarStartOrderActivity(CityCarStartActivity.this,carCode,userImg);
        }
    }
    /********************************************** loadDriverInfo  ******************************************/
    private void loadDriverInfo(){

        // The driver id comes from the user info saved on the device.
        String driverId = SaveObjectTool.openUserInfoResponseParam().getDriverId();

        DriverInfoRequestParam driverInfoRequestParam = new DriverInfoRequestParam();
        driverInfoRequestParam.setDriverId(driverId);;

        DriverInfoRequestObject request = new DriverInfoRequestObject();
        request.setParam(driverInfoRequestParam);

        HttpTool.newInstance().post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1173", new HttpTool.HttpCallBack<DriverInfoResponseObject>() {
            @Override
            public void onSuccess(DriverInfoResponseObject object) {
                DriverInfoResponseParam driverInfoResponseParam=object.getRecord();
                // The image is requested only for a non-empty URL; otherwise the image view keeps
                // its layout default.
                if(!TextUtils.isEmpty(driverInfoResponseParam.getDriverImgUrl())) {
                    userImg=driverInfoResponseParam.getDriverImgUrl();
                    ImageLoader.getInstance().loadImage(driverInfoResponseParam.getDriverImgUrl(), new SimpleImageLoadingListener(){
                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap bitmap) {
                            super.onLoadingComplete(imageUri, view, bitmap);
                            // The loaded bitmap is cut to a round shape before it is shown.
                            Bitmap bitmap2= CuttingBitmap.toRoundBitmap(bitmap);
                            imageView.setImageBitmap(bitmap2);
                        }
                    });
                }
                // Set whenever the request succeeds, which is what lets the start button act.
                carCode=driverInfoResponseParam.getCarCode();
                userNameView.setText(driverInfoResponseParam.getDriverName());
                carCodeView.setText(carCode);
                carModelView.setText(driverInfoResponseParam.getCarModel());
            }

            @Override
            public void onError(DriverInfoResponseObject object) {

                // An error only shows the message; carCode stays unset, so the button stays
                // inactive.
                ToastView.show(object.getErrorMsg());
            }
        });
    }
}

/*
 * Fetches the logged-in distributor's profile once on creation and fills labelled text fields and
 * an ID-card image. loadData takes the legwork id from the stored user info and posts a
 * driver-info query. On success it writes each value behind its label, with StringUtils.avoidNull
 * applied to each value. On error it only shows a toast; there is no retry or refresh.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavik.model.request.memberDriverInfo.MemberDriverInfoQueryRequestObject;
import com.evlavik.model.request.memberDriverInfo.MemberDriverInfoQueryRequestParam;
import com.evlavik.model.response.memberDriverInfo.MemberDriverInfoQueryResponseObject;
import com.evlavik.model.response.memberDriverInfo.MemberDriverInfoQueryResponseParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.util.GlideUtils;
import com.evlavik.xiaozhao.view.ToastView;

/**
 * 配送员个人信息（1153）
 */
public class DistributorInfoActivity extends BaseActivity {
    /**
     * Filled only by the success callback and left at their layout defaults until then.
     */
    private TextView nameView, phoneView, idcardView, areaView, addrView;
    private ImageView idcardImgView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_info);
        initDefaultTitleBar();
        titleView.setText("配送员信息");
        nameView = (TextView) findViewById(R.id.tv_name);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        idcardView = (TextView) findViewById(R.id.tv_idcard);
        areaView = (TextView) findViewById(R.id.tv_area);
        addrView = (TextView) findViewById(R.id.tv_addr);
        idcardImgView = (ImageView) findViewById(R.id.iv_idcard);
        // Called after every view is looked up, so the callback always writes into assigned
        // fields.
        loadData();
    }

    private void loadData() {
        UserInfoResponseParam member = SaveObjectTool.openUserInfoResponseParam();
        MemberDriverInfoQueryRequestParam param = new MemberDriverInfoQueryRequestParam();
        // Sends an empty legwork id when no user info is stored.
        param.setLegworkId(member == null ? "" : member.getLegworkId());
        MemberDriverInfoQueryRequestObject request = new MemberDriverInfoQueryRequestObject();
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1153", new HttpTool.HttpCallBack<MemberDriverInfoQueryResponseObject>() {
            @Override
            public void onSuccess(MemberDriverInfoQueryResponseObject data) {
                MemberDriverInfoQueryResponseParam result = data.getRecord();
                // A successful response without a record leaves every field unchanged.
                if (result == null) {
                    return;
                }
                nameView.setText("姓名：" + StringUtils.avoidNull(result.getRealName()));
                phoneView.setText("电话：" + StringUtils.avoidNull(result.getPhone()));
                idcardView.setText("身份证号：" + StringUtils.avoidNull(result.getIdcardNo()));
                // Joins province, city and area with "/". A missing middle part leaves an empty
                // segment, for example "A//C".
                areaView.setText("配送区域：" + StringUtils.avoidNull(result.getProvinceName()) + "/"
                        + StringUtils.avoidNull(result.getCityName()) + "/" + StringUtils.avoidNull(result.getAreaName()));
                addrView.setText("地址：" + StringUtils.avoidNull(result.getAddr()));
                // Skips the image load when the URL is null or empty, so the image view keeps its
                // layout content.
                if (!TextUtils.isEmpty(result.getFullIdcardImg())) {
                    GlideUtils.loadImageView(DistributorInfoActivity.this, result.getFullIdcardImg(), idcardImgView);
                }
            }

            @Override
            public void onError(MemberDriverInfoQueryResponseObject data) {
                // The server's error message is shown as is.
                ToastView.show(data.getErrorMsg());
            }
        });
    }
}

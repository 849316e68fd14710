/*
 * Lets the user score an order and write a review. The order id comes from the "orderId" extra.
 * submit checks for a nonzero rating and non-blank text, then posts the review with type "0". On
 * success it returns RESULT_OK and finishes. On error the screen stays open with the dialog
 * dismissed, so the user can submit again.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.evlavik.model.request.ordercomment.OrderCommentAddRequestObject;
import com.evlavik.model.request.ordercomment.OrderCommentAddRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.ToastView;

/**
 * 订单评价：打分、写评价，提交后返回RESULT_OK（命令1067，type=0店铺订单）
 */
public class GoCommentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null if the extra is absent. It is sent to the server as is.
     */
    private String orderId;

    private RatingBar ratingBar;
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_comment);
        orderId = getIntent().getStringExtra("orderId");
        // btnType=2：刚确认收货后进来
        if (getIntent().getIntExtra("btnType", 0) == 2) {
            ToastView.show("已确认收货，评价一下吧");
        }
        initDefaultTitleBar();
        titleView.setText("评价");

        ratingBar = (RatingBar) findViewById(R.id.rating_score);
        etContent = (EditText) findViewById(R.id.et_comment);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            submit();
        }
    }

    private void submit() {
        // Trimmed so text made only of whitespace counts as empty.
        String content = etContent.getText().toString().trim();
        // A zero rating blocks the submit. The rating is checked first, so when both score and
        // text are missing only the score prompt appears.
        if (ratingBar.getRating() <= 0) {
            ToastView.show("请打分");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastView.show("请输入评价内容");
            return;
        }
        OrderCommentAddRequestParam param = new OrderCommentAddRequestParam();
        param.setOrderid(orderId);
        param.setType("0");
        param.setContent(content);
        // Sends the bar's float rating as read.
        param.setScore(ratingBar.getRating());
        OrderCommentAddRequestObject requestObject = new OrderCommentAddRequestObject();
        requestObject.setParam(param);
        // Shown before the post and dismissed in both callbacks.
        showProgressDialog("提交中...");
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1067", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject result) {
                dismissProgressDialog();
                ToastView.show("评价成功");
                // Only the result code is returned, with no data intent.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(ResponseBaseObject result) {
                dismissProgressDialog();
                ToastView.show(result.getErrorMsg());
            }
        });
    }
}

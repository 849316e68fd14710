/*
 * Collects a star rating and a text comment for a driver and posts them with the id and comment
 * type the caller supplied. Callers open it through the static startActivity helper, which uses
 * startActivityForResult, and receive RESULT_OK only after a successful post. A failed post keeps
 * the screen open and shows the server's message.
 */
package com.evlavik.xiaozhao.activity.mine.ticket.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.evlavik.model.request.driverComment.DriverCommentAddRequestObject;
import com.evlavik.model.request.driverComment.DriverCommentAddRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.ToastView;

/**
 * 评价司机：评分 + 内容（1175），成功返回RESULT_OK
 */
public class EvaluateDriverActivity extends BaseActivity {
    /**
     * Read from the "id" extra and sent as the comment's objectId.
     */
    private String objectId;
    /**
     * Read from the "type" extra, defaulting to 0 when absent; it is sent as a string.
     */
    private int type;
    private RatingBar ratingBar;
    private EditText contentView;

    /**
     * @param objectId    评价对象id（司机id）
     * @param type        评论类型
     * @param requestCode 请求码
     */
    public static void startActivity(Activity activity, String objectId, int type, int requestCode) {
        Intent intent = new Intent(activity, EvaluateDriverActivity.class);
        // The keys "id" and "type" must match the ones read in onCreate.
        intent.putExtra("id", objectId);
        intent.putExtra("type", type);
        // The requestCode is handed back to the caller's onActivityResult together with the result
        // set on success.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_driver);
        objectId = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        initDefaultTitleBar();
        titleView.setText("评价司机");
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        contentView = (EditText) findViewById(R.id.content);
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // A rating of 0 means no star was chosen; submission stops here before any request is
        // built.
        if (ratingBar.getRating() == 0f) {
            ToastView.show("请选择评分");
            return;
        }
        // Trimmed so that whitespace-only input fails the emptiness check.
        String content = contentView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastView.show("请输入评价内容");
            return;
        }
        DriverCommentAddRequestParam param = new DriverCommentAddRequestParam();
        param.setObjectId(objectId);
        // The int type is converted to text, e.g. 2 becomes "2".
        param.setType(String.valueOf(type));
        param.setContent(content);
        // The raw float rating is sent, e.g. 3.5 if the bar allows half steps.
        param.setScore(ratingBar.getRating());
        DriverCommentAddRequestObject request = new DriverCommentAddRequestObject();
        request.setParam(param);
        // The dialog is dismissed in both callbacks.
        showProgressDialog("提交中...");
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1175", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject result) {
                dismissProgressDialog();
                ToastView.show("评价成功");
                // The result must be set before finish for the caller to see RESULT_OK; leaving
                // any other way keeps the default result.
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

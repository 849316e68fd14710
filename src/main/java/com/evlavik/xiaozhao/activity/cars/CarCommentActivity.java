/*
 * Collects a star rating and a written comment for a driver, opened for a result by its static
 * starter with the user id as an extra. Pressing submit checks that a rating was chosen and that
 * the trimmed text is not blank, showing a toast and stopping at the first failed check; otherwise
 * it sets RESULT_OK and closes.
 */
package com.evlavik.xiaozhao.activity.cars;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.view.ToastView;

/**
 * 司机评价页
 */
public class CarCommentActivity extends BaseActivity {
    private String userId;
    private RatingBar ratingBar;
    private EditText editText;
    private Button button;
    /**
     * The caller receives the outcome in onActivityResult under the request code it passes here.
     */
    public static void startCarCommentActivity(Activity activity, String userId, int requestCode) {
        Intent intent = new Intent(activity, CarCommentActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivityForResult(intent, requestCode);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_comment);
        userId = getIntent().getStringExtra("userId");
        initView();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("司机评价");
        ratingBar = findViewById(R.id.rating_bar);
        editText = findViewById(R.id.content);
        button = findViewById(R.id.submit);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        if (ratingBar.getRating() == 0f) {
            ToastView.show("请选择评分");
            return;
        }
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            ToastView.show("请输入评价内容");
            return;
        }
        submitData();
    }

    /**
     * Returns RESULT_OK without a data Intent, so the caller learns only that the form passed
     * validation.
     */
    private void submitData() {
        setResult(RESULT_OK);
        finish();
    }
}

/*
 * Stand-in for the zxing scanner screen com.zxing.activity.CaptureActivity: no camera here. It finishes
 * at once with the scan a test handed it (setNextResult(text): RESULT_OK, the text in the "result"
 * extra; used up by that scan), or RESULT_CANCELED when none was handed.
 * Manifest: <activity android:name="com.zxing.activity.CaptureActivity" />
 */
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 扫码界面替身
 */
public class CaptureActivity extends Activity {

    private static String nextResult;

    /**
     * 测试用：下一次扫到的内容，null为没扫到
     */
    public static synchronized void setNextResult(String text) {
        nextResult = text;
    }

    private static synchronized String takeResult() {
        String text = nextResult;
        nextResult = null;
        return text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = takeResult();
        if (text != null) {
            Intent data = new Intent();
            data.putExtra("result", text);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}

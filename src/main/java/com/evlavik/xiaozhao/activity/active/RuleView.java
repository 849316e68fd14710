/*
 * Shows an activity's rule text: construction inflates a single TextView layout and immediately
 * posts a configuration request. The response's name/content pairs are written into the
 * application-wide data index, and the entry named ACTIVE_RULE is then shown in the text view.
 * getView only returns the view and does not fetch again.
 */
package com.evlavik.xiaozhao.activity.active;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.appDicInfo.AppConfigureResponseObject;
import com.evlavik.model.response.appDicInfo.AppConfigureResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.ToastView;

public class RuleView {
    private Context mContext;
    private View mCurrentView;
    private final LayoutInflater mInflater;
    private TextView tv_rule;
    private String mActivityRule;
    private final HttpTool httpTool;

    public RuleView(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.httpTool = HttpTool.newInstance();
        initView();
    }

    private void initView() {
        mCurrentView = mInflater.inflate(R.layout.view_rule, null);
        tv_rule = ((TextView) mCurrentView.findViewById(R.id.tv_rule));
        loadAppConfig();
    }

    public View getView() {
        if (mCurrentView == null) {
            initView();
        }
        return mCurrentView;
    }

    protected void loadAppConfig() {
        RequestBaseObject requestBaseObject = new RequestBaseObject();
        httpTool.post(requestBaseObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1016", new HttpTool.HttpCallBack<AppConfigureResponseObject>() {
            @Override
            public void onSuccess(AppConfigureResponseObject t) {
                for (AppConfigureResponseParam item : t.getRecordList()) {
                    CustomApplication.getDataIndex().put(item.getName(), item.getContent());
                }
                // The rule is read back from the index after the loop, so whichever record named
                // ACTIVE_RULE was stored last is displayed.
                mActivityRule = StringUtils.avoidNull(CustomApplication.getDataIndex().get("ACTIVE_RULE"));
                tv_rule.setText(mActivityRule);
            }

            @Override
            public void onError(AppConfigureResponseObject t) {
                // On failure the text view keeps whatever it held, and only the server's error
                // message is shown.
                ToastView.show(t.getErrorMsg());
            }
        });
    }
}

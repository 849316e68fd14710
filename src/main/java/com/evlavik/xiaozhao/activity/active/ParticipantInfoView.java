/*
 * Builds the header view for one activity entry, identified by the id given to the constructor.
 * The constructor inflates the layout and immediately posts an info request. A successful reply
 * fills the avatar, the title and the description. It then hands the entry's image list to the
 * OnInitImage callback. Creating an instance therefore always triggers a network call. A failed
 * request leaves the views as inflated.
 */
package com.evlavik.xiaozhao.activity.active;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavik.model.request.active.ActiveInfoRequestObject;
import com.evlavik.model.request.active.ActiveInfoRequestParam;
import com.evlavik.model.response.active.ActiveInfoResponseObject;
import com.evlavik.model.response.active.ActiveInfoResponseParam;
import com.evlavik.model.response.file.FileParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.util.GlideUtils;

import java.util.List;

public class ParticipantInfoView {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final HttpTool httpTool;
    private View mCurrentView;
    private final String mId;
    private ImageView iv_avatar;
    private TextView tv_name;
    private TextView tv_info;
    private OnInitImage mOnInitImage;

    /**
     * onInitImage may be null; loadInfo then skips the image callback.
     */
    public ParticipantInfoView(Context context, String id, OnInitImage onInitImage) {
        mContext = context;
        mId = id;
        mOnInitImage = onInitImage;
        mInflater = LayoutInflater.from(context);
        httpTool = HttpTool.newInstance();
        initView();
    }

    private void initView() {
        mCurrentView = mInflater.inflate(R.layout.view_participant_head, null);
        iv_avatar = (ImageView) mCurrentView.findViewById(R.id.iv_avatar);
        tv_name = (TextView) mCurrentView.findViewById(R.id.tv_name);
        tv_info = (TextView) mCurrentView.findViewById(R.id.tv_info);
        loadInfo();
    }

    private void loadInfo() {
        ActiveInfoRequestParam param = new ActiveInfoRequestParam();
        param.setActiveId(mId);
        ActiveInfoRequestObject requestObject = new ActiveInfoRequestObject();
        requestObject.setParam(param);
        // The request carries only the active id. Both callbacks run when HttpTool finishes;
        // nothing here retries or caches.
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1192", new HttpTool.HttpCallBack<ActiveInfoResponseObject>() {
            @Override
            public void onSuccess(ActiveInfoResponseObject responseObject) {
                ActiveInfoResponseParam activeInfo = responseObject.getRecord();
                GlideUtils.loadRoundImageView(activeInfo.getImgUrl(), iv_avatar);
                tv_name.setText(activeInfo.getTitle());
                tv_info.setText(activeInfo.getInfo());
                List<FileParam> imgList = responseObject.getRecord().getImgList();
                // The callback fires only when a listener exists and the reply has an image list.
                // An empty list is still passed on.
                if (mOnInitImage != null && imgList != null){
                    mOnInitImage.init(imgList);
                }
            }

            @Override
            public void onError(ActiveInfoResponseObject responseObject) {

            }
        });
    }

    /**
     * The constructor always sets mCurrentView, so this returns the view built there without
     * requesting the info again.
     */
    public View getView() {
        if (mCurrentView == null) {
            initView();
        }

        return mCurrentView;
    }

    /**
     * Lets the owner receive the entry's images once the info request succeeds.
     */
    public interface OnInitImage{
        void init(List<FileParam> images);
    }
}

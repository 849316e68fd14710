/*
 * Displays and edits the user's avatar, nickname, sex and WeChat id, starting from the stored user
 * object or an empty one. Every edit path ends in update: the nickname and WeChat dialogs, the sex
 * picker, and the avatar flow. The avatar flow copies the picked image to the cache on a
 * background thread, compresses it, uploads it to OSS and passes on the uploaded path. update
 * always sends nickname, sex and WeChat, filling unchanged ones from the current user. On success
 * it writes the changed fields into user, saves it and redraws the screen.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavik.model.request.userInfo.UpdateMemberRequestObject;
import com.evlavik.model.request.userInfo.UpdateMemberRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.oss.OSSFileBean;
import com.evlavik.xiaozhao.comm.oss.OSSFileResultBean;
import com.evlavik.xiaozhao.comm.oss.OSSUploadFile;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.ImageUtils;
import com.evlavik.xiaozhao.util.GlideUtils;
import com.evlavik.xiaozhao.view.ToastView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;

/**
 * 个人资料：头像、昵称、性别、微信，点击修改（命令1003）
 */
public class MineInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that matches the gallery pick in onActivityResult.
     */
    private static final int REQUEST_PICK = 1;

    /** 性别：0女 1男 2未选择 */
    private static final String[] SEX_NAMES = {"女", "男"};

    private ImageView ivFace;
    private TextView tvNickname;
    private TextView tvSex;
    private TextView tvWeixin;
    private TextView tvPhone;

    /**
     * Never null after onCreate. It feeds the display, supplies update's defaults and receives the
     * changed fields after a successful save.
     */
    private UserInfoResponseParam user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info);
        initDefaultTitleBar();
        titleView.setText("个人资料");

        ivFace = (ImageView) findViewById(R.id.iv_face);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        tvWeixin = (TextView) findViewById(R.id.tv_weixin);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        findViewById(R.id.rl_face).setOnClickListener(this);
        findViewById(R.id.rl_nickname).setOnClickListener(this);
        findViewById(R.id.rl_sex).setOnClickListener(this);
        findViewById(R.id.rl_weixin).setOnClickListener(this);

        user = SaveObjectTool.openUserInfoResponseParam();
        if (user == null) {
            // An empty object stands in when nothing is stored, so later getter calls never hit a
            // null user.
            user = new UserInfoResponseParam();
        }
        showUser();
    }

    private void showUser() {
        GlideUtils.showImg(ivFace, user.getFace());
        tvNickname.setText(user.getNickname());
        tvSex.setText(sexName(user.getSex()));
        tvWeixin.setText(user.getWeixin());
        tvPhone.setText(user.getPhone());
    }

    /**
     * "0" maps to female and "1" to male. Anything else, including "2" and null, shows "未选择".
     */
    private String sexName(String sex) {
        if ("0".equals(sex)) {
            return SEX_NAMES[0];
        } else if ("1".equals(sex)) {
            return SEX_NAMES[1];
        }
        return "未选择";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_face:
                // Opens the gallery. The chosen image comes back through onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
                break;
            case R.id.rl_nickname:
                showEditDialog("修改昵称", user.getNickname(), true);
                break;
            case R.id.rl_weixin:
                showEditDialog("修改微信", user.getWeixin(), false);
                break;
            case R.id.rl_sex:
                new AlertDialog.Builder(this)
                        .setTitle("选择性别")
                        .setItems(SEX_NAMES, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the index into SEX_NAMES, so 0 sends "0" (female) and 1
                                // sends "1" (male), matching sexName.
                                update(null, null, String.valueOf(which), null);
                            }
                        }).show();
                break;
        }
    }

    /**
     * The nickname flag picks the field the text updates; false means WeChat.
     */
    private void showEditDialog(String title, String value, final boolean nickname) {
        final EditText editText = new EditText(this);
        editText.setText(value);
        editText.setSingleLine(true);
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = editText.getText().toString().trim();
                        // Blank input shows a toast and sends nothing. The dialog still closes,
                        // because the positive button dismisses it.
                        if (TextUtils.isEmpty(text)) {
                            ToastView.show("内容不能为空");
                            return;
                        }
                        if (nickname) {
                            update(null, text, null, null);
                        } else {
                            update(null, null, null, text);
                        }
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a Uri are ignored.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadFace(data.getData());
        }
    }

    /**
     * 选中的图片复制到缓存、压缩后上传OSS，再修改头像
     */
    private void uploadFace(final Uri uri) {
        showProgressDialog("上传中...");
        // Copying and compressing run off the main thread. The copy-failure path posts its UI work
        // through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A timestamped name keeps repeated picks from writing to the same cache file.
                File file = new File(getCacheDir(), "face_" + System.currentTimeMillis() + ".jpg");
                try {
                    InputStream in = getContentResolver().openInputStream(uri);
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    in.close();
                    out.close();
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastView.show("照片不存在..");
                        }
                    });
                    return;
                }
                OSSFileBean fileBean = new OSSFileBean();
                // Uploads the path returned by ImageUtils.getCompressImg, not the raw cache copy.
                fileBean.setFile(new File(ImageUtils.getCompressImg(file.getAbsolutePath(), MineInfoActivity.this)));
                // The upload destination is read from the data index under "MEMBER_IMG".
                getOssInstence().upload(fileBean, CustomApplication.getDataIndex().get("MEMBER_IMG"), new OSSUploadFile.OSSResultCallback() {
                    @Override
                    public void onSuccess(LinkedList<OSSFileResultBean> results) {
                        dismissProgressDialog();
                        // The first upload result's path becomes the new face value.
                        update(results.get(0).getFilePath(), null, null, null);
                    }

                    @Override
                    public void onFailure(String message) {
                        dismissProgressDialog();
                        ToastView.show(message);
                    }
                });
            }
        }).start();
    }

    /**
     * 修改资料，为null的项不改
     */
    private void update(final String face, final String nickname, final String sex, final String weixin) {
        // face is sent as given, so it is null unless the avatar changes. The other three fall
        // back to the current values. For example, choosing male sends sex "1" together with the
        // current nickname and WeChat id.
        UpdateMemberRequestParam param = new UpdateMemberRequestParam();
        param.setFace(face);
        param.setNickname(nickname != null ? nickname : user.getNickname());
        param.setSex(sex != null ? sex : user.getSex());
        param.setWeixin(weixin != null ? weixin : user.getWeixin());
        UpdateMemberRequestObject requestObject = new UpdateMemberRequestObject();
        requestObject.setParam(param);
        showProgressDialog("提交中...");
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1003", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject result) {
                dismissProgressDialog();
                // Only non-null arguments are copied into user, so the local copy changes just the
                // fields that were edited.
                if (face != null) {
                    user.setFace(face);
                }
                if (nickname != null) {
                    user.setNickname(nickname);
                }
                if (sex != null) {
                    user.setSex(sex);
                }
                if (weixin != null) {
                    user.setWeixin(weixin);
                }
                // Persists the updated user so screens that read SaveObjectTool see the new
                // values.
                SaveObjectTool.saveObject(user);
                showUser();
                ToastView.show("修改成功");
            }

            @Override
            public void onError(ResponseBaseObject result) {
                dismissProgressDialog();
                ToastView.show(result.getErrorMsg());
            }
        });
    }
}

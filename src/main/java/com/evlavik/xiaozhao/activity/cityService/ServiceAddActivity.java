/*
 * Builds a form for publishing or editing a city service entry from a field template fetched from
 * the server, then validates it and submits it. onCreate reads the type id, the type name and an
 * optional row id. loadViewData then fetches the template, turns each field into a TypeInfo,
 * appends a required description item with id "info", and inflates one row per item into listView;
 * when a row id is present, loadInfo then fills those rows with the saved values. Every row is
 * tracked in maps keyed by field id (row views, dialogs, picture lists and grid adapters), and
 * submit, saveImg/updateImg and saveData/updateData read those maps back in the same item order.
 * Pictures come from the gallery or the camera, pass through a crop step using request codes 1002
 * and 1001, and are uploaded before the form is posted.
 */
package com.evlavik.xiaozhao.activity.cityService;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.evlavik.model.request.cityService.CityServiceAddRequestObject;
import com.evlavik.model.request.cityService.CityServiceAddRequestParam;
import com.evlavik.model.request.cityService.CityServiceEditRequestObject;
import com.evlavik.model.request.cityService.CityServiceEditRequestParam;
import com.evlavik.model.request.cityService.CityServiceInfoRequestObject;
import com.evlavik.model.request.cityService.CityServiceInfoRequestParam;
import com.evlavik.model.request.cityService.CityServicePublishRequestObject;
import com.evlavik.model.request.cityService.CityServicePublishRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityService.CityServiceFieldOptionParam;
import com.evlavik.model.response.cityService.CityServiceFieldParam;
import com.evlavik.model.response.cityService.CityServiceInfoResponseObject;
import com.evlavik.model.response.cityService.CityServiceInfoResponseParam;
import com.evlavik.model.response.cityService.CityServicePublishResponseObject;
import com.evlavik.model.response.cityService.CityServicePublishResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.CustomConfig;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.oss.OSSFileBean;
import com.evlavik.xiaozhao.comm.oss.OSSFileResultBean;
import com.evlavik.xiaozhao.comm.oss.OSSUploadFile;
import com.evlavik.xiaozhao.comm.utils.FileUtils;
import com.evlavik.xiaozhao.comm.utils.ImageUtils;
import com.evlavik.xiaozhao.view.MyGridView;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ServiceAddActivity extends BaseActivity {
    /**
     * Container that receives one inflated row per TypeInfo, in dataList order; despite its name
     * it is a LinearLayout and not a ListView.
     */
    private LinearLayout listView;
    /**
     * Form items in display order. loadViewData appends the description item with id "info" last,
     * and saveData and updateData rely on that when they drop the final element.
     */
    private List<TypeInfo> dataList;
    /**
     * typeId and typeName come from the starting intent, and rowId is non-empty only when editing.
     * templateId and serviceTwoId are filled from the template response. tempFieldId is the
     * picture field whose chooser was opened last. temPic holds the current camera or crop output
     * path, or null right after a gallery pick was started.
     */
    private String typeName, typeId, rowId, templateId, serviceTwoId, tempFieldId, temPic;
    /**
     * One dialog per field id: the option list for choice fields, the date or time picker, or the
     * picture source chooser. Row click handlers look the dialog up here to show it.
     */
    public HashMap<String, AlertDialog> alertDialogHashMap = new HashMap<>();
    /**
     * Row view per field id, including the description row under "info"; validation, request
     * building and loadInfo find each row's type_input through this map.
     */
    public HashMap<String, View> mapView = new HashMap<>();
    /**
     * Picture paths per picture field id, also used as the grid adapter's backing list. Entries
     * are local file paths for new pictures and full URLs for pictures loaded from the server;
     * after a successful upload they hold the returned upload paths.
     */
    private HashMap<String, LinkedList<String>> picMapList = new HashMap<>();
    /**
     * Per picture field, maps the full display URL of each already-stored picture to its
     * server-relative path, so updateData can resend kept pictures without uploading them again.
     */
    private HashMap<String, HashMap<String, String>> picCheckMap = new HashMap<>();
    /**
     * Grid adapter per picture field, notified whenever the matching list in picMapList changes.
     */
    private HashMap<String, CustomBaseAdapter<String>> picAdapterMap = new HashMap<>();
    /**
     * Per field id, the stored record ids in the form rowId|saveId, captured by loadInfo and split
     * again by updateData.
     */
    private HashMap<String,String> updateHashMap = new HashMap<>();

    /**
     * 启动服务发布页面
     *
     * @param context
     */
    public static void startServiceAddActivity(Activity context, String typeId, String typeName) {
        // Add mode: without a rowId extra, rowId reads as null in onCreate and submit takes the
        // saveImg path. Request code 1001 lets the caller receive RESULT_OK after a successful
        // save.
        Intent it = new Intent(context, ServiceAddActivity.class);
        it.putExtra("typeId", typeId);
        it.putExtra("typeName", typeName);
        context.startActivityForResult(it,1001);
    }
    /**
     * Edit mode: the rowId extra makes loadViewData call loadInfo after it builds the form, and
     * makes submit take the updateImg path.
     */
    public static void startServiceAddActivity(Activity context, String typeId, String typeName,String rowId) {
        Intent it = new Intent(context, ServiceAddActivity.class);
        it.putExtra("typeId", typeId);
        it.putExtra("typeName", typeName);
        it.putExtra("rowId", rowId);
        context.startActivityForResult(it,1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_add);
        typeId = getIntent().getStringExtra("typeId");
        typeName = getIntent().getStringExtra("typeName");
        // rowId is null when the activity is started through the three-argument starter, and
        // TextUtils.isEmpty treats that null as add mode.
        rowId = getIntent().getStringExtra("rowId");
        dataList = new ArrayList<>();
        // initView must run before loadViewData, because the response callback adds rows to
        // listView and sets up through the title bar state prepared here.
        initView();
        loadViewData();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText(typeName);
        listView = (LinearLayout) findViewById(R.id.list_view);
        // The title bar action button serves as the submit trigger for the whole form.
        actionButton.setText("提交");
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        actionButton.setVisibility(View.VISIBLE);
    }

    //提交
    private void submit() {
        // Validation walks the items in display order and stops at the first required item that is
        // empty, showing its label with a required notice. In that case nothing is uploaded or
        // posted, and the progress dialog is never shown.
        for (TypeInfo typeInfo : dataList) {
            //得到id
            String key = typeInfo.id;
            View view = mapView.get(key);
            String value = "";
            //文字
            if ((typeInfo.type == 1 || typeInfo.type == 2 || typeInfo.type == 8)) {
                value = ((EditText) view.findViewById(R.id.type_input)).getText().toString();
                if (typeInfo.isNull == 1 && TextUtils.isEmpty(value)) {
                    ToastView.show(typeInfo.label + "必填");
                    return;
                }
            } else if (typeInfo.type == 3 || typeInfo.type == 4) {
                //单选、多选
                Object object = ((TextView) view.findViewById(R.id.type_input)).getTag();
                if (typeInfo.isNull == 1 && (object == null || TextUtils.isEmpty(object.toString()))) {
                    ToastView.show(typeInfo.label + "必填");
                    return;
                }
            } else if (typeInfo.type == 5 || typeInfo.type == 6) {
                //日期、时间
                TextView textView=(TextView) view.findViewById(R.id.type_input);
                value=textView.getText().toString();
                if (typeInfo.isNull == 1 && TextUtils.isEmpty(value)) {
                    ToastView.show(typeInfo.label + "必填");
                    return;
                }
            } else if (typeInfo.type == 7) {
                //图片
                if (typeInfo.isNull == 1) {
                    // createPicView registers a list for every type 7 item, so this lookup finds
                    // one for each picture field.
                    LinkedList<String> list = picMapList.get(key);
                    if (list.isEmpty()) {
                        ToastView.show(typeInfo.label + "必填");
                        return;
                    }
                }
            }
        }
        // The progress dialog stays up across the upload and the post; the post callbacks and the
        // upload failure path dismiss it.
        showProgressDialog("正在保存..");
        // An empty rowId means a new entry, which goes through the add request; otherwise the edit
        // request is used.
        if(TextUtils.isEmpty(rowId)){
            //保存
            saveImg();
        }else {
            updateImg();
        }

    }
    /**
     * Counts upload success callbacks in the current batch. It is compared with the batch size to
     * detect the last finished file, and is reset to 0 by saveData and on upload failure.
     */
    private int index;
    private void saveImg() {
        // Copies of each picture list are taken before the list is cleared, so a failed upload can
        // restore the pictures the user picked.
        final HashMap<String, LinkedList<String>> backupMap = new HashMap<>();
        //是否有图片
        if (picMapList.keySet().isEmpty()) {
            saveData();
            return;
        }
        // Compression and upload start on a worker thread, so image processing does not run on the
        // UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Set<String> set = picMapList.keySet();
                final LinkedList<OSSFileBean> fileList = new LinkedList<>();
                for (String key : set) {
                    LinkedList<String> linkedList = picMapList.get(key);
                    if (linkedList != null && !linkedList.isEmpty()) {
                        for (String s : linkedList) {
                            OSSFileBean bean = new OSSFileBean();
                            // Each local path is compressed through ImageUtils.getCompressImg, and
                            // the compressed file is the one uploaded.
                            bean.setFile(new File(ImageUtils.getCompressImg(s,ServiceAddActivity.this)));
                            try {
                                // The field id is parsed as an int and stored as the bean type so
                                // that each upload result can be routed back to its field. A
                                // non-numeric id leaves the type unset.
                                bean.setType(Integer.parseInt(key));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            fileList.add(bean);
                        }
                        backupMap.put(key, new LinkedList<>(linkedList));
                        // The list is emptied so the success callback can refill it with uploaded
                        // paths. The grid adapter is not notified at this point.
                        picMapList.get(key).clear();
                    }
                }
                // Picture items exist but none holds a picture, so nothing needs uploading.
                if (fileList.isEmpty()) {
                    saveData();
                } else {
                    // The upload directory comes from the app data index under cityCircle_img, the
                    // same key that loadInfo uses to rebuild display URLs.
                    getOssInstence().uploadFileList(fileList, CustomApplication.getDataIndex().get("cityCircle_img"), new OSSUploadFile.OSSResultCallback() {
                        @Override
                        public void onSuccess(LinkedList<OSSFileResultBean> resultBeans) {
                            // Only the first result of each callback is used. Its path is appended
                            // to the list of the field named by its type, and saving starts once
                            // the callback count reaches the file count; for example, three photos
                            // across two fields need three callbacks before saveData runs.
                            picMapList.get(resultBeans.get(0).getType()).add(resultBeans.get(0).getFilePath());
                            index++;
                            if (index == fileList.size()) {
                                saveData();
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            // On failure the counter resets and every cleared list gets its backup
                            // back, so the grids show the original pictures again and the user can
                            // submit once more.
                            index = 0;
                            for (String k : backupMap.keySet()) {
                                picMapList.get(k).clear();
                                picMapList.get(k).addAll(backupMap.get(k));
                                picAdapterMap.get(k).notifyDataSetChanged();
                            }
                            dismissProgressDialog();
                            ToastView.show("上传失败，请稍后再试");
                        }
                    });
                }
            }
        }).start();
    }

    //开始保存
    private void saveData() {
        // Resets the upload counter so a later submit starts counting from zero.
        index=0;
        // The description is sent as its own info parameter rather than as a field entry.
        EditText editText = (EditText) mapView.get("info").findViewById(R.id.type_input);
        String info=editText.getText().toString();
        CityServiceAddRequestObject object = new CityServiceAddRequestObject();
        CityServiceAddRequestParam param = new CityServiceAddRequestParam();
        param.setTemplateid(templateId);
        param.setServicetwoid(serviceTwoId);
        param.setInfo(info);
        List<CityServiceFieldParam> optionParamList = new LinkedList<>();
        //去掉最后的描述项
        List<TypeInfo> fieldList = dataList.subList(0, dataList.size() - 1);
        for (TypeInfo typeInfo : fieldList) {
            CityServiceFieldParam fieldParam = new CityServiceFieldParam();
            String key = typeInfo.id;
            fieldParam.setServicetwoid(serviceTwoId);
            fieldParam.setFieldid(key);
            View view = mapView.get(key);
            //文字
            if (typeInfo.type == 1 || typeInfo.type == 2 || typeInfo.type == 8) {
                EditText editText1 = (EditText) view.findViewById(R.id.type_input);
                String value = editText1.getText().toString();
                fieldParam.setFieldval(value);
            } else if (typeInfo.type == 3 || typeInfo.type == 4) {
                //单选、多选
                TextView textView = (TextView) view.findViewById(R.id.type_input);
                List<CityServiceFieldOptionParam> list = new LinkedList<>();
                Object tag = textView.getTag();
                if (tag != null) {
                    String value1 = tag.toString();
                    String label1 = textView.getText().toString();
                    // The tag holds option ids and the text holds labels, both joined by | in the
                    // same order, so index i pairs an id with its label. For example, tag "3|7"
                    // with text "Small|Large" yields option 3/Small and option 7/Large.
                    String[] split1 = value1.split("\\|");
                    String[] split2 = label1.split("\\|");
                    for (int i = 0; i < split1.length; i++) {
                        CityServiceFieldOptionParam optionParam = new CityServiceFieldOptionParam();
                        optionParam.setOptionid(split1[i]);
                        optionParam.setOptionlabel(split2[i]);
                        list.add(optionParam);
                    }
                }
                // A choice field with no selection still sends an entry, with an empty option
                // list.
                fieldParam.setValList(list);
            } else if (typeInfo.type == 5 || typeInfo.type == 6) {
                //日期、时间
                TextView textView=(TextView) view.findViewById(R.id.type_input);
                fieldParam.setFieldval(textView.getText().toString());
            } else if (typeInfo.type == 7) {
                //图片
                StringBuilder builder = new StringBuilder();
                List<String> picList = picMapList.get(key);
                for (int i = 0; i < picList.size(); i++) {
                    String path = picList.get(i);
                    builder.append(path);
                    if (i < picList.size() - 1) {
                        builder.append("|");
                    }
                }
                fieldParam.setFieldval(builder.toString());
            }
            optionParamList.add(fieldParam);
        }
        param.setOptionList(optionParamList);
        object.setParam(param);
        // On success the activity returns RESULT_OK to the caller, which started it with request
        // code 1001, and closes. On error it stays open with the inputs intact and shows the
        // server message.
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1084", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject response) {
                dismissProgressDialog();
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(ResponseBaseObject response) {
                dismissProgressDialog();
                ToastView.show(response.getErrorMsg());
            }
        });
    }

    //更新图片
    private void updateImg(){
        // Same flow as saveImg, except that pictures already stored on the server are not uploaded
        // again.
        final HashMap<String, LinkedList<String>> backupMap = new HashMap<>();
        //是否有图片
        if (picMapList.keySet().isEmpty()) {
            updateData();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Set<String> set = picMapList.keySet();
                final LinkedList<OSSFileBean> fileList = new LinkedList<>();
                for (String key : set) {
                    LinkedList<String> linkedList = picMapList.get(key);
                    if (linkedList != null && !linkedList.isEmpty()) {
                        for (String s : linkedList) {
                            //已上传的网络图片不再上传
                            if(s.startsWith("http")|| s.startsWith("https")){
                                continue;
                            }
                            OSSFileBean bean = new OSSFileBean();
                            bean.setFile(new File(ImageUtils.getCompressImg(s,ServiceAddActivity.this)));
                            try {
                                bean.setType(Integer.parseInt(key));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            fileList.add(bean);
                        }
                        backupMap.put(key, new LinkedList<>(linkedList));
                        // Clearing also removes the URL entries from the list. updateData brings
                        // them back through picCheckMap; the backup restores them only if the
                        // upload fails.
                        picMapList.get(key).clear();
                    }
                }
                // When every remaining picture is already remote, nothing is uploaded and the edit
                // is posted directly.
                if (fileList.isEmpty()) {
                    updateData();
                } else {
                    getOssInstence().uploadFileList(fileList, CustomApplication.getDataIndex().get("cityCircle_img"), new OSSUploadFile.OSSResultCallback() {
                        @Override
                        public void onSuccess(LinkedList<OSSFileResultBean> resultBeans) {
                            // Same routing and completion count as in saveImg: updateData runs
                            // once the callback count equals the number of new local files.
                            picMapList.get(resultBeans.get(0).getType()).add(resultBeans.get(0).getFilePath());
                            index++;
                            if (index == fileList.size()) {
                                updateData();
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            index = 0;
                            for (String k : backupMap.keySet()) {
                                picMapList.get(k).clear();
                                picMapList.get(k).addAll(backupMap.get(k));
                                picAdapterMap.get(k).notifyDataSetChanged();
                            }
                            dismissProgressDialog();
                            ToastView.show("上传失败，请稍后再试");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Builds the edit request from the same rows as saveData. It adds the per-field record ids
     * captured by loadInfo so that each value can be matched to its stored record.
     */
    private void updateData(){
        CityServiceEditRequestObject object=new CityServiceEditRequestObject();
        CityServiceEditRequestParam param=new CityServiceEditRequestParam();
        EditText editText = (EditText) mapView.get("info").findViewById(R.id.type_input);
        String info=editText.getText().toString();
        param.setRowId(rowId);
        param.setInfo(info);
        List<CityServiceFieldParam> paramList=new LinkedList<>();
        //去掉最后的描述项
        List<TypeInfo> fieldList = dataList.subList(0, dataList.size() - 1);
        for (TypeInfo typeInfo : fieldList) {
            CityServiceFieldParam fieldParam=new CityServiceFieldParam();
            String key = typeInfo.id;
            fieldParam.setServicetwoid(serviceTwoId);
            fieldParam.setFieldid(key);
            // Values have the form rowId|saveId, so "12|40" sets rowid 12 and saveid 40. Fields
            // without a stored record get neither.
            String rowSaveId=updateHashMap.get(key);
            if(!TextUtils.isEmpty(rowSaveId)) {
                String[] split = rowSaveId.split("\\|");
                fieldParam.setRowid(split[0]);
                fieldParam.setSaveid(split[1]);
            }
            View view = mapView.get(key);
            //文字
            if (typeInfo.type == 1 || typeInfo.type == 2 || typeInfo.type == 8) {
                EditText editText1 = (EditText) view.findViewById(R.id.type_input);
                String value = editText1.getText().toString();
                fieldParam.setFieldval(value);
            } else if (typeInfo.type == 3 || typeInfo.type == 4) {
                //单选、多选
                TextView textView = (TextView) view.findViewById(R.id.type_input);
                List<CityServiceFieldOptionParam> list = new LinkedList<>();
                Object object1 = textView.getTag();
                if (object1 != null) {
                    String value1 = object1.toString();
                    String label1 = textView.getText().toString();
                    String[] split1 = value1.split("\\|");
                    String[] split2 = label1.split("\\|");
                    for (int i = 0; i < split1.length; i++) {
                        CityServiceFieldOptionParam optionParam = new CityServiceFieldOptionParam();
                        optionParam.setOptionid(split1[i]);
                        optionParam.setOptionlabel(split2[i]);
                        list.add(optionParam);
                    }
                }
                fieldParam.setValList(list);
            } else if (typeInfo.type == 5 || typeInfo.type == 6) {
                //日期、时间
                TextView textView=(TextView) view.findViewById(R.id.type_input);
                fieldParam.setFieldval(textView.getText().toString());
            } else if (typeInfo.type == 7) {
                //图片
                HashMap<String,String> checkMap=picCheckMap.get(key);
                List<String> picList=picMapList.get(key);
                Set<String> keySet = checkMap.keySet();
                for (String s : keySet) {
                    picList.add(checkMap.get(s));
                }
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < picList.size(); i++) {
                    String path = picList.get(i);
                    builder.append(path);
                    if (i < picList.size() - 1) {
                        builder.append("|");
                    }
                }
                fieldParam.setFieldval(builder.toString());
            }
            paramList.add(fieldParam);
        }
        param.setOptionList(paramList);
        object.setParam(param);
        // Same result handling as the add request: RESULT_OK and close on success, or an error
        // message and stay open on failure.
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1085", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject response) {
                dismissProgressDialog();
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(ResponseBaseObject response) {
                dismissProgressDialog();
                ToastView.show(response.getErrorMsg());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void loadViewData() {
        // The city code saved in user preferences, or an empty string if none is saved, is sent
        // together with the service type id to select the field template.
        SharedPreferences sharedPreferences = CustomApplication.getAppUserSharedPreferences();
        String cityCode = sharedPreferences.getString("cityCode", "");
        CityServicePublishRequestObject object = new CityServicePublishRequestObject();
        CityServicePublishRequestParam param = new CityServicePublishRequestParam();
        param.setServiceTwoId(typeId);
        param.setCitycode(cityCode);
        object.setParam(param);
        showProgressDialog("正在加载..");
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1083", new HttpTool.HttpCallBack<CityServicePublishResponseObject>() {
            @Override
            public void onSuccess(CityServicePublishResponseObject response) {
                dismissProgressDialog();
                CityServicePublishResponseParam param = response.getRecord();
                // templateId goes into the add request. serviceTwoId is also stamped on every
                // field entry, in both the add and the edit request.
                templateId = param.getTemplateid();
                serviceTwoId = param.getServicetwoid();
                List<CityServiceFieldParam> optionParamList = param.getOptionList();
                if (optionParamList != null) {
                    for (CityServiceFieldParam param1 : optionParamList) {
                        // Server field types map to local item types: 0 to 1 (single-line), 1 to 2
                        // (multi-line), 2 and 3 both to 3 (single choice), 4 to 4 (multi choice),
                        // 5 date, 6 time, 7 picture and 8 number. Any other value gets no item and
                        // no row, and a non-numeric type or required flag makes parseInt throw.
                        int fieldType = Integer.parseInt(param1.getFieldtype());
                        // The required flag is stored as received; elsewhere only the value 1 is
                        // treated as required.
                        int isMust = Integer.parseInt(param1.getIsrequired());
                        if (0 == fieldType) {
                            //单行文本
                            TypeInfo info = new TypeInfo();
                            info.type = 1;
                            info.isNull = isMust;
                            info.id = param1.getFieldid();
                            info.label = param1.getFieldname();
                            info.maxLength = param1.getMaxlength();
                            dataList.add(info);
                        } else if (1 == fieldType) {
                            //多行文本
                            TypeInfo info = new TypeInfo();
                            info.type = 2;
                            info.isNull = isMust;
                            info.id = param1.getFieldid();
                            info.label = param1.getFieldname();
                            info.maxLength = param1.getMaxlength();
                            dataList.add(info);
                        } else if (2 == fieldType || 3 == fieldType) {
                            //单选
                            TypeInfo info = new TypeInfo();
                            info.id = param1.getFieldid();
                            info.type = 3;
                            info.label = param1.getFieldname();
                            info.isNull = isMust;
                            info.optionList = new ArrayList<>();
                            List<CityServiceFieldOptionParam> list1 = param1.getValList();
                            // Options keep server order, which is also the order in which
                            // multi-choice results are joined.
                            for (CityServiceFieldOptionParam param2 : list1) {
                                info.optionList.add(new TypeSelect(param2.getOptionid(), param2.getOptionlabel()));
                            }
                            dataList.add(info);
                        } else if (4 == fieldType) {
                            //多选
                            TypeInfo info = new TypeInfo();
                            info.id = param1.getFieldid();
                            info.type = 4;
                            info.label = param1.getFieldname();
                            info.isNull = isMust;
                            info.optionList = new ArrayList<>();
                            List<CityServiceFieldOptionParam> list1=param1.getValList();
                            for(CityServiceFieldOptionParam param2:list1){
                                info.optionList.add(new TypeSelect(param2.getOptionid(),param2.getOptionlabel()));
                            }
                            dataList.add(info);
                        }else if(5==fieldType){
                            //日期
                            TypeInfo info = new TypeInfo();
                            info.id = param1.getFieldid();
                            info.type = 5;
                            info.label=param1.getFieldname();
                            info.isNull = isMust;
                            dataList.add(info);
                        }else if(6==fieldType){
                            //时间
                            TypeInfo info = new TypeInfo();
                            info.id = param1.getFieldid();
                            info.type = 6;
                            info.label=param1.getFieldname();
                            info.isNull = isMust;
                            dataList.add(info);
                        }else if(7==fieldType){
                            //上传
                            TypeInfo info = new TypeInfo();
                            info.id = param1.getFieldid();
                            info.type = 7;
                            info.label=param1.getFieldname();
                            info.isNull= isMust;
                            dataList.add(info);
                        }else if(8==fieldType){
                            //数字
                            TypeInfo info = new TypeInfo();
                            info.type = 8;
                            info.isNull = isMust;
                            info.id = param1.getFieldid();
                            info.label = param1.getFieldname();
                            dataList.add(info);
                        }
                    }
                }
                //描述
                TypeInfo info=new TypeInfo();
                info.type = 2;
                info.isNull = 1;
                info.id = "info";
                info.label = "描述";
                info.maxLength = 100;
                dataList.add(info);
                // Rows are inflated only after dataList is complete, in the same order that
                // submit, saveData and updateData iterate later.
                for(TypeInfo typeInfo:dataList){
                    createTypeView(typeInfo);
                }
                //编辑时加载已有数据
                if(!TextUtils.isEmpty(rowId)){
                    loadInfo();
                }
            }

            @Override
            public void onError(CityServicePublishResponseObject response) {
                dismissProgressDialog();
                ToastView.show(response.getErrorMsg());
            }
        });
    }
    private void createTypeView(TypeInfo typeInfo){
        // Dispatches on the local item type, and number items reuse the single-line row.
        // Registering the row in mapView under the field id is what lets validation, request
        // building and loadInfo find its input later.
        View view=null;
        switch (typeInfo.type){
            case 1:
                //单行文本
                view=createTextView(typeInfo);
                break;
            case 2:
                //多行文本
                view=createMaxTextView(typeInfo);
                break;
            case 3:
                //单选
                view=createOneSelectView(typeInfo);
                break;
            case 4:
                //多选
                view=createMoreSelectView(typeInfo);
                break;
            case 5:
                //日期
                view=createDateView(typeInfo);
                break;
            case 6:
                //时间
                view=createTimeView(typeInfo);
                break;
            case 7:
                //图片。最多上传9张图片
                view=createPicView(typeInfo);
                break;
            case 8:
                //数字
                view=createTextView(typeInfo);
                break;
        }
        mapView.put(typeInfo.id,view);
        listView.addView(view);
    }
    //单行输入
    private View createTextView(TypeInfo typeInfo){
        // The inflated row is expected to contain type_label and type_input; every row layout used
        // here shares those ids.
        View view=View.inflate(this,R.layout.service_type_1,null);
        TextView textView=(TextView)view.findViewById(R.id.type_label);
        EditText editText=(EditText)view.findViewById(R.id.type_input);
        textView.setText(typeInfo.label);
        String hintStr="请输入"+typeInfo.label;
        // A required item shows its label with a required suffix, and the hint keeps the plain
        // label.
        if(typeInfo.isNull==1){
            textView.setText(typeInfo.label+"（必填）");
        }
        editText.setHint(hintStr);
        // The input tag holds the field id; submit and the request builders read the text, not
        // this tag.
        editText.setTag(typeInfo.id);
        return view;
    }

    //多行输入
    private View createMaxTextView(TypeInfo typeInfo){
        // Same as the single-line row, but inflated from the multi-line layout; the description
        // item uses this row too.
        View view=View.inflate(this,R.layout.service_type_2,null);
        TextView textView=(TextView)view.findViewById(R.id.type_label);
        EditText editText=(EditText)view.findViewById(R.id.type_input);
        textView.setText(typeInfo.label);
        String hintStr="请输入"+typeInfo.label;
        if(typeInfo.isNull==1){
            textView.setText(typeInfo.label+"（必填）");
        }
        editText.setHint(hintStr);
        editText.setTag(typeInfo.id);
        return view;
    }

    //单选
    private View createOneSelectView(final TypeInfo type){
        // Tapping the row shows a dialog that lists the options. Picking one writes its label into
        // the row text and its id into the tag, and the tag is what submit checks and saveData
        // sends.
        View view=View.inflate(this,R.layout.service_type_3,null);
        TextView textView=(TextView)view.findViewById(R.id.type_label);
        final TextView temView=(TextView)view.findViewById(R.id.type_input);
        textView.setText(type.label);
        String hintStr="请选择"+type.label;
        if(type.isNull==1){
            textView.setText(type.label+"（必填）");
        }
        //设置点击
        temView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created further down in this method and stored in the map before
                // the row can be clicked.
                alertDialogHashMap.get(type.id).show();
            }
        });
        temView.setHint(hintStr);
        //设置list
        CustomBaseAdapter<TypeSelect> selectAdapter=new CustomBaseAdapter<TypeSelect>(type.optionList,R.layout.service_type_3_list_item_one) {
            @Override
            public void bindView(ViewHolder holder, final TypeSelect obj) {
                TextView temTextView=(TextView)holder.getView(R.id.option);
                temTextView.setText(obj.label);
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        temView.setText(obj.label);
                        temView.setTag(obj.id);
                        alertDialogHashMap.get(type.id).dismiss();
                    }
                });
            }
        };
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        View view1=View.inflate(this,R.layout.service_type_3_list,null);
        ListView selectListView=(ListView)view1.findViewById(R.id.list_view);
        selectListView.setAdapter(selectAdapter);
        TextView selectTextView=(TextView)view1.findViewById(R.id.title_view);
        // The dialog title reuses the item label.
        selectTextView.setText("选择"+type.label);
        builder.setCancelable(true);
        builder.setView(view1);
        AlertDialog alertDialog=builder.create();
        alertDialogHashMap.put(type.id,alertDialog);
        return view;
    }

    //多选
    private View createMoreSelectView(final TypeInfo type){
        // Selections live in checkedSet, which the checkbox listeners and the confirm button
        // share. They persist across openings of the dialog, and cancel closes it without touching
        // the row text or tag.
        View view=View.inflate(this,R.layout.service_type_3,null);
        TextView textView=(TextView)view.findViewById(R.id.type_label);
        final TextView temView=(TextView)view.findViewById(R.id.type_input);
        textView.setText(type.label);
        String hintStr="请选择"+type.label;
        if(type.isNull==1){
            textView.setText(type.label+"（必填）");
        }
        //设置点击
        temView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogHashMap.get(type.id).show();
            }
        });
        temView.setHint(hintStr);
        //设置list
        final Set<TypeSelect> checkedSet = new HashSet<>();
        CustomBaseAdapter<TypeSelect> selectAdapter=new CustomBaseAdapter<TypeSelect>(type.optionList,R.layout.service_type_3_list_item_two) {
            @Override
            public void bindView(ViewHolder holder, final TypeSelect obj) {
                CheckBox checkBox=(CheckBox)holder.getView(R.id.option);
                checkBox.setText(obj.label);
                checkBox.setTag(obj.id);
                // The listener is removed before setChecked, so rebinding a recycled row to
                // another option does not fire the previous option's listener and change
                // checkedSet.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(checkedSet.contains(obj));
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            checkedSet.add(obj);
                        } else {
                            checkedSet.remove(obj);
                        }
                    }
                });
            }
        };
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        final View view1=View.inflate(this,R.layout.service_type_3_list,null);
        LinearLayout linearLayout=(LinearLayout)view1.findViewById(R.id.action_bar);
        Button cancel=(Button)view1.findViewById(R.id.cancel_action);
        Button yes=(Button)view1.findViewById(R.id.yes_cancel);
        linearLayout.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogHashMap.get(type.id).dismiss();
            }
        });
        // Confirm collects the checked options in optionList order and joins their ids and labels
        // with |. For options A(1) and B(2), checking B and then A gives tag "1|2" and text "A|B";
        // with none checked both are empty, which submit treats as missing for a required item.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListView selectListView1=(ListView)view1.findViewById(R.id.list_view);
                LinkedList<TypeSelect> list=new LinkedList<>();
                for(TypeSelect select:type.optionList){
                    if(checkedSet.contains(select)){
                        list.add(select);
                    }
                }
                //拼接选中的id和名称
                StringBuilder idBuilder=new StringBuilder();
                StringBuilder labelBuilder=new StringBuilder();
                for(int i=0;i<list.size();i++){
                    TypeSelect select=list.get(i);
                    idBuilder.append(select.id);
                    labelBuilder.append(select.label);
                    if(i<list.size()-1) {
                        idBuilder.append("|");
                        labelBuilder.append("|");
                    }
                }
                temView.setText(labelBuilder.toString());
                // The tag is always set here, even to an empty string, so later code reads an
                // empty tag rather than null once the user has confirmed.
                temView.setTag(idBuilder.toString());
                list.clear();
                alertDialogHashMap.get(type.id).dismiss();
            }
        });
        ListView selectListView=(ListView)view1.findViewById(R.id.list_view);
        selectListView.setAdapter(selectAdapter);
        TextView selectTextView=(TextView)view1.findViewById(R.id.title_view);
        selectTextView.setText("选择"+type.label);
        builder.setCancelable(true);
        builder.setView(view1);
        AlertDialog alertDialog=builder.create();
        alertDialogHashMap.put(type.id,alertDialog);
        return view;
    }
    //日期
    private View createDateView(TypeInfo type){
        // The picker starts at today's date. The chosen date is written as year-month-day without
        // zero padding, with the zero-based month shifted by one, so picker month 0 and day 5 end
        // in "-1-5".
        View view=View.inflate(this,R.layout.service_type_4,null);
        TextView textView=(TextView)view.findViewById(R.id.type_label);
        final TextView temView=(TextView)view.findViewById(R.id.type_input);
        textView.setText(type.label);
        String hintStr="请选择"+type.label;
        if(type.isNull==1){
            textView.setText(type.label+"（必填）");
        }
        temView.setHint(hintStr);
        temView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogHashMap.get(type.id).show();
            }
        });
        // The tag holds the field id; the submit and request code read only the text of this row.
        temView.setTag(type.id);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int mYear, int mMonth, int mDay) {
                StringBuilder builder = new StringBuilder();
                builder.append(mYear).append("-").append(mMonth+1).append("-").append(mDay);
                temView.setText(builder.toString());
            }
        }, year, month, day);
        alertDialogHashMap.put(type.id,dateDialog);
        return view;
    }
    //时间
    private View createTimeView(TypeInfo type){
        // A 24-hour picker that starts at the current time. The result is written as hour:minute
        // without padding, so 9 and 5 give "9:5".
        View view=View.inflate(this,R.layout.service_type_4,null);
        TextView textView=(TextView)view.findViewById(R.id.type_label);
        final TextView temView=(TextView)view.findViewById(R.id.type_input);
        textView.setText(type.label);
        String hintStr="请选择"+type.label;
        if(type.isNull==1){
            textView.setText(type.label+"（必填）");
        }
        temView.setHint(hintStr);
        temView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogHashMap.get(type.id).show();
            }
        });
        temView.setTag(type.id);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        int hour=cal.get(Calendar.HOUR_OF_DAY);
        int min=cal.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog=new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int mHour, int mMin) {
                StringBuilder builder = new StringBuilder();
                builder.append(mHour).append(":").append(mMin);
                temView.setText(builder.toString());

            }
        }, hour,min,true);
        alertDialogHashMap.put(type.id,timePickerDialog);
        return view;
    }
    //图片上传
    private View createPicView(final TypeInfo type){
        // Each picture item gets its own path list and kept-picture map first, so that submit, the
        // upload methods and loadInfo can find them by field id.
        LinkedList<String> picList=new LinkedList<>();
        picMapList.put(type.id,picList);
        HashMap<String,String> picMap=new HashMap<>();
        picCheckMap.put(type.id,picMap);
        View view=View.inflate(this,R.layout.service_type_5,null);
        TextView textView=(TextView)view.findViewById(R.id.type_label);
        TextView temView=(TextView)view.findViewById(R.id.type_input);
        MyGridView gridView=(MyGridView)view.findViewById(R.id.grid);
        textView.setText(type.label);
        String hintStr="请选择"+type.label;
        if(type.isNull==1){
            textView.setText(type.label+"（必填）");
        }
        temView.setHint(hintStr);
        temView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkedList<String> picList=picMapList.get(type.id);
                // The nine-picture limit is checked only when the chooser is opened, and counts
                // both local and remote entries. tempFieldId records which field the picked image
                // is added to in onActivityResult.
                if(picList.size()<9){
                    tempFieldId=type.id;
                    alertDialogHashMap.get(type.id).show();
                }else{
                    ToastView.show("最多上传9张图片");
                }

            }
        });
        temView.setTag(type.id);
        //操作
        CustomBaseAdapter<String> picAdapter=new CustomBaseAdapter<String>(picList,R.layout.service_type_5_item) {
            @Override
            public void bindView(ViewHolder holder, final String obj) {
                ImageView imageView=(ImageView)holder.getView(R.id.pic_item);
                ImageButton imageButton=(ImageButton)holder.getView(R.id.pic_del);
                if(obj.startsWith("http")|| obj.startsWith("https")){
                    ImageLoader.getInstance().displayImage(obj, imageView);
                }else{
                    ImageLoader.getInstance().displayImage("file://"+obj, imageView);
                }
                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting removes the entry from the path list. For a stored picture it
                        // also removes the mapping in picCheckMap, so updateData no longer resends
                        // its server path; for a local path the second removal finds nothing.
                        picMapList.get(type.id).remove(obj);
                        picCheckMap.get(type.id).remove(obj);
                        picAdapterMap.get(type.id).notifyDataSetChanged();
                    }
                });
            }
        };
        gridView.setAdapter(picAdapter);
        picAdapterMap.put(type.id,picAdapter);
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        View view1=View.inflate(this,R.layout.pic_dialog,null);
        // The chooser's first button opens the gallery, the second the camera, and the third only
        // closes it.
        Button btn1=(Button)view1.findViewById(R.id.tab_1);
        Button btn2=(Button)view1.findViewById(R.id.tab_2);
        Button btn3=(Button)view1.findViewById(R.id.tab_3);
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogHashMap.get(type.id).dismiss();
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicFromLocal();
                alertDialogHashMap.get(type.id).dismiss();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromCamera();
                alertDialogHashMap.get(type.id).dismiss();
            }
        });
        builder.setView(view1);
        builder.setCancelable(true);
        AlertDialog alertDialog=builder.create();
        alertDialogHashMap.put(type.id,alertDialog);
        return view;
    }

    /**从本地相册选择
     *
     */
    protected void selectPicFromLocal() {
        // Before API 19 a generic image content picker is used, and from 19 on the media store
        // picker. Clearing temPic lets onActivityResult tell a gallery result, where temPic is
        // empty, from a camera result under the same request code 1002.
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        temPic = null;
        startActivityForResult(intent, 1002);
    }

    //通过uri发送图片
    private void sendPicByUri(Uri selectedImage) {
        // Resolves the picked URI to a file path through the media store DATA column. If the
        // resolver returns no cursor, the URI's own path is treated as a file path instead.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            // A missing DATA value, including the literal text null, is reported as a missing
            // image and stops before cropping.
            if (picturePath == null || picturePath.equals("null")) {
                ToastView.show("选择的图片不存在");
                return;
            }
            temPic = picturePath;
            // The resolved path is passed through FileUtils.imgYS, and the path it returns becomes
            // the crop input.
            temPic = FileUtils.imgYS(temPic);
            Uri uri;
            // From API 23 the crop input is shared as a FileProvider URI instead of a raw file
            // URI; FileProvider requires this authority to be one declared by the app.
            if (Build.VERSION.SDK_INT >= 23) {
                uri = FileProvider.getUriForFile(this, "com.evlavik.xiaozhao.provider", new File(temPic));
            } else {
                uri = Uri.fromFile(new File(temPic));
            }
            cropImageUri(uri);

        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                ToastView.show("选择的图片不存在");
                return;
            }
            temPic = file.getAbsolutePath();
            temPic = FileUtils.imgYS(temPic);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 23) {
                uri = FileProvider.getUriForFile(this, "com.evlavik.xiaozhao.provider", new File(temPic));
            } else {
                uri = Uri.fromFile(new File(temPic));
            }
            cropImageUri(uri);
        }
    }

    //来自拍照
    private void fromCamera() {
        // The camera writes into a new jpg named by the current time under
        // CustomConfig.IMAGE_PATH. temPic is set to that file first, so onActivityResult
        // recognizes a camera result and can crop it.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File fileDir = new File(CustomConfig.IMAGE_PATH);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File file = new File(fileDir, System.currentTimeMillis() + ".jpg");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (Exception e) {
                }
            }
            temPic = file.getAbsolutePath();
            Uri uri;
            if (Build.VERSION.SDK_INT >= 23) {
                uri = FileProvider.getUriForFile(this, "com.evlavik.xiaozhao.provider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            // The capture is written to the given output URI, so the result intent is not needed
            // to find the photo.
            it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(it, 1002);
        } else {
            ToastView.show("没有内存卡不能拍照");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two-step flow: request 1002 returns from the gallery or camera and starts the crop, and
        // request 1001 returns from the crop and adds the cropped file to the picture list of
        // tempFieldId. Any result other than RESULT_OK is ignored, which leaves the picture lists
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                //剪切后的数据
                File file = new File(temPic);
                if (!file.exists()) {
                    ToastView.show("照片不存在..");
                } else {
                    // The grid is refreshed right away, so the new picture shows before any
                    // upload.
                    picMapList.get(tempFieldId).add(temPic);
                    picAdapterMap.get(tempFieldId).notifyDataSetChanged();
                }
            } else if (requestCode == 1002) {
                File file;
                // Gallery picks leave temPic null, set so in selectPicFromLocal, while camera
                // captures leave it set to the capture file.
                if (TextUtils.isEmpty(temPic)) {
                    //选择的本地
                    Uri selectUri = data.getData();
                    if (selectUri != null) {
                        sendPicByUri(selectUri);
                    } else {
                        ToastView.show("照片不存在..");
                    }
                } else {
                    //拍照的来的
                    file = new File(temPic);
                    if (file.exists()) {
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= 23) {
                            uri = FileProvider.getUriForFile(this, "com.evlavik.xiaozhao.provider", file);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        cropImageUri(uri);
                    } else {
                        ToastView.show("照片不存在..");
                    }
                }
            }
        }
    }
    //图片截图
    private void cropImageUri(Uri uri) {
        // Asks the system crop action for a square crop, scaled to 400 by 400 and written as JPEG
        // to a new file named by the current time. temPic is switched to that file, and
        // onActivityResult adds it to the list under request 1001.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Equal aspect values give a 1:1 crop, matching the square 400 by 400 output size.
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("scale", true);
        File tempFileDir = new File(CustomConfig.IMAGE_PATH);
        if (!tempFileDir.exists()) {
            tempFileDir.mkdirs();
        }
        File file = new File(tempFileDir, System.currentTimeMillis() + ".jpg");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
            }
        }
        temPic = file.getAbsolutePath();
        Uri photoUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // With return-data false the crop writes to the output file instead of returning a bitmap
        // in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // Grants the crop activity read access to the FileProvider input URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, 1001);
    }

    private void loadInfo(){
        // Loads the saved entry for rowId and fills the rows built by loadViewData. It also
        // records, per field, the rowid|saveid pair that updateData sends back.
        CityServiceInfoRequestObject object=new CityServiceInfoRequestObject();
        CityServiceInfoRequestParam param=new CityServiceInfoRequestParam();
        param.setRowId(rowId);
        object.setParam(param);
        showProgressDialog("正在加载..");
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1087", new HttpTool.HttpCallBack<CityServiceInfoResponseObject>() {
            @Override
            public void onSuccess(CityServiceInfoResponseObject response) {
                dismissProgressDialog();
                updateHashMap=new HashMap<>();
                CityServiceInfoResponseParam param1=response.getRecord();
                String info=param1.getInfo();
                // The description comes back as a separate info value and goes straight into the
                // "info" row.
                EditText editText=(EditText)mapView.get("info").findViewById(R.id.type_input);
                editText.setText(info);
                List<CityServiceFieldParam> paramList=param1.getOptionList();
                if(paramList!=null){
                    for(CityServiceFieldParam param2:paramList){
                        int fieldType=Integer.parseInt(param2.getFieldtype());
                        String fieldVal=param2.getFieldval();
                        String fieldId=param2.getFieldid();
                        View view=mapView.get(fieldId);
                        // This local rowId shadows the activity field and is the record id of this
                        // single field.
                        String rowId=param2.getRowid();
                        String saveId=param2.getSaveid();
                        // The ids are stored before the view check, so fields without a row still
                        // get an entry, although updateData only reads entries for the template's
                        // items.
                        updateHashMap.put(fieldId,rowId+"|"+saveId);
                        if(view==null){
                            continue;
                        }
                        // This branch tests the server field type codes directly, not the local
                        // item types, so 0, 1 and 8 are the text inputs.
                        if(0==fieldType||1==fieldType||8==fieldType){
                            EditText editText1=(EditText)mapView.get(fieldId).findViewById(R.id.type_input);
                            editText1.setText(fieldVal);
                        }else if(2==fieldType||3==fieldType||4==fieldType){
                            TextView temTextView=(TextView)mapView.get(fieldId).findViewById(R.id.type_input);
                            StringBuilder idBuilder=new StringBuilder();
                            StringBuilder labelBuilder=new StringBuilder();
                            List<CityServiceFieldOptionParam> optionParamList=param2.getValList();
                            for(int i=0;i<optionParamList.size();i++){
                                CityServiceFieldOptionParam temParam=optionParamList.get(i);
                                idBuilder.append(temParam.getOptionid());
                                labelBuilder.append(temParam.getOptionlabel());
                                if(i<optionParamList.size()-1){
                                    idBuilder.append("|");
                                    labelBuilder.append("|");
                                }
                            }
                            temTextView.setTag(idBuilder.toString());
                            temTextView.setText(labelBuilder.toString());
                        }else if(5==fieldType||6==fieldType){
                            TextView temTextView=(TextView)mapView.get(fieldId).findViewById(R.id.type_input);
                            temTextView.setText(fieldVal);
                        }
                        else if(7==fieldType){
                            if(TextUtils.isEmpty(fieldVal)){
                                continue;
                            }
                            // Stored values are relative paths joined by |. Each becomes a display
                            // URL as RESOURCE_PATH + cityCircle_img + path, so "a.jpg|b.jpg"
                            // yields two URLs, and each URL is mapped back to its relative path in
                            // picCheckMap for updateData.
                            String[] fields=fieldVal.split("\\|");
                            String urlDir=CustomApplication.getDataIndex().get("cityCircle_img");
                            String urlBase=CustomApplication.getDataIndex().get("RESOURCE_PATH");
                            for(String url:fields){
                                String path1=urlBase+urlDir+url;
                                picCheckMap.get(fieldId).put(path1,url);
                                picMapList.get(fieldId).add(path1);
                            }
                            picAdapterMap.get(fieldId).notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onError(CityServiceInfoResponseObject response) {
                dismissProgressDialog();
                ToastView.show(response.getErrorMsg());
            }
        });
    }

    //选择
    private class TypeSelect {
        /**
         * 选择项
         */
        String id, label;

        /**
         * One selectable option: the id is sent and kept in the row tag, and the label is
         * displayed.
         */
        public TypeSelect(String id, String label) {
            this.id = id;
            this.label = label;
        }
    }

    //提问参数
    private class TypeInfo {
        /**
         * 输入类型。
         * 文字
         * 单选
         * 多选
         */
        int type;
        /**
         * 是否必选
         */
        int isNull;
        /**
         * The field id from the template, or "info" for the description; it is the key into every
         * per-field map.
         */
        String id;
        /**
         * 标题
         */
        String label;
        /**
         * 长度(用于文字)
         */
        int maxLength;
        /**
         * Options for single- and multi-choice items; it is left null for other types.
         */
        ArrayList<TypeSelect> optionList;
    }


}

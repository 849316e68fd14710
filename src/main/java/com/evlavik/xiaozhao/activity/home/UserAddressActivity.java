/*
 * Shows the member's saved addresses fetched from the server and, depending on a mode flag, either
 * lets the user pick one or manage them. In the default mode tapping a row returns that address's
 * id, contact, coordinates and joined address text as the result and finishes. The title-bar
 * button toggles an edit mode, and the adapter re-binds every row to show per-row actions: set as
 * default, edit and delete. Set-default and delete each post a request and reload the whole list
 * on success. Adding goes to UserAddAddressActivity under request code 1001, and a RESULT_OK reply
 * reloads the list.
 */
package com.evlavik.xiaozhao.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.memberaddr.AddrDelRequestObject;
import com.evlavik.model.request.memberaddr.AddrDelRequestParam;
import com.evlavik.model.request.memberaddr.AddrEditRequestObject;
import com.evlavik.model.request.memberaddr.AddrEditRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.memberaddr.AddrListResponseObject;
import com.evlavik.model.response.memberaddr.AddrListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户地址页面指定收货地址
 */
public class UserAddressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 默认模式
     */
    private static final int DEFAULT = 0;
    /**
     * 编辑模式
     */
    private static final int EDIT = 1;


    private ListView listView;
    /**
     * Backing list handed to the adapter at construction; loadData clears and refills this same
     * instance, so the adapter sees new rows only after notifyDataSetChanged.
     */
    private ArrayList<AddrListResponseParam> dataList;
    private CustomBaseAdapter<AddrListResponseParam> adapter;
    private TextView addView;
    /**
     * Read by bindView for every row, so changing it has no visible effect until the adapter is
     * notified; toggled only by the title-bar button.
     */
    private int state = DEFAULT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_address);
        // Must run before initView, which passes adapter to the ListView; reversing the order
        // would set a null adapter.
        initAdapter();
        initView();
        loadData();
    }

    private void initView() {
        initDefaultTitleBar();
        actionButton.setText("管理");
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.list_view);
        addView = (TextView) findViewById(R.id.add);
        addView.setOnClickListener(this);
        listView.setAdapter(adapter);

        // Stays 10 only when there is no bundle. A bundle without "type" yields 0 from getInt,
        // giving the pickup wording. Any value other than 0, 1 or 2, e.g. 10, falls through to the
        // receiving-address wording.
        int type = 10;
        if (bundle != null) {
            type = bundle.getInt("type");
        }
        if (type == 0) {
            titleView.setText("选择取货地址");
            addView.setText("添加取货地址");
        } else if (type == 1) {
            titleView.setText("选择送货地址");
            addView.setText("添加送货地址");
        }else if (type == 2){
            titleView.setText("选择购买地址");
            addView.setText("添加购买地址");
        } else {
            titleView.setText("选择收货地址");
            addView.setText("添加收货地址");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action:
                // Flips between the two modes; notifyDataSetChanged makes bindView show or hide
                // each row's action bar and attach or drop the row pick listener.
                if (state == DEFAULT) {
                    state = EDIT;
                } else {
                    state = DEFAULT;
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.add:
                //添加地址
                if (bundle == null) {
                    bundle = new Bundle();
                    bundle.putInt("type", 10); //设置默认值
                }
                // The edit action stores an address object in this same bundle under "addressId";
                // removing it keeps a previous edit's address from being sent with an add request.
                bundle.remove("addressId");
                // Request code 1001 is the only one onActivityResult handles, which is what
                // triggers the reload after an add.
                goForResult(UserAddAddressActivity.class, bundle, 1001);
                break;
        }
    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<AddrListResponseParam>(dataList, R.layout.activity_user_address_item) {
            @Override
            public void bindView(CustomBaseAdapter.ViewHolder holder, AddrListResponseParam obj) {
                TextView nameView = (TextView) holder.getView(R.id.user_name);
                TextView telView = (TextView) holder.getView(R.id.user_tel);
                TextView defaultTagView = (TextView) holder.getView(R.id.user_default);
                TextView addressView = (TextView) holder.getView(R.id.user_address);

                RelativeLayout actionBarView = (RelativeLayout) holder.getView(R.id.action_bar);
                RadioButton defaultRadio = (RadioButton) holder.getView(R.id.default_action);
                TextView editView = (TextView) holder.getView(R.id.edit_action);
                TextView deleteView = (TextView) holder.getView(R.id.del_action);

                nameView.setText(obj.getName());
                telView.setText(obj.getPhone());
                // Parts are concatenated with no separator, e.g. province, city, area, location
                // and detail run together; the same expression builds the "address" result extra.
                addressView.setText(obj.getProvincename() + obj.getCityname() + obj.getAreaname() + obj.getLocaddress() + obj.getInfo());

                // Every bind first resets to the non-default look, so only isdefault exactly equal
                // to "1" shows the tag and checks the radio; null or any other value leaves it
                // unset.
                defaultTagView.setVisibility(View.GONE);
                defaultRadio.setChecked(false);
                defaultRadio.setText("设为默认");

                if (TextUtils.equals("1", obj.getIsdefault())) {
                    defaultTagView.setVisibility(View.VISIBLE);
                    defaultRadio.setChecked(true);
                    defaultRadio.setText("默认地址");
                }

                // The action bar with default, edit and delete controls is visible only in edit
                // mode.
                actionBarView.setVisibility(View.GONE);
                if (state == EDIT) {
                    actionBarView.setVisibility(View.VISIBLE);
                }

                // Tapping the radio only sends the request; the row's checked state is redrawn
                // from server data when updateAddress reloads the list.
                defaultRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateAddress(obj.getAddrId());
                    }
                });
                editView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //初始化信息
                        if (bundle == null) {
                            bundle = new Bundle();
                            bundle.putInt("type", 10); //设置默认值
                        }
                        //设置编辑的地址
                        bundle.putSerializable("addressId", obj);
                        go(UserAddAddressActivity.class, bundle);
                    }
                });
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delAddress(obj.getAddrId());
                    }
                });

                // Cleared first so that in edit mode a row whose view earlier had the pick
                // listener no longer returns a result when tapped.
                holder.getItemView().setOnClickListener(null);
                if (state == DEFAULT) {
                    holder.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Extras returned to the caller: "id", "name", "phone", "latitude",
                            // "longitude" and the joined "address" string.
                            Intent data = new Intent();
                            data.putExtra("id", obj.getAddrId());
                            data.putExtra("name", obj.getName());
                            data.putExtra("phone", obj.getPhone());
                            data.putExtra("latitude", obj.getLat());
                            data.putExtra("longitude", obj.getLon());
                            data.putExtra("address", obj.getProvincename() + obj.getCityname() + obj.getAreaname() + obj.getLocaddress() + obj.getInfo());
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    });
                }
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1001 reloads; a cancelled add leaves the current list
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    //添加地址成功
                    loadData();
                    break;
            }
        }
    }

    /**
     * 获取地址信息
     */
    private void loadData() {
        // Posts an empty base request; on success the list content is fully replaced by the
        // server's records, while on error only the dialog is dismissed and the old rows stay.
        showProgressDialog("正在加载..");
        RequestBaseObject request = new RequestBaseObject();
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1010", new HttpTool.HttpCallBack<AddrListResponseObject>() {
            @Override
            public void onSuccess(AddrListResponseObject data) {
                dismissProgressDialog();
                dataList.clear();
                List<AddrListResponseParam> records = data.getRecordList();
                dataList.addAll(records);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(AddrListResponseObject errData) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 设为默认地址
     */
    private void updateAddress(String addressId) {
        // Marks one address as default by sending its id with isdefault "1"; success reloads the
        // list so every row's default flag is redrawn, and failure shows the server's error
        // message.
        showProgressDialog("正在加载..");
        AddrEditRequestObject request = new AddrEditRequestObject();
        AddrEditRequestParam param = new AddrEditRequestParam();
        param.setAddrid(addressId);
        param.setIsdefault("1");
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1008", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject data) {
                dismissProgressDialog();
                loadData();
            }

            @Override
            public void onError(ResponseBaseObject errData) {
                dismissProgressDialog();
                ToastView.show(errData.getErrorMsg());
            }
        });
    }

    /**
     * 删除地址信息
     */
    private void delAddress(String addressId) {
        // Deletes by address id; on success the list is reloaded rather than the row removed
        // locally, and failure shows the server's error message.
        showProgressDialog("正在加载..");
        AddrDelRequestObject request = new AddrDelRequestObject();
        AddrDelRequestParam param = new AddrDelRequestParam();
        param.setAddrId(addressId);
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1009", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject data) {
                dismissProgressDialog();
                loadData();
            }

            @Override
            public void onError(ResponseBaseObject errData) {
                dismissProgressDialog();
                ToastView.show(errData.getErrorMsg());
            }
        });
    }

}

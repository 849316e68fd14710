/*
 * Lists the user's fund accounts and lets them pick one, add one through a dialog or delete one
 * with a long press. onRefresh and loadData fetch the whole list in one request and replace the
 * adapter data. Adding and deleting both go through postBank, whose success path calls onRefresh
 * so the list matches the server. Picking a row returns the account's id, name and card number
 * with RESULT_OK and closes the screen, so a caller reads them in onActivityResult.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.request.bank.BankAddRequestObject;
import com.evlavik.model.request.bank.BankAddRequestParam;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.bank.BankListResponseObject;
import com.evlavik.model.response.bank.BankResponseParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡（资金账户）列表：选择后返回 id、name、card；可添加、长按删除
 */
public class BankListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {
    private RefreshLayout refreshLayout;
    private List<BankResponseParam> dataList;
    private CustomBaseAdapter<BankResponseParam> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        initDefaultTitleBar();
        titleView.setText("选择银行卡");
        findViewById(R.id.add_bank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDialog();
            }
        });
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        ListView listView = (ListView) findViewById(R.id.list_view);
        dataList = new ArrayList<>();
        // Listeners are attached on every bind so each row's callbacks use the record currently
        // bound to it.
        adapter = new CustomBaseAdapter<BankResponseParam>(dataList, android.R.layout.simple_list_item_2) {
            @Override
            public void bindView(ViewHolder holder, final BankResponseParam obj) {
                TextView name = holder.getView(android.R.id.text1);
                TextView card = holder.getView(android.R.id.text2);
                name.setText(StringUtils.avoidNull(obj.getBankname()) + "  " + StringUtils.avoidNull(obj.getAccountname()));
                card.setText(StringUtils.avoidNull(obj.getBankno()));
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The extras carry the keys "id", "name" and "card" that the caller reads
                        // back.
                        Intent data = new Intent();
                        data.putExtra("id", obj.getBankid());
                        data.putExtra("name", obj.getBankname());
                        data.putExtra("card", obj.getBankno());
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
                holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        confirmDelete(obj);
                        // Returning true consumes the long press, so the row's click, which would
                        // return the account and close the screen, does not also fire.
                        return true;
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        loadData();
    }

    @Override
    public void onLoad() {
        //银行卡一次全部返回
        refreshLayout.setLoading(false);
    }

    /**
     * 资金账户列表（1093）
     */
    private void loadData() {
        httpTool.post(new RequestBaseObject(), "http://203.0.113.10:8080/xiaozhao_interface/do?c=1093", new HttpTool.HttpCallBack<BankListResponseObject>() {
            @Override
            public void onSuccess(BankListResponseObject result) {
                // The list is cleared only on success, so a failed reload keeps the previous
                // accounts on screen.
                dataList.clear();
                if (result.getRecordList() != null) {
                    dataList.addAll(result.getRecordList());
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(BankListResponseObject result) {
                ToastView.show(result.getErrorMsg());
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Appends a field to the given layout and returns it, so the order of calls sets the order of
     * fields in the dialog.
     */
    private EditText addInput(LinearLayout layout, String hint, int inputType) {
        EditText editText = new EditText(this);
        editText.setHint(hint);
        editText.setInputType(inputType);
        layout.addView(editText);
        return editText;
    }

    private void showAddDialog() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels, e.g. 48 px at density 3.0; the top padding is half of that and the
        // bottom is zero.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding / 2, padding, 0);
        final EditText accountView = addInput(layout, "开户人姓名", InputType.TYPE_CLASS_TEXT);
        final EditText bankNameView = addInput(layout, "银行名称", InputType.TYPE_CLASS_TEXT);
        final EditText bankAddrView = addInput(layout, "开户行地址", InputType.TYPE_CLASS_TEXT);
        // The card number field uses a numeric input type; the other three take plain text.
        final EditText bankNoView = addInput(layout, "银行卡号", InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(this).setTitle("添加银行卡").setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BankAddRequestParam param = new BankAddRequestParam();
                        // Every value is trimmed first, so a field holding only spaces counts as
                        // empty in the check below.
                        param.setAccountname(accountView.getText().toString().trim());
                        param.setBankname(bankNameView.getText().toString().trim());
                        param.setBankaddr(bankAddrView.getText().toString().trim());
                        param.setBankno(bankNoView.getText().toString().trim());
                        // All four fields are required; if any is empty no request is sent.
                        if (TextUtils.isEmpty(param.getAccountname()) || TextUtils.isEmpty(param.getBankname())
                                || TextUtils.isEmpty(param.getBankaddr()) || TextUtils.isEmpty(param.getBankno())) {
                            ToastView.show("请填写完整的银行卡信息");
                            return;
                        }
                        // The code string selects which request postBank sends; this one adds an
                        // account.
                        postBank(param, "1090", "添加成功");
                    }
                }).show();
    }

    private void confirmDelete(final BankResponseParam bank) {
        new AlertDialog.Builder(this).setMessage("删除这张银行卡？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion reuses the add parameter class with only the account id set.
                        BankAddRequestParam param = new BankAddRequestParam();
                        param.setBankid(bank.getBankid());
                        postBank(param, "1092", "删除成功");
                    }
                }).show();
    }

    /**
     * 添加（1090）/ 删除（1092）资金账户
     */
    private void postBank(BankAddRequestParam param, String code, final String successMsg) {
        // Shared by add and delete: the code is appended to the request path and the success
        // message is chosen by the caller.
        BankAddRequestObject request = new BankAddRequestObject();
        request.setParam(param);
        showProgressDialog("提交中...");
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=" + code, new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject result) {
                dismissProgressDialog();
                ToastView.show(successMsg);
                // Both add and delete end by reloading the full list.
                onRefresh();
            }

            @Override
            public void onError(ResponseBaseObject result) {
                dismissProgressDialog();
                ToastView.show(result.getErrorMsg());
            }
        });
    }
}

/*
 * Lists the user's addresses page by page through RefushListView and shows a form on demand that
 * either adds a new address or edits an existing one. The editing field is the shared state:
 * showForm sets it and fills the inputs, and saveAddress reads it to choose between the add
 * request and the edit request. After a successful save the form is hidden and the list is
 * refreshed, so the server's data replaces what was shown.
 */
package com.lanmetro.fifi.actiyity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.adapter.UserAddressListAdapter;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.entry.dto.StatueResultDTO;
import com.lanmetro.fifi.entry.dto.UserAddressListDTO;
import com.lanmetro.fifi.entry.vo.UserAddressVO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.view.RefushListView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址: a tap on an address returns it as "address"; the form below adds one or edits the one whose icon was
 * tapped.
 */
public class AddressListActivity extends BaseActivity {
    /**
     * Calls back onRefresh with page and size; getAddressList answers with pullData on success or
     * freshFinish on error.
     */
    private RefushListView<UserAddressVO> refresh;
    private LinearLayout llForm;
    private EditText etName;
    private EditText etPhone;
    private EditText etProvince;
    private EditText etCity;
    private EditText etArea;
    private EditText etDetail;
    private CheckBox cbDefault;
    /**
     * The address in the form, or null while adding a new one.
     */
    private UserAddressVO editing;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        refresh = findViewById(R.id.refresh);
        llForm = findViewById(R.id.ll_form);
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etProvince = findViewById(R.id.et_province);
        etCity = findViewById(R.id.et_city);
        etArea = findViewById(R.id.et_area);
        etDetail = findViewById(R.id.et_detail);
        cbDefault = findViewById(R.id.cb_default);
        findViewById(R.id.rtv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null clears every input and unchecks the default box, so the next save goes out
                // as a new address.
                showForm(null);
            }
        });
        findViewById(R.id.rtv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });
        topBar.setTitle(R.string.address_list_title);
        topBar.addLeftImageButton(R.mipmap.back, 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter starts empty; rows arrive later through refresh.pullData.
        UserAddressListAdapter adapter = new UserAddressListAdapter(context, new ArrayList<UserAddressVO>());
        adapter.setOnEditClickListener(new UserAddressListAdapter.OnEditClickListener() {
            @Override
            public void onEditClick(UserAddressVO data, int position) {
                showForm(data);
            }
        });
        refresh.setListAdapter(adapter);
        refresh.setOnRefreshListener(new RefushListView.OnRefreshListener<UserAddressVO>() {
            @Override
            public void onRefresh(int page, int pageSize) {
                getAddressList(page, pageSize);
            }

            @Override
            public void onItemClick(UserAddressVO data, int position) {
                // The caller reads this in onActivityResult; putExtra accepts the object only as a
                // Parcelable or Serializable.
                setResult(RESULT_OK, new Intent().putExtra("address", data));
                finish();
            }
        });
        // Starts a load as soon as the screen opens, which leads to onRefresh and getAddressList.
        refresh.refresh();
    }

    /**
     * When data is null every text field becomes an empty string, and the default box is checked
     * only when is_default is exactly 1, so 0 or any other value leaves it unchecked.
     */
    private void showForm(UserAddressVO data) {
        editing = data;
        etName.setText(data == null ? "" : data.userName);
        etPhone.setText(data == null ? "" : data.phone);
        etProvince.setText(data == null ? "" : data.province);
        etCity.setText(data == null ? "" : data.city);
        etArea.setText(data == null ? "" : data.area);
        etDetail.setText(data == null ? "" : data.address_detail);
        cbDefault.setChecked(data != null && data.is_default == 1);
        llForm.setVisibility(View.VISIBLE);
    }

    private void getAddressList(int page, int pageSize) {
        addDisposable(NetWorkManager.getRequest().getAddressList(page, pageSize)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<UserAddressListDTO>() {
                    @Override
                    public void accept(UserAddressListDTO data) throws Exception {
                        // Addresses without a province come out of the transform as null and are left out.
                        List<UserAddressVO> list = new ArrayList<>();
                        for (UserAddressVO vo : data.transformUserAddressList()) {
                            if (vo != null) {
                                list.add(vo);
                            }
                        }
                        refresh.pullData(list);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        // The error is passed on to the list after the shared ErrorConsumer
                        // handling has run.
                        refresh.freshFinish(throwable);
                    }
                }));
    }

    private void saveAddress() {
        // Values are trimmed and sent with no further checks.
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String province = etProvince.getText().toString().trim();
        String city = etCity.getText().toString().trim();
        String area = etArea.getText().toString().trim();
        String detail = etDetail.getText().toString().trim();
        // The default flag goes to the server as 1 for checked and 0 for unchecked.
        int isDefault = cbDefault.isChecked() ? 1 : 0;
        showLoading();
        // editing picks the request: null adds a new address, and anything else edits the address
        // with editing.id.
        if (editing == null) {
            addDisposable(NetWorkManager.getRequest().addUserAddress(name, phone, city, area, province, detail, isDefault)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .doFinally(hide)
                    .subscribe(new Consumer<StatueResultDTO>() {
                        @Override
                        public void accept(StatueResultDTO data) throws Exception {
                            // Only is_success equal to 1 counts as saved; any other value shows
                            // the failure toast.
                            saved(data.is_success == 1);
                        }
                    }, new ErrorConsumer() {
                    }));
        } else {
            addDisposable(NetWorkManager.getRequest().editUserAddress(editing.id, name, phone, city, area, province, detail, isDefault)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .doFinally(hide)
                    .subscribe(new Consumer<UserAddressListDTO.ListBean>() {
                        @Override
                        public void accept(UserAddressListDTO.ListBean data) throws Exception {
                            // The edit counts as a success when the returned row has the same id
                            // as the address being edited; editing is read at this moment.
                            saved(data.id == editing.id);
                        }
                    }, new ErrorConsumer() {
                    }));
        }
    }

    /**
     * Shared by both requests; as a field initializer it exists before any click can call
     * saveAddress.
     */
    private final Action hide = new Action() {
        @Override
        public void run() throws Exception {
            hideLoading();
        }
    };

    /**
     * On success the form closes and the list reloads. On failure the form stays open and keeps
     * its inputs, so the user can try again.
     */
    private void saved(boolean success) {
        if (success) {
            ToastUtil.showToast(context, getString(R.string.edit_user_address_success));
            llForm.setVisibility(View.GONE);
            refresh.refresh();
        } else {
            ToastUtil.showToast(context, getString(R.string.edit_user_address_fail));
        }
    }
}

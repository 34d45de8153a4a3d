/*
 * Drives the address picker against the server: an address is stored without a province
 * beforehand, then one is added through the screen's form, edited into the default and tapped to
 * hand it back. The row count is what shows the province-less address is left out: the server then
 * holds two addresses, but the list settles on one row.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.entry.vo.UserAddressVO;
import com.lanmetro.fifi.network.NetWorkManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AddressListActivityTest extends StartScreenTest {

    @Test
    public void anAddressAddedThenEditedIsChosenAndOneWithoutAProvinceIsNotOffered() throws Exception {
        signInNewUser();
        // Stored through the network layer instead of the form, with three empty fields, so only
        // the row count below shows whether the list offers it.
        NetWorkManager.getRequest().addUserAddress("无省份", "13900000000", "", "", "", "某处", 0).blockingFirst();
        AddressListActivity addresses = open(AddressListActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class));
        ListView rows = addresses.findViewById(R.id.listView);

        click(addresses, R.id.rtv_add);
        type(addresses, R.id.et_name, "阿飞");
        type(addresses, R.id.et_phone, "13912345678");
        type(addresses, R.id.et_province, "浙江省");
        type(addresses, R.id.et_city, "杭州市");
        type(addresses, R.id.et_area, "西湖区");
        type(addresses, R.id.et_detail, "文三路 1 号");
        click(addresses, R.id.rtv_save);
        idleUntil(() -> rows.getCount() == 1);
        // A successful save hides the form again.
        assertEquals(View.GONE, addresses.findViewById(R.id.ll_form).getVisibility());

        // The row view is built straight from the adapter, and its edit icon is tapped on that
        // view; the form then refills with the saved detail.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_edit).performClick();
        assertEquals("文三路 1 号", ((TextView) addresses.findViewById(R.id.et_detail)).getText().toString());
        type(addresses, R.id.et_detail, "文三路 2 号");
        click(addresses, R.id.cb_default);
        click(addresses, R.id.rtv_save);
        // The count is already 1 before this save, so the wait also needs the default flag to be
        // set by the asynchronous save.
        idleUntil(() -> rows.getCount() == 1 && ((UserAddressVO) rows.getItemAtPosition(0)).is_default == 1);
        assertEquals("文三路 2 号", ((UserAddressVO) rows.getItemAtPosition(0)).address_detail);

        // In this screen a row tap ends the screen, with the chosen address serialized under
        // "address", instead of opening anything.
        rows.performItemClick(null, 0, 0);
        assertTrue(addresses.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(addresses).getResultCode());
        UserAddressVO chosen = (UserAddressVO) shadowOf(addresses).getResultIntent().getSerializableExtra("address");
        assertEquals("阿飞", chosen.userName);
        assertEquals("文三路 2 号", chosen.address_detail);
    }
}

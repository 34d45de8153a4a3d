/*
 * Checks the sensor help screen reached from the device hub. The hub's shop row opens it, and its
 * tabs switch between device pages loaded into a web view as data URLs. The buy button opens the
 * sensor's goods page.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class SensorHelpActivityTest extends BleScreenTest {

    /** The page the web view shows, from its data: URL. */
    private static String page(SensorHelpActivity help) {
        String url = shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl();
        return new String(Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    @Test
    public void helpFromTheHubShowsEachDevicesPageAndBuyOpensTheSensorsGoods() throws Exception {
        SharedPreferenceHelper.saveToken(server.issueToken(1));
        ConnectListActivity hub = screen(ConnectListActivity.class, new Intent(app, ConnectListActivity.class));
        // The hub fills its history label after loading; the test waits for that before tapping.
        idleUntil(() -> ((TextView) hub.findViewById(R.id.tv_tpq_history_long)).length() > 0);
        click(hub, R.id.ll_tpq_shop);
        SensorHelpActivity help = next(hub, SensorHelpActivity.class);
        RecyclerView tabs = help.findViewById(R.id.recyclerView);
        // One tab per device; the first tab's page shows at open.
        idleUntil(() -> tabs.getAdapter().getItemCount() == 2);
        assertTrue(page(help).contains("FIFI踏频器"));

        // The list gets a size and layout here so that view holders exist; without them the lookup
        // below finds nothing to tap.
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1000, 100);
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(page(help).contains("FIFI心率臂带"));

        click(help, R.id.tv_goto_buy);
        ShopGoodsInfoActivity goods = next(help, ShopGoodsInfoActivity.class);
        TextView title = goods.findViewById(R.id.tv_title);
        idleUntil(() -> title.length() > 0);
        // Buy opens the goods page of the cadence sensor shown in the first tab.
        assertEquals("FiFi 智能踏频器", title.getText().toString());
    }
}

/*
 * Robolectric tests of the profile page, which is the main screen's fifth tab. Each test signs in
 * a user, opens MainActivity, clicks that tab and polls until the page shows that user's data. It
 * then checks texts and visibilities and which activity each tap starts. Other pages hold views
 * with the same ids, so every lookup goes through mine(), which finds the MineFragment's own view.
 * The main field is set only by openMine and read by every helper, so openMine must run first in
 * each test.
 */
package com.lanmetro.fifi.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.actiyity.AboutActivity;
import com.lanmetro.fifi.actiyity.BodyDataActivity;
import com.lanmetro.fifi.actiyity.CollectsListActivity;
import com.lanmetro.fifi.actiyity.ConnectListActivity;
import com.lanmetro.fifi.actiyity.CreateLiveActivity;
import com.lanmetro.fifi.actiyity.FansListActivity;
import com.lanmetro.fifi.actiyity.FollowListActivity;
import com.lanmetro.fifi.actiyity.HistoryVideoActivity;
import com.lanmetro.fifi.actiyity.InviteActivity;
import com.lanmetro.fifi.actiyity.InviteFriendActivity;
import com.lanmetro.fifi.actiyity.LivePushActivity;
import com.lanmetro.fifi.actiyity.MainActivity;
import com.lanmetro.fifi.actiyity.OrderListActivity;
import com.lanmetro.fifi.actiyity.RoomListActivity;
import com.lanmetro.fifi.actiyity.SettingActivity;
import com.lanmetro.fifi.actiyity.StartScreenTest;
import com.lanmetro.fifi.actiyity.ShopGoodsCarActivity;
import com.lanmetro.fifi.actiyity.SystemMessageListActivity;
import com.lanmetro.fifi.actiyity.UpdataFileActivity;
import com.lanmetro.fifi.actiyity.UserInfoActivity;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.entry.dto.UpdateUserInfoDTO;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MineFragmentTest extends StartScreenTest {
    /**
     * Used only for its package name, which limits the version broadcast to this app.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    /** Opens the main screen, taps its fifth tab, "me", and waits for the user's answers. */
    private void openMine(int user) throws Exception {
        // setup() takes the activity through create, start and resume, so the tab row exists and
        // accepts clicks.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(4).performClick();
        // All four conditions must hold. The fragment must be attached and the kcal text must be
        // filled, which shows the summary has loaded. The global user info must also belong to the
        // user asked for, so the wait cannot pass on info left from an earlier sign-in.
        idleUntil(() -> mine() != null && !text(R.id.tv_kcal).isEmpty()
                && BaseApplication.getUserInfo() != null && BaseApplication.getUserInfo().userID == user);
    }

    /** The profile page's view: the other pages hold views of the same ids. */
    private View mine() {
        // Returns null until the fragment is added, and openMine's wait depends on that.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof MineFragment) {
                return page.getView();
            }
        }
        return null;
    }

    /**
     * The id must name a TextView on a page that is already attached, or this throws.
     */
    private String text(int id) {
        return ((TextView) mine().findViewById(id)).getText().toString();
    }

    /**
     * Idling after the click lets the tap's activity start be recorded and lets any reload run.
     */
    private void tap(int id) {
        mine().findViewById(id).performClick();
        idle();
    }

    @Test
    public void theSummaryShowsTheUserTheirBodyAndSportTotalsAndEachTileOpensItsScreen() throws Exception {
        // Signs in user 1, and openMine(1) then waits until the global user info carries id 1.
        SharedPreferenceHelper.saveToken(server.issueToken(1));
        openMine(1);
        assertEquals("小菲", text(R.id.tv_name));
        assertEquals("每天骑行半小时", text(R.id.tv_sign));
        assertEquals("55.0 kg", text(R.id.tv_weight_value));
        assertEquals("165.0 cm", text(R.id.tv_height_value));
        // This agrees with 55 / (1.65 × 1.65) = 55 / 2.7225 ≈ 20.2, from the weight and height
        // shown above.
        assertEquals("20.2", text(R.id.tv_bmi_value));
        assertEquals("正常", text(R.id.tv_type_value));
        assertEquals("680.7", text(R.id.tv_kcal));
        assertEquals("累计运动135分钟", text(R.id.tv_longtime));
        // User 1's teacher section stays hidden, while user 901 in the next test sees it.
        assertEquals(View.GONE, mine().findViewById(R.id.ll_teacher).getVisibility());

        // tiles and screens are parallel arrays: tapping tiles[i] must start screens[i]. Keep both
        // the same length and order when adding an entry.
        int[] tiles = {R.id.rl_info, R.id.rl_body, R.id.iv_setting, R.id.iv_message, R.id.rl_device, R.id.rl_room,
                R.id.rl_invite, R.id.rl_history, R.id.rl_upload_video, R.id.rl_create_live, R.id.rl_push_live,
                R.id.ll_follow, R.id.ll_fans, R.id.ll_collect, R.id.ll_invite, R.id.ll_car, R.id.ll_order_list, R.id.rl_about};
        Class<?>[] screens = {UserInfoActivity.class, BodyDataActivity.class, SettingActivity.class,
                SystemMessageListActivity.class, ConnectListActivity.class, RoomListActivity.class, InviteActivity.class,
                HistoryVideoActivity.class, UpdataFileActivity.class, CreateLiveActivity.class, LivePushActivity.class,
                FollowListActivity.class, FansListActivity.class, CollectsListActivity.class, InviteFriendActivity.class,
                ShopGoodsCarActivity.class, OrderListActivity.class, AboutActivity.class};
        // Drains every intent started while the page was opening. Without this, the first
        // assertion below would read an earlier intent instead of the one the first tile started.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        for (int i = 0; i < tiles.length; i++) {
            tap(tiles[i]);
            // getNextStartedActivity consumes the intent, so each pass reads only its own tap's
            // start. It throws if the tap started nothing.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aTeacherSeesTheTeacherSection() throws Exception {
        SharedPreferenceHelper.saveToken(server.issueToken(901));
        openMine(901);
        assertEquals("教练小林", text(R.id.tv_name));
        assertEquals(View.VISIBLE, mine().findViewById(R.id.ll_teacher).getVisibility());
    }

    @Test
    public void theSummaryFollowsAnEditAndANewVersion() throws Exception {
        // A newly signed-up user, so the new-version marker starts hidden.
        openMine(signInNewUser().user.id);
        assertEquals(View.GONE, mine().findViewById(R.id.iv_new).getVisibility());
        UpdateUserInfoDTO edit = new UpdateUserInfoDTO();
        edit.username = "阿飞";
        edit.gender = 1;
        // blockingFirst finishes the edit on the server before the page is asked to reload.
        NetWorkManager.getRequest().updataUserInfo(edit).blockingFirst();
        tap(R.id.rl_info);
        Intent toInfo = shadowOf(main).getNextStartedActivity();
        // Returning RESULT_OK for the info screen's intent makes the page fetch the user again,
        // and the wait below polls until the new name appears.
        shadowOf(main).receiveResult(toInfo, Activity.RESULT_OK, null);
        idleUntil(() -> "阿飞".equals(text(R.id.tv_name)));
        assertEquals("阿飞", text(R.id.tv_name));

        // The global flag is set before the broadcast; after both, iv_new is expected to show.
        BaseApplication.setIsHaveNewVersion(true);
        main.sendBroadcast(new Intent("com.lanmetro.fifi.actiyity.AboutActivity.NEW_VERSION_FOUND").setPackage(app.getPackageName()));
        idle();
        assertEquals(View.VISIBLE, mine().findViewById(R.id.iv_new).getVisibility());
    }
}

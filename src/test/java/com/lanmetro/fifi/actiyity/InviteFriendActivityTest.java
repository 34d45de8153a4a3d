/*
 * Exercises the invite-friend page as a user who has already brought in one friend. It covers the
 * shown invite code and points, receiving a task's reward, the shop and invite buttons, and a
 * reward claimed elsewhere that must not be paid again. The setup leaves the page open as the
 * inviting user with its three task rows loaded. tapTask and points read the row and points text
 * that the assertions compare.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.entry.dto.LoginResultDTO;
import com.lanmetro.fifi.entry.dto.ShareDTO;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class InviteFriendActivityTest extends StartScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String code;
    private InviteFriendActivity invite;
    private ListView tasks;

    /** A new user who invited one friend opens the invite page. */
    @Before
    public void openTheInvitePageAfterOneFriendJoined() throws Exception {
        LoginResultDTO me = signInNewUser();
        code = me.user.invite_code;
        // Signing in a second new user switches the session to the friend, who then submits the
        // first user's invite code.
        signInNewUser();
        NetWorkManager.getRequest().saveInviteCode(code).blockingFirst();
        // The first user's token and user info are put back, so the page opens as the inviter and
        // not as the friend who signed in last.
        SharedPreferenceHelper.saveToken(me.token);
        BaseApplication.setUserInfo(me.user.transform());
        invite = open(InviteFriendActivity.class, new Intent(app, InviteFriendActivity.class));
        tasks = invite.findViewById(R.id.refresh);
        // Tests start only after the task list holds its three rows.
        idleUntil(() -> tasks.getCount() == 3);
    }

    /**
     * Returns the whole points text, label included, so assertions compare full strings such as
     * "我的积分：0".
     */
    private String points() {
        return ((TextView) invite.findViewById(R.id.tv_scout)).getText().toString();
    }

    /** Taps a task's button and reads what the row shows then. */
    private String tapTask(int position) throws InterruptedException {
        // getView with a null convertView builds a fresh row each time, so the click goes to one
        // new view and the button text is read from a second fresh row that reflects the adapter's
        // state after the click.
        tasks.getAdapter().getView(position, null, tasks).findViewById(R.id.rtv_point).performClick();
        // Returns only once some toast has been shown.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ((TextView) tasks.getAdapter().getView(position, null, tasks).findViewById(R.id.rtv_point)).getText().toString();
    }

    @Test
    public void showsMyCodeAndPointsReceivesATaskAndInvitesThroughTheShareScreen() throws Exception {
        assertEquals(code, ((TextView) invite.findViewById(R.id.rtv_invite_code)).getText().toString());
        assertEquals("我的积分：0", points());

        assertEquals(app.getString(R.string.invite_point_adapter_received), tapTask(0));
        assertEquals(app.getString(R.string.invite_friend_toast_get_success), ShadowToast.getTextOfLatestToast());
        // Receiving the first task raises the shown points from 0 to 10.
        assertEquals("我的积分：10", points());
        tapTask(1);
        assertEquals(app.getString(R.string.invite_point_adapter_toast_msg), ShadowToast.getTextOfLatestToast());

        click(invite, R.id.iv_shop1);
        assertEquals(app.getString(R.string.invite_friend_toast_shop), ShadowToast.getTextOfLatestToast());
        click(invite, R.id.tv_invite);
        idleUntil(() -> shadowOf(invite).peekNextStartedActivity() != null);
        Intent share = started(invite);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(((ShareDTO) share.getSerializableExtra("shareDate")).url.endsWith("?invite_code=" + code));
    }

    @Test
    public void aTaskReceivedElsewhereIsNotPaidTwice() throws Exception {
        NetWorkManager.getRequest().receiveTask(1).blockingFirst();
        // Clearing toasts makes tapTask's wait end only on a toast shown after this point, not on
        // one left from earlier.
        ShadowToast.reset();

        tapTask(0);
        assertEquals(app.getString(R.string.invite_friend_toast_get_fail), ShadowToast.getTextOfLatestToast());
        assertEquals("我的积分：0", points());
        // The server total is 10 from the direct request alone: the tap added nothing, and the
        // page still shows 0.
        assertEquals(10, NetWorkManager.getRequest().getPointAndTask().blockingFirst().getData().total_point);
    }
}

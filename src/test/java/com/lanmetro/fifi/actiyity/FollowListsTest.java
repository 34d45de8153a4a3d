/*
 * Signs in fresh users, sets up follows through the network layer, then opens each list screen and
 * checks its rows against the server. Names come from the FollowUserVO items, and the follow
 * button's state comes from freshly built row views. After each tap, the test waits for the button
 * to flip before asking users/me for follow_total and fun_total. Requests act as the user whose
 * token is saved, so a second user is played by swapping tokens in SharedPreferenceHelper.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.entry.dto.FollowUserDTO;
import com.lanmetro.fifi.entry.dto.UserInfoDTO;
import com.lanmetro.fifi.entry.vo.FollowUserVO;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The people I follow, my fans and the recommended users: each row follows or unfollows as the server's
 * follow_status says, and the counts in users/me follow.
 */
public class FollowListsTest extends StartScreenTest {
    /**
     * The application context that the screens' intents are built with.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static ListView list(Activity screen) throws InterruptedException {
        ListView list = screen.findViewById(R.id.listView);
        // Waits for a first row, so this helper only suits lists that are expected to have one.
        idleUntil(() -> list.getCount() > 0);
        return list;
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each adapter item is cast to FollowUserVO, so a list holding any other item type
            // fails here.
            names.add(((FollowUserVO) list.getItemAtPosition(i)).username);
        }
        return names;
    }

    /** Taps the row and waits until the row's button has changed. */
    private static void tap(ListView list, int position) throws InterruptedException {
        // The state is read before the click, so the wait knows which way the button must flip.
        boolean before = shownFollowed(list, position);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idleUntil(() -> shownFollowed(list, position) != before);
    }

    private static boolean shownFollowed(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // A row counts as followed only when both hold: the followed button shows and the follow
        // button is gone.
        return row.findViewById(R.id.ll_followed).getVisibility() == View.VISIBLE
                && row.findViewById(R.id.ll_follow).getVisibility() == View.GONE;
    }

    private static UserInfoDTO me() {
        return NetWorkManager.getRequest().getUserInfo().blockingFirst().getData();
    }

    @Test
    public void tappingAFollowedUserUnfollowsAndTappingAgainFollowsAgain() throws Exception {
        signInNewUser();
        // Following user 803 makes that user the only row of my follow list.
        NetWorkManager.getRequest().follows(803, 1).blockingFirst();
        FollowListActivity follows = open(FollowListActivity.class, new Intent(app, FollowListActivity.class));
        ListView list = list(follows);
        assertEquals(List.of("跑者老王"), names(list));
        assertTrue(shownFollowed(list, 0));

        tap(list, 0);
        assertFalse(shownFollowed(list, 0));
        // Unfollowing from the row brings my follow count back to 0; following again makes it 1.
        assertEquals(0, me().follow_total);

        tap(list, 0);
        assertTrue(shownFollowed(list, 0));
        assertEquals(1, me().follow_total);
    }

    @Test
    public void recommendedUsersLeaveOutMeAndWhomIFollowAndFollowFromTheRow() throws Exception {
        String myName = signInNewUser().user.username;
        // User 801 is followed so that the recommendations must leave that user out.
        NetWorkManager.getRequest().follows(801, 1).blockingFirst();
        List<String> everyone = new ArrayList<>();
        for (FollowUserDTO.ListBean user : NetWorkManager.getRequest().getRecommendFollows(1, 1000).blockingFirst().getData().list) {
            everyone.add(user.username);
        }
        assertFalse(everyone.contains(myName));
        assertFalse(everyone.contains("骑行达人阿杰"));
        assertTrue(everyone.contains("动感单车莉莉"));

        RecommendFollowListActivity recommends = open(RecommendFollowListActivity.class, new Intent(app, RecommendFollowListActivity.class));
        ListView list = list(recommends);
        // The screen shows a leading part of the order the server returns, as many rows as it has
        // loaded.
        assertEquals(everyone.subList(0, list.getCount()), names(list));
        assertFalse(shownFollowed(list, 0));
        tap(list, 0);
        assertTrue(shownFollowed(list, 0));
        assertEquals(2, me().follow_total);
        // My follow list now holds user 801 and the user just followed, in that order.
        assertEquals(List.of("骑行达人阿杰", names(list).get(0)), names(list(open(FollowListActivity.class, new Intent(app, FollowListActivity.class)))));
    }

    @Test
    public void aFanIsFollowedBackFromTheRowAndBothCountsChange() throws Exception {
        // The fan signs up first, and its token is kept so the test can act as the fan later.
        String fanName = signInNewUser().user.username;
        String fanToken = SharedPreferenceHelper.getToken();
        signInNewUser();
        String myToken = SharedPreferenceHelper.getToken();
        int mine = me().id;
        // Switches to the fan to follow me, then back again, so fun_total is read as me.
        SharedPreferenceHelper.saveToken(fanToken);
        NetWorkManager.getRequest().follows(mine, 1).blockingFirst();
        SharedPreferenceHelper.saveToken(myToken);
        assertEquals(1, me().fun_total);

        FansListActivity fans = open(FansListActivity.class, new Intent(app, FansListActivity.class));
        ListView list = list(fans);
        assertEquals(List.of(fanName), names(list));
        assertFalse(shownFollowed(list, 0));

        tap(list, 0);
        assertTrue(shownFollowed(list, 0));
        assertEquals(1, me().follow_total);
        // Following back raises the fan's own fun_total, which is read with the fan's token.
        SharedPreferenceHelper.saveToken(fanToken);
        assertEquals(1, me().fun_total);
    }
}

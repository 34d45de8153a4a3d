/*
 * Tests the coach profile screen against the server's coaches 31 and 32. It covers the header and
 * tags, three tabs whose lists live in fragments (classes, lives, short videos), each tab's row
 * taps, follow and unfollow kept by the server, and paging of the class list. The helpers find a
 * tab's list by the fragment's index argument and count its rows as 0 until it exists, so polling
 * can start before the tabs are built. openTeacher waits for the name and a real first class row
 * before returning.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.ScrollViewWithListener;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.StandInStore;

public class TeacherDetailInfoActivityTest extends StartScreenTest {

    private static TeacherDetailInfoActivity openTeacher(int id) throws InterruptedException {
        TeacherDetailInfoActivity teacher = open(TeacherDetailInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeacherDetailInfoActivity.class).putExtra("teacher_id", id));
        // Until the classes arrive the list holds the empty list's placeholder row, which has no rl_root.
        idleUntil(() -> ClassDetailInfoActivityTest.text(teacher, R.id.tv_name).length() > 0 && rows(teacher, 0) > 0
                && list(teacher, 0).getLayoutManager().findViewByPosition(0) != null
                && list(teacher, 0).getLayoutManager().findViewByPosition(0).findViewById(R.id.rl_root) != null);
        return teacher;
    }

    /** The list of the tab at this index. */
    private static RecyclerView list(TeacherDetailInfoActivity teacher, int tab) {
        for (Fragment fragment : teacher.getSupportFragmentManager().getFragments()) {
            // Only a fragment whose view exists can give its list, and the first match wins.
            if (fragment.getArguments().getInt("index") == tab && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        // Reached when nothing matches, for example before the tab's fragment has a view.
        return null;
    }

    private static int rows(TeacherDetailInfoActivity teacher, int tab) {
        RecyclerView list = list(teacher, tab);
        // Gives 0 when the list is not there yet, so wait conditions can poll it.
        return list == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void tapRow(TeacherDetailInfoActivity teacher, int tab, int row, int id) {
        RecyclerView list = list(teacher, tab);
        // Only rows the layout manager has laid out can be found here.
        list.getLayoutManager().findViewByPosition(row).findViewById(id).performClick();
        idle();
    }

    @Test
    public void showsTheCoachWithClassesLivesAndShortVideos() throws Exception {
        signInNewUser();
        TeacherDetailInfoActivity teacher = openTeacher(31);
        assertEquals("林教练", ClassDetailInfoActivityTest.text(teacher, R.id.tv_name));
        assertEquals(teacher.getString(R.string.follow), ClassDetailInfoActivityTest.text(teacher, R.id.tv_follow));
        // Five tags, four tag views.
        assertEquals("力量", ClassDetailInfoActivityTest.text(teacher, R.id.tag4));
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.tag4).getVisibility());

        // Coach 31 has one class, and tapping it opens that class with class_id 101.
        assertEquals(1, rows(teacher, 0));
        tapRow(teacher, 0, 0, R.id.rl_root);
        assertEquals(101, started(teacher).getIntExtra("class_id", 0));

        click(teacher, R.id.ll_tab2);
        // The second tab is pager page 1. Its underline shows, while the first tab's hides but
        // keeps its space.
        assertEquals(1, ((ViewPager) teacher.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.v_tab2).getVisibility());
        assertEquals(View.INVISIBLE, teacher.findViewById(R.id.v_tab1).getVisibility());
        // By status: the coming live is reminded, the ended one replayed, the one on air entered.
        assertEquals(3, rows(teacher, 1));
        View coming = list(teacher, 1).getLayoutManager().findViewByPosition(0);
        assertEquals(teacher.getString(R.string.remind), ((TextView) coming.findViewById(R.id.tv_to_live)).getText().toString());
        // Remind opens a confirmation popup, and confirming it books the live and shows the booked
        // toast.
        tapRow(teacher, 1, 0, R.id.tv_to_live);
        tapPopupButton(teacher.getString(R.string.popup_confirm));
        idleUntil(() -> teacher.getString(R.string.booked).equals(ShadowToast.getTextOfLatestToast()));
        // Checked in the server's subscribes table, where the booking of live 11 is kept.
        assertEquals(10, StandInStore.rows(server, "subscribes", "subscribe_id", 11).get(0).get("push_type").getAsInt());

        // The ended live opens in the short video player as a replay, with id 41, type 4 and a
        // path under the server's vod/.
        tapRow(teacher, 1, 1, R.id.rl_root_view);
        Intent replay = started(teacher);
        assertEquals(ShortVideoPlayActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals(41, replay.getIntExtra("id", 0));
        assertEquals(4, replay.getIntExtra("type", 0));
        assertEquals(server.url() + "vod/f2001.mp4", replay.getStringExtra("path"));

        tapRow(teacher, 1, 2, R.id.rl_root_view);
        // The live room opens asynchronously. Peeking waits without taking the intent, which
        // started then takes.
        idleUntil(() -> shadowOf(teacher).peekNextStartedActivity() != null);
        Intent live = started(teacher);
        assertEquals(LivePlayActivity.class.getName(), live.getComponent().getClassName());
        // room_data carries the room as a JSON string, and its id is 13.
        assertEquals(13, JsonParser.parseString(live.getStringExtra("room_data")).getAsJsonObject().get("id").getAsInt());

        click(teacher, R.id.ll_tab3);
        // The short video tab lists two videos, and the first runs 5:00.
        assertEquals(2, rows(teacher, 2));
        View video = list(teacher, 2).getLayoutManager().findViewByPosition(0);
        assertEquals("五分钟热身骑-单车", ((TextView) video.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("5:00", ((TextView) video.findViewById(R.id.tv_longtime)).getText().toString());
        tapRow(teacher, 2, 0, R.id.rl_root);
        Intent play = started(teacher);
        // The first short video opens the player with id 1 and its vod path.
        assertEquals(1, play.getIntExtra("id", 0));
        assertEquals(server.url() + "vod/f1001.mp4", play.getStringExtra("path"));
    }

    @Test
    public void followsAndUnfollowsTheCoach() throws Exception {
        signInNewUser();
        TeacherDetailInfoActivity teacher = openTeacher(31);
        // The label changes only after the server answers, so the test waits for it.
        click(teacher, R.id.tv_follow);
        idleUntil(() -> teacher.getString(R.string.following).equals(ClassDetailInfoActivityTest.text(teacher, R.id.tv_follow)));
        assertEquals(teacher.getString(R.string.follow_success), ShadowToast.getTextOfLatestToast());
        // The server keeps the follow: the profile opens followed, and a second tap unfollows.
        TeacherDetailInfoActivity again = openTeacher(31);
        assertEquals(teacher.getString(R.string.following), ClassDetailInfoActivityTest.text(again, R.id.tv_follow));
        click(again, R.id.tv_follow);
        idleUntil(() -> again.getString(R.string.follow).equals(ClassDetailInfoActivityTest.text(again, R.id.tv_follow)));
        assertEquals(teacher.getString(R.string.follow_cancel), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBottomLoadsTheNextPageAndRefreshStartsAgain() throws Exception {
        signInNewUser();
        // Coach 32 teaches twelve classes: pages of ten.
        TeacherDetailInfoActivity teacher = openTeacher(32);
        // Before the first page arrives the empty list holds its placeholder row.
        idleUntil(() -> rows(teacher, 0) == 10);
        assertEquals(10, rows(teacher, 0));
        // Reaching the bottom loads page 2, the last two classes: 10 + 2 = 12.
        scrollToBottom(teacher);
        idleUntil(() -> rows(teacher, 0) == 12);
        assertEquals(12, rows(teacher, 0));

        // The refresh listener is a private field of SwipeRefreshLayout, and calling it through
        // reflection does what a pull-down would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(teacher.findViewById(R.id.swipe))).onRefresh();
        // A refresh starts again from page 1, so the list falls back to 10 rows.
        idleUntil(() -> rows(teacher, 0) == 10);
        assertEquals(10, rows(teacher, 0));
        scrollToBottom(teacher);
        idleUntil(() -> rows(teacher, 0) == 12);
        assertEquals(12, rows(teacher, 0));
    }

    private static void scrollToBottom(TeacherDetailInfoActivity teacher) {
        // Lets pending layout finish so the measured heights below are current.
        idle();
        ScrollViewWithListener scroll = teacher.findViewById(R.id.scrollView);
        // scrollTo the current offset changes nothing. Going to the top first makes the jump to
        // the bottom a real scroll even if the view was already there.
        scroll.scrollTo(0, 0);
        // The bottom offset is the content height less the visible height, for example 3000 - 1000
        // = 2000.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getHeight());
    }
}

package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.dialog.ChooesImageDialogActivity;
import com.lanmetro.fifi.entry.dto.LiveRoomDTO;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class CreateLiveActivityTest extends StartScreenTest {

    private static void signIn(int userId) {
        SharedPreferenceHelper.saveToken(server.issueToken(userId));
        BaseApplication.setUserInfo(NetWorkManager.getRequest().getUserInfo().blockingFirst().getData().transform());
    }

    private static void tapItem(CreateLiveActivity activity, int list, int position) {
        RecyclerView recyclerView = activity.findViewById(list);
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1080, 1000);
        recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rt_tag).performClick();
        idle();
    }

    /** Picks a date or time in the TimeDialog the view opens, keeping the wheels where they start. */
    private static void pickTime(CreateLiveActivity activity, int id) {
        click(activity, id);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getWindow().findViewById(R.id.dialog_surebtn).performClick();
        idle();
    }

    private static void submit(CreateLiveActivity activity) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.topBar).findViewsWithText(found, activity.getString(R.string.create_live_submit), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    @Test
    public void teacherSchedulesALiveWithCategoryThreeTagsTimesAndCover() throws Exception {
        signIn(20);
        CreateLiveActivity activity = open(CreateLiveActivity.class, new Intent());
        idleUntil(() -> ((RecyclerView) activity.findViewById(R.id.recyclerViewTag)).getAdapter().getItemCount() == 5);
        type(activity, R.id.et_name, "周末骑行派对");
        tapItem(activity, R.id.recyclerViewType, 1);
        tapItem(activity, R.id.recyclerViewTag, 0);
        tapItem(activity, R.id.recyclerViewTag, 2);
        tapItem(activity, R.id.recyclerViewTag, 4);
        pickTime(activity, R.id.et_date);
        pickTime(activity, R.id.et_start);
        assertFalse(((TextView) activity.findViewById(R.id.et_end)).getText().toString().isEmpty());

        click(activity, R.id.rrl_choose_pic);
        Intent chooser = started(activity);
        assertEquals(ChooesImageDialogActivity.class.getName(), chooser.getComponent().getClassName());
        File cover = new File(activity.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("file_path", cover.getPath()));

        submit(activity);
        idleUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.create_live_success), ShadowToast.getTextOfLatestToast());
        // The teacher's next live to push is the one just scheduled once the earlier ones are over.
        LiveRoomDTO live = null;
        for (int id = 21; id < 40; id++) {
            try {
                LiveRoomDTO room = NetWorkManager.getRequest().getLiveRoomInfo(id).blockingFirst().getData();
                if ("周末骑行派对".equals(room.title)) {
                    live = room;
                }
            } catch (RuntimeException notFound) {
                break;
            }
        }
        assertEquals("瑜伽", live.category_name);
        assertEquals(3, live.tags.size());
        assertEquals("进阶", live.tags.get(1).title);
        assertEquals(0, live.status);
    }

    @Test
    public void anythingButThreeTagsIsRefusedBeforeSending() throws Exception {
        signIn(20);
        CreateLiveActivity activity = open(CreateLiveActivity.class, new Intent());
        idleUntil(() -> ((RecyclerView) activity.findViewById(R.id.recyclerViewTag)).getAdapter().getItemCount() == 5);
        // A cover and a title are there, so the tag count is what stops it.
        click(activity, R.id.rrl_choose_pic);
        shadowOf(activity).receiveResult(started(activity), Activity.RESULT_OK, new Intent().putExtra("file_path", "/no/such/cover.png"));
        type(activity, R.id.et_name, "两个标签");
        tapItem(activity, R.id.recyclerViewType, 0);
        tapItem(activity, R.id.recyclerViewTag, 0);
        tapItem(activity, R.id.recyclerViewTag, 1);
        submit(activity);
        assertEquals(activity.getString(R.string.create_live_no_tag), ShadowToast.getTextOfLatestToast());
        // A fourth tag can't be chosen; with three the tags pass and the missing time stops it.
        tapItem(activity, R.id.recyclerViewTag, 2);
        tapItem(activity, R.id.recyclerViewTag, 3);
        assertEquals(String.format(activity.getString(R.string.tag_max_toast), "3"), ShadowToast.getTextOfLatestToast());
        submit(activity);
        assertEquals(activity.getString(R.string.create_live_no_time), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aTeachersFirstLiveAsksForTheAgreementAndDisagreeingCloses() throws Exception {
        signIn(22);
        CreateLiveActivity activity = open(CreateLiveActivity.class, new Intent());
        // The loading dialog shows first; the agreement follows the answer.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.rtv_left_button) != null);
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.rtv_left_button).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}

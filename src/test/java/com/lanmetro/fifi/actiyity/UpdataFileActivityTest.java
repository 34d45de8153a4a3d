/*
 * Tests the short video upload screen for a new signed-in user with storage permission granted; a
 * publishing agreement dialog shows first. The helpers answer the screen's own requests. A video
 * is picked as a content URI whose bytes the content resolver serves, and a cover PNG is returned
 * by the image chooser as a file path. Chips are tapped in laid-out lists, and the top bar's 提交
 * text acts as submit. The tests then follow the outcome to the server: the published video's
 * fields, its stored bytes, and how many short_videos rows the user has.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.dialog.ChooesImageDialogActivity;
import com.lanmetro.fifi.entry.dto.ShortVideoListDTO;
import com.lanmetro.fifi.network.NetWorkManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import backend.StandInStore;

public class UpdataFileActivityTest extends StartScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Compared byte for byte with the file the server stores for the published video.
     */
    private final byte[] video = "a short video's bytes".getBytes();
    private int user;
    private UpdataFileActivity upload;

    /** A new teacher opens the upload screen: the publishing agreement shows first. */
    @Before
    public void openTheUploadScreen() throws Exception {
        user = signInNewUser().user.id;
        // Granted before opening, so picking a video goes straight to the picker; one test denies
        // it to see the permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        upload = open(UpdataFileActivity.class, new Intent(app, UpdataFileActivity.class));
        // The agreement dialog shows asynchronously, so the test waits until it is up.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    private void tapAgreement(int button) {
        // As the tests use them, the right button agrees and the left one declines.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    private void pickVideo() {
        pickVideo(video);
    }

    private void pickVideo(byte[] bytes) {
        click(upload, R.id.rrl_choose_file);
        // The URI ends in the byte count, so the empty video and the 21-byte video get different
        // URIs.
        Uri picked = Uri.parse("content://media/external/video/media/" + bytes.length);
        // The screen reads the video through the content resolver, which serves these bytes for
        // the URI.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(bytes));
        // Answers the picker that the tap started with OK and the URI as its data.
        shadowOf(upload).receiveResult(started(upload), Activity.RESULT_OK, new Intent().setData(picked));
    }

    private void pickCover() throws Exception {
        File cover = new File(app.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            // A 40 x 30 PNG in the cache directory is what the chooser hands back as the cover.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(upload, R.id.rtv_choose_fm);
        Intent chooser = started(upload);
        assertEquals(ChooesImageDialogActivity.class.getName(), chooser.getComponent().getClassName());
        // The chooser's answer carries the path in the file_path extra.
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("file_path", cover.getPath()));
    }

    /** Taps the first count chips of the list. */
    private void choose(int list, int count) {
        RecyclerView chips = upload.findViewById(list);
        // Measures exactly 720 px wide with an unconstrained height, so the chips are laid out and
        // get view holders.
        chips.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        chips.layout(0, 0, 720, chips.getMeasuredHeight());
        for (int i = 0; i < count; i++) {
            // The tap goes to rt_tag inside the chip, and the looper runs after each one.
            chips.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rt_tag).performClick();
            idle();
        }
    }

    private void submit() {
        ArrayList<View> found = new ArrayList<>();
        // Submit is found by its text in the top bar, and the first match is tapped.
        upload.findViewById(R.id.topBar).findViewsWithText(found, "提交", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    /**
     * Fills in the video, cover, title, one type and three tags: everything the submit checks ask
     * for.
     */
    private void fillIn(String title, byte[] bytes) throws Exception {
        pickVideo(bytes);
        pickCover();
        type(upload, R.id.et_name, title);
        choose(R.id.recyclerViewType, 1);
        choose(R.id.recyclerViewTag, 3);
    }

    @Test
    public void anAgreedUploadIsPublishedAndShowsFirstInTheShortVideos() throws Exception {
        tapAgreement(R.id.rtv_right_button);
        assertFalse(upload.isFinishing());
        fillIn("晨间拉伸十分钟", video);
        submit();
        // The screen finishes once the upload succeeds.
        idleUntil(() -> upload.isFinishing());

        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The progress bar ends at 100.
        assertEquals(100, ((SeekBar) upload.findViewById(R.id.seekbar)).getProgress());
        // The upload is now the newest video, first on page 1.
        ShortVideoListDTO.ListBean newest = NetWorkManager.getRequest().getShortVideo(1, 10).blockingFirst().getData().list.get(0);
        assertEquals("晨间拉伸十分钟", newest.title);
        assertEquals(user, newest.user.id);
        assertEquals("单车", newest.category_name);
        assertEquals(3, newest.tags.size());
        // The server holds the very bytes that were picked.
        assertArrayEquals(video, StandInStore.vodFile(server, newest.url));

        // Having published, the teacher is not asked to agree again.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Compared with the count taken before reopening, so no new dialog may appear.
        upload = open(UpdataFileActivity.class, new Intent(app, UpdataFileActivity.class));
        // Waits for the tag chips as a sign the screen has loaded before the dialogs are counted.
        idleUntil(() -> ((RecyclerView) upload.findViewById(R.id.recyclerViewTag)).getAdapter().getItemCount() > 0);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void decliningTheAgreementClosesTheScreen() {
        tapAgreement(R.id.rtv_left_button);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Declining closes the dialog and finishes the screen.
        assertTrue(upload.isFinishing());
    }

    @Test
    public void submitAsksForTheVideoCoverTitleTypeAndExactlyThreeTagsInTurn() throws Exception {
        tapAgreement(R.id.rtv_right_button);
        // Each submit names the first missing item, and filling it in brings up the next: video,
        // cover, title, type, then tags.
        submit();
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());
        // Without storage access a tap asks for it first; the next tap picks.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(upload, R.id.rrl_choose_file);
        // The tap starts the permission request instead of the picker.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started(upload).getAction());
        assertTrue(Arrays.asList(shadowOf(upload).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickVideo();
        submit();
        assertEquals("请选择封面", ShadowToast.getTextOfLatestToast());
        pickCover();
        // Two spaces count as no title.
        type(upload, R.id.et_name, "  ");
        submit();
        assertEquals("请输入视频标题", ShadowToast.getTextOfLatestToast());
        type(upload, R.id.et_name, "深蹲");
        submit();
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        choose(R.id.recyclerViewType, 1);
        // Two tags are one short of the three required.
        choose(R.id.recyclerViewTag, 2);
        submit();
        assertEquals("请选择3个标签", ShadowToast.getTextOfLatestToast());
        // The progress row stays hidden while the checks refuse the submit.
        assertEquals(View.GONE, upload.findViewById(R.id.rl_seekBar).getVisibility());
    }

    @Test
    public void aFailedUploadSaysWhyAndSubmittingAgainDuringAnUploadDoesNotUploadTwice() throws Exception {
        tapAgreement(R.id.rtv_right_button);
        // The upload service refuses an empty video: nothing is published, and the screen says so with its code.
        fillIn("空视频", new byte[0]);
        submit();
        // The progress row hides again when the upload ends.
        idleUntil(() -> upload.findViewById(R.id.rl_seekBar).getVisibility() == View.GONE);
        assertEquals("上传失败，错误码：422", ShadowToast.getTextOfLatestToast());
        // A failed upload leaves the screen open for another try.
        assertFalse(upload.isFinishing());

        pickVideo();
        // A 500 ms latency keeps the first upload in flight when the second submit comes.
        server.latencyMillis = 500;
        try {
            submit();
            submit();
            // The second submit is refused with code 1 while the first upload is running.
            assertEquals("上传失败，错误码：1", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restored in finally so later tests run without latency.
            server.latencyMillis = 0;
        }
        idleUntil(() -> upload.isFinishing());
        // One row: the empty video published nothing, and the double submit published only once.
        assertEquals(1, StandInStore.rows(server, "short_videos", "user_id", user).size());
    }
}

/*
 * Drives the registration screen for a newly signed-in user. The screen has three pages that
 * advance through the next button, with an invite code check on page 1 and a submit on page 3. The
 * avatar comes from an image chooser whose gallery or camera result is fed back by hand. Other
 * cases cover skipping, stepping back a page at a time and leaving, and the separate inviter code
 * screen.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.dialog.ChooesImageDialogActivity;
import com.lanmetro.fifi.entry.vo.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

public class RegisterActivityTest extends StartScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private RegisterActivity register;

    @Before
    public void openRegistrationAsANewUser() {
        signInNewUser();
        register = open(RegisterActivity.class, new Intent(app, RegisterActivity.class));
    }

    /**
     * Page numbers are 1-based: page 1 maps to rl_page1. Only 1 to 3 are valid; anything else
     * falls outside the array.
     */
    private boolean onPage(int page) {
        int[] pages = {R.id.rl_page1, R.id.rl_page2, R.id.rl_page3};
        return register.findViewById(pages[page - 1]).getVisibility() == View.VISIBLE;
    }

    /** Taps the avatar and picks a picture from the gallery in the chooser. */
    private void pickAvatar() {
        // Both permissions are granted before the tap, and the next assertions expect the tap to
        // start the chooser.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(register, R.id.iv_head);
        Intent chooserIntent = started(register);
        ChooesImageDialogActivity chooser = open(ChooesImageDialogActivity.class, chooserIntent);
        click(chooser, R.id.tv_album);
        Intent gallery = started(chooser);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40×40 bitmap compressed to PNG gives real image bytes the app can decode.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The content resolver hands these bytes to whoever opens the picked URI.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(chooser).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // Registration gets the chooser's own result intent, just as the system would deliver it.
        shadowOf(register).receiveResult(chooserIntent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
    }

    @Test
    public void newUserSetsAvatarAndProfileOverThreePagesThenReachesTheMainScreen() throws Exception {
        pickAvatar();
        // The avatar counts as uploaded once the user's head path points at the test server.
        idleUntil(() -> BaseApplication.getUserInfo().headPath.startsWith(server.url()));

        type(register, R.id.et_name, "阿飞");
        // The boy option ends up as Sex.man.
        click(register, R.id.rrl_boy);
        // FIFI01 is a code the test server knows; an unknown one keeps the screen on page 1, as a
        // later test shows.
        type(register, R.id.et_invite_code, "FIFI01");
        click(register, R.id.tv_next);
        // Page 1 waits on the code check, so this step needs to idle; going from page 2 to page 3
        // does not.
        idleUntil(() -> onPage(2));
        click(register, R.id.tv_next);
        assertTrue(onPage(3));
        // The third choice ends up as user type 3.
        click(register, R.id.rl_choose3);
        click(register, R.id.tv_next);
        // The submit on page 3 goes to the server first; the wait lasts until a screen is started.
        idleUntil(() -> shadowOf(register).peekNextStartedActivity() != null);

        assertTrue(opened(register, MainActivity.class));
        UserInfo user = BaseApplication.getUserInfo();
        assertEquals("阿飞", user.name);
        assertEquals(UserInfo.Sex.man, user.sex);
        assertEquals(3, user.type);
        assertTrue(user.headPath.startsWith(server.url()));
    }

    @Test
    public void theChooserAlsoTakesAPhotoIntoAFileSharedThroughTheAppsProvider() {
        ChooesImageDialogActivity chooser = open(ChooesImageDialogActivity.class, new Intent(app, ChooesImageDialogActivity.class));
        click(chooser, R.id.tv_camera);
        Intent camera = started(chooser);
        // The camera is told to write into this content URI.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The URI comes from the app's file provider authority.
        assertEquals("com.lanmetro.fifi.fileprovider", output.getAuthority());

        // The camera's result carries no data; the chooser answers with the path of the file it
        // created itself.
        shadowOf(chooser).receiveResult(camera, Activity.RESULT_OK, null);
        String path = shadowOf(chooser).getResultIntent().getStringExtra("file_path");
        assertTrue(path.startsWith(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath()));
        // The file path and the shared URI name the same file.
        assertTrue(output.getPath().endsWith(new File(path).getName()));
    }

    @Test
    public void skipReachesTheMainScreen() throws Exception {
        click(register, R.id.tv_skip);
        idleUntil(() -> shadowOf(register).peekNextStartedActivity() != null);

        assertTrue(opened(register, MainActivity.class));
        // Skipping marks the invite step complete for the user.
        assertEquals(1, BaseApplication.getUserInfo().invite_complete);
    }

    @Test
    public void pagesStepForwardOnlyPastAKnownCodeAndBackOneByOneThenOfferToLeave() throws Exception {
        // An unknown code must keep page 1 and show the "does not exist" toast.
        type(register, R.id.et_invite_code, "NOSUCH");
        click(register, R.id.tv_next);
        idleUntil(() -> app.getString(R.string.invitation_code_does_not_exist).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(onPage(1));

        // An empty code skips the check, so page 2 shows without waiting.
        type(register, R.id.et_invite_code, "");
        click(register, R.id.tv_next);
        assertTrue(onPage(2));
        assertEquals(View.VISIBLE, register.findViewById(R.id.iv_back).getVisibility());
        click(register, R.id.tv_next);
        assertTrue(onPage(3));
        // On the last page the next button reads as submit.
        assertEquals(app.getString(R.string.register_submit), ((TextView) register.findViewById(R.id.tv_next)).getText());

        // Back steps back one page at a time instead of leaving.
        pressBack(register);
        assertTrue(onPage(2));
        click(register, R.id.iv_back);
        assertTrue(onPage(1));
        // On page 1 the back arrow is hidden again.
        assertEquals(View.GONE, register.findViewById(R.id.iv_back).getVisibility());

        // Back on page 1 asks first; confirming finishes the screen and kills the process.
        pressBack(register);
        tapPopupButton(app.getString(R.string.confirm));
        assertTrue(register.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void inviterCodeScreenSavesTheInviterThenOpensRegistration() throws Exception {
        // The inviter code screen stands alone; FIFI01 is accepted, then it opens registration and
        // finishes itself.
        InputInviteCodeActivity inviteCode = open(InputInviteCodeActivity.class, new Intent(app, InputInviteCodeActivity.class));
        type(inviteCode, R.id.et_code, "FIFI01");
        click(inviteCode, R.id.tv_ok);
        idleUntil(() -> shadowOf(inviteCode).peekNextStartedActivity() != null);

        assertTrue(opened(inviteCode, RegisterActivity.class));
        assertTrue(inviteCode.isFinishing());
    }
}

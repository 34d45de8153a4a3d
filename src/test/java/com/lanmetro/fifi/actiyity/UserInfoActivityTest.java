package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.dialog.ChooesImageDialogActivity;
import com.lanmetro.fifi.entry.dto.UserInfoDTO;
import com.lanmetro.fifi.network.NetWorkManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class UserInfoActivityTest extends ProfileScreenTest {
    /**
     * Robolectric's application context, used to build intents, grant permissions and register the
     * content behind the picked image.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private UserInfoActivity info;

    @Before
    public void openTheProfileEditor() throws Exception {
        // A new user is signed in before the screen opens, so the screen's load and later saves
        // act on that user's record.
        signInNewUser();
        info = open(UserInfoActivity.class, new Intent(app, UserInfoActivity.class));
        // The screen shows the cached user, then the server's answer, with the loading dialog shown and hidden.
        idleUntil(() -> "浙江省-杭州市-西湖区".equals(text(info, R.id.tv_address))
                && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Reads the user back through the app's request interface and blocks for the first answer, so
     * assertions see what the server stored rather than what the screen shows.
     */
    private UserInfoDTO serverUser() {
        return NetWorkManager.getRequest().getUserInfo().blockingFirst().getData();
    }

    @Test
    public void nameGenderSignatureAndRegionAreSavedToTheServer() throws Exception {
        type(info, R.id.mine_name, "阿飞");
        click(info, R.id.rl_qianming);
        // started returns the intent the profile screen launched; its "sign" extra must carry the
        // signature currently shown.
        Intent toSignature = started(info);
        assertEquals(text(info, R.id.qian_ming), toSignature.getStringExtra("sign"));
        // The signature screen is opened with a different "sign" value, and the next assertion
        // shows its field is filled from that extra.
        SignatureActivity signature = open(SignatureActivity.class, toSignature.putExtra("sign", "每天骑行"));
        assertEquals("每天骑行", text(signature, R.id.et_sign));
        type(signature, R.id.et_sign, "坚持就是胜利");
        tapText(signature, "保存");
        assertTrue(signature.isFinishing());
        // The signature screen's result intent is delivered to the profile screen as the answer to
        // toSignature, as the system would do on return.
        shadowOf(info).receiveResult(toSignature, Activity.RESULT_OK, shadowOf(signature).getResultIntent());
        assertEquals("坚持就是胜利", text(info, R.id.qian_ming));

        click(info, R.id.rl_address);
        // Accepting the region dialog without moving its wheels takes the values it opens on; the
        // next assertion expects 北京市-北京市-东城区.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("北京市-北京市-东城区", text(info, R.id.tv_address));

        click(info, R.id.rl_sex);
        ArrayList<View> man = new ArrayList<>();
        // findViewsWithText collects the label views showing 男; the click goes to the first
        // label's parent view.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(man, "男", View.FIND_VIEWS_WITH_TEXT);
        ((View) man.get(0).getParent()).performClick();
        idle();
        assertEquals("男", text(info, R.id.sexTV));

        // Saving runs asynchronously, so the test waits until the app's cached user has the new
        // name before reading the result code and the server record.
        tapText(info, "保存");
        idleUntil(() -> "阿飞".equals(BaseApplication.getUserInfo().name));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        UserInfoDTO saved = serverUser();
        assertEquals("阿飞", saved.username);
        assertEquals("坚持就是胜利", saved.signature);
        assertEquals("北京市", saved.province);
        assertEquals("东城区", saved.area);
        // Age is not edited in this test, so this checks the value the save leaves for a field
        // nobody touched.
        assertEquals("1995-06-18", saved.age);
        // Choosing 男 in the gender dialog is stored on the server as 1.
        assertEquals(1, saved.gender);
    }

    @Test
    public void aNewAvatarIsUploadedAndShowsItsReview() throws Exception {
        // Camera and storage permissions are granted up front so no permission request stops the
        // chooser flow.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(info, R.id.rl_face);
        Intent toChooser = started(info);
        ChooesImageDialogActivity chooser = open(ChooesImageDialogActivity.class, toChooser);
        click(chooser, R.id.tv_album);
        Intent gallery = started(chooser);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40 by 40 pixel PNG is encoded in memory so the app gets a real, decodable image when
        // it opens the picked URI.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/8");
        // Registering the stream makes the content resolver return these PNG bytes for that URI.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Two hand-offs in order: the gallery result goes to the chooser, then the chooser's own
        // result goes to the profile screen.
        shadowOf(chooser).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(info).receiveResult(toChooser, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());

        idleUntil(() -> BaseApplication.getUserInfo().headPath.startsWith(server.url()));
        assertEquals(app.getString(R.string.head_status1), text(info, R.id.headStatus));
        assertEquals(BaseApplication.getUserInfo().headPath, serverUser().avatar);
    }
}

/*
 * Robolectric tests for the profile and nickname screens that check the UI and also the user
 * record the server then returns. Most tests call loginDemo first. The guest test skips it and
 * expects to be sent to login. Helpers build JPEG bytes in memory, send a back key, and open the
 * screens. cropAndUpload plays the crop step by writing a picture to the crop intent's output URI.
 * It then waits for the avatar upload, downloads it, and compares it byte for byte. Server state
 * carries across the steps of one test, so later assertions see earlier saves.
 */
package com.elneza.bikancartoon;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.TextView;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.bean.UserInfo;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.activity.LoginActivity;
import com.elneza.bikancartoon.ui.activity.NicknameActivity;
import com.elneza.bikancartoon.ui.activity.PersonInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 36-37: nickname, and the profile's avatar, gender and birthday. */
public class ProfileTest extends AppTest {

    /**
     * Blocks on the first item of the getUserInfo observable, so assertions see the server's
     * record and not only the locally cached UserInfoManager values.
     */
    private static UserInfo serverUser() {
        return BookApi.getInstance().getUserInfo(AbsHashParams.getMap()).toBlocking().first().getData();
    }

    /**
     * A new TYPE_INT_RGB BufferedImage has all pixels zero, so this encodes a black square of the
     * given side.
     */
    private static byte[] jpeg(int size) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /**
     * Both down and up are sent because the framework's default back handling acts on the up event
     * of a tracked down.
     */
    private static void pressBack(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Opens NicknameActivity directly rather than from the profile, so no result is delivered
     * anywhere; the name is typed before it is returned.
     */
    private static NicknameActivity nickname(String name) {
        NicknameActivity n = start(NicknameActivity.class);
        type(n, R.id.nickname_et, name);
        return n;
    }

    private static PersonInfoActivity profile() {
        // Grants the permissions on the shadow application before the activity starts, so any
        // permission check the screen makes already sees them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return start(PersonInfoActivity.class);
    }

    /** A JPEG whose EXIF says to turn it a quarter clockwise, as cameras store upright photos. */
    private static byte[] rotatedJpeg(int size) throws Exception {
        byte[] plain = jpeg(size);
        byte[] app1 = {(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
                0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The extra segment goes right after the first two bytes, the JPEG start-of-image marker,
        // and ahead of every segment ImageIO wrote, which is where readers look for EXIF data.
        out.write(plain, 0, 2);
        out.write(app1);
        out.write(plain, 2, plain.length - 2);
        return out.toByteArray();
    }

    /** Answers the crop step (with this result intent) with a cropped picture and waits for the avatar upload. */
    private static void cropAndUpload(PersonInfoActivity a, Intent result) throws Exception {
        // The next activity started for result must be the crop; an 8-pixel JPEG written to its
        // EXTRA_OUTPUT file stands for the cropper's output.
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        byte[] cropped = jpeg(8);
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(out.getPath()).toPath(), cropped);
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, result);
        // The manager's avatar ending in ".jpg" signals that the upload has finished and the new
        // URL has been stored.
        waitFor(() -> UserInfoManager.getInstance().getAvatar().endsWith(".jpg"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String avatar = UserInfoManager.getInstance().getAvatar();
        assertEquals(avatar, serverUser().getAvatar());
        // Downloading the stored URL and matching it against the written bytes shows the cropped
        // file is uploaded unchanged.
        try (InputStream in = new URL(avatar).openStream()) {
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) got.write(buf, 0, n);
            assertArrayEquals(cropped, got.toByteArray());
        }
    }

    @Test
    public void job36_editNickname() {
        loginDemo();
        PersonInfoActivity p = start(PersonInfoActivity.class);
        // Robolectric only records the started intent, so the test launches NicknameActivity
        // itself from that intent and later feeds its result back by hand.
        click(p, R.id.nickname_rl);
        ShadowActivity.IntentForResult started = shadowOf(p).getNextStartedActivityForResult();
        NicknameActivity n = start(NicknameActivity.class, started.intent);
        // Save stays disabled for an empty field and for a two-character name ("新名"), and is
        // enabled for three characters ("新名字").
        assertFalse(n.findViewById(R.id.save_tv).isEnabled());
        type(n, R.id.nickname_et, "新名");
        assertFalse(n.findViewById(R.id.save_tv).isEnabled());
        type(n, R.id.nickname_et, "新名字");
        assertTrue(n.findViewById(R.id.save_tv).isEnabled());
        click(n, R.id.save_tv);
        waitFor(n::isFinishing);
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        // Passes the nickname screen's own result code to the profile, which must then show the
        // new name.
        shadowOf(p).receiveResult(started.intent, shadowOf(n).getResultCode(), null);
        assertEquals("新名字", text(p, R.id.nickname_tv));
        assertEquals("新名字", serverUser().getNickName());
    }

    @Test
    public void backWithNicknameAsksToSave() {
        loginDemo();
        NicknameActivity n = nickname("保存我");
        // With a three-character name, back does not finish but asks through a dialog; confirming
        // saves and finishes.
        pressBack(n);
        assertFalse(n.isFinishing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("是否保存修改的昵称？", ((TextView) d.findViewById(R.id.tvTitle)).getText().toString());
        d.findViewById(R.id.tvConfirm).performClick();
        waitFor(n::isFinishing);
        assertEquals("保存我", serverUser().getNickName());

        // Cancelling in the same dialog finishes at once without saving.
        NicknameActivity cancel = nickname("不保存");
        pressBack(cancel);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        assertTrue(cancel.isFinishing());

        // With a one-character name, back finishes without any dialog: the latest dialog is still
        // the earlier one and the server keeps "保存我".
        NicknameActivity shortName = nickname("短");
        Dialog before = ShadowDialog.getLatestDialog();
        pressBack(shortName);
        assertTrue(shortName.isFinishing());
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals("保存我", serverUser().getNickName());
    }

    @Test
    public void job37_avatarFromCameraThroughCropIsUploaded() throws Exception {
        loginDemo();
        PersonInfoActivity a = profile();
        click(a, R.id.avatar_iv);
        click(a, R.id.photograph_tv);
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera output URI's first path segment is "external_files".
        assertEquals("external_files", photo.getPathSegments().get(0));
        // substring(16) drops the leading "/external_files/" (1 + 14 + 1 characters) checked
        // above, and the rest is resolved under getExternalFilesDir.
        Files.write(new File(a.getExternalFilesDir(null), photo.getPath().substring(16)).toPath(), jpeg(32));
        // The camera returns no data intent, because the photo is already at the output URI.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // with return-data false the crop answers with no intent
        cropAndUpload(a, null);
    }

    @Test
    public void avatarFromAlbumThroughCropIsUploaded() throws Exception {
        loginDemo();
        PersonInfoActivity a = profile();
        click(a, R.id.avatar_iv);
        click(a, R.id.from_album_select_tv);
        ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        File picked = new File(a.getCacheDir(), "picked.jpg");
        // An 800-pixel square whose EXIF asks for a quarter turn, so the picked file must be
        // rewritten before cropping.
        Files.write(picked.toPath(), rotatedJpeg(800));
        shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        settle();
        // a rotated square picture is turned at a reduced size, as a rotated oblong one is
        assertTrue(ImageIO.read(picked).getWidth() <= 360);
        cropAndUpload(a, new Intent());
    }

    @Test
    public void genderAndBirthdayAreSentOnlyWhenChanged() {
        loginDemo();
        // Sets gender "0" straight through the API, as if changed elsewhere, before the profile
        // opens, so the screen loads and shows it as "女".
        Map<String, String> elsewhere = AbsHashParams.getMap();
        elsewhere.put("gender", "0");
        BookApi.getInstance().editUserInfo(elsewhere).toBlocking().first();
        PersonInfoActivity a = start(PersonInfoActivity.class);
        assertEquals("女", text(a, R.id.sex_tv));

        click(a, R.id.sex_rl);
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming without picking another item must leave the server at "0".
        sex.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("0", serverUser().getGender());

        click(a, R.id.sex_rl);
        sex = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checking item 0 shows "保密" on screen and stores gender "3".
        sex.getListView().setItemChecked(0, true);
        sex.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("保密", text(a, R.id.sex_tv));
        waitFor(() -> "3".equals(UserInfoManager.getInstance().getGender()));
        assertEquals("3", serverUser().getGender());

        click(a, R.id.age_rl);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 1 is February and the row reads "2001-02-03".
        date.updateDate(2001, 1, 3);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("2001-02-03", text(a, R.id.age_tv));
        waitFor(() -> "2001-02-03".equals(UserInfoManager.getInstance().getBirthday()));
        assertEquals("2001-02-03", serverUser().getBirthday());
    }

    @Test
    public void guestIsSentToLoginAndBackingOutCloses() {
        // Without loginDemo the profile immediately starts LoginActivity for result, and a
        // cancelled login finishes the profile.
        PersonInfoActivity a = start(PersonInfoActivity.class);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());
    }
}

/*
 * Walks the member profile editor through its two entry points: login with an incomplete profile,
 * and the right-hand action of the profile page. Each field is set on its own sub-screen and
 * returned to the editor, whose labels must then show the value. The avatar comes from answering
 * the gallery or camera intent with a file the test writes itself, and the bytes then served at
 * the user's logoUrl must match that file. Further tests cover a camera result given as an empty
 * Intent, the empty-name check, and a stored user with no sex.
 */
package com.dorronor.qicourse.main.left.memberCenter.personalInfo;

import static com.dorronor.qicourse.Screens.click;
import static com.dorronor.qicourse.Screens.text;
import static com.dorronor.qicourse.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.Screens;
import com.dorronor.qicourse.main.home.HomeKtActivity;
import com.dorronor.qicourse.main.left.memberCenter.MineKtActivity;
import com.dorronor.qicourse.main.login.user.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import okio.Okio;

/**
 * Completing the profile after the identity is chosen (name, sex, student number, school and an avatar sent as
 * multipart), then editing it from the profile page.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberInformationEditKtActivityTest {
    private static final String PHONE = "13600000001";
    @Rule
    public final Screens app = new Screens();

    @Test
    public void completeProfileGoesHomeThenEditIt() throws Exception {
        // false leaves the profile incomplete, so logging in opens the editor directly instead of
        // home.
        app.signUp(PHONE, "abc123", "20102", false);
        app.logIn(PHONE, "abc123");
        MemberInformationEditKtActivity edit = app.next(MemberInformationEditKtActivity.class);

        click(edit, R.id.ll_activity_member_information_edit_name);
        SettingInfoKtActivity name = app.next(SettingInfoKtActivity.class);
        type(name, R.id.et_activity_select_info, "李雷");
        click(name, R.id.right_text);
        app.back(name, edit);
        click(edit, R.id.ll_activity_member_information_edit_sex);
        SettingInfoKtActivity sex = app.next(SettingInfoKtActivity.class);
        // Sex is chosen by tapping a row rather than by typing; after saving, the choice 女 is
        // expected as gender 20402.
        click(sex, R.id.rl_activity_select_sex_female);
        click(sex, R.id.right_text);
        app.back(sex, edit);
        click(edit, R.id.ll_activity_member_information_edit_sno);
        SettingInfoKtActivity sno = app.next(SettingInfoKtActivity.class);
        type(sno, R.id.et_activity_select_info, "2019007");
        click(sno, R.id.right_text);
        app.back(sno, edit);
        click(edit, R.id.ll_activity_member_information_edit_school);
        SelectSchooleMemberKtActivity school = app.next(SelectSchooleMemberKtActivity.class);
        ListView list = school.findViewById(R.id.lv_activity_select_memeber_school);
        type(school, R.id.et_activity_select_school_memeber_content, "师范");
        // The search results arrive from the server, and the keyword 师范 is expected to match
        // exactly one school, 师范学院, which the tap on the first row selects.
        Screens.waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.rl_item_select_school).performClick();
        click(school, R.id.right_text);
        app.back(school, edit);
        // These labels show that each sub-screen's confirm handed its value back to the editor
        // before anything was saved.
        assertEquals("李雷", text(edit, R.id.tv_activity_member_information_edit_info_name));
        assertEquals("女", text(edit, R.id.tv_activity_member_information_edit_info_sex));
        assertEquals("2019007", text(edit, R.id.tv_activity_member_information_edit_info_sno));
        assertEquals("师范学院", text(edit, R.id.tv_activity_member_information_edit_info_school));

        // the gallery answers the picker with a picture file
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(edit, R.id.ll_activity_member_information_edit_avatar);
        // The chooser is the latest dialog shown, and its gallery entry is found by its label
        // rather than by an id.
        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择").performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(edit.getCacheDir(), "avatar.png");
        // Only byte equality with what the server later returns is checked, so a few bytes after
        // the PNG signature are enough.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // The result carries the file URI as its data, the way a gallery answers a pick.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // Saving from the completion flow goes on to home; the stored user is then compared field
        // by field.
        click(edit, R.id.tv_bottom_click);
        HomeKtActivity home = app.next(HomeKtActivity.class);
        User user = MyApp.getUser_2();
        assertEquals("李雷", user.userName);
        assertEquals("20402", user.gender);
        assertEquals("2019007", user.sNo);
        assertEquals("师范学院", user.shoolName);
        // logoUrl is opened as a plain URL, so the upload must have reached the server and be
        // served back byte for byte.
        try (InputStream avatar = new URL(user.logoUrl).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), Okio.buffer(Okio.source(avatar)).readByteArray());
        }

        click(home, R.id.ll_left_menu_head);
        click(app.next(MineKtActivity.class), R.id.rl_activity_mine_info);
        MemberInformationKtActivity profile = app.next(MemberInformationKtActivity.class);
        // The right-hand action of the profile page reopens the editor, this time prefilled from
        // the stored user.
        click(profile, R.id.right_text);
        edit = app.next(MemberInformationEditKtActivity.class);
        assertEquals("李雷", text(edit, R.id.tv_activity_member_information_edit_info_name));
        click(edit, R.id.ll_activity_member_information_edit_name);
        name = app.next(SettingInfoKtActivity.class);
        type(name, R.id.et_activity_select_info, "韩梅梅");
        click(name, R.id.right_text);
        app.back(name, edit);
        // the camera writes its photo where the app's file provider points (its root path is named camera_photos)
        click(edit, R.id.ll_activity_member_information_edit_avatar);
        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        Intent camera = shadowOf(edit).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 4, 5, 6};
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The path of the EXTRA_OUTPUT URI is the provider root /camera_photos followed by an
        // absolute file path, so /camera_photos/a/b.jpg becomes /a/b.jpg once the prefix is cut;
        // the photo is written there, as a camera would write it.
        Files.write(new File(output.getPath().substring("/camera_photos".length())).toPath(), photo);
        // The result Intent is null, so the app has to read the photo from the output file it
        // chose.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        click(edit, R.id.tv_bottom_click);
        // Saving from an editor opened on the profile page returns to that page rather than going
        // home.
        app.back(edit, profile);
        // The profile reloads from the server, so the new name is awaited; the school must still
        // be the one from the first edit.
        Screens.waitUntil(() -> Screens.withText(profile.getWindow().getDecorView(), "韩梅梅") != null);
        assertEquals("师范学院", MyApp.getUser_2().shoolName);
        try (InputStream avatar = new URL(MyApp.getUser_2().logoUrl).openStream()) {
            assertArrayEquals(photo, Okio.buffer(Okio.source(avatar)).readByteArray());
        }
    }

    @Test
    public void cameraAnsweringWithAnEmptyIntentStillSendsItsPhoto() throws Exception {
        app.signUp(PHONE, "abc123", "20102", true);
        app.logIn(PHONE, "abc123");
        click(app.next(HomeKtActivity.class), R.id.ll_left_menu_head);
        click(app.next(MineKtActivity.class), R.id.rl_activity_mine_info);
        MemberInformationKtActivity profile = app.next(MemberInformationKtActivity.class);
        click(profile, R.id.right_text);
        MemberInformationEditKtActivity edit = app.next(MemberInformationEditKtActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(edit, R.id.ll_activity_member_information_edit_avatar);
        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        Intent camera = shadowOf(edit).getNextStartedActivity();
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 7, 8, 9};
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(output.getPath().substring("/camera_photos".length())).toPath(), photo);
        // many camera apps answer with an Intent that carries no thumbnail
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, new Intent());
        click(edit, R.id.tv_bottom_click);
        app.back(edit, profile);
        try (InputStream avatar = new URL(MyApp.getUser_2().logoUrl).openStream()) {
            assertArrayEquals(photo, Okio.buffer(Okio.source(avatar)).readByteArray());
        }
    }

    @Test
    public void nameMustNotBeEmpty() throws Exception {
        app.signUp(PHONE, "abc123", "20102", false);
        app.logIn(PHONE, "abc123");
        // The profile starts blank, so saving at once stops at the name check with its toast.
        click(app.next(MemberInformationEditKtActivity.class), R.id.tv_bottom_click);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileWithoutSexOpensForEditing() {
        // A user set directly, complete but with no gender, must still open in the editor, with 男
        // shown for the missing sex.
        User user = new User();
        user.isCompleteInfo = true;
        user.phoneNo = PHONE;
        user.userName = "李雷";
        user.userTypeCode = "20101";
        MyApp.setUser(user);
        // Started with an empty Intent, without going through login.
        MemberInformationEditKtActivity edit = app.start(MemberInformationEditKtActivity.class, new Intent());
        assertEquals("李雷", text(edit, R.id.tv_activity_member_information_edit_info_name));
        assertEquals("男", text(edit, R.id.tv_activity_member_information_edit_info_sex));
    }
}

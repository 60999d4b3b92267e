/*
 * Exercises the feedback screen against a fresh local server: the hot questions list, the checks
 * on content and phone, and sending with and without pictures. Pictures go through the add
 * button's action sheet, the album permission and the selector's result callback; the test calls
 * that callback itself after checking that the selector activity was started. The server keeps
 * each submitted feedback as a map, which the tests read to check the content, the phone and the
 * list of uploaded picture URLs.
 */
package cn.drasanix.yzy.user;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.drasanix.yzy.AppTestSupport.showingDialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.standin.StandInServer;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/** User feedback (用户反馈) from the profile tab. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        AppTestSupport.signIn(server, UserMenu.PHONE, "41", "1", "物理,化学,生物", 600);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void questionsShowShortTextOrNoPhoneIsRefusedAndTextAloneIsSent() {
        Activity feedback = UserMenu.open("用户反馈");
        RecyclerView questions = feedback.findViewById(R.id.problem_list);
        // The hot question list loads from the server, so the test waits for a known question
        // before checking that the header is visible.
        waitUntil("questions", () -> UserMenu.row(questions, "如何修改高考成绩？") != null);
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.hot_problem).getVisibility());

        ((EditText) feedback.findViewById(R.id.edit)).setText("  太慢了  ");
        ((EditText) feedback.findViewById(R.id.mobile)).setText("13800000011");
        // The raw text is seven characters, yet it is refused as shorter than five, so the check
        // must ignore the surrounding spaces and count only the three characters of 太慢了.
        feedback.findViewById(R.id.feedback_btn).performClick();
        assertEquals("请输入反馈内容（不低于5个字）", AppTestSupport.toast());

        idle(600);
        ((EditText) feedback.findViewById(R.id.edit)).setText("志愿推荐很有用");
        ((EditText) feedback.findViewById(R.id.mobile)).setText(" ");
        feedback.findViewById(R.id.feedback_btn).performClick();
        // A phone of a single space counts as empty, so the phone is trimmed too.
        assertEquals("请输入手机号", AppTestSupport.toast());
        idle(300);
        // Neither refused attempt reached the server.
        assertTrue(server.feedbacks().isEmpty());

        idle(600);
        ((EditText) feedback.findViewById(R.id.mobile)).setText("13800000011");
        feedback.findViewById(R.id.feedback_btn).performClick();
        waitUntil("提交成功", () -> UserMenu.dialogSays(feedback, "提交成功"));
        // Without pictures the request still carries imgList, as an empty list and not left out.
        assertEquals(Collections.emptyList(), server.feedbacks().get(0).get("imgList"));
    }

    @Test
    public void picturesUploadOneByOneThenTheFeedbackIsSent() throws Exception {
        Activity feedback = UserMenu.open("用户反馈");
        // The first album tap asks for the permission; once it is granted, the second
        // tapAddThenAlbum goes straight to the picker.
        tapAddThenAlbum(feedback);
        // The album asks for the pictures permission first; the user allows it.
        ShadowActivity.PermissionsRequest ask = shadowOf(feedback).getLastRequestedPermission();
        // Only READ_MEDIA_IMAGES is requested, the image permission of newer Android versions.
        assertEquals(Arrays.asList(Manifest.permission.READ_MEDIA_IMAGES), Arrays.asList(ask.requestedPermissions));
        // Robolectric shows no permission dialog, so the grant is recorded on the application and
        // the result is then delivered to the activity by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        feedback.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(300);
        pick(feedback, "a.jpg");
        tapAddThenAlbum(feedback);
        pick(feedback, "b.jpg");
        ((EditText) feedback.findViewById(R.id.edit)).setText("志愿推荐很有用");
        ((EditText) feedback.findViewById(R.id.mobile)).setText("13800000011");
        feedback.findViewById(R.id.feedback_btn).performClick();
        waitUntil("提交成功", () -> UserMenu.dialogSays(feedback, "提交成功"));
        Dialog done = showingDialog(feedback);

        Map<String, Object> sent = server.feedbacks().get(0);
        assertEquals("志愿推荐很有用", sent.get("content"));
        assertEquals("13800000011", sent.get("phone"));
        // The expected URLs follow the order of picking: a.jpg, picked first, is expected as
        // files/1.jpg, and b.jpg as files/2.jpg.
        assertEquals(Arrays.asList(server.baseUrl() + "files/1.jpg", server.baseUrl() + "files/2.jpg"), sent.get("imgList"));
        done.findViewById(R.id.right_tv).performClick();
        idle(300);
        // Confirming the success dialog closes the screen.
        assertTrue(feedback.isFinishing());
    }

    /** Taps the grid's add button and chooses the album in the sheet. */
    private static void tapAddThenAlbum(Activity feedback) {
        RecyclerView grid = feedback.findViewById(R.id.recycler_list);
        AppTestSupport.laidOut(grid);
        // The add button is the grid's last child, so it is found there after layout, whatever
        // pictures come before it.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.image_layout).performClick();
        idle(300);
        RecyclerView sheet = showingDialog(feedback).findViewById(R.id.action_sheet_rv);
        // The sheet is itself a list, so its album row is found by its text, 从手机相册选择.
        UserMenu.row(sheet, "从手机相册选择").performClick();
        idle(300);
    }

    /** Picks one picture in the album the app opened. */
    private static void pick(Activity feedback, String name) throws Exception {
        Intent picker = shadowOf(feedback).getNextStartedActivity();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), picker.getComponent().getClassName());
        // What the album hands back for the picture the user taps.
        File file = new File(feedback.getCacheDir(), name);
        // The file holds its own name as bytes, so the upload has a real, non-empty file to read.
        Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setMimeType("image/jpeg");
        media.setWidth(4);
        media.setHeight(4);
        // Calling the selector config's result listener directly plays the album's return of one
        // image/jpeg entry of 4 by 4 pixels, without driving the selector activity.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(media)));
        idle(600);
    }
}

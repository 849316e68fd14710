/*
 * Drives the distributor-application screens in Robolectric against the server and database that
 * the base classes reach. Each test signs a member in, builds the activity, presses its views, and
 * then polls toasts, dialogs or database rows, because the screens get their answers
 * asynchronously. The intro test checks that the intro hands off to the form and finishes. The
 * form test first submits without an ID-card photo, so the server rejects it and stores nothing,
 * then feeds a gallery pick and a crop result through the shadow activity before submitting again.
 * The last test relies on applicant() having written the row before the form opens.
 */
package com.evlavik.xiaozhao.legwork;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlavik.ServerTestBase.Member;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.mine.BecomeDistributorActivity;
import com.evlavik.xiaozhao.activity.mine.EditDistributorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Becoming a distributor: MineFragment's 配送员 opens BecomeDistributorActivity for a member who has not applied,
 * whose 申请 opens the form EditDistributorActivity (1035 for the area, 1152 to apply); a member with an application
 * gets the same form filled from 1153 and sends it again (1152 rewrites it).
 */
public class DistributorApplyTest extends LegworkTestBase {

    @Test
    public void introOpensTheForm() throws Exception {
        // Each test uses its own phone number, so each signs in a different member from the other
        // tests.
        signedIn("13900000041");
        BecomeDistributorActivity screen = Robolectric.buildActivity(BecomeDistributorActivity.class).setup().get();
        assertTrue(texts(screen.findViewById(R.id.info_tv)).contains("加入配送员"));
        // The started intent is only read from the shadow, not launched; the form itself is
        // exercised by the next test.
        screen.findViewById(R.id.apply_btn).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditDistributorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void appliesWithTheForm() throws Exception {
        // The member id is kept because the final query picks this member's row by it.
        String memberId = signedIn("13900000042").getMemberId();
        EditDistributorActivity screen = Robolectric.buildActivity(EditDistributorActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.name)).setText("赵六");
        ((EditText) screen.findViewById(R.id.et_idcards_scs)).setText("520102198503152011");
        ((EditText) screen.findViewById(R.id.et_address)).setText("中山西路8号");
        ((EditText) screen.findViewById(R.id.et_tel)).setText("13900000042");
        screen.findViewById(R.id.user_area).performClick(); // 服务城市：省市区选择（1035）
        // The picker dialog appears only after an asynchronous answer, so the test polls for a
        // shown latest dialog instead of reading it at once.
        assertTrue("area picker shown", waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()));
        // No wheel is moved, so 确定 keeps the first province, city and district, which the expected
        // text below names.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("贵州省/贵阳市/南明区", ((TextView) screen.findViewById(R.id.user_area)).getText().toString());

        // The count is taken before the click so the wait detects a new toast rather than one left
        // from earlier.
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.confirm).performClick(); // 没有身份证照片：服务器答参数错误
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() > toasts));
        assertEquals("请求参数错误", ShadowToast.getTextOfLatestToast());
        // A count of zero shows the rejected submit wrote nothing; it counts the whole table, so
        // no earlier application may remain in it.
        assertEquals("0", query("SELECT count(*) FROM member_driver_info"));

        screen.findViewById(R.id.iv_idcards).performClick(); // 身份证照片：相册选图，再裁剪
        ShadowDialog.getLatestDialog().findViewById(R.id.tab_1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick result points at the real JPEG that photo() writes, so the screen has a file to
        // hand to the crop request it starts next.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // An empty result intent is enough for the crop; the submit that follows succeeds with it.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        screen.findViewById(R.id.confirm).performClick(); // 照片传到 OSS 替身，再 1152
        assertTrue(waitFor(() -> "提交成功,请等待审核".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(screen.isFinishing());
        // CONCAT_WS joins the columns with single spaces so one string checks them all: areaid
        // 520102 is the district picked above, and status 0 is an application not yet approved
        // (rider() sets 2).
        assertEquals("赵六 520102198503152011 中山西路8号 13900000042 520102 0", query("SELECT CONCAT_WS(' ', realname, "
                + "idcardno, addr, phone, areaid, status) FROM member_driver_info WHERE memberid = '" + memberId + "'"));
        // Only the suffix is checked, since the stored image name comes from the upload.
        assertTrue(query("SELECT idcardimg FROM member_driver_info").endsWith(".jpg"));
    }

    /** A photo in the gallery. */
    private static File photo() throws Exception {
        // The file goes in the app's external cache dir so a file: URI can name it; a 40×30 ARGB
        // bitmap compressed to JPEG at quality 90 is a small but valid image.
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "idcard.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void showsTheApplicationAndSendsItAgain() throws Exception {
        // applicant() sends 1152 directly, so the application exists before the app signs in and
        // loads it.
        Member applicant = applicant("13900000043");
        String legworkId = legworkId(applicant);
        login(applicant.phone, "secret1"); // isLegwork 0: MineFragment opens the form
        EditDistributorActivity screen = Robolectric.buildActivity(EditDistributorActivity.class).setup().get();
        EditText name = screen.findViewById(R.id.name);
        // The form is filled from the 1153 answer after setup, so the name is polled for.
        assertTrue(waitFor(() -> "王五".equals(name.getText().toString())));
        String shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[520102198503152011]") && shown.contains("[中华北路1号]")
                && shown.contains("[贵州省/贵阳市/南明区]"));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_reason).getVisibility());

        name.setText("王五一");
        screen.findViewById(R.id.confirm).performClick();
        assertTrue(waitFor(() -> "提交成功,请等待审核".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("王五一", query("SELECT realname FROM member_driver_info WHERE id = '" + legworkId + "'"));
        // One row in the table shows that sending again rewrote the existing application instead
        // of adding a second.
        assertEquals("1", query("SELECT count(*) FROM member_driver_info"));
    }
}

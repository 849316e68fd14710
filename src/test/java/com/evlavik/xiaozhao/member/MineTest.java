/*
 * Drives the member's own screens under Robolectric against the test server. Each test signs a
 * member in and sets up server state, either by posting requests directly or by SQL. It then
 * builds the screen, acts on its views, and checks what the views show against the server database
 * or the app's stored user info. Server replies arrive asynchronously, so they are awaited with
 * waitFor rather than assumed. Each click's started screen is read back with started before the
 * next click. The pay password screen is built from the intent the more page actually started,
 * through open, so it sees the extras the app sent.
 */
package com.evlavik.xiaozhao.member;

import com.evlavik.xiaozhao.AppTestBase;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlavik.ServerTestBase;
import com.evlavik.common.EncryptUtil;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.userInfo.UpdateMemberRequestObject;
import com.evlavik.model.request.userInfo.UpdateMemberRequestParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.stubs.oss.OssStandIn;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.HomeActivity;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.activity.UpdatePassActivity;
import com.evlavik.xiaozhao.activity.mine.MineCodeActivity;
import com.evlavik.xiaozhao.activity.mine.MineInfoActivity;
import com.evlavik.xiaozhao.activity.mine.MineVoucherActivity;
import com.evlavik.xiaozhao.activity.mine.MoreActivity;
import com.evlavik.xiaozhao.activity.mine.SettingPayPasswordActivity;
import com.evlavik.xiaozhao.activity.shop.ShopCartActivity2;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.fragments.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member's own pages: the "mine" tab of HomeActivity (MineFragment, 1002), the profile (MineInfoActivity, 1003
 * with a face uploaded to the OSS stand-in), the invitation code (MineCodeActivity, the share link that 1016 gives
 * the member), "more" (MoreActivity: change password, pay password, sign out) and the pay password
 * (SettingPayPasswordActivity: 1018 code to the member's phone, 1163, 1002).
 */
public class MineTest extends AppTestBase {

    /**
     * Builds a screen from the intent another screen started, so it receives exactly those extras.
     * It first asserts that the intent exists and names the expected class, so a wrong or missing
     * start fails with the screen's name instead of a null pointer later. setup() takes the
     * activity through its lifecycle up to visible before it is returned.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> screen) {
        assertNotNull(screen.getSimpleName() + " opened", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void mineTabShowsTheMemberAndOpensTheProfile() throws Exception {
        // commit() writes synchronously, unlike apply(), so the chosen city is stored before the
        // sign-in and before the home screen is built.
        CustomApplication.getAppUserSharedPreferences().edit().putString("checkCity", "南明区").putString("cityCode", "520102").commit();
        UserInfoResponseParam me = signedIn("13800000031");
        post("1020", as(me, new RequestBaseObject())); // 签到一次，得钻石
        UpdateMemberRequestParam change = new UpdateMemberRequestParam();
        change.setNickname("小明");
        UpdateMemberRequestObject update = as(me, new UpdateMemberRequestObject());
        update.setParam(change);
        post("1003", update);
        // The points are read back after the check-in, formatted by the database's FORMAT with two
        // decimals, so the expected text follows whatever the check-in added. For example, an
        // integral of 5 reads back as 5.00 and is then looked for as a bracketed item.
        String integral = query("SELECT FORMAT(integral, 2) FROM member WHERE id = '" + me.getMemberId() + "'");

        // Home is built only after the server holds both the check-in and the new nickname, so the
        // member reply the mine tab loads already carries both.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((RadioGroup) home.findViewById(R.id.home_tab)).check(R.id.home_mine);
        // The mine page is the view of the MineFragment the support fragment manager holds after
        // the tab switch. If none is found, page stays null and the lookups below throw.
        View page = null;
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                page = f.getView();
            }
        }
        // page is reassigned in the loop, so it is copied to an effectively final local that the
        // lambdas below can capture.
        View mine = page;
        // Waiting for the new nickname also shows the member reply has arrived, so the next two
        // checks run without waiting.
        assertTrue("member from 1002", waitFor(() -> texts(mine).contains("[小明]")));
        assertTrue(texts(mine), texts(mine).contains("[" + integral + "]"));
        // A single check-in gives a one-day streak.
        assertTrue(texts(mine), texts(mine).contains("[签到1天]"));

        // Each click is checked with started before the next click, so every started screen is
        // matched to the row that opened it.
        mine.findViewById(R.id.user_name).performClick();
        assertNotNull(started(MineInfoActivity.class));
        mine.findViewById(R.id.center_tab_sharerl).performClick();
        assertNotNull(started(MineCodeActivity.class));
        mine.findViewById(R.id.center_tab_morerl).performClick();
        assertNotNull(started(MoreActivity.class));
        mine.findViewById(R.id.center_tab_quanrl).performClick();
        assertNotNull(started(MineVoucherActivity.class));
        mine.findViewById(R.id.center_tab_carrl).performClick();
        assertNotNull(started(ShopCartActivity2.class));
    }

    @Test
    public void profileChangesNicknameAndFace() throws Exception {
        // The member is signed in with only a phone number, so the nickname label shows the phone
        // with its middle four digits masked.
        UserInfoResponseParam me = signedIn("13800000032");
        MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        assertTrue(texts(info.findViewById(android.R.id.content)), texts(info.findViewById(android.R.id.content)).contains("[13800000032]"));
        assertEquals("138****0032", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());

        // The nickname row opens the latest AlertDialog. Its EditText is found inside the dialog's
        // decor view, and the positive button sends the change.
        info.findViewById(R.id.rl_nickname).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = find(dialog.getWindow().getDecorView(), EditText.class);
        name.setText("新名字");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast is awaited before the database is read, since the save completes
        // asynchronously. The label check afterwards shows the screen updates its own text on
        // success.
        assertTrue("saved", waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("新名字", query("SELECT nick_name FROM member WHERE id = '" + me.getMemberId() + "'"));
        assertEquals("新名字", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());

        // 头像：相册选中的图片上传到 OSS 替身，再经 1003 存下
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A real 40x40 PNG is written to the app cache so the screen has an image file to decode
        // and upload when the pick result comes back.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The face row starts a pick for a result. The test answers that request itself with
        // RESULT_OK and a file Uri, as a gallery would.
        info.findViewById(R.id.rl_face).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload is done once the stored user info carries a face. That value must equal the
        // database column and also be the end of a key the OSS object stored, for example face
        // abc.png matching a key ending in member/abc.png.
        assertTrue("face saved", waitFor(() -> !TextUtils.isEmpty(SaveObjectTool.openUserInfoResponseParam().getFace())));
        String face = query("SELECT face FROM member WHERE id = '" + me.getMemberId() + "'");
        assertEquals(SaveObjectTool.openUserInfoResponseParam().getFace(), face);
        @SuppressWarnings("unchecked")
        Map<String, byte[]> stored = (Map<String, byte[]>) ServerTestBase.callOuter(OssStandIn.class, "stored");
        assertTrue(stored.keySet() + " holds " + face, stored.keySet().stream().anyMatch(k -> k.endsWith("member/" + face)));
    }

    @Test
    public void invitationCodeSharesTheMembersLink() throws Exception {
        signedIn("13800000033");
        MineCodeActivity code = Robolectric.buildActivity(MineCodeActivity.class).setup().get();
        ImageView qr = code.findViewById(R.id.code_img);
        assertTrue("QR code drawn", waitFor(() -> qr.getDrawable() != null));
        // The share count is taken before the click. After the click it must be exactly one more,
        // with the new entry at index before, so shares from earlier in the run do not disturb the
        // check.
        int before = ShareSDK.shared().size();
        code.findViewById(R.id.share_button).performClick();
        List<HashMap<String, Object>> shared = ShareSDK.shared();
        assertEquals(before + 1, shared.size());
        // 1016 给登录会员的分享链接带上其手机号
        assertEquals("http://127.0.0.1:8080/xiaozhao_interface/share?phone=13800000033", shared.get(before).get("url"));
        assertEquals("我在用小找，一起来吧", shared.get(before).get("text"));
    }

    @Test
    public void morePageSetsThePayPasswordAndSignsOut() throws Exception {
        UserInfoResponseParam me = signedIn("13800000034");
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.update_pass).performClick();
        assertNotNull(started(UpdatePassActivity.class));
        more.findViewById(R.id.pay_pass).performClick();
        Intent payIntent = started(SettingPayPasswordActivity.class);
        // The pay password screen is opened with type 0; the -1 default would show if the extra
        // were missing.
        assertEquals(0, payIntent.getIntExtra("type", -1));

        SettingPayPasswordActivity pay = open(payIntent, SettingPayPasswordActivity.class);
        assertEquals("13800000034", ((TextView) pay.findViewById(R.id.tv_phone_reg)).getText().toString());
        // The success toast text is read from the app's own string resource, so the wait matches
        // whatever that resource holds.
        pay.findViewById(R.id.et_send_reg).performClick();
        String sent = pay.getString(R.string.authentication_code_transmission);
        assertTrue("code sent", waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) pay.findViewById(R.id.et_code_reg)).setText(ServerTestBase.smsCode("13800000034"));
        ((EditText) pay.findViewById(R.id.et_set_password_reg)).setText("123456");
        ((EditText) pay.findViewById(R.id.et_set_password_two_reg)).setText("123456");
        // The screen finishing signals success. The server then holds the MD5 of the member id
        // followed by the password, which the next assertion recomputes with the app's
        // EncryptUtil.
        pay.findViewById(R.id.bt_submit_reg).performClick();
        assertTrue("set", waitFor(pay::isFinishing));
        assertEquals(EncryptUtil.Md5(me.getMemberId() + "123456"),
                query("SELECT pay_pwd FROM member WHERE id = '" + me.getMemberId() + "'"));
        // The local user info is updated too, with hasPaypwd set to 1.
        assertEquals("1", SaveObjectTool.openUserInfoResponseParam().getHasPaypwd());

        // The more page is still alive after the pay password screen. Its sign-out confirmation is
        // a platform AlertDialog, unlike the support AlertDialog of the profile page, hence the
        // different cast.
        more.findViewById(R.id.logout_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("signed out", waitFor(more::isFinishing));
        assertNotNull(started(LoginActivity.class));
        assertFalse(CustomApplication.isLogin());
        UserInfoResponseParam none = SaveObjectTool.openUserInfoResponseParam();
        // After sign-out, either no stored user info or one without a member id is accepted.
        assertTrue(none == null || none.getMemberId() == null);
    }
}

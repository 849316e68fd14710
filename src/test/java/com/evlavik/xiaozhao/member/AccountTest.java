/*
 * Walks the account screens the way a user fills them and checks the member table afterwards. The
 * type helper fills a field and sendCode requests a code. Because sendCode reads the phone when
 * the button is clicked, the phone field is always typed before it. sendCode waits for the "code
 * sent" toast before reading the recorded SMS code, so the code already exists when it is read.
 * Stored passwords are compared with EncryptUtil.Md5 of the phone followed by the password. The
 * WeChat test sets a static sign-in user and resets it in a finally block so that the other tests
 * start without it.
 */
package com.evlavik.xiaozhao.member;

import com.evlavik.xiaozhao.AppTestBase;
import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.evlavik.ServerTestBase;
import com.evlavik.common.EncryptUtil;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BindPhoneActivity;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.activity.RegActivity;
import com.evlavik.xiaozhao.activity.UpdatePassActivity;
import com.evlavik.xiaozhao.activity.WebActivity;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-up (RegActivity), the forgotten password (UpdatePassActivity) and the phone binding of a new WeChat user
 * (BindPhoneActivity, opened by LoginActivity's WeChat login): each sends its SMS code through 1019 to the SMS
 * stand-in, the test reads the code there and types it as the user does. The user agreement (WebActivity) as the
 * sign-up screen's link opens it.
 */
public class AccountTest extends AppTestBase {

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the screen's "send code" button and waits for the SMS stand-in's code. */
    private static String sendCode(Activity screen, int button, String phone) throws Exception {
        screen.findViewById(button).performClick();
        // The toast appears only once the server has answered, so waiting for it keeps smsCode
        // from running before the code is recorded.
        assertTrue("code sent", waitFor(() -> "验证码已经发送".equals(ShadowToast.getTextOfLatestToast())));
        return ServerTestBase.smsCode(phone);
    }

    @Test
    public void signUpNeedsTheAgreementThenOpensLogin() throws Exception {
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        type(reg, R.id.user_phone, "13800000011");
        String code = sendCode(reg, R.id.send, "13800000011");
        // A null code here would mean no SMS was recorded for this phone, and the rest of the
        // sign-up could not proceed.
        assertNotNull(code);
        type(reg, R.id.user_code, code);
        type(reg, R.id.user_password, "secret1");
        type(reg, R.id.user_password_2, "secret1");

        // The checkbox starts unchecked, and the zero count shows that no member row is created
        // while the agreement is declined.
        reg.findViewById(R.id.submit).performClick(); // 未勾选用户协议
        assertEquals("请同意小找用户协议", ShadowToast.getTextOfLatestToast());
        assertEquals("0", query("SELECT COUNT(*) FROM member WHERE phone = '13800000011'"));

        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        reg.findViewById(R.id.submit).performClick();
        // Sign-up ends by starting LoginActivity; the wait uses peek so the queued intent stays in
        // place between polls.
        assertTrue("login opened after sign-up", waitFor(() -> {
            Intent next = shadowOf(reg).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        // The password hash covers the phone and the password together, e.g.
        // Md5("13800000011secret1").
        assertEquals(EncryptUtil.Md5("13800000011secret1"),
                query("SELECT passwd FROM member WHERE phone = '13800000011'"));
        // Logging in with the new credentials proves the stored hash is the one the login path
        // expects.
        login("13800000011", "secret1");
    }

    @Test
    public void agreementLinkLoadsTheDictionaryAndShowsTheAgreement() throws Exception {
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        reg.findViewById(R.id.xy).performClick(); // 字典尚未加载：先 1016，再打开协议页
        assertTrue("agreement opened", waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null));
        // -1 is only the fallback when the type extra is missing, so the assertion below fails if
        // no type was passed.
        Intent opened = shadowOf(reg).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(WebActivity.USER_XY, opened.getIntExtra("type", -1));

        WebActivity web = Robolectric.buildActivity(WebActivity.class, opened).setup().get();
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.title)).getText().toString());
        // The agreement is loaded into the WebView as data taken from the SYS_PROTOCOL dictionary
        // entry, not from a URL.
        assertEquals(query("SELECT val FROM dictionary WHERE code = 'SYS_PROTOCOL'"),
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void forgottenPasswordSetsANewOne() throws Exception {
        // register creates the member through the server with the first password, so the later
        // hash check shows that the password was replaced.
        register("13800000012", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.update_pass).performClick();
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals(UpdatePassActivity.class.getName(), opened.getComponent().getClassName());

        UpdatePassActivity screen = Robolectric.buildActivity(UpdatePassActivity.class, opened).setup().get();
        type(screen, R.id.user_phone, "13800000012");
        type(screen, R.id.user_code, sendCode(screen, R.id.send, "13800000012"));
        type(screen, R.id.user_password, "secret2");
        type(screen, R.id.user_password_2, "secret2");
        screen.findViewById(R.id.submit).performClick();
        assertTrue("changed", waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast())));
        // A successful change both shows the toast and closes the screen.
        assertTrue(screen.isFinishing());
        // The new hash uses the same phone-plus-password scheme with secret2.
        assertEquals(EncryptUtil.Md5("13800000012secret2"),
                query("SELECT passwd FROM member WHERE phone = '13800000012'"));
    }

    @Test
    public void newWeixinUserBindsAPhoneAndIsSignedIn() throws Exception {
        // The WeChat login reads this static user, which is cleared again in the finally block.
        Wechat.setSignInUser("openid-16", "微信用户", "http://127.0.0.1/wx.png");
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(R.id.wx_view).performClick();
            // 1001 type 2 答 00024（该微信尚未绑定手机号）：打开绑定手机
            assertTrue("bind phone opened", waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null));
            Intent opened = shadowOf(login).getNextStartedActivityForResult().intent;
            assertEquals(BindPhoneActivity.class.getName(), opened.getComponent().getClassName());
            // The openId travels to the binding screen so that the bind request links the phone to
            // this WeChat account.
            assertEquals("openid-16", opened.getStringExtra("openId"));

            BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, opened).setup().get();
            type(bind, R.id.et_phone, "13800000013");
            type(bind, R.id.et_code, sendCode(bind, R.id.tv_get_code, "13800000013"));
            bind.findViewById(R.id.btn_bind).performClick();
            // The screen finishes only after the bind succeeds, so waiting on isFinishing is
            // waiting on the server call.
            assertTrue("bound", waitFor(bind::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
            // The member is found by openid, which shows the bind attached the phone to the WeChat
            // member rather than creating a separate phone-only row.
            String id = query("SELECT id FROM member WHERE openid = 'openid-16'");
            assertEquals("13800000013", query("SELECT phone FROM member WHERE id = '" + id + "'"));
            // The locally saved user info must belong to this member, meaning the app treats the
            // user as signed in after binding.
            UserInfoResponseParam saved = SaveObjectTool.openUserInfoResponseParam();
            assertEquals(id, saved.getMemberId());
        } finally {
            Wechat.setSignInUser(null, null, null);
        }
    }
}

/*
 * Registers a member and then uses LoginActivity's password tab twice on the same screen. The
 * first attempt has a wrong password: the test checks the refusal toast and that SaveObjectTool
 * holds no member. The second has the right password: the test checks both the stored record and
 * the application's current member.
 */
package com.evlavik.xiaozhao;

import android.widget.EditText;
import android.widget.RadioGroup;

import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Password login (1001) on LoginActivity for a member registered through 1019/1004: a wrong password is refused
 * with the server's message and nothing is stored; the right one stores the member.
 */
public class LoginTest extends AppTestBase {

    @Test
    public void wrongThenRightPassword() throws Exception {
        // The id returned by register is what the stored record is later compared with, so it must
        // exist before the screen is built.
        String memberId = register("13800000000", "secret1");
        assertNotNull(memberId);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((RadioGroup) login.findViewById(R.id.action_bar)).check(R.id.tab_2); // 密码登录
        ((EditText) login.findViewById(R.id.user_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.user_password)).setText("wrong-1");
        login.findViewById(R.id.submit).performClick();
        // A wrong password gets the same message as AppErrorCode.UNKNOWN_USERNAME. The toast
        // appears only after the server answers, so the check goes through waitFor.
        assertTrue("refusal shown", waitFor(
                () -> AppErrorCode.UNKNOWN_USERNAME.getErrMsg().equals(ShadowToast.getTextOfLatestToast())));
        UserInfoResponseParam none = SaveObjectTool.openUserInfoResponseParam();
        // An absent record, a null id and an empty id all count as no member stored.
        assertTrue("no member stored", none == null || none.getMemberId() == null || none.getMemberId().isEmpty());

        ((EditText) login.findViewById(R.id.user_password)).setText("secret1");
        // Only the password field changes; the tab and the phone set above stay as they are.
        login.findViewById(R.id.submit).performClick();
        assertTrue("member stored", waitFor(() -> {
            UserInfoResponseParam saved = SaveObjectTool.openUserInfoResponseParam();
            return saved != null && memberId.equals(saved.getMemberId());
        }));
        // Besides the saved record, CustomApplication's in-memory member must now carry the same
        // id.
        assertEquals(memberId, CustomApplication.getMember().getMemberId());
    }
}

package com.evlavik.xiaozhao;

import android.widget.EditText;
import android.widget.RadioGroup;

import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.response.userinfo.LoginResponseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Password login against the test server (1001): an unknown account is refused, then a known one is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private AppTestServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppTestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wrongThenRightLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((RadioGroup) login.findViewById(R.id.action_bar)).check(R.id.tab_2); // 密码登录
        ((EditText) login.findViewById(R.id.user_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.user_password)).setText("secret1");

        LoginResponseObject refused = new LoginResponseObject();
        refused.setErrorCode(AppErrorCode.UNKNOWN_USERNAME.getCode());
        refused.setErrorMsg(AppErrorCode.UNKNOWN_USERNAME.getErrMsg());
        server.answer("1001", refused);
        login.findViewById(R.id.submit).performClick();
        assertTrue("refusal shown", AppTestServer.waitFor(
                () -> AppErrorCode.UNKNOWN_USERNAME.getErrMsg().equals(ShadowToast.getTextOfLatestToast())));
        UserInfoResponseParam none = SaveObjectTool.openUserInfoResponseParam();
        assertTrue("no member stored", none == null || none.getMemberId() == null || none.getMemberId().isEmpty());

        UserInfoResponseParam member = new UserInfoResponseParam();
        member.setMemberId("m-1001");
        member.setPhone("13800000000");
        LoginResponseObject ok = new LoginResponseObject();
        ok.setErrorCode(AppErrorCode.SUCCESS.getCode());
        ok.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        ok.setMember(member);
        server.answer("1001", ok);
        login.findViewById(R.id.submit).performClick();
        assertTrue("member stored", AppTestServer.waitFor(() -> {
            UserInfoResponseParam saved = SaveObjectTool.openUserInfoResponseParam();
            return saved != null && "m-1001".equals(saved.getMemberId());
        }));
        assertEquals("m-1001", CustomApplication.getMember().getMemberId());
    }
}

/*
 * Tests the phone login screen and hosts helpers that other tests share: loadUpdate, click, type
 * and logIn. logIn chains the steps a user takes: load the update, open the screen, type the
 * number, send the code, type the code smsSentTo reports for that number, tick the agreement and
 * log in. The other tests check the refusals, that logging out clears the stored login, and that a
 * destroyed login screen unregisters its login helper from the default EventBus.
 */
package com.fensazo.wsjtds.zt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.base.BaseActivity;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CodeLoginActivityTest {
    /**
     * Package-private so ActivationCodeActivityTest and the other tests in this package can share
     * the number.
     */
    static final String TEL = "13812345678";

    /** As the splash screen: the backend's update (switches, plans) is saved. */
    public static void loadUpdate() {
        // The callback is empty; idling lets the posted request callbacks run so the update is
        // saved before this returns.
        BaseActivity.loadUpdate(() -> { });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles after the click so toasts, dialogs and started activities exist when the caller
     * asserts.
     */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in as tel on the login screen, with the code the backend sent to tel. */
    public static CodeLoginActivity logIn(String tel) {
        loadUpdate();
        CodeLoginActivity login = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        type(login, R.id.et_tel, tel);
        // The code has to be sent before smsSentTo can return it on the next line.
        click(login, R.id.tv_code);
        type(login, R.id.et_code, HttpUtils.smsSentTo(tel));
        click(login, R.id.agreement_iv);
        click(login, R.id.tv_login);
        return login;
    }

    @Test
    public void theSentCodeLogsInAndTheLoginIsKept() {
        CodeLoginActivity login = logIn(TEL);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertFalse(Utils.getUserId().isEmpty());
        assertEquals(TEL, SpUtils.getInstance().getString(BaseActivity.USER_NAME));
        // no WeChat app id is configured, so only the phone login shows
        assertEquals(View.GONE, login.findViewById(R.id.wx_login_llv).getVisibility());
    }

    @Test
    public void noPhoneNoTickOrAWrongCodeIsRefused() {
        loadUpdate();
        CodeLoginActivity login = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        click(login, R.id.tv_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A five-digit number gets past the empty check, but the send then fails.
        type(login, R.id.et_tel, "12345");
        click(login, R.id.tv_code);
        assertEquals("验证码发送失败，请重试", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_tel, TEL);
        click(login, R.id.tv_code);
        // The sent code with "1" appended, so it is wrong; the agreement is not ticked yet, which
        // is refused first.
        type(login, R.id.et_code, HttpUtils.smsSentTo(TEL) + "1");
        click(login, R.id.tv_login);
        assertEquals("请勾选同意服务协议后再进行登录", ShadowToast.getTextOfLatestToast());
        // Tapping the agreement text also ticks it, so the next refusal is the wrong code.
        click(login, R.id.agreement_tv);
        click(login, R.id.tv_login);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(Utils.getUserId().isEmpty());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loggingOutClearsTheLogin() {
        logIn(TEL);
        // A second login screen opened while logged in shows the masked number and the logout row.
        CodeLoginActivity login = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        assertEquals("138****5678", ((TextView) login.findViewById(R.id.user_name_tv)).getText().toString());
        click(login, R.id.tuichu);
        // tv_continue confirms the logout dialog; the looper is then idled so the clearing runs.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Utils.getUserId().isEmpty());
        assertEquals("", SpUtils.getInstance().getString(BaseActivity.USER_NAME));
        assertTrue(login.isFinishing());
    }

    @Test
    public void aClosedLoginScreenNoLongerListensForWeChatLogins() throws Exception {
        ActivityController<CodeLoginActivity> controller = Robolectric.buildActivity(CodeLoginActivity.class).setup();
        // Read by reflection because mAppLoginUtils is private; no login is needed to test the
        // registration.
        Field field = CodeLoginActivity.class.getDeclaredField("mAppLoginUtils");
        field.setAccessible(true);
        Object loginUtils = field.get(controller.get());
        assertTrue(EventBus.getDefault().isRegistered(loginUtils));
        // Running the whole lifecycle to destroy must unregister the helper, or later WeChat login
        // events would reach a dead screen.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(loginUtils));
    }
}

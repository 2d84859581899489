/*
 * Drives the settings tab of the main screen through its account rows and checks what each row
 * leaves behind: the stored user id, the user-name label, the shop-user rows in the database,
 * toasts and the clipboard. Each test logs in through the shared login helpers, opens page 2 of
 * the main pager and then clicks through the dialogs the rows open. The tap helper always acts on
 * the most recently shown dialog, so each tap must follow the click that opened the dialog it
 * targets. refuse puts an anonymous HttpUtils subclass into the static "instance" field so that
 * one follow-up call returns an unsuccessful answer. realBackend clears that field after every
 * test so the subclass ends with its test.
 */
package com.fensazo.wsjtds.ui.fragment;

import static com.fensazo.wsjtds.ui.fragment.ScreenshotFragmentTest.click;
import static com.fensazo.wsjtds.ui.fragment.ScreenshotFragmentTest.fragment;
import static com.fensazo.wsjtds.zt.CodeLoginActivityTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fensazo.wsjtds.R;
import com.google.gson.Gson;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.ui.activity.main.SplashActivityTest;
import com.fensazo.wsjtds.utils.AppLoginUtils;
import com.fensazo.wsjtds.zt.CodeLoginActivityTest;
import com.fensazo.wsjtds.zt.MainNewActivity;
import com.gtdev5.geetolsdk.mylibrary.beans.LoginInfoBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import okhttp3.Request;
import okhttp3.Response;

/** The account rows of the settings tab: sign out, cancel account, contact, update and share. */
@RunWith(RobolectricTestRunner.class)
public class SetUpFragmentAccountTest {
    /**
     * Number every phone login here uses; the cancellation dialog accepts only this number, and
     * the SMS code is read back for it.
     */
    private static final String TEL = "13812345678";
    private MainNewActivity main;

    /**
     * Launches through the splash screen and keeps the activity in main, which click needs, so
     * this must run before any click(main, ...) call; page 2 of the pager holds SetUpFragment.
     */
    private View settings() {
        main = SplashActivityTest.launchToMain().get();
        main.setCurrentItem(2);
        return fragment(main, SetUpFragment.class).getView();
    }

    /**
     * Clicks id in the latest dialog and drains the main looper so posted callbacks and newly
     * opened dialogs exist; it returns the dialog that is latest afterwards, which is a new one
     * when the click opened another.
     */
    private static Dialog tap(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void signingOutClearsOnlyTheLogin() {
        logIn(TEL);
        View root = settings();
        int shopUsers = SQLdaoManager.queryAllShopUser().size();
        click(main, root.findViewById(R.id.signout_llv));
        // agree is the confirm button of the dialog the sign-out row opens.
        tap(R.id.agree);
        assertTrue(Utils.getUserId().isEmpty());
        assertEquals("点击头像登录", text(root, R.id.user_name_tv));
        // The sign-out row hides itself once nobody is logged in.
        assertEquals(View.GONE, root.findViewById(R.id.signout_llv).getVisibility());
        assertEquals(shopUsers, SQLdaoManager.queryAllShopUser().size());
    }

    @Test
    public void cancellingAPhoneAccountTakesItsSmsCodeThenClearsTheData() {
        logIn(TEL);
        View root = settings();
        // The cancel-account row opens a first dialog; its tv_next opens the SMS dialog that tap
        // returns.
        click(main, root.findViewById(R.id.ll_logout));
        Dialog sms = tap(R.id.tv_next);
        ((EditText) sms.findViewById(R.id.et_tel)).setText("13900000000");
        // A number that differs from the logged-in TEL is refused at the send step, so no code
        // goes out for it.
        tap(R.id.tv_code);
        assertEquals("请输入本机已登录的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) sms.findViewById(R.id.et_tel)).setText(TEL);
        // Sending must come before smsSentTo, which only has a code once one was sent.
        tap(R.id.tv_code);
        ((EditText) sms.findViewById(R.id.et_code)).setText(HttpUtils.smsSentTo(TEL) + "1");
        // The typed code is the sent one with "1" appended, so it can never match; this tap opens
        // the confirmation dialog.
        Dialog confirm = tap(R.id.tv_next);
        // Confirming submits the wrong code and the refusal shows as a toast.
        tap(R.id.tv_next);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A null progressDialog shows the failure path dismissed and dropped the progress it had
        // opened.
        assertNull(fragment(main, SetUpFragment.class).progressDialog);
        // Closed directly, without idling, before the whole flow is repeated with the right code.
        confirm.findViewById(R.id.tv_cancel).performClick();
        cancelByPhone(root);
        assertEquals("账号注销成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(Utils.getUserId().isEmpty());
        assertEquals(0, SQLdaoManager.queryAllShopUser().size());
        assertEquals("点击头像登录", text(root, R.id.user_name_tv));
    }

    @Test
    public void theSmsCountdownRunsAgainOnceItHasEnded() {
        logIn(TEL);
        View root = settings();
        click(main, root.findViewById(R.id.ll_logout));
        Dialog sms = tap(R.id.tv_next);
        ((EditText) sms.findViewById(R.id.et_tel)).setText(TEL);
        // The send button doubles as the countdown label.
        TextView send = sms.findViewById(R.id.tv_code);
        // Two rounds, so the second proves a finished countdown can be started again.
        for (int round = 0; round < 2; round++) {
            tap(R.id.tv_code);
            assertFalse(send.isEnabled());
            // Advances the looper clock by the full 60 seconds so every countdown tick and the end
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertTrue(send.isEnabled());
            // When the countdown ends, the label goes back to its starting text.
            assertEquals("获取验证码", send.getText().toString());
        }
    }

    @After
    public void realBackend() {
        // Without this reset a refusing subclass from refuse would answer every later test in the
        // run.
        ReflectionHelpers.setStaticField(HttpUtils.class, "instance", null);
    }

    /** The backend refuses the named follow-up step of a cancellation: "register" or "update". */
    private static void refuse(String step) {
        // Only the named step is refused; the other method calls super and behaves normally.
        ReflectionHelpers.setStaticField(HttpUtils.class, "instance", new HttpUtils() {
            @Override
            public void postRegister(BaseCallback<?> callback) {
                if (step.equals("register")) refused(callback); else super.postRegister(callback);
            }

            @Override
            public void postUpdate(BaseCallback<?> callback) {
                if (step.equals("update")) refused(callback); else super.postUpdate(callback);
            }
        });
    }

    /**
     * Raw types let one method build a result of whatever type the callback declares in mType.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void refused(BaseCallback callback) {
        // Gson parses the unquoted keys and single quotes leniently; the callback gets onSuccess
        // with a null Response, so the app sees a delivered answer whose issucc is false and whose
        // msg is shown.
        callback.onSuccess(null, new Gson().fromJson("{issucc:false,msg:'服务器繁忙'}", callback.mType));
    }

    /** Cancels the account from the settings tab with the SMS code sent to TEL, and confirms. */
    private void cancelByPhone(View root) {
        // Needs a logged-in TEL and the settings view; the two final taps submit the SMS dialog
        // and then the confirmation it opens.
        click(main, root.findViewById(R.id.ll_logout));
        Dialog sms = tap(R.id.tv_next);
        ((EditText) sms.findViewById(R.id.et_tel)).setText(TEL);
        tap(R.id.tv_code);
        ((EditText) sms.findViewById(R.id.et_code)).setText(HttpUtils.smsSentTo(TEL));
        tap(R.id.tv_next);
        tap(R.id.tv_next);
    }

    @Test
    public void aRefusedFollowUpStepClosesTheProgress() {
        logIn(TEL);
        View root = settings();
        // With register refused, the phone cancellation reports the refusal's msg and must still
        // clear its progress.
        refuse("register");
        cancelByPhone(root);
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        assertNull(fragment(main, SetUpFragment.class).progressDialog);

        // The second half covers the WeChat path, which skips the SMS dialog: tv_next of the first
        // dialog, then tv_next of the confirmation.
        weChatLogIn("wx-open-id");
        refuse("update");
        click(main, root.findViewById(R.id.ll_logout));
        tap(R.id.tv_next);
        tap(R.id.tv_next);
        assertNull(fragment(main, SetUpFragment.class).progressDialog);
    }

    /** Logs in as the WeChat user of openId, as AppLoginUtils does after WeChat's answer. */
    private static void weChatLogIn(String openId) {
        // Only onSuccess does anything: it stores the user id and ukey from the answer as the
        // login, leaving the third value empty.
        HttpUtils.getInstance().wechatLogin(openId, "微信用户", "1", "", new BaseCallback<LoginInfoBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, LoginInfoBean result) {
                Utils.setLoginInfo(result.getData().getUser_id(), result.getData().getUkey(), "");
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
        // The callback is posted, so idling must come before the open id is saved and before
        // anything reads the login.
        shadowOf(Looper.getMainLooper()).idle();
        AppLoginUtils.saveOpenId(openId);
    }

    @Test
    public void cancellingAWeChatAccountNeedsOnlyTheConfirmation() {
        // Loaded here because this WeChat login path, unlike logIn, does not load the update.
        CodeLoginActivityTest.loadUpdate();
        weChatLogIn("wx-open-id");
        AppLoginUtils.saveOpenId("another-open-id");
        View root = settings();
        click(main, root.findViewById(R.id.ll_logout));
        Dialog confirm = tap(R.id.tv_next);
        tap(R.id.tv_next);
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
        assertNull(fragment(main, SetUpFragment.class).progressDialog);
        confirm.findViewById(R.id.tv_cancel).performClick();
        AppLoginUtils.saveOpenId("wx-open-id");
        click(main, root.findViewById(R.id.ll_logout));
        tap(R.id.tv_next);
        tap(R.id.tv_next);
        assertEquals("账号注销成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(Utils.getUserId().isEmpty());
        assertEquals("", AppLoginUtils.getOpenId());
    }

    @Test
    public void contactSupportCopiesTheNumberItShows() {
        View root = settings();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each case holds the expected number and, when not null, a label for a case that first
        // replaces the saved app data with an empty UpdateBean; that makes the row show and copy
        // its default number.
        String[][] cases = {{"800012345", null}, {"123456789", "no contact set"}};
        for (String[] c : cases) {
            if (c[1] != null) {
                DataSaveUtils.getInstance().saveAppData(new UpdateBean());
            }
            click(main, root.findViewById(R.id.lxkf));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The dialog shows the number behind a fixed prefix.
            assertEquals("QQ:" + c[0], ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // The positive button copies the bare number, without the prefix, as the clipboard's
            // first item.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[0], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    @Test
    public void theUpdateAndShareRowsAnswer() {
        View root = settings();
        click(main, root.findViewById(R.id.fm_check_updates));
        assertEquals("当前已是最新版本!", ShadowToast.getTextOfLatestToast());
        // click returns the intent the row started; here it is a chooser wrapping the share intent
        // in EXTRA_INTENT.
        Intent chooser = click(main, root.findViewById(R.id.fm_fenxiang_us));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://share.example/wsjtds", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}

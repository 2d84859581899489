/*
 * Robolectric tests of the function editors and their previews. Every editor lists its inputs as
 * rows under ll_fields, a label followed by an input, and field finds an input by its label, so
 * type, pick and the checkbox casts all go through it. A test enters values, checks that an empty
 * required input is refused with a toast and no started activity, then taps bt_previews and looks
 * for substrings in the text dump that texts makes of the preview's visible views. setUp marks the
 * disclaimer as confirmed so preview taps start at once; only the home test turns it off.
 */
package com.fensazo.wsjtds.ui.activity.wxactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.WxMomentBean;
import com.fensazo.wsjtds.constant.FunctionCons;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.util.SPUtil;
import com.fensazo.wsjtds.util.UserDataUtils;
import com.fensazo.wsjtds.utils.MatisseUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The WeChat function editors of tiles 12 to 25: values entered, kept and shown by the preview;
 * and each editor's refusal of an empty input.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WxFunSetActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        UserDataUtils.setWxUsers(context); // 小明, 小红, 阿杰, ...
        UserDataUtils.setBankCards(context);
        // Raw key strings, not constants, store ids 1 and 2 as the two chat users.
        SPUtil.put(context, "person_1_id", 1L);
        SPUtil.put(context, "person_2_id", 2L);
        SpUtils.getInstance().putBoolean("is_confirm_disclaimer", true);
    }

    /**
     * The fun id goes in as a long so the editor's getLongExtra finds it; an int extra would not
     * be read back by getLongExtra.
     */
    private static Activity open(Class<? extends Activity> cls, int funId) {
        return Robolectric.buildActivity(cls, new Intent().putExtra(FunctionCons.FUN_ID, (long) funId)).setup().get();
    }

    /**
     * Returns the second child of the first row whose first child's text equals label; each row
     * must be a ViewGroup starting with a TextView, and an unknown label fails with an
     * AssertionError naming it.
     */
    @SuppressWarnings("unchecked")
    private static <V extends View> V field(Activity editor, String label) {
        ViewGroup fields = editor.findViewById(R.id.ll_fields);
        for (int i = 0; i < fields.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) fields.getChildAt(i);
            if (((TextView) row.getChildAt(0)).getText().toString().equals(label)) {
                return (V) row.getChildAt(1);
            }
        }
        throw new AssertionError("no field " + label);
    }

    private static void type(Activity editor, String label, String text) {
        ((EditText) field(editor, label)).setText(text);
    }

    private static void pick(Activity editor, String label, int position) {
        ((Spinner) field(editor, label)).setSelection(position);
    }

    /**
     * Idles the main looper so posted work has run, then pops the next started intent, which is
     * null when the click started nothing.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks id and checks the editor refuses with tip. */
    private static void refused(Activity editor, int id, String tip) {
        assertNull(click(editor, id));
        // The toast must be the latest one shown, so each refusal must show its own.
        assertEquals(tip, ShadowToast.getTextOfLatestToast());
    }

    /** Opens the preview and returns the texts it shows. */
    private static String preview(Activity editor, int funId) throws Exception {
        Intent intent = click(editor, R.id.bt_previews);
        // The preview must receive the same fun id the editor was opened with.
        assertEquals(funId, intent.getLongExtra(FunctionCons.FUN_ID, 0));
        // Starts whichever class the intent names, so the helper serves every editor's preview.
        return texts(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get());
    }

    /** The texts the screen shows, each followed by |. */
    public static String texts(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    /**
     * Walks depth-first in child order, skipping an invisible or gone view together with its whole
     * subtree. Buttons, edit texts and checkboxes are TextViews too, so their texts are included:
     * a row with a name and a message yields "name|message|".
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Plain substring checks: an expected string that spans several views must match their dump
     * order and separators exactly, and a failure message carries the whole dump.
     */
    private static void assertShows(String texts, String... expected) {
        for (String text : expected) {
            assertTrue(text + " not in " + texts, texts.contains(text));
        }
    }

    @Test
    public void homeShowsItsConversationsAfterTheDisclaimer() throws Exception {
        Activity editor = open(WxMainSetActivity.class, FunctionCons.SHOT_WX_MAIN);
        // With nothing added yet, preview is refused, and add is refused while the last message is
        // empty.
        refused(editor, R.id.bt_previews, "请先添加会话");
        refused(editor, R.id.bt_add, "请输入最后消息");
        type(editor, "最后消息", "在吗");
        type(editor, "未读条数", "2");
        click(editor, R.id.bt_add);
        // The second conversation picks a friend and a group name; the preview prefixes its
        // message with that friend's name.
        pick(editor, "会话好友", 1);
        type(editor, "群聊名称", "家人群");
        type(editor, "最后消息", "晚饭吃什么");
        type(editor, "未读条数", "3");
        click(editor, R.id.bt_add);

        // With the disclaimer reset, the preview tap returns no intent and shows the dialog;
        // preview taps again after the agreement.
        SpUtils.getInstance().putBoolean("is_confirm_disclaimer", false);
        assertNull(click(editor, R.id.bt_previews));
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        disclaimer.findViewById(R.id.agree).performClick();
        // The unread counts 2 and 3 add up to the 5 shown in the title and on the tab.
        assertShows(preview(editor, FunctionCons.SHOT_WX_MAIN), "微信(5)", "2|小明|在吗|12:00|", "3|家人群|小红：晚饭吃什么|", "微信|5|");
    }

    @Test
    public void momentsShowMyCoverAndThePosts() throws Exception {
        Activity editor = open(WxMomentSetActivity.class, FunctionCons.SHOT_WX_MOMENT);
        refused(editor, R.id.bt_add, "请输入内容");
        type(editor, "个性签名", "今天也要加油");
        type(editor, "首条位置", "上海·外滩");
        pick(editor, "发布者", 1);
        type(editor, "内容", "天气真好");
        type(editor, "点赞", "小明，阿杰");
        // Granting the picture permission lets the picture field start its picker for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MatisseUtils.PICTURE_PERMISSION);
        field(editor, "配图").performClick();
        // A resource Uri of a bundled image is handed back as the picked picture.
        String picture = "android.resource://com.fensazo.wsjtds/" + R.mipmap.banner1;
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse(picture)));
        click(editor, R.id.bt_add);
        // The stored image path lies in the files directory, so the screen keeps its own file.
        assertEquals(context.getFilesDir(), new File(SQLdaoManager.queryAll(WxMomentBean.class).get(0).getImage()).getParentFile());
        pick(editor, "发布者", 2);
        type(editor, "内容", "出去玩");
        // With no likes, the second post's expected text has no like line.
        type(editor, "点赞", "");
        click(editor, R.id.bt_add);
        assertShows(preview(editor, FunctionCons.SHOT_WX_MOMENT), "小明|", "今天也要加油",
                "小红|天气真好|上海·外滩|1小时前|♡ 小明，阿杰|", "阿杰|出去玩|1小时前|");
    }

    @Test
    public void callsShowTheOtherOrTheMembersAndTheDuration() throws Exception {
        Activity voice = open(WxVoiceCallSetActivity.class, FunctionCons.SHOT_WX_VOICECALL);
        // The duration field starts filled, so it is cleared first to reach the refusal.
        type(voice, "通话时长", "");
        refused(voice, R.id.bt_previews, "请输入通话时长");
        type(voice, "通话时长", "05:20");
        pick(voice, "对方", 1);
        assertShows(preview(voice, FunctionCons.SHOT_WX_VOICECALL), "小红|05:20|", "静音|挂断|免提");

        Activity video = open(WxVoiceCallSetActivity.class, FunctionCons.SHOT_WX_VEDIO);
        assertEquals("微信视频", video.getTitle().toString());
        pick(video, "对方", 2);
        // No duration was typed for the video call; the test expects 00:25 as its default.
        assertShows(preview(video, FunctionCons.SHOT_WX_VEDIO), "阿杰|00:25|", "切到语音通话|挂断|转换摄像头");

        Activity group = open(WxVoiceCallSetActivity.class, FunctionCons.SHOT_WX_GROUPCALL);
        // A group call needs at least one member before it can be previewed.
        refused(group, R.id.bt_previews, "请先添加成员");
        pick(group, "状态", 1);
        click(group, R.id.bt_add);
        pick(group, "成员", 3);
        pick(group, "状态", 2);
        click(group, R.id.bt_add);
        // Two added members give a two-person header, and each row shows the state picked for it.
        assertShows(preview(group, FunctionCons.SHOT_WX_GROUPCALL), "2人通话中|00:25|正在讲话|等待接听|");
        // the members are not the voice call's
        assertEquals(0, ((ViewGroup) open(WxVoiceCallSetActivity.class, FunctionCons.SHOT_WX_VOICECALL).findViewById(R.id.ll_rows)).getChildCount());
    }

    @Test
    public void newFriendsShowTheRequestsWithTheirState() throws Exception {
        Activity editor = open(WxNewFriendSetActivity.class, FunctionCons.SHOT_WX_NEWFRIEND);
        refused(editor, R.id.bt_add, "请输入验证消息");
        pick(editor, "好友", 2);
        type(editor, "验证消息", "我是阿杰");
        pick(editor, "状态", 2);
        click(editor, R.id.bt_add);
        pick(editor, "好友", 4);
        type(editor, "验证消息", "你好");
        pick(editor, "状态", 0);
        click(editor, R.id.bt_add);
        // Each request row shows the friend, the message and a label set by the picked state.
        assertShows(preview(editor, FunctionCons.SHOT_WX_NEWFRIEND), "新的朋友", "阿杰|我是阿杰|接受|", "老王|你好|已添加|");
    }

    @Test
    public void moneyDetailsShowTheirAmountAndKeepIt() throws Exception {
        Activity redPacket = open(WxRedPacketSetActivity.class, FunctionCons.SHOT_WX_REDBAG);
        refused(redPacket, R.id.bt_previews, "请输入金额");
        pick(redPacket, "发红包的人", 1);
        type(redPacket, "领取金额", "0.88");
        type(redPacket, "红包个数", "3");
        // One of three packets is shown as claimed, with the claimer's row repeating the entered
        // amount.
        assertShows(preview(redPacket, FunctionCons.SHOT_WX_REDBAG), "小红发出的红包|恭喜发财，大吉大利|0.88 元|",
                "已领取1/3个", "小明|12:00|0.88元|");

        Activity transfer = open(WxRedPacketSetActivity.class, FunctionCons.SHOT_WX_TRANSFER);
        type(transfer, "金额", "100");
        pick(transfer, "状态", 1);
        type(transfer, "收款时间", "2024-05-01 12:00");
        // Amounts are shown with two decimals: 100 becomes ¥100.00.
        assertShows(preview(transfer, FunctionCons.SHOT_WX_TRANSFER), "你已收款|¥100.00|", "收款时间|2024-05-01 12:00|");
        ((CheckBox) field(transfer, "我是收款方")).setChecked(false);
        // Unchecking the payee box switches the header to the other user's name.
        assertShows(preview(transfer, FunctionCons.SHOT_WX_TRANSFER), "小红已收款|");
        Activity again = open(WxRedPacketSetActivity.class, FunctionCons.SHOT_WX_TRANSFER);
        // Reopening the transfer editor restores the amount as typed, without the preview's
        // formatting.
        assertEquals("100", ((EditText) field(again, "金额")).getText().toString());

        Activity change = open(WxRedPacketSetActivity.class, FunctionCons.SHOT_WX_CHANGE);
        type(change, "零钱", "1234.5");
        // 1234.5 is padded to two decimals.
        assertShows(preview(change, FunctionCons.SHOT_WX_CHANGE), "我的零钱|¥1234.50|", "充值|提现|");

        Activity withdraw = open(WxRedPacketSetActivity.class, FunctionCons.SHOT_WX_MAKECASH);
        type(withdraw, "金额", "1000");
        // The test expects a service fee of ¥1.00 on ¥1000 and the bank card stored in setUp.
        assertShows(preview(withdraw, FunctionCons.SHOT_WX_MAKECASH), "¥1000.00|", "到账银行卡|招商银行 尾号1234|", "服务费|¥1.00|");

        Activity payOk = open(WxRedPacketSetActivity.class, FunctionCons.SHOT_WX_PAYOK);
        pick(payOk, "收款方", 1);
        type(payOk, "商家名称", "便利店");
        type(payOk, "商家公众号", "便利店服务号");
        type(payOk, "金额", "25");
        assertShows(preview(payOk, FunctionCons.SHOT_WX_PAYOK), "支付成功|便利店|¥25.00|", "关注公众号|便利店服务号|", "完成");
    }

    @Test
    public void payChatShowsItsNotices() throws Exception {
        Activity editor = open(WxPaySetActivity.class, FunctionCons.SHOT_WX_PAY);
        // Preview is refused while no notice exists, and add is refused while the amount is empty.
        refused(editor, R.id.bt_previews, "请先添加通知");
        refused(editor, R.id.bt_add, "请输入金额");
        pick(editor, "类型", 1);
        type(editor, "金额", "66");
        pick(editor, "对方", 1);
        click(editor, R.id.bt_add);
        pick(editor, "类型", 4);
        type(editor, "金额", "25");
        type(editor, "银行卡/商户", "便利店");
        click(editor, R.id.bt_add);
        // Type 1 and type 4 give different notice headers; the payer and the merchant show in the
        // rows the test expects.
        assertShows(preview(editor, FunctionCons.SHOT_WX_PAY), "收款到账通知|¥66.00|付款方　小红|", "微信支付凭证|¥25.00|商户　便利店|");
    }

    @Test
    public void billShowsItsRecordsAndATappedRowIsDeleted() throws Exception {
        Activity editor = open(WxBillSetActivity.class, FunctionCons.SHOT_WX_PAYLSIT);
        // Both a title and an amount are required.
        refused(editor, R.id.bt_add, "请输入标题和金额");
        type(editor, "标题", "转账-来自小红");
        type(editor, "金额", "8.8");
        ((CheckBox) field(editor, "收入")).setChecked(true);
        click(editor, R.id.bt_add);
        type(editor, "标题", "扫二维码付款");
        type(editor, "金额", "20");
        ((CheckBox) field(editor, "收入")).setChecked(false);
        click(editor, R.id.bt_add);
        type(editor, "标题", "多余的一条");
        type(editor, "金额", "1");
        click(editor, R.id.bt_add);

        ViewGroup rows = editor.findViewById(R.id.ll_rows);
        // Tapping a row asks for confirmation; the positive button deletes that third row.
        rows.getChildAt(2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows.getChildCount());
        String texts = preview(editor, FunctionCons.SHOT_WX_PAYLSIT);
        // Income rows show a plus and expenses a minus, each with two decimals: 8.8 becomes +8.80
        // and 20 becomes -20.00.
        assertShows(texts, "账单", "转账-来自小红|", "+8.80|", "扫二维码付款|", "-20.00|");
        assertTrue(!texts.contains("多余的一条"));
    }

    @Test
    public void changeListShowsIncomeAndExpenseAndATappedRowIsEditedOrDeleted() throws Exception {
        Activity editor = open(WxChangeListSetActivity.class, FunctionCons.SHOT_WX_CHANGELIST);
        refused(editor, R.id.bt_previews, "请先添加明细");
        String[][] rows = {{"微信红包-来自小红", "2024-05-01 12:00", "8.8", "108.8"},
                {"扫二维码付款-给便利店", "2024-05-02 09:05", "20", "88.80"}, {"多余的一条", "2024-05-03 10:00", "1.00", "87.80"}};
        for (String[] row : rows) {
            type(editor, "标题", row[0]);
            type(editor, "时间", row[1]);
            type(editor, "金额", row[2]);
            type(editor, "余额", row[3]);
            ((CheckBox) field(editor, "收入")).setChecked(row == rows[0]);
            click(editor, R.id.bt_add);
        }
        ViewGroup list = editor.findViewById(R.id.ll_rows);
        list.getChildAt(1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20.00", ((EditText) field(editor, "金额")).getText().toString());
        type(editor, "金额", "30.00");
        // Adding while a row is loaded replaces that row; otherwise the delete below would leave
        // three rows instead of two.
        click(editor, R.id.bt_add);
        list.getChildAt(2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        // The entered time is shown in a month and day form, the balance 108.8 as 108.80, and the
        // edited 30.00 replaces 20.00.
        assertShows(preview(editor, FunctionCons.SHOT_WX_CHANGELIST), "零钱明细", "微信红包-来自小红|+8.80|5月1日 12:00|余额 108.80|",
                "扫二维码付款-给便利店|-30.00|5月2日 09:05|余额 88.80|");
    }
}

package com.fensazo.wsjtds.ui.activity.zfbactivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.base.Base2Activity;
import com.fensazo.wsjtds.bean.BankCardBean;
import com.fensazo.wsjtds.bean.ZfbShopUserBean;
import com.fensazo.wsjtds.constant.Constants;
import com.fensazo.wsjtds.constant.FunctionCons;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.model.FunctionModel;
import com.fensazo.wsjtds.ui.activity.wxactivity.WxFunSetActivity;
import com.fensazo.wsjtds.ui.activity.wxactivity.WxMsgBaseActivity;
import com.fensazo.wsjtds.ui.activity.wxpreview.WxPreviewActivity;
import com.fensazo.wsjtds.util.SPUtil;
import com.fensazo.wsjtds.utils.MatisseUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Editor of the Alipay money screens (red packet, balance, Yu'e Bao, receive, withdraw, transfer),
 * chosen by the fun_id extra: one row per value, kept in SP under its key and the fun_id (as
 * WxFunSetActivity.key), so tiles that share keys keep their own values; the preview shows them
 * after the disclaimer. Users come from the ZfbShopUserBean rows, cards from the BankCardBean rows.
 */
public class ZfbMoneySetActivity extends Base2Activity {
    /* Kinds of value; the preview takes the name, note, head, bg and the first money by these names */
    public static final String TEXT = "text", MONEY = "money", NAME = "name", NOTE = "note", USER = "user",
            CARD = "card", HEAD = "head", BG = "bg", TYPE = "type";
    protected static final int RED = 0xFFE5513F;

    protected long fid;
    protected String[][] fields;
    private String title;
    protected final List<View> rows = new ArrayList<>();
    private List<ZfbShopUserBean> users;
    private List<BankCardBean> cards;

    /** The caption of the preview first, then label, SP key and kind of each value. */
    protected String[][] fields(long fid) {
        switch ((int) fid) {
            case FunctionCons.SHOT_ZFB_REDBAG:
                return new String[][]{{"已存入余额，可直接消费"}, {"发红包的人", "zfbhb_personid", USER},
                        {"祝福语", "zfbhb_wish", NOTE}, {"金额", "zfbhb_charge", MONEY}};
            case FunctionCons.SHOT_ZFB_YUEBAO:
                return new String[][]{{"总金额（元）"}, {"背景", FunctionCons.YEB_BG, BG},
                        {"总金额", FunctionCons.YEB_ALL_CHARGE, MONEY}, {"累计收益", FunctionCons.YEB_ALL_GETCHARGE, MONEY},
                        {"万份收益", FunctionCons.YEB_WAN_GET, TEXT}, {"七日年化(%)", FunctionCons.YEB_7_DAYSGET, TEXT}};
            case FunctionCons.SHOT_ZFB_GETCHANGE:
                return new String[][]{{"收款成功"}, {"付款方", FunctionCons.ZFBZZ_PERSONID, USER},
                        {"金额", FunctionCons.ZFBZZ_CHARGE, MONEY}, {"收款理由", FunctionCons.ZFBZZ_REASON, TEXT},
                        {"收款时间", FunctionCons.ZFBZZ_TIME, TEXT}};
            case FunctionCons.SHOT_ZFB_MAKECASH:
                return new String[][]{{"提现申请已提交，等待银行处理"}, {"到账银行卡", FunctionCons.ZFBTX_CARDID, CARD},
                        {"提现金额", FunctionCons.ZFBTX_CHARGE, MONEY}, {"申请时间", FunctionCons.ZFBTX_MAKETIME, TEXT},
                        {"预计到账", FunctionCons.ZFBTX_GETTIME, TEXT}};
            case FunctionCons.SHOT_ZFB_TRANSACTION:
                return new String[][]{{"转账成功"}, {"收款方", FunctionCons.ZFBZZ_PERSONID, USER},
                        {"金额", FunctionCons.ZFBZZ_CHARGE, MONEY}, {"转账说明", FunctionCons.ZFBZZ_REASON, TEXT},
                        {"创建时间", FunctionCons.ZFBZZ_TIME, TEXT}, {"订单号", FunctionCons.ZFBZZ_DDH, TEXT}};
            default:
                return new String[][]{{"余额（元）"}, {"账户", Constants.IS_ZFB_PERSON_ID, USER},
                        {"余额", "zfbye_charge", MONEY}};
        }
    }

    protected long defaultFid() {
        return FunctionCons.SHOT_ZFB_CHANGE;
    }

    protected int color(long fid) {
        return fid == FunctionCons.SHOT_ZFB_REDBAG ? RED : 0xFF1677FF;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_money_set;
    }

    @Override
    protected void initView() {
        fid = getIntent().getLongExtra(FunctionCons.FUN_ID, defaultFid());
        title = FunctionModel.getInstance(this).getFunctionList(String.valueOf(fid)).get(0).getF_ne();
        setTitle(title);
        setTitle(title, "保存", this);
        findViewById(R.id.bt_previews).setOnClickListener(this);
        users = SQLdaoManager.queryAll(ZfbShopUserBean.class);
        cards = SQLdaoManager.queryAll(BankCardBean.class);
        fields = fields(fid);
        LinearLayout llFields = findViewById(R.id.ll_fields);
        for (int i = 1; i < fields.length; i++) {
            String[] f = fields[i];
            View row = getLayoutInflater().inflate(R.layout.item_money_field, llFields, false);
            ((TextView) row.findViewById(R.id.tv_label)).setText(f[0]);
            EditText et = row.findViewById(R.id.et_value);
            et.setHint("请输入" + f[0]);
            if (MONEY.equals(f[2])) {
                et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else if (HEAD.equals(f[2]) || BG.equals(f[2])) {
                et.setHint("点击选择图片");
                et.setFocusable(false);
                int requestCode = i;
                et.setOnClickListener(v -> MatisseUtils.getPhoto(this, 1, 108, requestCode));
                row.findViewById(R.id.iv_value).setVisibility(View.VISIBLE);
            } else if (USER.equals(f[2]) || CARD.equals(f[2]) || TYPE.equals(f[2])) {
                et.setVisibility(View.GONE);
                Spinner sp = row.findViewById(R.id.sp_value);
                sp.setVisibility(View.VISIBLE);
                sp.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, choices(f[2])));
            }
            llFields.addView(row);
            rows.add(row);
        }
    }

    private List<String> choices(String kind) {
        List<String> list = new ArrayList<>();
        if (USER.equals(kind)) {
            for (ZfbShopUserBean u : users) {
                list.add(userName(u));
            }
        } else if (CARD.equals(kind)) {
            for (BankCardBean c : cards) {
                list.add(cardName(c));
            }
        } else {
            list.addAll(Arrays.asList(ZfbBillSetActivity.TYPES));
        }
        return list;
    }

    /** The nickname, with the real name masked but for its last character unless it is to be shown whole. */
    static String userName(ZfbShopUserBean u) {
        String trueName = u.getTrue_name();
        if (TextUtils.isEmpty(trueName)) {
            return u.getName();
        }
        return u.getName() + "(" + (u.getIs_show_allname() ? trueName : "*" + trueName.substring(trueName.length() - 1)) + ")";
    }

    static String cardName(BankCardBean c) {
        String number = c.getNumber() == null ? "" : c.getNumber();
        return c.getName() + "(" + number.substring(Math.max(0, number.length() - 4)) + ")";
    }

    @Override
    protected void initData() {
        for (int i = 1; i < fields.length; i++) {
            String value = (String) SPUtil.get(this, WxFunSetActivity.key(fields[i][1], fid), "");
            View row = rows.get(i - 1);
            if (HEAD.equals(fields[i][2]) || BG.equals(fields[i][2])) {
                setImage(row, value);
            } else if (USER.equals(fields[i][2]) || CARD.equals(fields[i][2])) {
                List<?> beans = USER.equals(fields[i][2]) ? users : cards;
                for (int j = 0; j < beans.size(); j++) {
                    if (String.valueOf(id(beans.get(j))).equals(value)) {
                        ((Spinner) row.findViewById(R.id.sp_value)).setSelection(j);
                    }
                }
            } else {
                ((EditText) row.findViewById(R.id.et_value)).setText(value);
            }
        }
    }

    private static Long id(Object bean) {
        return bean instanceof ZfbShopUserBean ? ((ZfbShopUserBean) bean).get_id() : ((BankCardBean) bean).get_id();
    }

    private void setImage(View row, String path) {
        ImageView iv = row.findViewById(R.id.iv_value);
        iv.setTag(path);
        if (!TextUtils.isEmpty(path)) {
            trySetImage(iv, path);
        }
    }

    /** Value i (from 1, as in fields): the text, the image path, the chosen row's id or the chosen type. */
    protected String value(int i) {
        View row = rows.get(i - 1);
        int position = ((Spinner) row.findViewById(R.id.sp_value)).getSelectedItemPosition();
        switch (fields[i][2]) {
            case USER:
                return position < 0 ? "" : String.valueOf(users.get(position).get_id());
            case CARD:
                return position < 0 ? "" : String.valueOf(cards.get(position).get_id());
            case TYPE:
                return String.valueOf(position);
            case HEAD:
            case BG:
                return (String) row.findViewById(R.id.iv_value).getTag();
            default:
                return ((EditText) row.findViewById(R.id.et_value)).getText().toString().trim();
        }
    }

    /** Every value but the images has to be given; the first one missing is named in a toast. */
    protected boolean check() {
        for (int i = 1; i < fields.length; i++) {
            String kind = fields[i][2];
            if (!HEAD.equals(kind) && !BG.equals(kind) && TextUtils.isEmpty(value(i))) {
                boolean chosen = USER.equals(kind) || CARD.equals(kind);
                ToastUtils.showShortToast((chosen ? "请选择" : "请输入") + fields[i][0]);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void savaData() {
        for (int i = 1; i < fields.length; i++) {
            SPUtil.put(this, WxFunSetActivity.key(fields[i][1], fid), value(i));
        }
    }

    /** The preview with this screen's title, colour and caption, and the given label–value rows. */
    protected Intent previewIntent(ArrayList<String> labels, ArrayList<String> values) {
        return new Intent(this, MoneyPreviewActivity.class)
                .putExtra("title", title)
                .putExtra("color", color(fid))
                .putExtra("caption", fields[0][0])
                .putStringArrayListExtra("labels", labels)
                .putStringArrayListExtra("values", values);
    }

    protected Intent preview() {
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        Intent intent = previewIntent(labels, values);
        for (int i = 1; i < fields.length; i++) {
            String value = value(i);
            switch (fields[i][2]) {
                case USER:
                    ZfbShopUserBean user = SQLdaoManager.queryById(ZfbShopUserBean.class, Long.valueOf(value));
                    intent.putExtra(HEAD, user.getImage()).putExtra(NAME, userName(user));
                    break;
                case CARD:
                    labels.add(fields[i][0]);
                    values.add(cardName(SQLdaoManager.queryById(BankCardBean.class, Long.valueOf(value))));
                    break;
                case MONEY:
                    value = WxPreviewActivity.decimals(value);
                    if (!intent.hasExtra(MONEY)) {
                        intent.putExtra(MONEY, value);
                        break;
                    }
                    // a second amount is a row
                case TEXT:
                    labels.add(fields[i][0]);
                    values.add(value);
                    break;
                default:
                    intent.putExtra(fields[i][2], value);
            }
        }
        return intent; // it holds labels and values, filled above
    }

    /** Shows the disclaimer until it is accepted; once it is, opens the preview. */
    protected void openPreview(Intent intent) {
        showDisclaimer();
        if (SpUtils.getInstance().getBoolean("is_confirm_disclaimer")) {
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                if (check()) {
                    savaData();
                    ToastUtils.showShortToast("保存成功");
                }
                break;
            case R.id.bt_previews:
                if (check()) {
                    savaData();
                    openPreview(preview());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null && requestCode > 0 && requestCode <= rows.size()) {
            List<Uri> uris = Matisse.obtainResult(data);
            if (!uris.isEmpty()) {
                setImage(rows.get(requestCode - 1), WxMsgBaseActivity.copyToFiles(this, uris.get(0)));
            }
        }
    }
}

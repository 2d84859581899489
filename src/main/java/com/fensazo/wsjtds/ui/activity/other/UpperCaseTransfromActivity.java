/*
 * Spells a money amount in Chinese capital numerals. transfrom rejects empty input and amounts of
 * one trillion or more, rounds to cents and shows the text from toUpperCase. toUpperCase splits
 * the cents into yuan, jiao and fen and writes the yuan in four-digit groups marked 亿 and 万, using
 * 拾, 佰 and 仟 within each group.
 */
package com.fensazo.wsjtds.ui.activity.other;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.base.BaseActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 大写转换：把金额写成中文大写，如 1234.56 为 壹仟贰佰叁拾肆元伍角陆分。
 */
public class UpperCaseTransfromActivity extends BaseActivity {
    private static final String[] NUMBERS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    private static final String[] GROUPS = {"", "万", "亿"};

    private EditText amountEt;
    private TextView resultTv;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_upper_case;
    }

    @Override
    protected void initView() {
        amountEt = findViewById(R.id.uc_amount_et);
        resultTv = findViewById(R.id.uc_result_tv);
        findViewById(R.id.uc_transfrom_bt).setOnClickListener(v -> transfrom());
    }

    @Override
    protected void initData() {
    }

    private void transfrom() {
        String amount = amountEt.getText().toString().trim();
        resultTv.setText("");
        // A lone "." is rejected here because new BigDecimal cannot parse it.
        if (TextUtils.isEmpty(amount) || amount.equals(".")) {
            Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
            return;
        }
        // HALF_UP to cents, so 1.005 becomes 1.01.
        BigDecimal value = new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP);
        // The cap keeps the yuan below 10^12, so the three groups 亿, 万 and units are enough; the
        // largest group value is 9999 亿.
        if (value.compareTo(new BigDecimal("1000000000000")) >= 0) {
            Toast.makeText(this, "金额须小于一万亿", Toast.LENGTH_SHORT).show();
            return;
        }
        resultTv.setText(toUpperCase(value));
    }

    /** 金额（0 到一万亿以下，到分）的中文大写 */
    static String toUpperCase(BigDecimal amount) {
        // Works in whole fen. For 1234.56: fen 123456, yuan 1234, jiao 5, cent 6.
        long fen = amount.movePointRight(2).longValue();
        long yuan = fen / 100;
        int jiao = (int) (fen / 10 % 10);
        int cent = (int) (fen % 10);
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int g = GROUPS.length - 1; g >= 0; g--) {
            // Four decimal digits per group. For g = 2 this is yuan / 10^8 % 10000.
            int part = (int) (yuan / (long) Math.pow(10000, g) % 10000);
            if (part == 0) {
                // An all-zero group leaves one pending 零 only if something was already written.
                // For example, 100000001 gives 壹亿零壹.
                zero = sb.length() > 0;
                continue;
            }
            for (int u = UNITS.length - 1; u >= 0; u--) {
                int digit = part / (int) Math.pow(10, u) % 10;
                if (digit == 0) {
                    // A run of zeros inside a group collapses into one 零 before the next non-zero
                    // digit: 1005 gives 壹仟零伍, and 10 gives 壹拾.
                    zero = zero || sb.length() > 0;
                } else {
                    sb.append(zero ? NUMBERS[0] : "").append(NUMBERS[digit]).append(UNITS[u]);
                    zero = false;
                }
            }
            sb.append(GROUPS[g]);
            // 一组末尾的零不读，下一组开头的零才读
            zero = false;
        }
        if (yuan > 0) {
            sb.append("元");
        }
        if (jiao == 0 && cent == 0) {
            // An amount of 0 gives 零元整. Whole amounts get 整, as in 壹拾元整.
            return yuan > 0 ? sb.append("整").toString() : "零元整";
        }
        if (jiao > 0) {
            sb.append(NUMBERS[jiao]).append("角");
        } else if (yuan > 0) {
            // When there is no jiao but there is a fen, a 零 is inserted only if yuan was written:
            // 1.05 gives 壹元零伍分, while 0.05 gives 伍分.
            sb.append(NUMBERS[0]);
        }
        if (cent > 0) {
            sb.append(NUMBERS[cent]).append("分");
        }
        return sb.toString();
    }
}

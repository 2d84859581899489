/*
 * Calculator that builds its key grid in code from KEYS and keeps the expression as the text of
 * expressionTv. onKey edits that text for each key press. The = key passes the text to calculate,
 * which folds × and ÷ left to right into the latest term and then adds up the terms. The operators
 * are the characters − × ÷, not ASCII signs. The done flag decides whether the next key starts
 * over or continues from the shown result.
 */
package com.fensazo.wsjtds.ui.activity.other.caculater;

import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.base.BaseActivity;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 计算器：输入数字和 + − × ÷ 组成算式，按 = 得出结果（先乘除后加减）；C 清空。
 */
public class CaculaterActivity extends BaseActivity {
    /**
     * Each character becomes one button, in this order.
     */
    private static final String KEYS = "789÷456×123−C0.+";
    private static final String OPERATORS = "+−×÷";
    /**
     * Optional operator followed by a number. The first number has no operator: "12+3×4" yields
     * ("",12), ("+",3), ("×",4).
     */
    private static final Pattern TERM = Pattern.compile("([+−×÷]?)([0-9.]+)");

    private TextView expressionTv;
    private TextView resultTv;
    /** 刚按过 =：再按数字开始新的算式，按运算符则接着结果算 */
    private boolean done;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_caculater;
    }

    @Override
    protected void initView() {
        expressionTv = findViewById(R.id.calc_expression_tv);
        resultTv = findViewById(R.id.calc_result_tv);
        GridLayout keys = findViewById(R.id.calc_keys);
        for (int i = 0; i < KEYS.length(); i++) {
            Button key = new Button(this);
            key.setText(String.valueOf(KEYS.charAt(i)));
            key.setTextSize(22);
            // The button's own text is passed back as the key character.
            key.setOnClickListener(v -> onKey(((Button) v).getText().charAt(0)));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            // Width 0 with weight 1 lets the buttons in a row share its width equally.
            params.width = 0;
            keys.addView(key, params);
        }
        findViewById(R.id.calc_equal_bt).setOnClickListener(v -> onKey('='));
    }

    @Override
    protected void initData() {
    }

    private void onKey(char key) {
        String expression = expressionTv.getText().toString();
        if (key == 'C') {
            expression = "";
            resultTv.setText("");
        } else if (key == '=') {
            // = is ignored on an empty expression or one ending in an operator, so calculate never
            // sees a dangling operator.
            if (expression.isEmpty() || OPERATORS.indexOf(last(expression)) >= 0) {
                return;
            }
            BigDecimal result = calculate(expression);
            // null means a division by zero. toPlainString avoids exponent forms such as 1E+2 that
            // stripTrailingZeros can produce.
            resultTv.setText(result == null ? "不能除以0" : "=" + result.toPlainString());
            done = true;
            return;
        } else if (OPERATORS.indexOf(key) >= 0) {
            String result = resultTv.getText().toString();
            if (done && result.startsWith("=")) {
                // Continues from the result. An ASCII '-' from a negative result becomes '−', so
                // "=-5" followed by + gives "−5+", which calculate reads as the term −5. After the
                // division-by-zero message, the old expression is used instead.
                expression = result.substring(1).replace('-', '−');
            } else if (expression.isEmpty()) {
                return;
            } else if (OPERATORS.indexOf(last(expression)) >= 0) {
                // A second operator replaces the trailing one: "3+" followed by × gives "3×".
                expression = expression.substring(0, expression.length() - 1);
            }
            expression += key;
        } else {
            // After =, a digit or "." starts a new expression.
            if (done) {
                expression = "";
                resultTv.setText("");
            }
            // The number being typed is the text after the last operator, or the whole expression
            // when there is no operator (index −1).
            String number = expression.substring(Math.max(0, lastOperator(expression) + 1));
            if (key == '.' && number.contains(".")) {
                return;
            }
            // A leading "." becomes "0.": "3+" followed by "." gives "3+0.".
            expression += key == '.' && number.isEmpty() ? "0." : String.valueOf(key);
        }
        done = false;
        expressionTv.setText(expression);
    }

    private static char last(String s) {
        return s.charAt(s.length() - 1);
    }

    private static int lastOperator(String s) {
        int index = -1;
        for (int i = 0; i < OPERATORS.length(); i++) {
            // Takes the latest position of any of the four operators.
            index = Math.max(index, s.lastIndexOf(OPERATORS.charAt(i)));
        }
        return index;
    }

    /** 算式的值，先乘除后加减，只把结果舍入到 10 位小数；除以 0 时为 null */
    static BigDecimal calculate(String expression) {
        List<BigDecimal> terms = new ArrayList<>();
        Matcher m = TERM.matcher(expression);
        while (m.find()) {
            BigDecimal number = new BigDecimal(m.group(2));
            switch (m.group(1)) {
                case "×":
                    // Multiplies into the previous term, which already carries its minus sign:
                    // "5−2×3" yields the terms 5 and −6.
                    terms.add(terms.remove(terms.size() - 1).multiply(number));
                    break;
                case "÷":
                    if (number.signum() == 0) {
                        return null;
                    }
                    // DECIMAL128 limits the quotient to 34 significant digits, so 1÷3 does not
                    // throw for a non-terminating decimal.
                    terms.add(terms.remove(terms.size() - 1).divide(number, MathContext.DECIMAL128));
                    break;
                case "−":
                    terms.add(number.negate());
                    break;
                default:
                    terms.add(number);
            }
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (BigDecimal term : terms) {
            sum = sum.add(term);
        }
        // Only the final sum is rounded: 1÷3 gives 0.3333333333, and 2.5+0.5 gives 3 after
        // stripTrailingZeros. A zero sum is returned as BigDecimal.ZERO, which displays as 0.
        sum = sum.setScale(10, RoundingMode.HALF_UP);
        return sum.signum() == 0 ? BigDecimal.ZERO : sum.stripTrailingZeros();
    }
}

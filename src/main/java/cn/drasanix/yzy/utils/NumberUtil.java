package cn.drasanix.yzy.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtil {
    /**
     * Always prints at least one integer digit and exactly 20 fraction digits, so 1.5 becomes
     * "1.50000000000000000000"; longer fractions are rounded half-even.
     */
    public static DecimalFormat fnum = new DecimalFormat("##0.00000000000000000000");
    private static final String[] digits = {
            "零", "一", "二", "三", "四",
            "五", "六", "七", "八", "九"
    };
    private static final String[] units = {"", "十", "百", "千", "万"}; // 四位一小节

    /**
     * 阿拉伯数字 --> 中文数字（从个位开始依次拼接）
     */
    public static String numberToChinese(String n) {
        // Digits are read from the last character to the first and each is put in front, so "12"
        // yields "一十二". A non-digit character throws NumberFormatException, and an empty string
        // yields "".
        StringBuilder result = new StringBuilder();
        int index = 0; // 位数指针 0：个 1：十 2：百 3：千 4：万
        for (int i = n.length() - 1; i >= 0; i--) {
            int digit = Integer.parseInt(n.substring(i, i + 1));
            if (digit != 0) {
                // Zero digits add at most one "零" with no unit; the position inside each four-digit
                // group picks 十, 百 or 千.
                // Positions 4, 8, 12 and so on also get "万", so a 3 in the fifth place from the
                // right becomes "三万".
                if (index % 4 == 0 && index != 0) result.insert(0, units[4]);
                result.insert(0, digits[digit] + units[index % 4]); // % 4：四位一小节
            } else {
                if (index % 4 == 0 && index != 0) result.insert(0, units[4]);
                else if (result.length() > 0 && result.charAt(0) != '零' && result.charAt(0) != '万')
                    result.insert(0, digits[digit]);
            }
            index++;
        }
        if (result.length() == 0 && n.length() > 0) return digits[0];
        return result.toString();
    }

    public static String toIntegerString(String number) {
        // Null or empty input formats as "0".
        if (TextUtils.isEmpty(number)) {
            number = "0";
        }
        // No fraction digits, with DecimalFormat's default half-even rounding: "2.5" gives "2" and
        // "3.5" gives "4".
        DecimalFormat fnum = new DecimalFormat("##0");
        BigDecimal b = new BigDecimal(number);
        return fnum.format(b);
    }

    /**
     * Decimals相加
     */
    public static String addDecimals(String decimalsA, String decimalsB) {
        // Empty or non-numeric input throws NumberFormatException; the sum is padded to 20
        // fraction digits by fnum.
        BigDecimal a = new BigDecimal(decimalsA);
        BigDecimal b = new BigDecimal(decimalsB);
        return fnum.format(a.add(b));
    }

    /**
     * Decimals a大于等于b
     */
    public static boolean isGreaterOrEqual(String decimalsA, String decimalsB) {
        BigDecimal a = new BigDecimal(decimalsA);
        BigDecimal b = new BigDecimal(decimalsB);
        // compareTo ignores scale, so "1.0" and "1.00" count as equal.
        return a.compareTo(b) >= 0;
    }

    public static boolean isGreaterThan(String decimalsA, String decimalsB) {
        // An empty first value is never greater, even when the second is empty too. An empty
        // second value loses to any non-empty first.
        if (TextUtils.isEmpty(decimalsA)) {
            return false;
        }
        if (TextUtils.isEmpty(decimalsB)) {
            return true;
        }
        BigDecimal a = new BigDecimal(decimalsA);
        BigDecimal b = new BigDecimal(decimalsB);
        return a.compareTo(b) > 0;
    }

    /**
     * Decimals相乘
     */
    public static String multiplyDecimals(String decimalsA, String decimalsB) {
        BigDecimal a = new BigDecimal(decimalsA);
        BigDecimal b = new BigDecimal(decimalsB);
        return fnum.format(a.multiply(b));
    }

    /**
     * Decimals相减
     */
    public static String subtractDecimals(String decimalsA, String decimalsB) {
        BigDecimal a = new BigDecimal(decimalsA);
        BigDecimal b = new BigDecimal(decimalsB);
        return fnum.format(a.subtract(b));
    }

    /**
     * Decimals相除
     */
    public static String divideDecimals(String decimalsA, String decimalsB, int scale) {
        BigDecimal a = new BigDecimal(decimalsA);
        BigDecimal b = new BigDecimal(decimalsB);
        // Throws ArithmeticException when the divisor is zero. The quotient is rounded to scale
        // first, then padded: "1" divided by "3" at scale 2 gives "0.33000000000000000000".
        return fnum.format(a.divide(b, scale, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * 去掉末尾多余的0
     */
    public static String trimTrailingZeros(String oldValue) {
        if (TextUtils.isEmpty(oldValue)) {
            return "";
        }
        // Needs a dot after the first character; ".50" or "100" pass through unchanged.
        if (oldValue.indexOf(".") > 0) {
            // The lazy quantifier still runs to the anchor, so every trailing zero goes: "1.500"
            // becomes "1.5" and "2.000" becomes "2.".
            oldValue = oldValue.replaceAll("0+?$", "");//去掉多余的0
            oldValue = oldValue.replaceAll("[.]$", "");//如最后一位是.则去掉
            if (oldValue.indexOf(".") > 0) {
                String[] sub = oldValue.split("\\.");//分割字符串到数组
                // Rebuilding from the first two parts drops anything after a second dot: "1.2.3"
                // becomes "1.2".
                oldValue = sub[0] + "." + sub[1];
            }
        }
        return oldValue;
    }

}

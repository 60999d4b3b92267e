/*
 * Builds SpannableStrings that colour, and optionally resize, the first occurrence of one or two
 * keywords in a text. Every public method turns a null text into an empty string and uses indexOf.
 * indexOf returns -1 for an empty text or keyword, so no span is set, and a keyword that is not
 * found leaves the text unstyled.
 */
package cn.drasanix.yzy.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 文本中关键字着色/改字号
 */
public class SpannableStringUtils {

    /**
     * 关键字(首次出现处)设为指定颜色与字号(sp)
     */
    public static SpannableString highlightKeyword(int color, int sizeSp, String text, String keyword) {
        // Example: text "score 650" with keyword "650" gives start 6 and end 9.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int start = indexOf(text, keyword);
        if (start >= 0) {
            int end = start + keyword.length();
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true flag reads sizeSp in device-independent pixels.
            spannable.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 关键字只着色
     */
    public static SpannableString getColorSpan(int color, String text, String keyword) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        colorKeyword(spannable, color, text, keyword);
        return spannable;
    }

    /**
     * 两个关键字着色
     */
    public static SpannableString b(int color, String text, String keyword1, String keyword2) {
        // Each keyword is coloured at its own first occurrence. Overlapping or identical keywords
        // give overlapping spans of the same colour.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        colorKeyword(spannable, color, text, keyword1);
        colorKeyword(spannable, color, text, keyword2);
        return spannable;
    }

    /**
     * spannable must hold the same characters as text for the found range to fit; the callers
     * build it from text.
     */
    private static void colorKeyword(SpannableString spannable, int color, String text, String keyword) {
        int start = indexOf(text, keyword);
        if (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static int indexOf(String text, String keyword) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return -1;
        }
        // The match is case-sensitive, and only the first one is found.
        return text.indexOf(keyword);
    }
}

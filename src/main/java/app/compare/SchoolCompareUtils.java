package app.compare;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.bean.SchoolCompareBean;
import cn.drasanix.yzy.bean.SchoolCompareDetailListBean;

import com.tencent.mm.opensdk.utils.Log;
import com.umeng.commonsdk.debug.UMLogUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 字符串拼接、日志与视图设置的静态辅助方法
 */
public class SchoolCompareUtils {

    // 拼接字符串
    public static String concatWithInt(String str, int value) {
        // Java string concatenation prints a null str as "null", so concatWithInt(null, 5) gives
        // "null5" rather than throwing.
        return str + value;
    }

    // 拼接字符串
    public static String concatWithIntAndString(String str1, int value, String str2) {
        return str1 + value + str2;
    }

    // 拼接字符串
    public static String concatWithLong(String str, long value) {
        return str + value;
    }

    // 拼接字符串
    public static String concatWithUri(String str, Uri uri) {
        // The Uri is appended through its toString(), and a null uri becomes the text "null".
        return str + uri;
    }

    // 拼接字符串
    public static String concatWithFragment(String str1, Fragment fragment, String str2) {
        // The fragment is rendered through its toString(), so the middle of the result is that
        // object's own description, not a field chosen here.
        return str1 + fragment + str2;
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    /**
     * 线性变换，对某个输入数值进行缩放平移
     *
     * @param value      输入初始数值
     * @param inputBase  输入基准
     * @param scale      缩放系数
     * @param resultBase 变化后基准
     * @return 转换后数值
     */
    public static float scaleValue(float value, float inputBase, float scale, float resultBase) {
        // Shifts value so that inputBase maps to resultBase, then scales the distance. For example
        // value 5, inputBase 2, scale 3, resultBase 10 gives 10 + (5 - 2) * 3 = 19.
        return resultBase + (value - inputBase) * scale;
    }

    // 向可变长度数组添加字符，累加总长度
    public static int addCharAndSum(char ch, ArrayList arrayList, int sum, int length) {
        // The raw ArrayList takes the character as a one-character String, not as a Character.
        arrayList.add(String.valueOf(ch));
        // The returned total ignores ch and only adds length, so sum 4 and length 3 return 7
        // whatever character was stored.
        return sum + length;
    }

    public static String joinThree(String str1, String str2, String str3) {
        return str1 + str2 + str3;
    }
    public static String appendUrl(String url, StringBuilder builder) {
        // The url passes through UMLogUtils.makeUrl before it is appended, and the caller's
        // builder is changed in place.
        builder.append(UMLogUtils.makeUrl(url));
        // Returns everything in the builder, including text it held before this call, not only the
        // part just appended.
        return builder.toString();
    }

    public static String appendIntAndString(StringBuilder builder, int num, String text) {
        builder.append(num);
        builder.append(text);
        return builder.toString();
    }

    public static String appendTwoStrings(StringBuilder builder, String head, String tail) {
        builder.append(head);
        builder.append(tail);
        return builder.toString();
    }

    /**
     * The new builder is empty and unrelated to the text just set on the view.
     */
    public static StringBuilder setTextAndNewBuilder(TextView view, String text) {
        view.setText(text);
        return new StringBuilder();
    }

    public static StringBuilder newBuilderWith(String head) {
        return new StringBuilder().append(head);
    }

    public static StringBuilder builderOfThree(String head, int num, String tail) {
        return new StringBuilder()
                .append(head)
                .append(num)
                .append(tail);
    }

    /**
     * Arguments are appended in order, so ("a", 1, "-", 2, "b") builds "a1-2b".
     */
    public static StringBuilder builderOfFive(
            String head, int num1, String middle, int num2, String tail
    ) {
        return new StringBuilder()
                .append(head)
                .append(num1)
                .append(middle)
                .append(num2)
                .append(tail);
    }

    public static StringBuilder builderOfTwo(String head, String tail) {
        return new StringBuilder().append(head).append(tail);
    }

    public static StringBuilder builderOfThreeStrings(String head, String middle, String tail) {
        return new StringBuilder().append(head).append(middle).append(tail);
    }

    /**
     * Each call creates a new bean with only type and title set. Other fields keep the bean's
     * defaults.
     */
    public static SchoolCompareDetailListBean createCompareDetail(int type, String title) {
        SchoolCompareDetailListBean bean = new SchoolCompareDetailListBean();
        bean.setType(type);
        bean.setTitle(title);
        return bean;
    }


    public static void setViewDrawable(Context context, int resId, Resources.Theme theme, View view) {
        // ResourcesCompat.getDrawable resolves resId against the given theme and throws
        // Resources.NotFoundException for an unknown id.
        view.setBackground(ResourcesCompat.getDrawable(context.getResources(), resId, theme));
    }

    public static void setImageViewDrawable(Context context, int resId, Resources.Theme theme, ImageView view) {
        view.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), resId, theme));
    }

    public static void setTextViewDrawable(Context context, int resId, Resources.Theme theme, TextView view) {
        // This sets the background of the TextView, not a compound drawable beside its text.
        view.setBackground(ResourcesCompat.getDrawable(context.getResources(), resId, theme));
    }

    // 设置 TextView 对象背景，并且设置另一个 TextView 的文字颜色
    public static void setDrawableAndTextColor(
            Context context, int resId, Resources.Theme theme, TextView view,
            String colorStr, TextView textView
    ) {
        view.setBackground(ResourcesCompat.getDrawable(context.getResources(), resId, theme));
        // The background is already applied before parseColor runs, so a colour string it rejects
        // still leaves the new background in place.
        textView.setTextColor(Color.parseColor(colorStr));
    }

    // 记录异常信息
    public static void logExceptionMessage(Exception exception, StringBuilder builder, String tag) {
        // A null exception message is appended as "null".
        builder.append(exception.getMessage());
        // Logs through the imported Log class rather than android.util.Log, unlike the logging
        // methods below.
        Log.e(tag, builder.toString());
    }

    public static void logDebugWithInt(String head, int num, String tag) {
        android.util.Log.d(tag, head + num);
    }

    public static void setColorAndText(String colorStr, TextView textView, String text) {
        // The colour is parsed first, so a bad colour string throws before the text changes.
        textView.setTextColor(Color.parseColor(colorStr));
        textView.setText(text);
    }

    public static void logErrorException(String head, Exception exception, String tag) {
        // Concatenation uses the exception's toString(), which gives class name and message. The
        // stack trace is not logged.
        android.util.Log.e(tag, head + exception);
    }

    public static void logErrorThrowable(String head, Throwable throwable, String tag) {
        android.util.Log.e(tag, head + throwable);
    }

    public static String appendExceptionLabel(
            RecyclerView view,
            StringBuilder builder
    ) {
        // The text starts with a space and describes the view, adapter, layout manager and context
        // through their toString(). A view without an adapter shows "adapter:null".
        builder.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return builder.toString();
    }

    public static void appendReplaced(
            StringBuilder builder,
            String head,
            String source,
            String target,
            String replacement
    ) {
        builder.append(head);
        // String.replace swaps every literal match, not a regex. For example "a-b-c" with "-" to
        // "/" appends "a/b/c". The caller reads the result from the builder.
        builder.append(source.replace(target, replacement));
    }

    public static void setFormattedText(
            Locale locale, String format, Object[] args, TextView textView,
            TextView detailView, String description
    ) {
        // The locale sets number formatting, such as the decimal separator. A format that does not
        // match args throws here, before either view is touched.
        String text = String.format(locale, format, args);
        textView.setText(text);
        detailView.setText(description);
    }

    public static void setFormattedTextWithColor(
            Locale locale, String format, Object[] args,
            TextView textView, TextView descriptionView,
            String text, String colorStr
    ) {
        String formatted = String.format(locale, format, args);
        textView.setText(formatted);
        descriptionView.setText(text);
        // The colour is applied last, so both texts are already set if parseColor throws.
        textView.setTextColor(Color.parseColor(colorStr));
    }

    public static boolean appendAndCheckEnrollmentType(
            StringBuilder builder, String text, SchoolCompareBean.SchoolScoreList item
    ) {
        // The text is appended whatever the check returns.
        builder.append(text);
        // Returns true when the enrollment type is null or has length zero.
        return TextUtils.isEmpty(item.getEnrollmentType());
    }

    public static boolean appendAndCheckMajorGroupName(
            StringBuilder builder, String text, SchoolCompareBean.SchoolScoreList item
    ) {
        builder.append(text);
        // Like the enrollment check, this returns true for a null or zero-length major group name,
        // after the append has happened.
        return TextUtils.isEmpty(item.getMajorGroupName());
    }
}

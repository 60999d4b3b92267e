/*
 * Turns HTML into styled text whose links open BrowserWebViewActivity with the link's URL, in
 * place of the default URL handler. getInstance builds a new object on each call, and that object
 * keeps the given context for the click handlers.
 */
package cn.drasanix.yzy.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;

import cn.drasanix.yzy.activity.BrowserWebViewActivity;

/**
 * 把协议HTML转为文本，其中的链接点击后在应用内网页打开
 */
public class NewsHyperlinksUtil {

    private final Context context;

    private NewsHyperlinksUtil(Context context) {
        this.context = context;
    }

    public static NewsHyperlinksUtil getInstance(Context context) {
        return new NewsHyperlinksUtil(context);
    }

    public CharSequence linkifyHtml(String html) {
        // The parsed HTML is copied into a mutable builder so its spans can be swapped.
        SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(html));
        // Each URLSpan is replaced by a ClickableSpan over the same range. The loop variable is
        // captured, so each click reads its own link's URL.
        for (final URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            builder.removeSpan(span);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(context, BrowserWebViewActivity.class);
                    intent.putExtra("url", span.getURL());
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Links are drawn red with no underline.
                    ds.setColor(Color.RED);
                    ds.setUnderlineText(false);
                }
            }, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A TextView needs a LinkMovementMethod for the clickable spans to respond to taps.
        return builder;
    }
}

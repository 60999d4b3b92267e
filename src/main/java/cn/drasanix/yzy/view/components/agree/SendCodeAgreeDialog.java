/*
 * Shows a two-button confirmation dialog built from SendCodeAgreeParams, or from built-in defaults
 * when none are passed. The content is treated as HTML, and each link becomes a tap target that
 * opens its URL in BrowserWebViewActivity; taps are throttled through one shared timestamp. The
 * chosen button is passed to an OnCallBackListener, then the dialog closes.
 */
package cn.drasanix.yzy.view.components.agree;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BrowserWebViewActivity;
import cn.drasanix.yzy.view.components.dialog.CommonDialog;
import cn.drasanix.yzy.view.components.dialog.DialogComponent;

public class SendCodeAgreeDialog {

  private static final long TIME_INTERVAL = 2000;
  private Context mContext;
  private SendCodeAgreeParams agreeParams;
  private OnCallBackListener listener;
  /**
   * Time of the last accepted link tap; 0 lets the first tap pass.
   */
  private long lastTime = 0;
  private CommonDialog dialog;

  public SendCodeAgreeDialog(Context context, SendCodeAgreeParams params) {
    init(context, params);
  }

  /**
   * Converts the content HTML to spanned text and adds a ClickableSpan over each URLSpan's range,
   * keeping its flags. The default content is empty, which yields empty text with no links.
   */
  private CharSequence getClickableHtml(String html) {
    Spanned spannedHtml = Html.fromHtml(html);
    SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
    URLSpan[] urlSpans =
        clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
    for (URLSpan span : urlSpans) {
      setLinkClickable(clickableHtmlBuilder, span);
    }
    return clickableHtmlBuilder;
  }

  /**
   * A null params argument selects the defaults; otherwise the caller's object is used as is.
   */
  private void init(Context context, SendCodeAgreeParams params) {
    mContext = context;
    if (params == null) {
      agreeParams = initDefaultParams();
    } else {
      agreeParams = params;
    }
  }

  private SendCodeAgreeParams initDefaultParams() {
    return new SendCodeAgreeParams.Builder().setTitle("感谢您使用高考易志愿").setContent("").setLeftText("取消").setRightText("确认").builder();
  }

  /**
   * A tap is accepted only when more than 2000 ms have passed since the last accepted one; for
   * example, taps at t, t+1000 and t+2100 open the page twice. The page opens in
   * BrowserWebViewActivity with the link in the "url" extra and "hide.title" set to false. Links
   * are drawn in a fixed color with no underline.
   */
  private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
    int start = clickableHtmlBuilder.getSpanStart(urlSpan);
    int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
    int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
    ClickableSpan clickableSpan = new ClickableSpan() {
      @Override
      public void onClick(View view) {
        long curTime = System.currentTimeMillis();
        if ((curTime - lastTime) > TIME_INTERVAL) {
          lastTime = curTime;
          Intent intent = new Intent(mContext, BrowserWebViewActivity.class);
          intent.putExtra("url", urlSpan.getURL());
          intent.putExtra("hide.title", false);
          mContext.startActivity(intent);
        }
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#E92F2D"));
        ds.setUnderlineText(false);
      }
    };
    clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
  }

  public void setListener(OnCallBackListener listener) {
    this.listener = listener;
  }

  /**
   * Touching outside the dialog doesn't close it. tv_exits maps to onLeftListener and any other
   * clicked view maps to onRightListener. The listener is optional, and the stored dialog is
   * dismissed after the callback.
   */
  public void showAgreeDialog() {
    dialog = new DialogComponent.Builder(mContext).setTitle(agreeParams.getTitle())
        .setContentText(getClickableHtml(agreeParams.getContent()))
        .setLeftBtnText(agreeParams.getLeftText())
        .setRightBtnText(agreeParams.getRightText())
        .setCancelTouchout(false)
        .addListener(new CommonDialog.OnDialogClickListener() {
          @Override
          public void onDialogClick(View view, CommonDialog dialog) {
            if (view.getId() == R.id.tv_exits) {
              if (listener != null) {
                listener.onLeftListener();
              }
            } else {
              if (listener != null) {
                listener.onRightListener();
              }
            }
            if (SendCodeAgreeDialog.this.dialog != null) SendCodeAgreeDialog.this.dialog.dismiss();
          }
        }).bulid().showSendCodeAgreeDialog();
  }

  /**
   * Left is the tv_exits button; right is the other button.
   */
  public interface OnCallBackListener {
    void onLeftListener();

    void onRightListener();
  }
}

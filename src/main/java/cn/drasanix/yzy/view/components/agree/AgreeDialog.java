/*
 * Shows a consent dialog whose body is HTML linking to the privacy policy and user agreement pages
 * from ConstUrl. The constructor fills AgreeParams from string resources and the built-in HTML.
 * showAgreeDialog turns that HTML into spanned text whose links open through an external view
 * intent, builds the dialog, and reports the chosen button to an OnCallBackListener before
 * dismissing. Taps on both links share one lastTime field, so a single throttle covers them.
 */
package cn.drasanix.yzy.view.components.agree;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.net.api.ConstUrl;
import cn.drasanix.yzy.view.components.dialog.CommonDialog;
import cn.drasanix.yzy.view.components.dialog.DialogComponent;

public class AgreeDialog {

  /**
   * Minimum gap in milliseconds between two accepted link taps.
   */
  private static final long TIME_INTERVAL = 2000;
  private Context mContext;
  private AgreeParams agreeParams;
  private OnCallBackListener listener;
  /**
   * Time of the last accepted link tap; starting at 0 lets the first tap through.
   */
  private long lastTime = 0;
  private CommonDialog dialog;

  public AgreeDialog(Context context) {
    init(context);
  }

  /**
   * Parses the HTML, then adds a ClickableSpan over each URLSpan it finds, with the same range and
   * flags, so the dialog text handles the taps. With no links, the parsed text comes back
   * unchanged.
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
   * The two anchor hrefs come from ConstUrl, so changing those constants changes the linked pages.
   */
  private String getPrivacyStepOneContent() {
    return new StringBuilder(
      "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;欢迎您使用高考易志愿!"
       + "<br/><br/>"
       + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;请充分阅读"
       + "<a href='")
      .append(ConstUrl.URL_REGISTER_PRIVACY_POLICY)
      .append("' style='color:blue'>《隐私协议》</a>和"
             + "<a href='")
      .append(ConstUrl.URL_REGISTER_NOTICE)
      .append("' style='color:blue'>《用户协议》</a>，点击“同意并继续”按钮代表您已同意前述协议及下列约定:"
             + "为了给您提供更优质的服务和保障账号安全，我们会申请系统权限收集设备信息。</p>")
      .toString();
  }

  private void init(Context context) {
    mContext = context;
    agreeParams = initDefaultParams();
  }

  private AgreeParams initDefaultParams() {
    String title = mContext.getString(R.string.privacy_step_one_title);
    String content = getPrivacyStepOneContent();
    return new AgreeParams.Builder().setTitle(title).setContent(content).setLeftText(
       mContext.getString(R.string.no_agree)).setRightText(mContext.getString(R.string.agree)).builder();
  }

  /**
   * Taps are throttled. If a tap is accepted at time t, a tap at t+1500 ms is dropped, and so is
   * one at exactly t+2000 because the test is strictly greater. A tap at t+2500 opens the link and
   * becomes the new t. The link opens with an ACTION_VIEW intent for the span's URL, started from
   * mContext. updateDrawState gives the link a fixed color and no underline.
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
          Intent intent = new Intent();
          intent.setAction("android.intent.action.VIEW");
          intent.setData(Uri.parse(urlSpan.getURL()));
          mContext.startActivity(intent);
        }
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#597CD9"));
        ds.setUnderlineText(false);
      }
    };
    clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
  }

  public void setListener(OnCallBackListener listener) {
    this.listener = listener;
  }

  /**
   * Touches outside the dialog don't close it. The tv_exits button means refusal, and any other
   * clicked view counts as agreement. In both cases the listener, if one is set, is called first
   * and the stored dialog is dismissed after it. setListener has to be called before the click for
   * the choice to be reported.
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
                listener.noAgreeListener();
              }
            } else {
              if (listener != null) {
                listener.agreeListener();
              }
            }
            if (AgreeDialog.this.dialog != null) AgreeDialog.this.dialog.dismiss();
          }
        }).bulid().showAgreeDialog();
  }

  public interface OnCallBackListener {
    void agreeListener();

    void noAgreeListener();
  }
}

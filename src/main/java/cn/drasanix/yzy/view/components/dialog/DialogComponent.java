/*
 * Collects dialog settings through the nested Builder and turns them into one of several preset
 * CommonDialog layouts, each shown by its own show method. bulid() only wraps the Builder. Each
 * show method later reads the Builder's fields and feeds them into a fresh CommonDialog.Builder.
 * It then adjusts views on the built dialog, such as movement methods or a RecyclerView's adapter
 * and layout manager, before showing it. Every show method casts the stored Context to
 * AppCompatActivity to get a fragment manager, so that Context must be one; some methods also
 * return the shown dialog to the caller.
 */
package cn.drasanix.yzy.view.components.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.adapter.CommonRecyclerAdapter;
import cn.drasanix.yzy.adapter.decoration.ObWalletDecoration;
import cn.drasanix.yzy.adapter.decoration.UserAttentionDecoration;
import cn.drasanix.yzy.utils.DimensUtils;

public class DialogComponent {
   private Context mContext;
   /**
    * The Builder itself is kept rather than copied, so setter calls made on it after bulid() still
    * change what later show calls display.
    */
   private Builder builder;

   public DialogComponent(Builder builder) {
      this.mContext = builder.mContext;
      this.builder = builder;
   }

   public static final class Builder {
      /**
       * Default 0 unless set; read only by showCustomDialog and showLeftBtnRedCustomDialog, which
       * apply it to the subtitle TextView.
       */
      private int gravity;
      private int spanCount = 5;
      private int width;
      /**
       * Default 0 unless set and passed straight to CommonDialog by the dialogs that use it; the
       * profession and province sheets compute their heights from the screen instead.
       */
      private int height;
      private CommonRecyclerAdapter adapter;
      /**
       * Defaults to true; the toast, action sheet, batch and province dialogs never pass it on, so
       * CommonDialog's own default applies to them.
       */
      private boolean cancelTouchout = true;
      private String subTitle;
      private String title;
      /**
       * Kept as CharSequence, unlike the other texts, so styled or spanned content can be
       * supplied; the two agree dialogs give its view a link movement method.
       */
      private CharSequence content;
      private int imgRes;
      /**
       * Receives clicks on whichever view ids each show method registers, so the same listener
       * serves different buttons depending on the dialog shown.
       */
      private CommonDialog.OnDialogClickListener listener;
      /**
       * Handed to CommonDialog together with adapter by the dialogs that show a list.
       */
      private CommonDialog.OnDialogAdapterClickListener adapterClickListener;
      private String bottomText;
      private String leftBtnText;
      private String rightBtnText;
      private Drawable drawable;
      private boolean showEdit = true;
      private Context mContext;

      public Builder(Context context) {
         this.mContext = context;
      }

      public Builder setShowEdit(boolean showEdit) {
         this.showEdit = showEdit;
         return this;
      }

      public Builder setSpanCount(int spanCount) {
         this.spanCount = spanCount;
         return this;
      }

      public Builder setDrawable(Drawable drawable) {
         this.drawable = drawable;
         return this;
      }

      public Builder setGravity(int gravity) {
         this.gravity = gravity;
         return this;
      }

      public Builder setLeftBtnText(String leftBtnText) {
         this.leftBtnText = leftBtnText;
         return this;
      }

      public Builder setRightBtnText(String rightBtnText) {
         this.rightBtnText = rightBtnText;
         return this;
      }

      public Builder setBottomText(String bottomText) {
         this.bottomText = bottomText;
         return this;
      }

      public Builder setHeight(int height) {
         this.height = height;
         return this;
      }

      public Builder setWidth(int width) {
         this.width = width;
         return this;
      }

      public Builder setCancelTouchout(boolean isCancelTouchout) {
         this.cancelTouchout = isCancelTouchout;
         return this;
      }

      public Builder setAdapter(CommonRecyclerAdapter adapter) {
         this.adapter = adapter;
         return this;
      }

      public Builder addAdapterListener(CommonDialog.OnDialogAdapterClickListener listener) {
         this.adapterClickListener = listener;
         return this;
      }

      public Builder setImg(int imgRes) {
         this.imgRes = imgRes;
         return this;
      }

      public Builder setSubTitle(String subTitle) {
         this.subTitle = subTitle;
         return this;
      }

      public Builder setTitle(String title) {
         this.title = title;
         return this;
      }

      public Builder setContentText(CharSequence content) {
         this.content = content;
         return this;
      }

      public Builder addListener(CommonDialog.OnDialogClickListener listener) {
         this.listener = listener;
         return this;
      }

      /**
       * Creates a component around this Builder; nothing appears until one of the show methods is
       * called.
       */
      public DialogComponent bulid() {
         return new DialogComponent(this);
      }
   }

   /**
    * 简单的提交信息被打钩(成功)
    */
   public void showToastDialog() {
      CommonDialog dialog = new CommonDialog.Builder(mContext)
         .setView(R.layout.component_view_dialog_img_toast)
         .setImage(R.id.dialog_toast_img, builder.imgRes)
         .setText(R.id.dialog_toast_tv, TextUtils.isEmpty(builder.bottomText) ? "创建成功" : builder.bottomText)
         .bulid();
      // The cast requires mContext to be an AppCompatActivity; any other Context throws
      // ClassCastException here, after the dialog is already built.
      dialog.show((((AppCompatActivity) mContext).getSupportFragmentManager()), "");
   }

   /**
    * 简单的中间有按钮两边警告并显示素材弹版
    */
   public void showCustomDialog() {
      CommonDialog dialog = new CommonDialog.Builder(mContext)
         .setView(R.layout.component_view_dialog)
         .setText(R.id.left_tv, builder.leftBtnText)
         .setText(R.id.right_tv, builder.rightBtnText)
         .setText(R.id.dilog_title_tv, builder.title)
         .setText(R.id.dilog_subtitle_tv, builder.subTitle)
         .setImage(R.id.dilog_top_img, builder.imgRes)
         .setWidth(DimensUtils.getScreenWidth(mContext) - DimensUtils.dp2px(mContext, 80))
         .setCancelTouchout(builder.cancelTouchout)
         .setHeight(builder.height)
         .addListener(builder.listener, R.id.left_tv, R.id.right_tv)
         .setVisibility(R.id.divider_btn, !TextUtils.isEmpty(builder.leftBtnText) && !TextUtils.isEmpty(builder.rightBtnText) ? View.VISIBLE : View.GONE)
         .bulid();
      // Views are fetched from the built dialog before show(), so changes made here are in place
      // when it first appears; this needs CommonDialog's views to exist right after bulid().
      TextView tv = (TextView) dialog.builder.getView(R.id.dilog_subtitle_tv);
      tv.setGravity(builder.gravity);
      // Lets a subtitle that is longer than its view is tall be scrolled inside the dialog instead
      // of being cut off.
      tv.setMovementMethod(ScrollingMovementMethod.getInstance());
      dialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
   }

   /**
    * 简单的中间有按钮左边警告并显示素材弹版(左边为请取消字体红色)
    */
   public void showLeftBtnRedCustomDialog() {
      // Built exactly as in showCustomDialog, including the gravity and scrolling set on the
      // subtitle; only the layout resource differs.
      CommonDialog dialog = new CommonDialog.Builder(mContext)
         .setView(R.layout.component_view_left_btn_red_dialog)
         .setText(R.id.left_tv, builder.leftBtnText)
         .setText(R.id.right_tv, builder.rightBtnText)
         .setText(R.id.dilog_title_tv, builder.title)
         .setText(R.id.dilog_subtitle_tv, builder.subTitle)
         .setImage(R.id.dilog_top_img, builder.imgRes)
         .setWidth(DimensUtils.getScreenWidth(mContext) - DimensUtils.dp2px(mContext, 80))
         .setCancelTouchout(builder.cancelTouchout)
         .setHeight(builder.height)
         .addListener(builder.listener, R.id.left_tv, R.id.right_tv)
         .setVisibility(R.id.divider_btn, !TextUtils.isEmpty(builder.leftBtnText) && !TextUtils.isEmpty(builder.rightBtnText) ? View.VISIBLE : View.GONE)
         .bulid();
      TextView tv = (TextView) dialog.builder.getView(R.id.dilog_subtitle_tv);
      tv.setGravity(builder.gravity);
      tv.setMovementMethod(ScrollingMovementMethod.getInstance());
      dialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
   }

   /**
    * 快速简短的底部弹版
    */
   public void showActionSheetDialog() {
      CommonDialog dialog = new CommonDialog.Builder(mContext)
         .setView(R.layout.component_view_action_sheet)
         .setText(R.id.action_sheet_bottom_tv, builder.bottomText)
         .setAdapter(builder.adapter, builder.adapterClickListener)
         .addListener(builder.listener, R.id.action_sheet_bottom_tv)
         .setGravity(Gravity.BOTTOM)
         .setHeight(builder.height)
         .setWidth(DimensUtils.getScreenWidth(mContext))
         .bulid();
      RecyclerView rv = (RecyclerView) dialog.builder.getView(R.id.action_sheet_rv);
      rv.setAdapter(builder.adapter);
      // A RecyclerView lays out no items without a LayoutManager, so a vertical linear one is
      // attached before showing.
      LinearLayoutManager manager = new LinearLayoutManager(mContext);
      rv.setLayoutManager(manager);
      dialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
   }

   /**
    * 提示确定取消弹版
    */
   public CommonDialog showAgreeDialog() {
      CommonDialog dialog = new CommonDialog.Builder(mContext)
         .setView(R.layout.component_view_agree_dialog)
         .setText(R.id.tv_exits, builder.leftBtnText)
         .setText(R.id.tv_agree, builder.rightBtnText)
         .setText(R.id.tv_title, builder.title)
         .setText(R.id.tv_content, builder.content)
         .setCancelTouchout(builder.cancelTouchout)
         .setWidth(DimensUtils.getScreenWidth(mContext) - DimensUtils.dp2px(mContext, 80))
         .setVisibility(R.id.tv_title, TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE)
         .setVisibility(R.id.tv_content, TextUtils.isEmpty(builder.content) ? View.GONE : View.VISIBLE)
         .setVisibility(R.id.tv_exits, TextUtils.isEmpty(builder.leftBtnText) ? View.GONE : View.VISIBLE)
         .setVisibility(R.id.tv_agree, TextUtils.isEmpty(builder.rightBtnText) ? View.GONE : View.VISIBLE)
         .addListener(builder.listener, R.id.tv_exits, R.id.tv_agree)
         .bulid();
      TextView tv = (TextView) dialog.builder.getView(R.id.tv_content);
      // LinkMovementMethod makes clickable spans in the content respond to taps; the transparent
      // highlight keeps a tapped span from being drawn on a colored background.
      tv.setMovementMethod(LinkMovementMethod.getInstance());
      tv.setHighlightColor(mContext.getResources().getColor(R.color.transparent));
      dialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
      // Returned after show() so the caller can dismiss it or reach its views.
      return dialog;
   }

   /**
    * 提示确定取消弹版
    */
   public CommonDialog showSendCodeAgreeDialog() {
      // Same steps as showAgreeDialog; only the layout resource differs.
      CommonDialog dialog = new CommonDialog.Builder(mContext)
         .setView(R.layout.component_view_send_code_agree_dialog)
         .setText(R.id.tv_exits, builder.leftBtnText)
         .setText(R.id.tv_agree, builder.rightBtnText)
         .setText(R.id.tv_title, builder.title)
         .setText(R.id.tv_content, builder.content)
         .setCancelTouchout(builder.cancelTouchout)
         .setWidth(DimensUtils.getScreenWidth(mContext) - DimensUtils.dp2px(mContext, 80))
         .setVisibility(R.id.tv_title, TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE)
         .setVisibility(R.id.tv_content, TextUtils.isEmpty(builder.content) ? View.GONE : View.VISIBLE)
         .setVisibility(R.id.tv_exits, TextUtils.isEmpty(builder.leftBtnText) ? View.GONE : View.VISIBLE)
         .setVisibility(R.id.tv_agree, TextUtils.isEmpty(builder.rightBtnText) ? View.GONE : View.VISIBLE)
         .addListener(builder.listener, R.id.tv_exits, R.id.tv_agree)
         .bulid();
      TextView tv = (TextView) dialog.builder.getView(R.id.tv_content);
      tv.setMovementMethod(LinkMovementMethod.getInstance());
      tv.setHighlightColor(mContext.getResources().getColor(R.color.transparent));
      dialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
      return dialog;
   }

   /**
    * 版本更新
    */
   public void showUpdateDialog() {
      // No width is set, so CommonDialog's default width applies; the list in content_list gets
      // the adapter and a vertical linear layout below.
      CommonDialog dialog = new CommonDialog.Builder(mContext)
         .setView(R.layout.component_view_update_dialog)
         .setText(R.id.not_upgrade, builder.leftBtnText)
         .setText(R.id.upgrade, builder.rightBtnText)
         .setText(R.id.title, builder.title)
         .setText(R.id.vision, builder.subTitle)
         .setAdapter(builder.adapter, builder.adapterClickListener)
         .setCancelTouchout(builder.cancelTouchout)
         .setHeight(builder.height)
         .addListener(builder.listener, R.id.not_upgrade, R.id.upgrade)
         .bulid();
      RecyclerView rv = (RecyclerView) dialog.builder.getView(R.id.content_list);
      rv.setAdapter(builder.adapter);
      LinearLayoutManager manager = new LinearLayoutManager(mContext);
      rv.setLayoutManager(manager);
      dialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
   }

   /**
    * 开启vip
    */
   public void showOpenVipDialog() {
      // Only left_tv is wired to the listener and given text; no width is set.
      CommonDialog dialog = new CommonDialog.Builder(mContext)
         .setView(R.layout.dialog_show_open_vip)
         .setText(R.id.dilog_title_tv, builder.title)
         .setText(R.id.dilog_subtitle_tv, builder.subTitle)
         .setText(R.id.left_tv, builder.leftBtnText)
         .setCancelTouchout(builder.cancelTouchout)
         .setHeight(builder.height)
         .addListener(builder.listener, R.id.left_tv)
         .bulid();
      dialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
   }

   /**
    * 显示专业分科列表
    */
   public CommonDialog showProfessionDialog() {
      // Only the delete icon gets the listener, and nothing else in the layout is filled here, so
      // the returned dialog is the caller's way to reach its views.
      CommonDialog dialog = new CommonDialog.Builder(mContext)
         .setView(R.layout.dialog_show_profession)
         .addListener(builder.listener, R.id.delete_icon)
         .setGravity(Gravity.BOTTOM)
         .setHeight((int) (DimensUtils.getScreenHeight(mContext) * 0.9))
         .setWidth(DimensUtils.getScreenWidth(mContext))
         .setCancelTouchout(builder.cancelTouchout)
         .bulid();
      dialog.show((((AppCompatActivity) mContext).getSupportFragmentManager()), "");
      return dialog;
   }

   /**
    * 显示专业分组列表
    */
   public CommonDialog showProfessionGroupDialog() {
      // Same settings as showProfessionDialog, with a different layout resource.
      CommonDialog dialog = new CommonDialog.Builder(mContext)
         .setView(R.layout.dialog_show_profession_group)
         .addListener(builder.listener, R.id.delete_icon)
         .setGravity(Gravity.BOTTOM)
         .setHeight((int) (DimensUtils.getScreenHeight(mContext) * 0.9))
         .setWidth(DimensUtils.getScreenWidth(mContext))
         .setCancelTouchout(builder.cancelTouchout)
         .bulid();
      dialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
      return dialog;
   }

   /**
    * 显示批次选择列表
    */
   public void showBatchChooseDialog() {
      CommonDialog dialog = new CommonDialog.Builder(mContext)
         .setView(R.layout.dialog_show_batch_choose)
         .setAdapter(builder.adapter, builder.adapterClickListener)
         .addListener(builder.listener, R.id.delete_icon)
         .setGravity(Gravity.BOTTOM)
         .setHeight(builder.height)
         .setWidth(DimensUtils.getScreenWidth(mContext))
         .bulid();
      // The batch list gets the adapter and a vertical linear layout before show(), as in the
      // action sheet, plus a UserAttentionDecoration(12).
      RecyclerView rv = (RecyclerView) dialog.builder.getView(R.id.recycler);
      rv.setAdapter(builder.adapter);
      LinearLayoutManager manager = new LinearLayoutManager(mContext);
      rv.setLayoutManager(manager);
      rv.addItemDecoration(new UserAttentionDecoration(12));
      dialog.show((((AppCompatActivity) mContext).getSupportFragmentManager()), "");
   }

   /**
    * 显示省份列表
    */
   public void showChooseProvinceDialog() {
      CommonDialog dialog = new CommonDialog.Builder(mContext)
         .setView(R.layout.dialog_show_area)
         .setAdapter(builder.adapter, builder.adapterClickListener)
         .addListener(builder.listener, R.id.close)
         .setGravity(Gravity.BOTTOM)
         .setWidth(DimensUtils.getScreenWidth(mContext))
         .setHeight((int) (DimensUtils.getScreenHeight(mContext) * 0.5))
         .bulid();
      RecyclerView rv = (RecyclerView) dialog.builder.getView(R.id.recycler);
      rv.setAdapter(builder.adapter);
      // Four columns, vertical, not reversed; for example, ten provinces fill two full rows and
      // two cells of a third row.
      GridLayoutManager manager = new GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false);
      ObWalletDecoration decoration = new ObWalletDecoration(8, 8);
      rv.setLayoutManager(manager);
      rv.addItemDecoration(decoration);
      dialog.show((((AppCompatActivity) mContext).getSupportFragmentManager()), "");
   }


   /**
    * 调整专业的排名
    */
   public CommonDialog showAlterMajorSortDialog() {
      // No click listener is attached, so the returned dialog is the only handle the caller gets
      // for its buttons.
      CommonDialog dialog = new CommonDialog.Builder(mContext)
         .setView(R.layout.dialog_show_alter_major_sort)
         .setFullScreen(true)
         .setDimAmount(0)
         .setGravity(Gravity.CENTER)
         .setCancelTouchout(builder.cancelTouchout)
         .bulid();
      dialog.show((((AppCompatActivity) mContext).getSupportFragmentManager()), "");
      return dialog;
   }

   /**
    * 新建志愿表(弹版)
    */
   public CommonDialog showNewVolunteerDialog() {
      // No height is set, unlike the profession sheets. NewVolunteerDialog calls this method and
      // fills in the views of the dialog it returns.
      CommonDialog dialog = new CommonDialog.Builder(mContext)
         .setView(R.layout.dialog_show_new_volunteer)
         .addListener(builder.listener, R.id.delete_icon)
         .setGravity(Gravity.BOTTOM)
         .setWidth(DimensUtils.getScreenWidth(mContext))
         .setCancelTouchout(builder.cancelTouchout)
         .bulid();
      dialog.show((((AppCompatActivity) mContext).getSupportFragmentManager()), "");
      return dialog;
   }
}

/*
 * Wraps an Android Dialog that shows a layout without a title bar, with an optional title, an
 * optional message and two buttons, cancel and confirm. The constructor inflates the layout,
 * builds a dialog as wide as the display and wires both buttons to the current listener. The
 * setters therefore only change text and visibility, and they may be called before or after the
 * dialog is shown. A button click does not close the dialog by itself: the listener receives the
 * Dialog and decides what to do. showDialog and dismiss cast the context to Activity, so it must
 * be one.
 */
package cn.drasanix.yzy.view.components.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.utils.GlideLoadUtils;

/**
 * 自定义dialog
 */
public class NoTitleCustomDialog {
    private final Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvMessage;
    private TextView btConfirm;
    private TextView btCancel;
    private View divider;
    /**
     * Read at click time, not at construction, so a listener set after the constructor still
     * receives clicks. While it is null, both buttons do nothing.
     */
    private CustomDialogListener listener;

    public interface CustomDialogListener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);

    }

    /**
     * canCanceledOnTouch controls both back-key cancelling and cancelling by a touch outside. For
     * example, false keeps the dialog up until code calls dismiss.
     */
    public NoTitleCustomDialog(Context context, boolean canCanceledOnTouch) {
        this.context = context;
        //初始化View
        initView(canCanceledOnTouch);
    }

    private void initView(boolean canCanceledOnTouch) {
        View view = View.inflate(context, R.layout.dialog_no_title_custom, null);
        btConfirm = view.findViewById(R.id.right_tv);
        btCancel = view.findViewById(R.id.left_tv);
        tvTitle = view.findViewById(R.id.dialog_title_tv);
        tvMessage = view.findViewById(R.id.dialog_subtitle_tv);
        divider = view.findViewById(R.id.divider_btn);

        dialog = new Dialog(context, R.style.Translucent_NoTitle);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Window window = dialog.getWindow();
        // Clearing the decor view padding, together with the width set below, lets the content
        // span the whole display width instead of being inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);

        dialog.setCancelable(canCanceledOnTouch);
        dialog.setCanceledOnTouchOutside(canCanceledOnTouch);

        dialog.setContentView(view);
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(dialog);
                }
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(dialog);
                }
            }
        });
    }

    /**
     * Does nothing when GlideLoadUtils.isActivityInvalid reports the context's activity as
     * invalid, or when the dialog is not showing, so a second call is harmless.
     */
    public void dismiss() {
        //判断活动是否还存在
        if (!GlideLoadUtils.isActivityInvalid((Activity) context)) {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * A null or empty label hides the cancel button and the divider together, leaving confirm
     * alone. Any other text shows both again.
     */
    public void setBtCancel(String btCancel) {
        if (TextUtils.isEmpty(btCancel)) {
            this.btCancel.setText("");
            this.btCancel.setVisibility(View.GONE);
            this.divider.setVisibility(View.GONE);
        } else {
            this.btCancel.setText(btCancel);
            this.btCancel.setVisibility(View.VISIBLE);
            this.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike setBtCancel, this never touches the divider, so hiding only the confirm button leaves
     * the divider visible.
     */
    public void setBtConfirm(String btConfirm) {
        if (TextUtils.isEmpty(btConfirm)) {
            this.btConfirm.setText("");
            this.btConfirm.setVisibility(View.GONE);
        } else {
            this.btConfirm.setText(btConfirm);
            this.btConfirm.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(CustomDialogListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty message collapses the view with GONE, so it takes no space in the layout.
     */
    public void setTvMessage(String tvMessage) {
        if (TextUtils.isEmpty(tvMessage)) {
            this.tvMessage.setText("");
            this.tvMessage.setVisibility(View.GONE);
        } else {
            this.tvMessage.setText(tvMessage);
            this.tvMessage.setVisibility(View.VISIBLE);
        }
    }

    public void setTvTitle(String tvTitle) {
        if (TextUtils.isEmpty(tvTitle)) {
            this.tvTitle.setText("");
            this.tvTitle.setVisibility(View.GONE);
        } else {
            this.tvTitle.setText(tvTitle);
            this.tvTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows only when the activity check passes and the dialog is not already showing, so repeated
     * calls do not stack windows.
     */
    public void showDialog() {
        //判断活动是否还存在
        if (!GlideLoadUtils.isActivityInvalid((Activity) context)) {
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }

}

/*
 * Base for dialogs whose subclasses supply a layout id and view setup. The constructor sets the
 * content view, centres the window with light dimming, blocks back-key cancel, then calls
 * initView. show(Activity) and dismiss(Activity) do nothing when the Activity is gone or
 * finishing, or the dialog is already in the wanted state.
 */
package cn.drasanix.yzy.view.components.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;

import cn.drasanix.yzy.R;

public abstract class BaseDialog extends Dialog {

	public Context mContext = null;
    public WindowManager.LayoutParams windowParams = null;
    private LoadingDialog loadingDialog;

	public BaseDialog(Context context) {
		// Theme id 0 lets Dialog use the context's default dialog theme.
		this(context, 0);
	}

	public BaseDialog(Context context, int themeResId) {
		super(context, themeResId);
		mContext = context;
		// setLayoutResourceID and initView run from this constructor, before the subclass's own
		// field initializers, so those overrides must not rely on subclass fields.
		initDialog();
	}

	private void initDialog() {
		setContentView(setLayoutResourceID());
		Window window = getWindow();
		windowParams = window.getAttributes();
		setCancelable(false); // 用户不能通过“返回键”取消
		windowParams.gravity = Gravity.CENTER; // 显示在屏幕的中心
		windowParams.dimAmount = 0.2f; // 设置对话框四周的变暗程度
		window.setAttributes(windowParams);
		windowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 这是对话框的大小
		initView();
	}

	@LayoutRes
	public abstract int setLayoutResourceID();

	public abstract void initView();

	public void show(Activity activity) {
		if ((activity == null) || activity.isDestroyed() || activity.isFinishing()||isShowing()){
			return;
		}
		show();
	}

	public void showLoadingDialog(){
		if (loadingDialog == null){
			loadingDialog = new LoadingDialog(mContext, R.style.Custom_Progress);
		}
		loadingDialog.show((Activity) mContext);
	}

	public void dismiss(Activity activity) {
		if ((activity == null) || activity.isDestroyed() || activity.isFinishing()||!isShowing()) {
			return;
		}
		dismiss();
	}

	public void dismissLoadingDialog(){
		if (loadingDialog!=null){
			loadingDialog.dismiss((Activity) mContext);
		}
	}
}

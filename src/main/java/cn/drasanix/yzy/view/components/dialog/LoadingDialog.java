/*
 * Supplies BaseDialog with the loading layout. In initView it turns window dimming off and loads
 * the animated loading image into image_gif. The two window callback overrides do nothing.
 */
package cn.drasanix.yzy.view.components.dialog;

import android.content.Context;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.utils.GlideLoadUtils;

import java.util.List;

public class LoadingDialog extends BaseDialog {
   public LoadingDialog(@NonNull Context context) {
      // Theme id 0 is passed on unchanged to BaseDialog.
      this(context, 0);
   }

   public LoadingDialog(@NonNull Context context, int themeResId) {
      super(context, themeResId);
   }

   @Override
   public int setLayoutResourceID() {
      return R.layout.component_view_dialog_loading;
   }

   @Override
   public void initView() {
      Window window = this.getWindow();
      WindowManager.LayoutParams windowParams = this.windowParams;
      // A dim amount of 0 leaves the screen behind the loading dialog undarkened.
      windowParams.dimAmount = 0.0f;//设置透明度
      // The edited parameters only reach the window once they are written back with setAttributes.
      window.setAttributes(windowParams);
      ImageView iv = (ImageView) findViewById(R.id.image_gif);
      // The same drawable is passed as the error image, so a failed load still shows the loading
      // picture.
      GlideLoadUtils.GlideLoadUtilsHolder.getInstance().loadResourceWithError(mContext, R.drawable.loading_gif_image, iv, R.drawable.loading_gif_image);
   }

   /**
    * Empty overrides: pointer capture changes and keyboard shortcut requests are ignored.
    */
   @Override
   public void onPointerCaptureChanged(boolean hasCapture) {

   }

   @Override
   public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, @Nullable Menu menu, int deviceId) {

   }
}

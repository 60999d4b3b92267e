/*
 * Builds a message dialog with an optional top image, an optional title, a scrollable subtitle and
 * one or two buttons, and setLayoutResourceID names its layout. initView looks up the views, hides
 * the image, title and left button, and wires both buttons to forward clicks to the stored
 * listener. The setters write straight into those views, so they must run after initView; before
 * that the view fields are still null.
 */
package cn.drasanix.yzy.view.components.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.drasanix.yzy.R;

import java.util.List;

public class StandardDialog extends BaseDialog {
    private TextView left_tv,right_tv,dilog_title_tv,dilog_subtitle_tv;
    private ImageView dilog_top_img;
    public OnDialogClickListener onDialogClickListener;

    public StandardDialog(Context context) {
        this(context,0);
    }

    public StandardDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void initView() {
        left_tv = (TextView) findViewById(R.id.left_tv);
        right_tv = (TextView) findViewById(R.id.right_tv);
        dilog_title_tv = (TextView) findViewById(R.id.dilog_title_tv);
        dilog_subtitle_tv = (TextView) findViewById(R.id.dilog_subtitle_tv);
        dilog_top_img = (ImageView) findViewById(R.id.dilog_top_img);
        // The image, title and left button start hidden, so a plain dialog shows only the subtitle
        // and the right button until setTopImg, setTitleTv or setLeftTv reveals them.
        dilog_top_img.setVisibility(View.GONE);
        dilog_title_tv.setVisibility(View.GONE);
        left_tv.setVisibility(View.GONE);
        left_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read on each click rather than captured here, so it may be set
                // after initView, and while it is null clicks do nothing.
                if(null!= onDialogClickListener){
                    onDialogClickListener.onLeftClick(view);
                }
            }
        });
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null!= onDialogClickListener){
                    onDialogClickListener.onRightClick(view);
                }
            }
        });
    }

    public void setLeftTv(String lefttext){
        // Both null and "" hide the button; any other text, such as "Cancel", makes it visible.
        left_tv.setVisibility(TextUtils.isEmpty(lefttext)?View.GONE:View.VISIBLE);
        left_tv.setText(lefttext);
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        void onLeftClick(View view);
        void onRightClick(View view);
    }

    public void setRightTv(String righttext){
        // The right button is never hidden here, so it shows whatever text it has, even when none
        // is set.
        right_tv.setText(righttext);
    }

    public void setSubtitleTv(String subtitletext) {
        dilog_subtitle_tv.setText(subtitletext);
        // Makes subtitle text longer than the view's height scroll inside it.
        dilog_subtitle_tv.setMovementMethod(ScrollingMovementMethod.getInstance());

    }

    public void setTitleTv(String titletext) {
        dilog_title_tv.setVisibility(TextUtils.isEmpty(titletext)?View.GONE:View.VISIBLE);
        dilog_title_tv.setText(titletext);
    }

    public void setTopImg(int topimgid){
        // Once shown, the image stays visible, since no method here hides it again.
        dilog_top_img.setVisibility(View.VISIBLE);
        dilog_top_img.setImageResource(topimgid);
    }

    @Override
    public int setLayoutResourceID() {
        return R.layout.component_view_dialog;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, @Nullable Menu menu, int deviceId) {

    }

}

/*
 * Permission notice dialog built on BaseDialog: it supplies the layout id, looks up the title and
 * content views in initView, and sets the window width to the screen width. Both setters turn null
 * or empty text into an empty string, but only an empty title also hides its view.
 */
package cn.drasanix.yzy.view.components.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.utils.DimensUtils;

public class PermissionsDialog extends BaseDialog{
    private TextView title;
    private TextView content;

    public PermissionsDialog(Context context) {
        this(context, 0);
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
    }

    /**
     * The content view stays visible even when the text is empty. Only the title collapses.
     */
    public void setContentStr(String content) {
        this.content.setText(TextUtils.isEmpty(content) ? "" : content);
    }

    public void setTitleStr(String title) {
        if (TextUtils.isEmpty(title)) {
            this.title.setText("");
            this.title.setVisibility(View.GONE);
        } else {
            this.title.setText(title);
            this.title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs after super, which provides windowParams and mContext. The one-argument constructor
     * passes theme 0 through here.
     */
    public PermissionsDialog(Context context, int themeResId) {
        super(context, themeResId);
        windowParams.width = DimensUtils.getScreenWidth(mContext);
    }

    @Override
    public int setLayoutResourceID() {
        return R.layout.dialog_show_permissions;
    }
}

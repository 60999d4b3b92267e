/*
 * Opens the in-app browser screen for a bridge click. The bean's value becomes the "url" extra,
 * and its title, when present, becomes the "title" extra.
 */
package cn.drasanix.yzy.jsbridge.action;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.drasanix.yzy.activity.BrowserWebViewActivity;
import cn.drasanix.yzy.jsbridge.bean.H5Bean;

public class CommonEntryAction implements IH5ClickAction {
    @Override
    public void handleClick(Context context, H5Bean bean) {
        // A null or empty value starts nothing, so the browser never opens without a url.
        if (TextUtils.isEmpty(bean.getValue())) {
            return;
        }

        Intent intent = new Intent(context, BrowserWebViewActivity.class);
        if (!TextUtils.isEmpty(bean.getValue())) {
            intent.putExtra("url", bean.getValue());
        }
        if (!TextUtils.isEmpty(bean.getTitle())) {
            intent.putExtra("title", bean.getTitle());
        }

        context.startActivity(intent);
    }
}

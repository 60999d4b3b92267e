/*
 * Contract for one click action, run with parsed bridge data and a context.
 */
package cn.drasanix.yzy.jsbridge.action;

import android.content.Context;

import cn.drasanix.yzy.jsbridge.bean.H5Bean;

public interface IH5ClickAction {
    void handleClick(Context context, H5Bean bean);
}

/*
 * Routes JSON messages from the web page to native handlers. handleAction parses each message and
 * answers "isReady" through the bridge callback. Any other message goes to the handler registered
 * under its name. Handlers must be registered on the shared instance before their messages arrive.
 */
package cn.drasanix.yzy.jsbridge;

import android.content.Context;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import cn.drasanix.yzy.jsbridge.action.CommonEntryAction;
import cn.drasanix.yzy.jsbridge.action.IH5ClickAction;
import cn.drasanix.yzy.jsbridge.bean.H5Bean;

import java.util.HashMap;
import java.util.Map;

public class H5BeanActionManager {

	private static H5BeanActionManager mManager;

	private Map<String, IH5ClickAction> mActionMap;
	private Context context;
	/**
	 * 回调给js的就绪完成消息
	 */
	private final String CALL_BACK_READY_IS_FINISH = "{\"name\":\"readyIsFinsh\"}";

	public H5BeanActionManager() {
		mActionMap = new HashMap<>();
	}

	public static H5BeanActionManager getInstance() {
		if (mManager == null) {
			synchronized (H5BeanParseManager.class) {
				if (mManager == null) {
					mManager = new H5BeanActionManager();
				}
			}
		}
		return mManager;
	}

	/**
	 * 注册H5消息名称对应的处理类
	 */
	public void registerAction(String name, IH5ClickAction action) {
		// A later registration under the same name replaces the earlier handler.
		mActionMap.put(name, action);
	}

	/**
	 * 根据H5消息的名称查找并执行对应的处理类
	 *
	 * @param json
	 */
	public void handleAction(String json, Context context, CallBackFunction callBack) {
		H5Bean h5Bean = H5BeanParseManager.getInstance().parseBean(json);
		// parseBean never returns null, so getName is called directly. The ready reply is the only
		// use of callBack.
		if (h5Bean.getName() != null && "isReady".equals(h5Bean.getName())) {
			callBack.onCallBack(CALL_BACK_READY_IS_FINISH);
			return;
		}
		IH5ClickAction action = null;
		String actionName = h5Bean.getName();
		// A null or empty name falls back to CommonEntryAction. A name with no registered handler
		// does nothing.
		if (!TextUtils.isEmpty(actionName)) {
			for (Map.Entry<String, IH5ClickAction> entry : mActionMap.entrySet()) {
				if (actionName.equals(entry.getKey())) {
					action = entry.getValue();
					break;
				}
			}
		} else {
			action = new CommonEntryAction();
		}

		if (action != null) {
			action.handleClick(context, h5Bean);
		}
	}

}

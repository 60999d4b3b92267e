/*
 * Converts bridge message JSON into H5Bean objects with Gson, through one lazily created shared
 * instance used by H5BeanActionManager.
 */
package cn.drasanix.yzy.jsbridge;

import com.google.gson.Gson;

import cn.drasanix.yzy.jsbridge.bean.H5Bean;

/**
 * 解析Bean工具类
 *
 */
public class H5BeanParseManager {

	private static H5BeanParseManager mManager;

	public H5BeanParseManager() {

	}

	public static H5BeanParseManager getInstance() {
		if (mManager == null) {
			synchronized (H5BeanParseManager.class) {
				if (mManager == null) {
					mManager = new H5BeanParseManager();
				}
			}
		}
		return mManager;
	}

	/**
	 * 将json解析为H5Bean，解析失败时返回空的H5Bean
	 */
	public H5Bean parseBean(String data) {
		H5Bean h5Bean = null;
		try {
			// 解析json返回
			if (data != null) {
				h5Bean = new Gson().fromJson(data, H5Bean.class);
			}
		} catch (Exception e) {
			e.getMessage();
			e.getMessage();
			e.printStackTrace();
		}
		// Also covers null input and JSON that Gson maps to null, so callers always receive a
		// bean.
		if (h5Bean == null) {
			h5Bean = new H5Bean();
		}
		return h5Bean;
	}
}

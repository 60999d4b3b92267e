/*
 * Bridge web view client that, after the jsbridge library's own page-finished handling, calls the
 * optional OnErrorListener each time a page finishes loading.
 */
package cn.drasanix.yzy.jsbridge;

import android.content.Context;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public class MyWebViewClient extends BridgeWebViewClient {
	private OnErrorListener listener;
	private Context context;

	protected MyWebViewClient() {
		super(null);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if(listener != null) {
			listener.onError();
		}
	}

	public interface OnErrorListener {
		void onError();
	}
}

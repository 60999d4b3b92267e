/*
 * Hosts a JsBridge web view whose page talks to the app through one named handler. initView sets
 * up the WebView and registers every named action on the shared H5BeanActionManager. It then
 * passes each message from the page to the manager, together with this activity and the reply
 * callback. Actions reach the activity only through that context argument, so they act on
 * whichever instance sent the message. Pages marked with flagPage stay in a static list until they
 * are destroyed or closed together.
 */
package cn.drasanix.yzy.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.drasanix.yzy.BaseApplication;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.config.ConstName;
import cn.drasanix.yzy.config.JsBridgeConfig;
import cn.drasanix.yzy.jsbridge.H5BeanActionManager;
import cn.drasanix.yzy.jsbridge.MyWebViewClient;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网页容器。Intent参数：url 网址；title 标题（为空时使用网页标题）；hide.title 是否隐藏标题栏。
 * 网页通过 JsBridge 的 registerHDBridgeHandler 发送消息，由 H5BeanActionManager 按名称分发。
 */
public class BrowserWebViewActivity extends BaseActivity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_HIDE_TITLE = "hide.title";

    /**
     * 网页通过 flagPage 标记的页面，finishAllflagPage 时一起关闭
     */
    private static final List<Activity> flagPages = new ArrayList<>();

    private BridgeWebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser_web_view;
    }

    @Override
    public String getTitleText() {
        // Read from the Intent on each call, so it stays null or empty when the caller passed no
        // title, which onReceivedTitle checks.
        return getIntent().getStringExtra(EXTRA_TITLE);
    }

    @Override
    public boolean isHideTitle() {
        return getIntent().getBooleanExtra(EXTRA_HIDE_TITLE, false);
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the bridge to run inside the page.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new MyWebViewClient() {
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title is used only when the Intent gave no title; a title the caller
                // supplied is never overwritten.
                if (TextUtils.isEmpty(getTitleText())) {
                    titleBasetv.setText(title);
                }
            }
        });
        // Actions are registered before the handler below can deliver any message.
        registerActions();
        webView.registerHandler(JsBridgeConfig.registerHandler, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The activity is passed as the context that every registered action casts back.
                H5BeanActionManager.getInstance().handleAction(data, BrowserWebViewActivity.this, function);
            }
        });
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        // With no url nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * 注册网页消息的处理（名称见 ConstName），处理时传入的 context 就是当前页面
     */
    private static void registerActions() {
        // The lambdas hold no instance; each one works on the context it receives, so registering
        // again from a later page behaves the same.
        H5BeanActionManager manager = H5BeanActionManager.getInstance();
        manager.registerAction(ConstName.NAME_HIDE_TITLE,
                (context, bean) -> ((BrowserWebViewActivity) context).commonTitle.setVisibility(View.GONE));
        manager.registerAction(ConstName.NAME_RETURN,
                (context, bean) -> ((BrowserWebViewActivity) context).goBack());
        manager.registerAction(ConstName.NAME_FINISH_PAGE,
                (context, bean) -> ((Activity) context).finish());
        manager.registerAction(ConstName.NAME_FLAG_PAGE,
                (context, bean) -> flagPages.add((Activity) context));
        manager.registerAction(ConstName.NAME_FINISH_ALL_FLAG_PAGE, (context, bean) -> {
            // Iterates over a copy and then clears the list, so finishing pages never changes the
            // list while the loop walks it.
            for (Activity activity : new ArrayList<>(flagPages)) {
                activity.finish();
            }
            flagPages.clear();
        });
        // Stores the value in the process-wide map under the randomKey the page chose; a repeated
        // key overwrites the earlier value.
        manager.registerAction(ConstName.NAME_SET_DATA_FOR_MEMORY,
                (context, bean) -> BaseApplication.dataMemory.put(bean.getRandomKey(), bean.getValue()));
        // 取出的数据通过 callHDBridgeHandler 发回网页：{"name":"getDataForMemory","randomKey":..,"value":..}
        manager.registerAction(ConstName.NAME_GET_DATA_FOR_MEMORY, (context, bean) -> {
            // A key that was never stored gives a null value in the reply.
            Map<String, Object> answer = new HashMap<>();
            answer.put("name", ConstName.NAME_GET_DATA_FOR_MEMORY);
            answer.put("randomKey", bean.getRandomKey());
            answer.put("value", BaseApplication.dataMemory.get(bean.getRandomKey()));
            ((BrowserWebViewActivity) context).webView.callHandler(JsBridgeConfig.callHandler, new Gson().toJson(answer), null);
        });
    }

    /**
     * 网页可后退时后退，否则关闭页面
     */
    public void goBack() {
        // Shared with the return action: step back through the history first, and close the page
        // only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key walks the web history first; only when there is no history does
        // the default back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Removed before teardown so that a later finishAllFlagPage never finishes this destroyed
        // page.
        flagPages.remove(this);
        if (webView != null) {
            // The null check covers a destroy that happens before initView has assigned the view.
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }
}

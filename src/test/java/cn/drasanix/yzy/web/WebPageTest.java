package cn.drasanix.yzy.web;

import static cn.drasanix.yzy.AppTestSupport.findShown;
import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.BaseApplication;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BrowserWebViewActivity;
import cn.drasanix.yzy.activity.MainActivity;
import cn.drasanix.yzy.net.api.ConstUrl;
import cn.drasanix.yzy.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A link opens BrowserWebViewActivity, and the page's bridge messages reach their actions.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Profile tab -> 关于我们 -> 平台介绍: the page the app opens. */
    private BrowserWebViewActivity openIntroduce() {
        AppTestSupport.signIn(server, "13812345678", "44", "1", "物理,化学,生物", 600);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        main.findViewById(R.id.user).performClick();
        idle(300);
        tapText(main.getWindow().getDecorView(), "关于我们");
        Activity about = AppTestSupport.startNext(main);
        about.findViewById(R.id.introduce_layout).performClick();
        return (BrowserWebViewActivity) AppTestSupport.startNext(about);
    }

    private static WebView web(Activity page) {
        return page.findViewById(R.id.web_view);
    }

    /** The page calls WebViewJavascriptBridge.callHandler("registerHDBridgeHandler", json): its yy:// request. */
    private static void pageSends(Activity page, String json) {
        WebView web = web(page);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://registerHDBridgeHandler/cb_1/" + Uri.encode(json));
        idle(50);
    }

    @Test
    public void aboutUsLinkOpensThePageAndItsMessagesReachTheirActions() {
        BrowserWebViewActivity page = openIntroduce();
        // No network load happens. The shadow only records the URL requested.
        assertEquals(ConstUrl.URL_INTRODUCE, shadowOf(web(page)).getLastLoadedUrl());
        assertTrue(findShown(page.getWindow().getDecorView(), R.id.base_common_title) != null);
        // The chrome client is given the page title directly. The title bar shows it because no
        // title was passed to the page.
        shadowOf(web(page)).getWebChromeClient().onReceivedTitle(web(page), "平台介绍");
        assertEquals("no title passed: the page's own", "平台介绍",
                ((TextView) page.findViewById(R.id.title_bar_title_tv)).getText().toString());

        pageSends(page, "{\"name\":\"setDataForMemory\",\"randomKey\":\"k1\",\"value\":\"v1\"}");
        // dataMemory is a static field, so the stored value outlives this page.
        assertEquals("v1", BaseApplication.dataMemory.get("k1"));
        pageSends(page, "{\"name\":\"getDataForMemory\",\"randomKey\":\"k1\"}");
        // The reply's JSON is passed as a string literal, so its quotes arrive escaped. The Java
        // text \\\" matches \" in the URL.
        String answer = shadowOf(web(page)).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:WebViewJavascriptBridge._callFromNative(\"callHDBridgeHandler\""));
        assertTrue(answer, answer.contains("\\\"value\\\":\\\"v1\\\""));

        pageSends(page, "{\"name\":\"finishPage\"}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void isReadyIsAnsweredOnTheMessagesCallback() {
        BrowserWebViewActivity page = openIntroduce();
        pageSends(page, "{\"name\":\"isReady\"}");
        // isReady is answered through _handleMessageFromNative with the message's own callback id.
        // The other replies go through _callFromNative.
        assertEquals("javascript:WebViewJavascriptBridge._handleMessageFromNative(\"cb_1\",\"{\\\"name\\\":\\\"readyIsFinsh\\\"}\")",
                shadowOf(web(page)).getLastLoadedUrl());
    }

    @Test
    public void aMessageWithoutANameOpensItsLinkWithItsTitle() {
        BrowserWebViewActivity page = openIntroduce();
        // A message with no name is read as a link. value is the URL to open and title is the new
        // page's title.
        pageSends(page, "{\"value\":\"" + server.baseUrl() + "pages/rule.html\",\"title\":\"招生章程\"}");
        Activity next = AppTestSupport.startNext(page);
        assertTrue(next instanceof BrowserWebViewActivity);
        assertEquals(server.baseUrl() + "pages/rule.html", shadowOf(web(next)).getLastLoadedUrl());
        assertEquals("招生章程", ((TextView) next.findViewById(R.id.title_bar_title_tv)).getText().toString());
    }

    @Test
    public void hideTitleHidesTheBarAndUnknownNamesAreDropped() {
        BrowserWebViewActivity page = openIntroduce();
        pageSends(page, "{\"name\":\"showShare\"}");
        // The unknown name showShare neither finishes the page nor starts anything.
        assertFalse(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
        pageSends(page, "{\"name\":\"hideTitle\"}");
        // findShown gives null once the title bar is hidden.
        assertNull(findShown(page.getWindow().getDecorView(), R.id.base_common_title));
    }
}

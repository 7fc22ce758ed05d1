/*
 * Opens BaseH5Activity on an offline H5 app and plays the page's side of the bridge through the
 * H5Service that MPFramework provides. TestConfig names two offline apps with matching ids and
 * versions and supplies TestPlugin, whose event names are the ones the page sends. openPage clears
 * AppManager's activity stack and installs the config. It then builds the activity with path and
 * query extras and takes the service's top page and its WebView. The tests send events to that
 * page or call its __nebulaBridge interface, then check views, results and started activities.
 */
package velreria.base.feature.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.service.H5Service;
import com.mpaas.framework.adapter.api.MPFramework;
import com.velreria.base.feature.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import velreria.base.feature.AppManager;
import velreria.base.feature.web.BaseWebAnimationActivity;

/** The H5 container stand-in plays the page: it sends bridge calls to the app's registered plugin. */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeTest {

    public static class TestPlugin extends H5JsApiPlugin {
        /**
         * Login is refused and activity results are ignored, so only the listed events matter.
         */
        @Override public boolean handleLogin(Activity activity) { return false; }
        @Override public void handleActivityResult(Activity a, String url, int req, int res, Intent data) { }
        @Override public String getPluginName() { return TestPlugin.class.getName(); }
        @Override public String getPluginClassName() { return "test"; }
        @Override public String getPluginScope() { return "page"; }
        @Override public String[] getEventNames() {
            // Only these four names are registered. An event outside the list, such as
            // h5PageShouldLoadUrl, is not handled and sendEvent returns false for it.
            return new String[]{"xc_show_page_loading", "xc_hide_page_loading", "xc_back_behavior", "xc_system_open_doc"};
        }
    }

    static class TestConfig extends H5AppManager {
        @Override public String getBundleName() { return "h5_json_test.json"; }
        /**
         * The three arrays are parallel: index 0 of each describes the first app, index 1 the
         * second.
         */
        @Override public String[] getAppNames() { return new String[]{"77777777_0.0.1.amr", "88888888_0.0.2.amr"}; }
        @Override public String[] getAppIds() { return new String[]{"77777777", "88888888"}; }
        @Override public String[] getAppVersions() { return new String[]{"0.0.1", "0.0.2"}; }
        @Override public H5JsApiPlugin getPlugin() { return new TestPlugin(); }
    }

    private H5Service h5Service;
    private BaseH5Activity activity;
    private WebView webView;
    private H5Page page;

    @Before
    public void openPage() {
        // The stack lives in the AppManager singleton, so it is emptied before each page opens.
        AppManager.getInstance().applicationData.getActivityStack().clear();
        TestConfig config = new TestConfig();
        AppManager.getInstance().setOfflinePackage(config);
        config.init();
        h5Service = (H5Service) MPFramework.getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
        Intent intent = new Intent().putExtra("path", "rate").putExtra("query", "a=1");
        activity = Robolectric.buildActivity(BaseH5Activity.class, intent).setup().get();
        // Once setup has run, the activity's page is the service's top page.
        page = h5Service.getTopH5Page();
        webView = (WebView) page.getContentView();
    }

    private View loading() {
        return activity.findViewById(R.id.layoutRefresh);
    }

    /** The page that the activity shows is the offline app's route; show/hide/back come from the page. */
    @Test
    public void pageDrivesLoadingAndBack() throws Exception {
        // The URL puts the first app id in the host and joins the path and query extras after the
        // hash, so path rate and query a=1 give #rate?a=1.
        assertEquals("https://77777777.h5app.local/index.html#rate?a=1", shadowOf(webView).getLastLoadedUrl());
        // The WebView is built on the activity itself, not on the Application.
        assertSame(activity, webView.getContext());

        // sendEvent returns true for handled events; show makes layoutRefresh visible and hide
        // sets it to GONE.
        assertTrue(page.sendEvent("xc_show_page_loading", new JSONObject()));
        assertEquals(View.VISIBLE, loading().getVisibility());
        assertTrue(page.sendEvent("xc_hide_page_loading", new JSONObject()));
        assertEquals(View.GONE, loading().getVisibility());

        // Back is handed to the page, which answers with xc_back_behavior through its JS bridge.
        activity.onBackPressed();
        // Back does not finish the activity. Instead it evaluates JavaScript carrying
        // xc_app_click_back for the page to answer.
        assertFalse(activity.isFinishing());
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"xc_app_click_back\""));
        Object bridge = shadowOf(webView).getJavascriptInterface("__nebulaBridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        // Made accessible so the method can be invoked even when the bridge's class is not public.
        call.setAccessible(true);
        call.invoke(bridge, "xc_back_behavior", "{}", "1");
        // The page's xc_back_behavior reply finishes the activity only after the main looper runs
        // the work it posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Finishing also removes the page, so the service's top page changes.
        assertNotSame(page, h5Service.getTopH5Page());
    }

    /** xc_system_open_doc opens the url in the web screen, which loads it and hands app links back. */
    @Test
    public void openDocInWebScreen() {
        JSONObject other = new JSONObject();
        other.put("url", "https://docs.test/next");
        assertFalse(page.sendEvent("h5PageShouldLoadUrl", other));
        JSONObject doc = new JSONObject();
        doc.put("url", "https://docs.test/terms");
        assertTrue(page.sendEvent("xc_system_open_doc", doc));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebAnimationActivity.class.getName(), next.getComponent().getClassName());

        // The started intent is fed to a new BaseWebAnimationActivity, which loads the URL it
        // carries into its com.tencent.smtt WebView.
        BaseWebAnimationActivity<?> web = Robolectric.buildActivity(BaseWebAnimationActivity.class, next).setup().get();
        com.tencent.smtt.sdk.WebView webPage = (com.tencent.smtt.sdk.WebView) web.findViewById(R.id.webView);
        assertEquals("https://docs.test/terms", shadowOf(webPage).getLastLoadedUrl());
        com.tencent.smtt.sdk.WebViewClient client = (com.tencent.smtt.sdk.WebViewClient) webPage.getWebViewClient();
        // A link on the same host loads in place. A link on another host is handed back: the
        // screen finishes with result code 789 and the link in the URL extra.
        assertFalse(client.shouldOverrideUrlLoading(webPage, "https://docs.test/more"));
        assertTrue(client.shouldOverrideUrlLoading(webPage, "https://transfer.example/pay?id=7"));
        assertTrue(web.isFinishing());
        assertEquals(789, shadowOf(web).getResultCode());
        assertEquals("https://transfer.example/pay?id=7", shadowOf(web).getResultIntent().getStringExtra("URL"));
    }
}

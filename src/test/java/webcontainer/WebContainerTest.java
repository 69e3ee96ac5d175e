/*
 * Drives WebContainer under Robolectric through a BWinWebView, which the stub makes a plain
 * WebView, so ShadowWebView can report the URLs loaded, scripts evaluated, clients installed and
 * JavaScript interfaces added. setUp builds a fresh activity, web view and container for each
 * test. Most tests then take the container's WebViewClient or WebChromeClient from the shadow and
 * call its callbacks directly, as the browser would. Analytics checks read the device log under
 * the KinesisLogger tag, where the stubbed logger writes each event as its name followed by its
 * field map.
 */
package webcontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Looper;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ivy.bwinwebviewengine.BWinWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

    /**
     * Keeps every message in arrival order, together with the last callback it was given; a null
     * callback means none was set or it was cleared.
     */
    private static final class RecordingObserver implements WebContainerObserver {
        final List<JSONObject> messages = new ArrayList<>();
        WebContainerCallback callback;

        @Override
        public void messageFromWeb(JSONObject message) {
            messages.add(message);
        }

        @Override
        public void setWebContainerCallback(WebContainerCallback callback) {
            this.callback = callback;
        }
    }

    private Activity activity;
    private BWinWebView webView;
    private ShadowWebView shadowWebView;
    private WebContainer container;

    @Before
    public void setUp() {
        // setupActivity takes the activity through create, start and resume, so it can show
        // dialogs and start other activities later in the tests.
        activity = Robolectric.setupActivity(Activity.class);
        // The cookie is set before the container is built, so the first test can check that
        // construction removed it.
        CookieManager.getInstance().setCookie("https://casino.example", "session=1");
        webView = new BWinWebView(activity);
        shadowWebView = shadowOf(webView);
        container = new WebContainer(activity, webView);
    }

    /**
     * Reads the client from the shadow on each call, so the client currently installed is always
     * the one used.
     */
    private WebViewClient client() {
        return shadowWebView.getWebViewClient();
    }

    /**
     * Builds a minimal GET request for the main frame with no redirect, gesture or headers; only
     * the URL varies between calls.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * Returns the message text of each entry logged under the stub logger's tag, in the order the
     * entries were logged.
     */
    private static List<String> kibanaLogs() {
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KinesisLogger")) {
            logs.add(item.msg);
        }
        return logs;
    }

    /**
     * transferTo needs Java 9 or later; the bytes are decoded as UTF-8.
     */
    private static String read(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        stream.transferTo(out);
        return out.toString("UTF-8");
    }

    @Test
    public void createSetsBridgesAndClientsAndClearsCookies() {
        // The same bridge class is expected under two interface names.
        assertTrue(shadowWebView.getJavascriptInterface("JsNativeBridge") instanceof WebContainer.JsBridge);
        assertTrue(shadowWebView.getJavascriptInterface("Android") instanceof WebContainer.JsBridge);
        assertNotNull(shadowWebView.getWebChromeClient());
        assertNotNull(client());
        assertNull(CookieManager.getInstance().getCookie("https://casino.example"));
    }

    @Test
    public void pageMessagesReachEveryObserverAndAreTrackedUntilRemoved() throws Exception {
        RecordingObserver first = new RecordingObserver();
        RecordingObserver second = new RecordingObserver();
        // The boolean decides whether the observer is handed the container as its callback: true
        // sets it, and false leaves it null.
        container.addObserver(first, true);
        container.addObserver(second, false);
        assertSame(container, first.callback);
        assertNull(second.callback);

        WebContainer.JsBridge bridge = (WebContainer.JsBridge) shadowWebView.getJavascriptInterface("JsNativeBridge");
        bridge.sendMessageToNative("{\"eventName\":\"LOGIN\"}");
        // Idling the main looper runs anything the bridge posted there before the assertions are
        // made.
        shadowOf(Looper.getMainLooper()).idle();
        // Text that is not JSON is expected to reach no observer and to log nothing, so the counts
        // stay at 1 and only one log line exists.
        container.onMessageFromWeb("not json");
        assertEquals("LOGIN", first.messages.get(0).getString("eventName"));
        assertEquals(1, first.messages.size());
        assertEquals(1, second.messages.size());
        // The line follows the stub's format, the event name ccbEvent followed by a map holding
        // the page's eventName.
        assertEquals(List.of("ccbEvent {eventName=LOGIN}"), kibanaLogs());

        // removeObserver is expected to clear the callback of an observer that had one; the second
        // observer never had one.
        container.removeObserver(first);
        container.removeObserverSafely(second);
        assertNull(first.callback);
        // With both observers removed, a valid message is expected to reach neither of them.
        container.onMessageFromWeb("{\"eventName\":\"LOGOUT\"}");
        assertEquals(1, first.messages.size());
        assertEquals(1, second.messages.size());
    }

    @Test
    public void nativeCallsLoadTheirUrls() {
        container.loadUrl("https://casino.example/lobby");
        assertEquals("https://casino.example/lobby", shadowWebView.getLastLoadedUrl());
        assertEquals("https://casino.example/lobby", container.getURL());
        // The JSON is expected to be placed raw inside the javascript: URL, with no escaping, as
        // the expected strings show.
        container.sendMessageToWeb("{\"a\":1}");
        assertEquals("javascript:vanillaApp.native.messageToWeb({\"a\":1})", shadowWebView.getLastLoadedUrl());
        container.sendMessageToCashier("{\"b\":2}");
        assertEquals("javascript:messageToCashier({\"b\":2})", shadowWebView.getLastLoadedUrl());
    }

    @Test
    public void urlsGoToDownloadListenerDiallerOrUrlHandler() {
        List<String> downloads = new ArrayList<>();
        List<String> handled = new ArrayList<>();
        // downloadListener is a field assigned directly; each URL given to it is added to the
        // list.
        container.downloadListener = downloads::add;
        container.setUrlHandler(url -> handled.add(url));
        // A dialler activity is registered for this exact dial intent, so the package manager has
        // something to resolve tel:123 to.
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123"));
        ResolveInfo dialler = new ResolveInfo();
        dialler.activityInfo = new android.content.pm.ActivityInfo();
        dialler.activityInfo.packageName = "dialler";
        dialler.activityInfo.name = "Dial";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(dial, dialler);

        // Each of the three URLs takes a different route: the .apk URL goes to the download
        // listener, tel: goes to a dial activity and the plain page goes to the URL handler. All
        // three report the load as overridden.
        assertTrue(client().shouldOverrideUrlLoading(webView, "https://casino.example/app.apk"));
        assertTrue(client().shouldOverrideUrlLoading(webView, "tel:123"));
        assertTrue(client().shouldOverrideUrlLoading(webView, "https://casino.example/page"));
        assertEquals(List.of("https://casino.example/app.apk"), downloads);
        assertEquals(List.of("https://casino.example/page"), handled);
        // getNextStartedActivity returns the earliest intent started and not yet consumed.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals("tel:123", started.getDataString());
    }

    @Test
    public void wrapperScriptIsServedAndInjectedAndPageLoadReachesObservers() throws Exception {
        // The wrapper script path is expected to be answered locally with JavaScript that forwards
        // messages through JsNativeBridge. The null result for any other script leaves the WebView
        // to load it itself.
        WebResourceResponse response = client().shouldInterceptRequest(webView,
                request("https://casino.example/js/inject_wrapper_ccb.js"));
        assertEquals("text/javascript", response.getMimeType());
        assertTrue(read(response.getData()).contains("JsNativeBridge.sendMessageToNative(JSON.stringify(message))"));
        assertNull(client().shouldInterceptRequest(webView, request("https://casino.example/app.js")));

        // With wrapper injection on, which is the container's default here, nothing is evaluated
        // when a page starts. Once it is turned off, an inline window.messageToNative script is
        // evaluated instead.
        client().onPageStarted(webView, "https://casino.example", null);
        assertNull(shadowWebView.getLastEvaluatedJavascript());
        container.setInjectWrapperJs(false);
        client().onPageStarted(webView, "https://casino.example", null);
        assertTrue(shadowWebView.getLastEvaluatedJavascript().startsWith("window.messageToNative"));

        RecordingObserver observer = new RecordingObserver();
        container.addObserver(observer, false);
        // The observer is added after the page starts and still receives ON_PAGE_LOAD, whose
        // parameters.URL holds the URL that finished loading.
        client().onPageFinished(webView, "https://casino.example/lobby");
        assertEquals("ON_PAGE_LOAD", observer.messages.get(0).getString("eventName"));
        assertEquals("https://casino.example/lobby",
                observer.messages.get(0).getJSONObject("parameters").getString("URL"));
        assertTrue(container.invalidLobbyLoaded);
    }

    @Test
    public void errorsAreReportedAndSslErrorsReachListenerAndBroadcast() {
        // Loading a URL first gives the view a current URL before the errors arrive.
        webView.loadUrl("https://casino.example");
        // ERROR_HOST_LOOKUP is -2 in the expected log, the HTTP status gives 503, and
        // SSL_UNTRUSTED gives 3.
        client().onReceivedError(webView, request("https://casino.example"), new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "host lookup"; }
        });
        client().onReceivedHttpError(webView, request("https://casino.example"),
                new WebResourceResponse("text/html", "UTF-8", 503, "Unavailable", null, null));

        List<SslError> heard = new ArrayList<>();
        List<String> broadcasts = new ArrayList<>();
        List<String> answers = new ArrayList<>();
        // Records which answer the container gives to the SSL error.
        SslErrorHandler sslErrorHandler = new SslErrorHandler() {
            @Override public void proceed() { answers.add("proceed"); }
            @Override public void cancel() { answers.add("cancel"); }
        };
        // A listener that returns false leaves the error unhandled, and the container is then
        // expected to cancel the request itself.
        container.setSslErrorListener((view, handler, error) -> {
            heard.add(error);
            return false;
        });
        // LocalBroadcastManager delivers broadcasts through the main looper, which is why the test
        // idles it before checking what the receiver got.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getStringExtra("ssl_error"));
            }
        }, new IntentFilter("ssl_error"));
        SslError sslError = new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, "https://casino.example");
        client().onReceivedSslError(webView, sslErrorHandler, sslError);
        shadowOf(Looper.getMainLooper()).idle();

        // Errors are expected to be logged in arrival order, and the SSL description is the
        // SslError's toString.
        assertEquals(List.of(
                "webViewError {url=https://casino.example, code=-2, description=host lookup}",
                "webViewError {url=https://casino.example, code=503, description=Unavailable}",
                "webViewError {url=https://casino.example, code=3, description=" + sslError + "}"),
                kibanaLogs());
        assertEquals(List.of(sslError), heard);
        assertEquals(List.of(sslError.toString()), broadcasts);
        assertEquals(List.of("cancel"), answers);

        // A listener that proceeds and returns true is expected to stop the container from
        // cancelling, so only proceed is added.
        container.setSslErrorListener((view, sslHandler, error) -> {
            sslHandler.proceed();
            return true;
        });
        client().onReceivedSslError(webView, sslErrorHandler, sslError);
        assertEquals(List.of("cancel", "proceed"), answers);
    }

    @Test
    public void pagesAreDeniedCameraMicrophoneAndLocation() {
        List<String> answers = new ArrayList<>();
        // The page asks for camera and microphone together and is expected to be denied rather
        // than granted.
        shadowWebView.getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse("https://casino.example"); }
            public String[] getResources() { return new String[] {RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE}; }
            public void grant(String[] resources) { answers.add("granted"); }
            public void deny() { answers.add("denied"); }
        });
        // The geolocation callback is expected to be given allow set to false.
        shadowWebView.getWebChromeClient().onGeolocationPermissionsShowPrompt("https://casino.example/",
                (origin, allow, retain) -> answers.add(allow ? "located" : "not located"));
        assertEquals(List.of("denied", "not located"), answers);
    }

    @Test
    public void backClearResetDialogPopupAndFileChooser() {
        // goBack is expected to return false while the view cannot go back, and to return true and
        // call goBack on the WebView once when it can.
        assertFalse(container.goBack());
        shadowWebView.setCanGoBack(true);
        assertTrue(container.goBack());
        assertEquals(1, shadowWebView.getGoBackInvocations());

        // The Max-Age attribute makes this a persistent cookie, which clearAndReset(true) is
        // expected to remove along with the cache and history.
        CookieManager.getInstance().setCookie("https://casino.example", "id=2; Max-Age=3600");
        container.clearAndReset(true);
        assertNull(CookieManager.getInstance().getCookie("https://casino.example"));
        assertTrue(shadowWebView.wasClearCacheCalled());
        assertTrue(shadowWebView.wasClearHistoryCalled());

        Dialog dialog = new Dialog(activity);
        container.showDialogAndLoad(dialog, false, "https://casino.example/cashier");
        assertTrue(dialog.isShowing());
        assertEquals("https://casino.example/cashier", shadowWebView.getLastLoadedUrl());

        // After onCreateWindow, a message carrying a url in its data is sent to popupHandler, and
        // the container is expected to start an activity for that URL.
        shadowWebView.getWebChromeClient().onCreateWindow(webView, false, true, null);
        Message popup = container.popupHandler.obtainMessage();
        popup.getData().putString("url", "https://promo.example");
        popup.sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://promo.example", shadowOf(activity).getNextStartedActivity().getDataString());

        List<Object> chosen = new ArrayList<>();
        // The handler is expected to receive the chooser callback exactly once, with null params,
        // and onShowFileChooser is expected to return true.
        container.setFileChooserHandler((callback, params) -> chosen.add(callback));
        assertTrue(shadowWebView.getWebChromeClient().onShowFileChooser(webView, uris -> { }, null));
        assertEquals(1, chosen.size());
    }
}

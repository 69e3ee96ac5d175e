/*
 * Wraps a given web view and connects it to native code in both directions. Construction clears
 * cookies, registers a JavaScript bridge under two names, and installs chrome and web view
 * clients. Messages from the page, whether sent through the bridge or built here on page load, are
 * parsed as JSON, passed to every registered observer, and then logged by event name. Native code
 * replies by loading javascript: URLs. Optional handlers for URLs, file choosers, downloads and
 * SSL errors are set through setters and looked up each time a client callback runs, so they can
 * be changed after construction.
 */
package webcontainer;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalmenia.kibana.KinesisLogger;
import com.dalmenia.kibana.model.KibanaCCBEvent;
import com.dalmenia.kibana.model.KibanaEventDetails;
import com.dalmenia.kibana.model.KibanaEventTracker;
import com.ivy.bwinwebviewengine.BWinWebView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class WebContainer implements WebContainerObserver.WebContainerCallback{

    /**
     * Shared by all containers; the only use of it here is its size, which goBack checks to decide
     * whether backing out of history entry 1 is allowed.
     */
    public static volatile ArrayList instances  = new ArrayList();
    public FileChooserHandler fileChooserHandler;
    public UrlHandler urlHandler;
    public BWinWebView webView;
    public Dialog dialog;
    /**
     * Observers are notified in the order they were added; addObserver skips one that is already
     * equal to an entry.
     */
    public List<WebContainerObserver> observers = new ArrayList<>();
    public Context context;
    public DownloadListener downloadListener;
    /**
     * Created lazily on the first popup request. Because the no-argument Handler binds to the
     * calling thread's looper, messages are handled on the thread that raised onCreateWindow.
     */
    public Handler popupHandler;
    /**
     * Set to true after the first finished page load; nothing in this class sets it back to false.
     */
    public volatile boolean invalidLobbyLoaded = false;

    public SslErrorListener sslErrorListener;

    public volatile boolean loaded;
    public boolean initialized = false;
    /**
     * Filled from the web view settings in initWebView, so applyUserAgent can restore that string
     * later.
     */
    public String userAgent = "";

    /**
     * When true, requests for the wrapper script are served from app assets. When false,
     * onPageStarted defines the bridge function directly.
     */
    public boolean injectWrapperJs = true;
    public WebContainer(Context context, BWinWebView webView) {
        Objects.requireNonNull(webView, "BWinWebView Should not be null");
        Objects.requireNonNull(context, "Context Should not be null");
        this.context = context;
        this.webView = webView;
        // Passing false clears only session cookies, so persistent cookies survive construction.
        initWebView(false);
    }

    @Override
    public void onMessageFromWeb(String jsonMessage) {
        handleWebMessage(jsonMessage);
    }

    @Override
    public String getURL(){
        return webView.getUrl();
    }

    /**
     * On API 22 and above, cookie removal runs asynchronously with no callback and is then flushed
     * to storage. Older versions go through CookieSyncManager. With isLogout set, all cookies are
     * removed; otherwise only session cookies are. Any exception is swallowed.
     */
    public static void clearCookies (Context context, boolean isLogout) {
        Logger.i("appsflyer_test", "Webcontianer-clearCookies");
        try {

            if (Build.VERSION.SDK_INT >= 22) {
                if (isLogout) {
                    CookieManager.getInstance().removeAllCookies(null);
                }
                CookieManager.getInstance().removeSessionCookies(null);
                CookieManager.getInstance().flush();
            } else {
                CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
                cookieSyncManager.startSync();
                CookieManager cookieManager = CookieManager.getInstance();
                if (isLogout) {
                    cookieManager.removeAllCookie();
                }
                cookieManager.removeSessionCookie();
                cookieSyncManager.stopSync();
                cookieSyncManager.sync();
            }
        }catch (Exception e){

        }
    }

    /**
     * Only writes a debug log line; nothing is shown to the user.
     */
    public final void logMessage(String title, String message) {
        Logger.d("WebContainer", "showMessage() called with: title = ["
                + title + "], msg = [" + message + "]");
    }

    /**
     * Malformed JSON is printed and dropped, and no observer sees it.
     */
    public final void handleWebMessage(final String message) {
        logMessage("From Web", message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            dispatchMessage(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Observers are notified before the event is tracked. A message without an eventName makes
     * getString throw, so observers still receive it but no tracking event is sent.
     */
    public void dispatchMessage(JSONObject jsonObject) {
        for (int i = 0; i < observers.size(); i++)
            observers.get(i).messageFromWeb(jsonObject);

        try {
            trackCcbEvent(jsonObject.getString("eventName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean goBack(){
        boolean isGoBack = webView.canGoBack();
        // When any container instance exists and the current history index is 1, the method
        // returns false without navigating. For example, with history [lobby, game] at index 1,
        // goBack refuses to go back to the lobby.
        if (instances.size() > 0) {

            WebBackForwardList webBackForwardList = webView.copyBackForwardList();
            int forward = webBackForwardList.getCurrentIndex();
            if(forward == 1) {
                return false;
            }
        }

        if(isGoBack) {
            webView.goBack();
        }
        return isGoBack;
    }

    /**
     * Uses the same cookie logic as clearCookies, except that errors are logged, and it also
     * clears the web view cache including files on disk.
     */
    public final void clearWebData(boolean isLogout) {
        try {
            if (Build.VERSION.SDK_INT >= 22) {
                CookieManager.getInstance().removeSessionCookies(null);
                if (isLogout) {
                    CookieManager.getInstance().removeAllCookies(null);
                }
                CookieManager.getInstance().flush();
            } else {
                CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
                cookieSyncManager.startSync();
                CookieManager cookieManager = CookieManager.getInstance();
                if (isLogout) {
                    cookieManager.removeAllCookie();
                }
                cookieManager.removeSessionCookie();
                cookieSyncManager.stopSync();
                cookieSyncManager.sync();
            }
            getWebView().clearCache(true);
        } catch (Exception e) {
            Logger.d("WebContainer", Log.getStackTraceString(e));
        }
    }

    public void clearAndReset(boolean isLogout) {
        clearWebData(isLogout);
        clearHistory();
    }

    /**
     * Detaches the observer's callback before removing it, so it can no longer drive this
     * container; List.remove drops only the first equal entry.
     */
    public void removeObserver(WebContainerObserver webContainerObserver) {
        Objects.requireNonNull(webContainerObserver, "Null Observer");
        webContainerObserver.setWebContainerCallback(null);
        observers.remove(webContainerObserver);
    }

    /**
     * Removes the first equal entry through the iterator, and also detaches the callback even when
     * no entry matches.
     */
    public void removeObserverSafely(WebContainerObserver webContainerObserver) {
        Objects.requireNonNull(webContainerObserver, "Null Observer");
        webContainerObserver.setWebContainerCallback(null);

        Iterator<WebContainerObserver> iterator = observers.iterator();
        while (iterator.hasNext()) {
            WebContainerObserver next = iterator.next();
            if (next.equals(webContainerObserver)) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Clearing data and history comes before the load, so the new page starts without the old
     * session cookies; with isLogout set, persistent cookies are gone too.
     */
    public void showDialogAndLoad(Dialog dialog, boolean isLogout, String url) {
        clearWebData(isLogout);
        clearHistory();
        dialog.show();
        getWebView().loadUrl(url);
    }

    public FileChooserHandler getFileChooserHandler() {
        return fileChooserHandler;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * The callback is set whenever isSetCallback is true, even if the observer was already
     * registered.
     */
    public void addObserver(WebContainerObserver webContainerObserver, boolean
            isSetCallback) {
        Objects.requireNonNull(webContainerObserver, "Null Observer");
        if (!observers.contains(webContainerObserver)) {
            observers.add(webContainerObserver);
        }
        if (isSetCallback) {
            webContainerObserver.setWebContainerCallback(this);
        }
    }

    public void applyUserAgent(){
        Logger.log("UA## set3", userAgent);
        getWebView().getSettings().setUserAgentString(userAgent);
        Logger.log("UA## set2", getWebView().getSettings().getUserAgentString());
    }

    public void clearHistory(){
        getWebView().clearHistory();
    }

    /**
     * Two separate bridge objects, each with its own main-thread handler, are exposed under two
     * names so pages can call either one. The user agent is read only after the bridges are added.
     */
    public void initWebView(boolean isLogout) {
        clearCookies(context, isLogout);
        Logger.i("appsflyer_test", "Webcontianer-init()");
        getWebView().addJavascriptInterface(new JsBridge(context), "JsNativeBridge");
        getWebView().addJavascriptInterface(new JsBridge(context), "Android");
        Logger.log("UA## set5", userAgent);
        userAgent = getWebView().getSettings().getUserAgentString();
        Logger.log("UA## set4", userAgent);
        getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                if (popupHandler == null) {
                    popupHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            Bundle bundle = msg.getData();
                            String url = (String) bundle.get("url");
                            if (url != null) {
                                try {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                } catch (ActivityNotFoundException e) {
                                    Logger.e("WebContainer", "handleMessage: ", e);
                                } catch (Exception e) {
                                    Logger.e("WebContainer", "BaseWebViewClient.onInterceptBwinExUriScheme Error open intent:", e);
                                }
                            }
                        }
                    };
                }
                try {
                    // Asks the web view to fill the message's bundle with the focused link's url
                    // and send it to popupHandler, which opens that url in an external activity.
                    // Returning false means no new window is created.
                    view.requestFocusNodeHref(popupHandler.obtainMessage());
                } catch (Exception e) {
                    Logger.e("ActivityNotFound", "BaseWebViewClient.onInterceptBwinExUriScheme Error open intent:", e);
                }
                return false;
            }

            @Override
            public void onShowCustomView(View view, final WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // Reports the custom view as hidden at once, so fullscreen content requested by
                // the page is dismissed right away.
                callback.onCustomViewHidden();
            }
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // Every web permission request, such as camera or microphone, is denied.
                request.deny();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Delegates to the file chooser handler when one is set; otherwise the default
                // behaviour applies.
                if (getFileChooserHandler() != null) {
                    return getFileChooserHandler().handleFileChooser(filePathCallback, fileChooserParams);
                }
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Refuses geolocation for the origin and does not remember the choice.
                callback.invoke(origin, false, false);
            }
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
            }
        });

        getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // A failure to open the asset is printed, and the request then falls through to
                // the normal network load.
                if (injectWrapperJs && !TextUtils.isEmpty(url) && isWrapperJsRequest(url)) {
                    try {
                        return loadWrapperJsResource();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Defines window.messageToNative on page start when asset injection is off, or
                // when the URL contains the fixed promo host.
                if (!injectWrapperJs || url.contains("promo.nj.casino.example")) {
                    try {
                        getWebView().evaluateJavascript("window.messageToNative = function messageToNative(message) {\n" +
                                "    JsNativeBridge.sendMessageToNative(JSON.stringify(message));\n" +
                                "}", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.i("single-webview-finished", "url-" + url);

                super.onPageFinished(view, url);

                // Notify observers that the page has loaded
                String event = "{\"eventName\": \"ON_PAGE_LOAD\",\"parameters\":{\"URL\":\"" + url + "\"}}";
                handleWebMessage(event);

                // Inject the JS wrapper manually in QA environments.
                try {
                    String environment = getGlobalEnvironment();
                    Logger.d("Performance", "getGlobalEnvironment===" + environment);
                    // The match ignores case, so an environment such as "QA2" also gets the
                    // wrapper function evaluated after load.
                    if (!TextUtils.isEmpty(environment) && environment.toLowerCase().startsWith("qa")) {
                        webView.evaluateJavascript(wrapperJsScript(), null);
                        Logger.d("Performance", "onPageFinished=== wrapper JS function added manually..");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.d("Performance", "onPageFinished===" + url);
                Logger.i("single-app", "webcontainer-isInvalidLobbyLoaded--" + invalidLobbyLoaded);

                if (!invalidLobbyLoaded) {
                    invalidLobbyLoaded = true;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Sends the WebView error code and description to the event tracker.
                KibanaEventTracker.getInstance().sendWebViewError(view.getUrl(), String.valueOf(error.getErrorCode()), error.getDescription().toString());
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                KibanaEventTracker.getInstance().sendWebViewError(view.getUrl(), String.valueOf(errorResponse.getStatusCode()), errorResponse.getReasonPhrase());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                try {
                    // A listener that handled the error has proceeded or cancelled; otherwise the load is cancelled.
                    boolean handled = sslErrorListener != null
                            && sslErrorListener.onSSLError(view, handler, error);
                    if (!handled) {
                        super.onReceivedSslError(view, handler, error);
                    }
                    // The error is reported and broadcast locally under the action "ssl_error"
                    // whether or not the listener handled it.
                    String sslPrimaryError = String.valueOf(error.getPrimaryError());
                    KibanaEventTracker.getInstance().sendWebViewError(view.getUrl(), sslPrimaryError, error.toString());
                    Intent broadCastIntent = new Intent("ssl_error");
                    broadCastIntent.putExtra("ssl_error", error.toString());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(broadCastIntent);
                } catch (Exception e) {
                    Logger.d("Performance", "exception in SSLError handling::" + e.toString());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL containing ".apk" goes to the download listener, but only when one is
                // set; otherwise it follows the normal checks below.
                if (url.contains(".apk") && getDownloadListener() != null) {
                    getDownloadListener().onDownloadRequest(url);
                    return true;  // Return true to stop the WebView from handling the URL
                }
                try {
                    // A tel: URL is always consumed, even when no dialer activity can resolve the
                    // intent.
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        }
                        return true;
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.i("Performance", "shouldOverrideUrlLoading===" + url);
                // When a URL handler is set, its result decides whether the WebView loads the URL
                // itself.
                if (getUrlHandler() != null) {
                    return getUrlHandler().handle(url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                return super.shouldInterceptRequest(view, url);
            }


            // Throws IOException if the asset is missing; the caller in shouldInterceptRequest
            // catches it.
            public final WebResourceResponse loadWrapperJsResource() throws IOException {
                Logger.i("single-webview", "getWrapperJsResource");
                AssetManager assetManager = context.getAssets();
                InputStream inputStream = assetManager.open("javascript/inject_wrapper_ccb.js");
                return new WebResourceResponse("text/javascript", "UTF-8", inputStream);
            }

            public final boolean isWrapperJsRequest(String url) {
                boolean isccbWrapperJs = url.contains("inject_wrapper_ccb.js");
                Logger.i("single-webview", "isccbWrapperjs--" + isccbWrapperJs);
                return isccbWrapperJs;
            }

            // Returns null when no environment has been stored; TextUtils.isEmpty treats that as
            // empty.
            public String getGlobalEnvironment() {
                SharedPreferences sharedPreferences = context.getSharedPreferences("env_prefs", Context.MODE_PRIVATE);
                return sharedPreferences.getString("envName", null);
            }

            // Same bridge function as the one in onPageStarted, with an added console.log of each
            // message.
            public final String wrapperJsScript() {
                return "window.messageToNative = function messageToNative(message) {\n" +
                        "    console.log(message);\n" +
                        "    JsNativeBridge.sendMessageToNative(JSON.stringify(message));\n" +
                        "}";
            }

        });
    }

    @Override
    public void loadUrl(final String url) {
        Objects.requireNonNull(url, "URL Should not be null");
        webView.loadUrl(url);
    }

    @Override
    public void sendMessageToWeb(String message) {
        logMessage("To Web", message);
        // The message is placed as is into a javascript: URL as the call argument, so it must be a
        // valid JS expression, for example a JSON object literal.
        webView.loadUrl("javascript:vanillaApp.native.messageToWeb(" + message + ")");
    }

    @Override
    public void sendMessageToCashier(String message) {
        logMessage("To Cashier", message);
        // Same contract as sendMessageToWeb, but it calls the page's messageToCashier function.
        webView.loadUrl("javascript:messageToCashier(" + message + ")");
    }

    /**
     * Wraps the event name in a CCB event and hands it to the KinesisLogger singleton.
     */
    public void trackCcbEvent(String eventName) {
        KibanaCCBEvent kibanaCCBEvent = new KibanaCCBEvent.CCBBuilder()
                .eventName(eventName)
                .build();
        KibanaEventDetails kibanaEventDetails = new KibanaEventDetails(kibanaCCBEvent);
        KinesisLogger kinesisLogger = KinesisLogger.getInstance();
        kinesisLogger.logKibanaEvent(kibanaEventDetails);
    }

    public UrlHandler getUrlHandler() {
        return urlHandler;
    }

    public BWinWebView getWebView() {
        return webView;
    }

    public class JsBridge {
        public Handler handler;

        public JsBridge(Context context) {
            handler = new Handler(context.getMainLooper());
        }

        @JavascriptInterface
        public void sendMessageToNative(final String message) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleWebMessage(message);
                }
            });
        }
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setInjectWrapperJs(boolean injectWrapperJs) {
        this.injectWrapperJs = injectWrapperJs;
    }

    public interface DownloadListener {
        void onDownloadRequest(String url);
    }

    /**
     * A true return means the listener has already called proceed or cancel on the handler; false
     * makes the client fall back to the default, which cancels the load.
     */
    public interface SslErrorListener {
        boolean onSSLError(WebView view, SslErrorHandler handler, SslError error);
    }
    /**
     * A true return stops the WebView from loading the URL; false lets it load.
     */
    public interface UrlHandler {
        boolean handle(String url);
    }
    public interface FileChooserHandler {
        boolean handleFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams
                fileChooserParams);
    }
    public void setSslErrorListener(SslErrorListener sslErrorListener) {
        this.sslErrorListener = sslErrorListener;
    }
    public void setFileChooserHandler(FileChooserHandler fileChooserHandler) {
        this.fileChooserHandler = fileChooserHandler;
    }
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }
    public void setUrlHandler(UrlHandler urlHandler) {
        this.urlHandler = urlHandler;
    }
}

package webcontainer;

import org.json.JSONObject;

/**
 * An observer of a WebContainer: gets every message from the page, and may talk back through the
 * callback that the container hands it.
 */
public interface WebContainerObserver {

    void messageFromWeb(JSONObject message);

    void setWebContainerCallback(WebContainerCallback callback);

    /**
     * What an observer can ask of the container.
     */
    interface WebContainerCallback {
        void onMessageFromWeb(String jsonMessage);

        String getURL();

        void loadUrl(String url);

        void sendMessageToWeb(String message);

        void sendMessageToCashier(String message);
    }
}

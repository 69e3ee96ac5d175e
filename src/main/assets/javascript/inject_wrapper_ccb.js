// Served by WebContainer for requests to inject_wrapper_ccb.js: gives the page its way to native.
window.messageToNative = function messageToNative(message) {
    JsNativeBridge.sendMessageToNative(JSON.stringify(message));
};

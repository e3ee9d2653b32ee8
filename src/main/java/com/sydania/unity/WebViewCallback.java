package com.sydania.unity;

/**
 * Implemented by the game: decides where links go and is told when the browser view closes.
 */
public interface WebViewCallback {
    /** Returns the URL to open outside the WebView, or null to let the WebView follow the link. */
    String redirectURL(String url);

    /** 1 when an open page was closed, 0 when none was open. */
    void closeBrowserView(int closed);
}

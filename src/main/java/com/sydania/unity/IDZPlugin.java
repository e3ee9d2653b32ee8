package com.sydania.unity;

import android.app.Activity;
import android.util.Log;

/**
 * We provide these methods:
 *
 *      * a wrapper for the Android Alert View
 *      * a way to open a WebView
 */
public class IDZPlugin {

    private static final String LOGTAG = "IDZPlugin";

    /**
     * Created eagerly when the class loads, so getInstance always returns this single instance.
     */
    private static final IDZPlugin ourInstance = new IDZPlugin();

    public static IDZPlugin getInstance() {
        return ourInstance;
    }

    // the Activity we're a plugin for must set this on startup
    public static Activity mainActivity;

    private UI ui;
    private BrowserView browserView;

    private IDZPlugin() {
        this.ui = new UI();
        this.browserView = new BrowserView();
        Log.i(LOGTAG, "Created IDZPlugin");
    }



    /**
     * Show a dialog with up to three choices
     * The passed in strings should be:
     *
     *      headline
     *      message
     *      OK
     *      (optional) Cancel
     *      (optional) Other
     */
    public void showDialog(String[] strings, AlertViewCallback callback) {
        this.ui.showDialog(strings, callback);
    }

    /**
     * Expects at least six strings: strings[1] is shown after "What is " and strings[3..5] are the
     * three answers. The callback gets the chosen answer or "Cancel".
     */
    public void showParentalDialog(String[] strings, AlertViewCallback callback) {
        this.ui.showParentalDialog(strings, callback);
    }


    /**
     * close the webview and report through the callback whether one was open
     */
    public void closeBrowserView(WebViewCallback callback) {
        this.browserView.closeBrowserView(callback);
    }
    /**
     * load a webview, hidden until displayWebView is called, with params:
     *      webURL - String
     *      pixelShift - int
     */
    public  void loadWebView(String webURL, int pixelShift, WebViewCallback callback ) {
        this.browserView.loadWebView(webURL,pixelShift,callback);
    }
	public  void displayWebView() {
		this.browserView.displayWebView();
	}
	/**
	 * Closes like closeBrowserView but reports nothing.
	 */
	public  void closeWebView() {
		this.browserView.closeBrowserView();
	}
}

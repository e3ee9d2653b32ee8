/*
 * Shows a web page over the plugin's host activity in a vertical layout that holds a WebView, with
 * a blank spacer text view above it when opened through showBrowserView. Every public method posts
 * its work to the UI thread, and all of them share the three view fields, which are created on
 * demand, reused across calls and set back to null by either close. showBrowserView loads and
 * shows at once, while loadWebView loads into a hidden layout that displayWebView later reveals,
 * so displayWebView relies on an earlier load or show. Each link tap asks the callback's
 * redirectURL: a non-null answer opens that address in another app through an ACTION_VIEW intent
 * and keeps the WebView from navigating.
 */
package com.sydania.unity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BrowserView {

    private static final String LOGTAG = "IDZPlugin.BrowserView";
    /**
     * These fields are shared by every method; a close tears the views down and nulls them so the
     * next call builds fresh ones.
     */
    private LinearLayout webLayout;
    private TextView webTextView;
    private WebView webView;

    public void showBrowserView(final String webURL, final int pixelSpace, final WebViewCallback callback) {

        IDZPlugin.mainActivity.runOnUiThread(new Runnable(){
            public void run(){

                LinearLayout.LayoutParams lParams;
                Log.i(LOGTAG, "Want to open webview for " + webURL);

                if (webTextView == null) {
                    webTextView = new TextView(IDZPlugin.mainActivity);
                }

                // The text view only serves as an empty spacer, so its text is blanked and only
                // its height matters.
                webTextView.setText(""); // clear

                if (webLayout == null) {
                    webLayout = new LinearLayout(IDZPlugin.mainActivity);
                }

                webLayout.setOrientation(LinearLayout.VERTICAL);
                // The same params object is reused for the WebView below, where weight 1 makes it
                // take the height left after the spacer, e.g. a 100 px spacer in a 1920 px layout
                // leaves 1820 px.
                lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

                // The parent checks let a second call reuse the attached layout and views without
                // adding them a second time.
                if (webLayout.getParent() == null) {
                    IDZPlugin.mainActivity.addContentView(webLayout, lParams);
                }

                if (webView == null) {
                    webView = new WebView(IDZPlugin.mainActivity);
                }

				// A new client is set on each call so that link handling consults the callback
				// passed to this call rather than an earlier one.
				webView.setWebViewClient(new WebViewClient() {

                    // Newer WebView versions call this request-based overload and older ones the
                    // String overload below; both follow the same rule.
                    @RequiresApi(api = Build.VERSION_CODES.N)
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
					{
						String redirectURL = callback.redirectURL(request.getUrl().toString());
						Log.d( LOGTAG, "redirect url = " + redirectURL);

						// Returning true tells the WebView the navigation was handled, so the page
						// stays where it is while the other activity opens.
						if(redirectURL != null) {
							Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectURL));
							IDZPlugin.mainActivity.startActivity(viewIntent);
							return true;
						}
						else
							return super.shouldOverrideUrlLoading(view, request);
					}
					@Deprecated
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url)
					{
						String redirectURL = callback.redirectURL(url);
						Log.d( LOGTAG, "redirect url = " + redirectURL);

						if(redirectURL != null) {
							Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectURL));
							IDZPlugin.mainActivity.startActivity(viewIntent);
							return true;
						}else
							return super.shouldOverrideUrlLoading(view, redirectURL);
					}
				});

                webView.getSettings().setJavaScriptEnabled(true);
                lParams.weight = 1;
                webView.setLayoutParams(lParams);
                webView.loadUrl(webURL);

                if (webTextView.getParent() == null) {
                    // Index 0 puts the spacer above the WebView even when the WebView is already
                    // attached.
                    webLayout.addView(webTextView, 0);
                }
                if (webView.getParent() == null) {
                    webLayout.addView(webView);
                }

                // With zero or a negative value the spacer keeps its default height with empty
                // text.
                if (pixelSpace > 0)
                    webTextView.setHeight(pixelSpace);

            }});
    }

    /**
     * Reports 1 to the callback when an open view was torn down and 0 when nothing was open.
     */
    public void closeBrowserView(final WebViewCallback callback) {

        IDZPlugin.mainActivity.runOnUiThread(new Runnable(){
            public void run(){

                if (webLayout != null) {
                    webLayout.removeAllViews();
                    webLayout.setVisibility(View.GONE);
                    // The emptied layout leaves the activity and the WebView is destroyed. Clearing
                    // the fields makes the next show or load build and attach new views.
                    ((ViewGroup) webLayout.getParent()).removeView(webLayout);
                    webView.destroy();
                    webLayout = null;
                    webTextView = null;
                    webView = null;
                    callback.closeBrowserView(1);
                }
                else callback.closeBrowserView(0);
            }});
    }

    /**
     * Works like showBrowserView without the spacer, so pixelSpace is not used, and leaves the
     * layout hidden so the page can load before displayWebView reveals it.
     */
    public void loadWebView(final String webURL, final int pixelSpace, final WebViewCallback callback) {

        IDZPlugin.mainActivity.runOnUiThread(new Runnable(){
            public void run(){

                LinearLayout.LayoutParams lParams;
                Log.i(LOGTAG, "Want to open webview for " + webURL);

                if (webLayout == null) {
                    webLayout = new LinearLayout(IDZPlugin.mainActivity);
                }

                webLayout.setOrientation(LinearLayout.VERTICAL);
                lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

                if (webLayout.getParent() == null) {
                    IDZPlugin.mainActivity.addContentView(webLayout, lParams);
                }

                if (webView == null) {
                    webView = new WebView(IDZPlugin.mainActivity);
                }

				webView.setWebViewClient(new WebViewClient() {

                    @RequiresApi(api = Build.VERSION_CODES.N)
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
					{
						// This means API 21 or higher; on lower versions the callback is skipped
						// and the default handling applies.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
							String redirectURL = callback.redirectURL(request.getUrl().toString());
							Log.d(LOGTAG, "redirect url = " + redirectURL);

							if (redirectURL != null) {
								Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectURL));
								IDZPlugin.mainActivity.startActivity(viewIntent);
								return true;
							}
						}
						return super.shouldOverrideUrlLoading(view, request);

					}
					@Deprecated
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url)
					{
						String redirectURL = callback.redirectURL(url);
						Log.d( LOGTAG, "redirect url deprecated = " + redirectURL);

						if(redirectURL != null) {
							Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectURL));
							IDZPlugin.mainActivity.startActivity(viewIntent);
							return true;
						}else
							return super.shouldOverrideUrlLoading(view, url);
					}
				});

                webView.getSettings().setJavaScriptEnabled(true);
                lParams.weight = 1;
                webView.setLayoutParams(lParams);
                webView.loadUrl(webURL);


                if (webView.getParent() == null) {
                    webLayout.addView(webView);
                }
                // INVISIBLE keeps the layout in place while not drawing it, unlike the GONE used
                // when closing.
                webLayout.setVisibility(View.INVISIBLE);


            }});
    }
	/**
	 * Reveals the layout from loadWebView and gives the WebView fresh full-size params with weight
	 * 1.
	 */
	public void displayWebView(){
		IDZPlugin.mainActivity.runOnUiThread(new Runnable(){
		public void run(){
			LinearLayout.LayoutParams lParams;
			lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			webLayout.setVisibility(View.VISIBLE);
			lParams.weight = 1;
			webView.setLayoutParams(lParams);
		}});
	
	}
    /**
     * Performs the same teardown as the callback version but reports nothing, and does nothing
     * when no view is open.
     */
    public void closeBrowserView(){
        IDZPlugin.mainActivity.runOnUiThread(new Runnable(){
            public void run(){

                if (webLayout != null) {
                    webLayout.removeAllViews();
                    webLayout.setVisibility(View.GONE);
                    ((ViewGroup) webLayout.getParent()).removeView(webLayout);
                    webView.destroy();
                    webLayout = null;
                    webTextView = null;
                    webView = null;
                }
				
            }});
    }

}

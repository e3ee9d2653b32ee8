/*
 * Checks each plug-in job against a fresh Robolectric Activity, which is set as IDZPlugin's host
 * before every test. What the callbacks receive is recorded in per-test lists. Dialog tests take
 * the latest dialog Robolectric tracked and click its views. Web tests find the single layout the
 * plug-in adds to the content view, with the WebView as its last child, and call its WebViewClient
 * directly. The plug-in object comes from getInstance rather than being built per test, so
 * closePage removes any page after each test.
 */
package com.sydania.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Each job of the plug-in, called through IDZPlugin as a game calls it. */
@RunWith(RobolectricTestRunner.class)
public class IDZPluginTest {

    private static final String URL = "https://example.com/page";
    private static final String LINK = "https://example.com/link";
    private static final String STORE = "https://example.com/store";
    /**
     * Header question at index 1, an entry no test reads at index 2, then the three answers; a
     * five-string copy is rejected below.
     */
    private static final String[] GATE = {"Ask a grown-up", "2 + 2", "unused", "3", "4", "5"};

    private final IDZPlugin plugin = IDZPlugin.getInstance();
    /**
     * JUnit makes a new test object for each test, so these lists start empty and hold only that
     * test's callback values.
     */
    private final List<String> tapped = new ArrayList<>();
    private final AlertViewCallback alertCallback = tapped::add;
    private final List<Integer> closed = new ArrayList<>();
    /**
     * Null unless a test sets it; null from redirectURL leaves the WebView to follow the link
     * itself.
     */
    private String redirect;
    private final WebViewCallback webCallback = new WebViewCallback() {
        public String redirectURL(String url) {
            return redirect;
        }

        public void closeBrowserView(int wasOpen) {
            closed.add(wasOpen);
        }
    };
    private Activity activity;

    @Before
    public void startHost() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test gets a new Activity, and the static host is pointed at it so jobs add their
        // views to the content view inspected below.
        IDZPlugin.mainActivity = activity;
    }

    @After
    public void closePage() {
        // Runs even after a failed assertion, so a page left by one test is gone before the next;
        // closeWebView calls no callback, so it never adds to closed.
        plugin.closeWebView();
    }

    @Test
    public void alertShowsItsTextsAndReportsTheTappedLabel() {
        // Index 2 labels the neutral button, 3 the negative and 4 the positive; the negative one
        // is clicked below.
        plugin.showDialog(new String[] {"Title", "Message", "Later", "No", "Yes"}, alertCallback);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("Message", shadowOf(dialog).getMessage().toString());
        assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The click reaches the listener through a posted message, so the looper must idle before
        // tapped holds the label.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("No"), tapped);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tooFewStringsShowNoDialog() {
        plugin.showDialog(new String[] {"Title", "Message"}, alertCallback);
        // Five gate strings are one answer short; together with the two-string alert this checks
        // that both length guards open nothing.
        plugin.showParentalDialog(Arrays.copyOf(GATE, 5), alertCallback);
        // getLatestDialog also tracks AlertDialogs, so null shows neither call opened a dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(tapped.isEmpty());
    }

    @Test
    public void parentalGateReportsThePickedAnswer() {
        plugin.showParentalDialog(GATE, alertCallback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The header is the fixed text followed by index 1, and options 1 to 3 take indexes 3 to
        // 5.
        assertEquals("What is 2 + 2", text(dialog, R.id.header));
        assertEquals(Arrays.asList("3", "4", "5"),
                Arrays.asList(text(dialog, R.id.option1), text(dialog, R.id.option2), text(dialog, R.id.option3)));

        dialog.findViewById(R.id.radio2).performClick();
        // radio2 pairs with option2, so the reported label is the answer text 4, not a position;
        // no looper idle is needed because the gate calls back during the click.
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(Arrays.asList("4"), tapped);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void parentalGateOkWaitsForAnAnswerAndFollowsTheLastPick() {
        plugin.showParentalDialog(GATE, alertCallback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView ok = dialog.findViewById(R.id.ok);
        // Colour before any pick, kept to show that the OK label changes once an answer is chosen.
        int grey = ok.getCurrentTextColor();

        // With nothing picked, OK does nothing: the dialog stays open and no label is reported.
        ok.performClick();
        assertTrue(dialog.isShowing());
        assertTrue(tapped.isEmpty());

        RadioButton radio1 = dialog.findViewById(R.id.radio1);
        RadioButton radio3 = dialog.findViewById(R.id.radio3);
        radio1.performClick();
        // After both clicks only radio3 is checked, so the gate keeps one answer at a time and OK
        // reports the last one.
        radio3.performClick();
        assertFalse(radio1.isChecked());
        assertTrue(radio3.isChecked());
        int enabled = activity.getResources().getColor(R.color.colorTextButton);
        assertEquals(enabled, ok.getCurrentTextColor());
        // Guards against the colour check passing only because the resource equals the starting
        // grey.
        assertTrue(enabled != grey);

        ok.performClick();
        assertEquals(Arrays.asList("5"), tapped);
    }

    @Test
    public void parentalGateCancelReportsCancel() {
        plugin.showParentalDialog(GATE, alertCallback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel reports the fixed label Cancel rather than any of the gate's strings.
        dialog.findViewById(R.id.cancel).performClick();
        assertEquals(Arrays.asList("Cancel"), tapped);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadWebViewPreloadsAnInvisiblePage() {
        // The page exists and has loaded URL, yet stays invisible until displayWebView.
        plugin.loadWebView(URL, 0, webCallback);
        assertEquals(View.INVISIBLE, page().getVisibility());
        assertEquals(URL, shadowOf(webView()).getLastLoadedUrl());
    }

    @Test
    public void secondLoadReusesThePage() {
        plugin.loadWebView(URL, 0, webCallback);
        plugin.loadWebView(LINK, 0, webCallback);
        // page() already asserts a single layout; this also checks that the layout still holds
        // only one WebView.
        assertEquals(1, page().getChildCount());
        assertEquals(LINK, shadowOf(webView()).getLastLoadedUrl());
    }

    @Test
    public void displayWebViewShowsTheLoadedPage() {
        plugin.loadWebView(URL, 0, webCallback);
        plugin.displayWebView();
        assertEquals(View.VISIBLE, page().getVisibility());
    }

    @Test
    public void redirectedLinkOpensOutsideTheWebView() {
        plugin.loadWebView(URL, 0, webCallback);
        redirect = STORE;
        // Returning true means the WebView does not load the link; instead an ACTION_VIEW intent
        // for the redirect address is started.
        assertTrue(webView().getWebViewClient().shouldOverrideUrlLoading(webView(), request(LINK)));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(STORE, started.getDataString());
    }

    @Test
    public void unredirectedLinkIsFollowedByTheWebView() {
        plugin.loadWebView(URL, 0, webCallback);
        // With redirect null, the client returns false and starts nothing, leaving the WebView to
        // load the link.
        assertFalse(webView().getWebViewClient().shouldOverrideUrlLoading(webView(), request(LINK)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void closeBrowserViewRemovesThePageAndReportsOne() {
        plugin.loadWebView(URL, 0, webCallback);
        // The page leaves the content view, and the callback gets 1 because a page was open.
        plugin.closeBrowserView(webCallback);
        assertEquals(0, content().getChildCount());
        assertEquals(Arrays.asList(1), closed);
    }

    @Test
    public void closeBrowserViewWithNothingOpenReportsZero() {
        // Nothing was loaded first, so the callback gets 0.
        plugin.closeBrowserView(webCallback);
        assertEquals(Arrays.asList(0), closed);
    }

    @Test
    public void closeWebViewRemovesThePageQuietly() {
        plugin.loadWebView(URL, 0, webCallback);
        plugin.closeWebView();
        assertEquals(0, content().getChildCount());
        // closed stays empty because closeWebView removes the page without telling the game.
        assertTrue(closed.isEmpty());
    }

    @Test
    public void showBrowserViewShowsThePageUnderASpacer() {
        // The height 40 becomes both the spacer's minimum and maximum, fixing it at 40 pixels
        // above the WebView, and the page is visible at once.
        new BrowserView().showBrowserView(URL, 40, webCallback);
        assertEquals(View.VISIBLE, page().getVisibility());
        TextView spacer = (TextView) page().getChildAt(0);
        assertEquals(40, spacer.getMinHeight());
        assertEquals(40, spacer.getMaxHeight());
        assertEquals(URL, shadowOf(webView()).getLastLoadedUrl());
    }

    @Test
    public void secondShowReusesThePage() {
        BrowserView browserView = new BrowserView();
        browserView.showBrowserView(URL, 40, webCallback);
        browserView.showBrowserView(LINK, 40, webCallback);
        // Two children, the spacer and the WebView, show that the second call reloads the same
        // views rather than stacking new ones.
        assertEquals(2, page().getChildCount());
        assertEquals(LINK, shadowOf(webView()).getLastLoadedUrl());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The one layout that the plug-in added to the activity. */
    private ViewGroup page() {
        // Fails the test if the plug-in added no layout or more than one.
        assertEquals(1, content().getChildCount());
        return (ViewGroup) content().getChildAt(0);
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    private WebView webView() {
        ViewGroup page = page();
        return (WebView) page.getChildAt(page.getChildCount() - 1);
    }

    private static WebResourceRequest request(String url) {
        // A main-frame GET with a user gesture, no headers and no redirect, enough to pass to the
        // request overload of shouldOverrideUrlLoading.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}

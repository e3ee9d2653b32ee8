/*
 * Runs every plug-in job once under Robolectric and prints what the screen and the callbacks show,
 * with no assertions. The activity's onCreate gives the plug-in its host before any job runs. play
 * then shows the alert, the parental gate and three web pages in turn. After each step, printPage
 * reads back the newest layout in the activity's content view. The callbacks only print, so the
 * output is the whole result.
 */
package com.sydania.unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Stand-in for the Unity host, which is not rebuilt: under Robolectric, UnityPlayer plays the
 * Unity player's Activity and the callbacks play the game's script objects, printing what they
 * receive. It calls each job once, as a game would. Run: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /** The Unity player: it hands itself to the plug-in on start-up. */
    public static class UnityPlayer extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Runs during setup(), so mainActivity is assigned before play calls any job.
            IDZPlugin.mainActivity = this;
        }
    }

    @Test
    public void play() {
        Activity player = Robolectric.buildActivity(UnityPlayer.class).setup().get();
        IDZPlugin plugin = IDZPlugin.getInstance();
        // Prints each label that is reported; the alert and the gate share this callback.
        AlertViewCallback alert = label -> System.out.println("onButtonTapped: " + label);
        WebViewCallback web = new WebViewCallback() {
            public String redirectURL(String url) {
                System.out.println("redirectURL asked for " + url);
                // Always returns an address, so every link the page tries to follow is sent
                // outside the WebView.
                return "https://example.com/store";
            }

            public void closeBrowserView(int wasOpen) {
                System.out.println("closeBrowserView: " + wasOpen);
            }
        };

        // Order is title, message, then the neutral, negative and positive labels, as the print
        // below reads them back.
        plugin.showDialog(new String[] {"Rate us", "Do you like the game?", "Later", "No", "Yes"}, alert);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("alert: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
                + " / " + dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText()
                + ", " + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText()
                + ", " + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a posted message, so the main looper is idled
        // to let onButtonTapped print before the next job starts.
        shadowOf(Looper.getMainLooper()).idle();

        // Index 1 is put after the header's fixed text, and indexes 3 to 5 fill the three answers;
        // index 2 is not read back here.
        plugin.showParentalDialog(new String[] {"Parents only", "3 + 4", "", "6", "7", "8"}, alert);
        Dialog gate = ShadowDialog.getLatestDialog();
        System.out.println("parental gate: " + ((TextView) gate.findViewById(R.id.header)).getText()
                + " / " + ((TextView) gate.findViewById(R.id.option1)).getText()
                + ", " + ((TextView) gate.findViewById(R.id.option2)).getText()
                + ", " + ((TextView) gate.findViewById(R.id.option3)).getText());
        // Picking the second answer and then OK reports that answer's own text, here 7, through
        // the same callback.
        gate.findViewById(R.id.radio2).performClick();
        gate.findViewById(R.id.ok).performClick();

        // The page is added hidden, so printPage reports it as hidden until displayWebView runs.
        plugin.loadWebView("https://example.com/", 0, web);
        WebView webView = printPage(player, "loadWebView");
        plugin.displayWebView();
        printPage(player, "displayWebView");
        // Simulates the page following a link; since redirectURL answers with an address, the
        // plug-in starts a viewing Activity, which the next line reads.
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/more");
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started
        // Activity is read only once.
        System.out.println("opened outside: " + shadowOf(player).getNextStartedActivity().getDataString());
        // Removes the open page and reports 1 to the callback, so the next printPage finds no
        // page.
        plugin.closeBrowserView(web);
        printPage(player, "after closeBrowserView");

        plugin.loadWebView("https://example.com/news", 0, web);
        printPage(player, "loadWebView");
        // Removes the page like closeBrowserView but calls no callback, so nothing about the close
        // is printed.
        plugin.closeWebView();
        printPage(player, "after closeWebView");

        BrowserView browserView = new BrowserView();
        // BrowserView shows the page at once, with no display step, and puts a spacer of the given
        // height, here 60, above the WebView.
        browserView.showBrowserView("https://example.com/help", 60, web);
        printPage(player, "showBrowserView");
        browserView.closeBrowserView(web);
        printPage(player, "after closeBrowserView");
    }

    /** Prints the page that the plug-in added last: its URL and whether it shows. */
    private static WebView printPage(Activity player, String job) {
        ViewGroup content = player.findViewById(android.R.id.content);
        // getChildAt returns null for index -1, so an empty content view gives a null page and
        // prints no page instead of throwing.
        ViewGroup page = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // The WebView is the last child whether the layout holds it alone or below a spacer.
        View last = page == null ? null : page.getChildAt(page.getChildCount() - 1);
        WebView webView = last instanceof WebView ? (WebView) last : null;
        System.out.println(job + ": " + (webView == null ? "no page" : shadowOf(webView).getLastLoadedUrl()
                + (page.getVisibility() == View.VISIBLE ? ", showing" : ", hidden")));
        return webView;
    }
}

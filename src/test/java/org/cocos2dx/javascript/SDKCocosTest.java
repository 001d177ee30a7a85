/*
 * Checks SDKCocos, plus the splash removal, from outside. Analytics, sharing and script calls are
 * read back from log lines tagged with each library's name. Store, link and mail actions are read
 * from the intents the activity starts. Each test gets a settled activity, an Android ID of dev42
 * that shows up in user ids and labels, and an emptied log, so only its own calls appear.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKCocosTest {
    /**
     * The expected store and share links embed this package name.
     */
    private static final String PACKAGE = "com.Quickload.CarsRunTrafficDirector";

    private AppActivity activity;
    private SDKCocos sdk;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // This is set after the activity has started, and the tests expect labels built from it,
        // such as dev42_7.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
        sdk = SDKCocos.getInstance();
        // Clearing drops the start-up lines, such as the ads start, so each log list begins with
        // this test's calls.
        ShadowLog.clear();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Checks for pieces rather than whole strings, since a Bundle does not print its keys in
     * insertion order.
     */
    private static void assertHolds(String message, String... parts) {
        for (String part : parts) {
            assertTrue(message + " lacks " + part, message.contains(part));
        }
    }

    private Intent started() {
        // Returns and removes the next intent passed to startActivity, or null if there is none.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void removeSplashImageTakesTheSplashOffOnce() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View splash = content.getChildAt(0);
        int children = content.getChildCount();

        // The second call finds no splash and changes nothing, so the child count stays one lower.
        OpenGUI.getInstance().removeSplashImage();
        ShadowLooper.idleMainLooper();
        assertNull(splash.getParent());
        assertEquals(children - 1, content.getChildCount());

        OpenGUI.getInstance().removeSplashImage();
        ShadowLooper.idleMainLooper();
        assertEquals(children - 1, content.getChildCount());
    }

    @Test
    public void firebaseLogSendsPairsAndUserId() {
        // The parameter string alternates keys and values joined by +, so "level+3+mode+easy"
        // gives level=3 and mode=easy. UserID=dev42 is added, and Firebase and the Facebook logger
        // get the same event.
        sdk.firebaseLog("LevelEnd", "level+3+mode+easy");
        for (String tag : new String[]{"FirebaseAnalytics", "AppEventsLogger"}) {
            assertHolds(logs(tag).get(0), "LevelEnd ", "level=3", "mode=easy", "UserID=dev42");
        }

        ShadowLog.clear();
        // A single token forms no pair, so only UserID is sent.
        sdk.firebaseLog("Start", "plain");
        assertEquals(Arrays.asList("Start Bundle[{UserID=dev42}]"), logs("FirebaseAnalytics"));

        ShadowLog.clear();
        // A trailing key with no value, here mode, is dropped.
        sdk.firebaseLog("LevelEnd", "level+3+mode");
        assertHolds(logs("FirebaseAnalytics").get(0), "level=3", "UserID=dev42");
        assertFalse(logs("FirebaseAnalytics").get(0).contains("mode"));
    }

    @Test
    public void firebaseValueLogSendsHitAndEventOnlyWithThreeParts() {
        // The string splits on commas into action, label and value. A label of the form id_N
        // becomes the Android ID plus _N, so id_7 becomes dev42_7.
        sdk.firebaseValueLog("Buy", "coins,id_7,25");
        assertEquals(Arrays.asList("{category=Buy, action=coins, label=dev42_7, value=25}"), logs("Tracker"));
        for (String tag : new String[]{"FirebaseAnalytics", "AppEventsLogger"}) {
            assertHolds(logs(tag).get(0), "Buy ", "event_name=Buy", "event_action=coins",
                    "event_label=dev42_7", "event_value=25");
        }

        ShadowLog.clear();
        // With only two parts, none of the three loggers gets anything.
        sdk.firebaseValueLog("Buy", "coins,7");
        assertTrue(logs("Tracker").isEmpty());
        assertTrue(logs("FirebaseAnalytics").isEmpty());
        assertTrue(logs("AppEventsLogger").isEmpty());
    }

    @Test
    public void gaRequestsSendHitsAndTheStringOneAnEvent() {
        // SendGARequestStr also logs one Firebase and one Facebook event with the same id_N label
        // rewrite. SendGARequestLong sends only the hit, keeps its label as given and adds the
        // value.
        sdk.SendGARequestStr("Menu", "open", "id_5");
        sdk.SendGARequestLong("Menu", "close", "shop", 3);
        assertEquals(Arrays.asList("{category=Menu, action=open, label=dev42_5}",
                "{category=Menu, action=close, label=shop, value=3}"), logs("Tracker"));
        assertEquals(1, logs("FirebaseAnalytics").size());
        assertHolds(logs("FirebaseAnalytics").get(0), "Menu ", "event_action=open", "event_label=dev42_5");
        assertEquals(1, logs("AppEventsLogger").size());
    }

    @Test
    public void scoreReportsSendTwoHitsEach() {
        // SendHeartBeat(30, 1200, 4) gives action Time_30 with 1200 under GameScore and 4 under
        // GameRound. SendGameEndScore(95, 1200) gives GameEnd with 95 under GameTime and 1200
        // under GameScore. All four hits are labelled with the Android ID.
        sdk.SendHeartBeat(30, 1200, 4);
        sdk.SendGameEndScore(95, 1200);
        assertEquals(Arrays.asList(
                "{category=GameScore, action=Time_30, label=dev42, value=1200}",
                "{category=GameRound, action=Time_30, label=dev42, value=4}",
                "{category=GameTime, action=GameEnd, label=dev42, value=95}",
                "{category=GameScore, action=GameEnd, label=dev42, value=1200}"), logs("Tracker"));
    }

    @Test
    public void logAppStartLogsTheEvent() {
        sdk.logAppStart();
        assertEquals(Arrays.asList("logAppStart"), logs("AppEventsLogger"));
    }

    @Test
    public void launchAppDetailOpensTheStorePage() {
        // Expects a view intent for the market details page, aimed at the Play Store package, with
        // NEW_TASK set.
        sdk.launchAppDetail();
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), intent.getData());
        assertEquals("com.android.vending", intent.getPackage());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void launchAppDetailWithoutStoreReportsTheError() {
        // With checkActivities on, startActivity throws when no activity can handle the intent, so
        // the error path runs and logs under the tag cyj.
        Shadows.shadowOf(activity.getApplication()).checkActivities(true);
        sdk.launchAppDetail();
        assertNull(started());
        assertTrue(logs("cyj").contains("CallbackJs JumpToGoogleStore Error "));
    }

    @Test
    public void showShareSharesTheStoreLink() {
        // The web store page is shared, not the market link.
        sdk.showShare();
        assertEquals(Arrays.asList("https://play.google.com/store/apps/details?id=" + PACKAGE), logs("ShareDialog"));
    }

    @Test
    public void openUrlViewsTheLink() {
        sdk.OpenUrl("https://example.org/help");
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.org/help"), intent.getData());
    }

    @Test
    public void sendEMailWritesFeedback() {
        // Expects a mailto SENDTO whose subject is "Feedback--" plus the app name.
        sdk.SendEMail();
        Intent intent = started();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto", intent.getData().getScheme());
        assertEquals("Feedback--" + activity.getString(com.Quickload.CarsRunTrafficDirector.R.string.app_name),
                intent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void versionNameIsTheManifests() {
        // The expected value is the versionName in this build's manifest.
        assertEquals("1.0", sdk.VersionName());
    }

    @Test
    public void callJsRunsTheScriptInTheWebViewAndOtherIdsRunNothing() {
        // Only ANDROID_REC_CALLJS evaluates its text in the WebView; ANDROID_REC_HOME here runs
        // nothing.
        sdk.CommonMethStringParam(MsgReveiveDefine.MsgID.ANDROID_REC_HOME.value(), "a()");
        ShadowLooper.idleMainLooper();
        assertNull(Shadows.shadowOf(activity.webview).getLastEvaluatedJavascript());

        sdk.CommonMethStringParam(MsgReveiveDefine.MsgID.ANDROID_REC_CALLJS.value(), "game.start('a@b')");
        ShadowLooper.idleMainLooper();
        // The script gets a javascript: prefix and otherwise passes through unchanged, @ included.
        assertEquals("javascript:game.start('a@b')", Shadows.shadowOf(activity.webview).getLastEvaluatedJavascript());
    }

    @Test
    public void callbackJsNewHandsTheAdResultToTheGame() {
        // The third argument goes into the script unquoted, so "1" arrives as a number and an
        // empty string becomes null.
        sdk.CallbackJsNew("Admob", "Reward", "1");
        sdk.CallbackJsNew("Admob", "Closed", "");
        assertEquals(Arrays.asList("MyBridge.AdmobCallback('Admob','Reward',1)",
                "MyBridge.AdmobCallback('Admob','Closed',null)"), logs("Cocos2dxJavascriptJavaBridge"));
    }

    @Test
    public void isNumericNeedsOnlyDigits() {
        // Only digits count, and a string with no characters passes because it holds no non-digit.
        assertTrue(sdk.isNumeric("123"));
        assertTrue(sdk.isNumeric(""));
        assertFalse(sdk.isNumeric("12a"));
    }
}

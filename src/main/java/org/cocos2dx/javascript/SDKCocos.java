/*
 * Connects the game to analytics, ads, sharing and system intents through one shared instance.
 * Init takes the activity and handler from Manager, creates the Firebase, Facebook and Google
 * Analytics clients and starts the mobile ads SDK, so it must run before any logging method. The
 * logging methods turn delimited strings from the game into event bundles or GA hits, and replace
 * an 'id_' label prefix with the device ANDROID_ID. CallbackJsNew answers the game on the GL
 * thread, and CommonMethStringParam runs script in the activity's WebView.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.Quickload.CarsRunTrafficDirector.R;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SDKCocos {
    private static SDKCocos instance ;

    public AppActivity mActivity;
    Handler handler;

    private SDKCocos (){}
    public static SDKCocos getInstance () {
        if (instance == null) {
            instance = new SDKCocos();
        }
        return instance;
    }

    /**
     * mActivity is read from Manager before it is passed to the SDK clients below; the ad app id
     * and the GA tracker config come from app resources.
     */
    public void Init(){
        handler = Manager.Ins().mHandler;
        TimerCount.getInstance().Init();
        mActivity = Manager.Ins().mActivity;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
        MobileAds.initialize(mActivity, mActivity.getResources().getString(R.string.ad_app_id));
        mFacebookLogger = AppEventsLogger.newLogger(mActivity);

        mAnalytics = GoogleAnalytics.getInstance(mActivity);
        mTracker = mAnalytics.newTracker(R.xml.global_tracker);
    }

    private FirebaseAnalytics mFirebaseAnalytics;
    private GoogleAnalytics mAnalytics;
    private Tracker mTracker;
    private AppEventsLogger mFacebookLogger;


    /**
     * logString is "key+value+key+value...". For example, "level+3+mode+easy" gives level=3 and
     * mode=easy. A string without '+' adds no pairs. With an odd count of parts, the last key has
     * no value and is left out. UserID is always added with the device ANDROID_ID.
     */
    public void firebaseLog(String eventTag, String logString) {
        Bundle logNumBundle = new Bundle();
        String[] logTmps = logString.split("\\+");
        if (logTmps.length > 1) {
            for (int i = 0; i + 1 < logTmps.length; i += 2) {

                // i starts at 0 and steps by 2, so this check holds on every pass.
                if (i % 2 == 0) {
                    String key = logTmps[i];
                    String value = logTmps[i + 1];
                    Log("ff "+key + " " + value);
                    logNumBundle.putString(key, value);
                }
            }
        }
        // UserID is put after the pairs, so a pair whose key is UserID is overwritten by the
        // device id.
        String android_id = Settings.Secure.getString(Cocos2dxActivity.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        logNumBundle.putString("UserID", android_id);
        mFirebaseAnalytics.logEvent(eventTag, logNumBundle);

        mFacebookLogger.logEvent(eventTag,logNumBundle);

        Log("firebaseLog "+ eventTag +" "+ logString);
    }

    /**
     * logString is 'action,label,value'. Example: 'tap,id_7,3' sends a GA hit and Firebase and
     * Facebook events, each with label ANDROID_ID + '_7' and value 3, because substring(2) keeps
     * the underscore. Fewer than three parts send nothing, and a third part that is not an integer
     * throws NumberFormatException.
     */
    public void firebaseValueLog(String eventTag, String logString) {
        //上传
        String[] logTmps = logString.split(",");
        if (logTmps.length < 3) {
            return;
        }
        String action = logTmps[0];
        String label = logTmps[1];
        int value = Integer.parseInt(logTmps[2]);

        SendGARequestLong(eventTag, action, label, value);

        if (label.startsWith("id_")) {
            label = Settings.Secure.getString(Cocos2dxActivity.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID)+ label.substring(2);
        }

        Bundle params = new Bundle();
        params.putString("event_name", eventTag);
        params.putString("event_action", action);
        params.putString("event_label", label);
        params.putInt("event_value", value);
        mFirebaseAnalytics.logEvent(eventTag, params);
        mFacebookLogger.logEvent(eventTag,params);
    }

    /**
     * Only writes the three values to the log; nothing is sent back to the game.
     */
    public void CallbackJs(String a,String b,String c){
        Log("CallbackJs " + a + " " + b + " " + c);

    }

    public void CallbackJsNew(final String a,final String b,String c){

        // An empty c becomes the text 'null', and a null c throws here. The value is copied into
        // finalC because the Runnable can only capture effectively final locals.
        if(c.isEmpty()){
            c = "null";
        }
        Log("CallbackJsNewX " + a + " " + b + " " + c);
        final String finalC = c;
        // The reply runs later on the GL thread, so both log lines in this method can print before
        // AdmobCallback runs.
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                MyBridge.AdmobCallback(a,b, finalC);
            }
        });

        Log("CallbackJsNew " + a + " " + b + " " + c);
    }
    // ============================================================
    // 输出log
    public static void Log(String tag) {
        // A null message is replaced by a fixed note before Log.d is called.
        if(tag==null){
            Log.d("cyj" , "logs is null");
            return;
        }
        Log.d("cyj" , tag);
    }

    public void logAppStart(){
        mFacebookLogger.logEvent("logAppStart");
        CallbackJs("Facebook", "logAppStart","");
    }

    /**
     * The pattern allows zero or more digits, and matches() needs the whole string to fit: '' and
     * '042' give true, while '-3' and '1.5' give false.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*"); //正则表达式
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) //matcher是全匹配
        {
            return false;
        }
        return true;
    }

    // string
    public void SendGARequestStr(String ec, String ea, String el) {

        // 'id_' labels become ANDROID_ID plus the text from the underscore on, e.g. 'id_9' becomes
        // ANDROID_ID + '_9'; the same three fields then go to GA, Firebase and Facebook.
        if (el.startsWith("id_")) {
            el = Settings.Secure.getString(Cocos2dxActivity.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID) + el.substring(2);
        }
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(ec)
                .setAction(ea)
                .setLabel(el)
                .build());
        Bundle params = new Bundle();
        params.putString("event_name", ec);
        params.putString("event_action", ea);
        params.putString("event_label", el);
        mFirebaseAnalytics.logEvent(ec, params);
        mFacebookLogger.logEvent(ec,params);
    }

    /**
     * Unlike SendGARequestStr, this sends only to the GA tracker.
     */
    public void SendGARequestLong(String ec, String ea, String el, long ev) {
        if (el.startsWith("id_")) {
            el = Settings.Secure.getString(Cocos2dxActivity.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID) + el.substring(2);
        }
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(ec)
                .setAction(ea)
                .setLabel(el)
                .setValue(ev)
                .build());
    }

    //同APP名，替换成哪个渠道，跳转谷歌市场APP对应下载端
    public void launchAppDetail() {
        String packName = mActivity.getResources().getString(R.string.store_jump_packname);

        // An empty package resource returns early. Any exception from starting the store, such as
        // no app to handle the intent, is reported through CallbackJs.
        try {
            if (TextUtils.isEmpty(packName))
                return;
            Uri uri = Uri.parse("market://details?id=" + packName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            CallbackJs("JumpToGoogleStore","Error","");
        }
    }
    /**
     * Shares the store listing for the package name in resources through the Facebook share
     * dialog, then reports through CallbackJs.
     */
    public void showShare() {
        String packName = mActivity.getResources().getString(R.string.store_jump_packname);

        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=" + packName))
                .build();
        ShareDialog.show(mActivity, content);
        CallbackJs("showShare", "21","");
    }
    /**
     * Sends score and round as two GA events labelled with the device id; time goes into the
     * action, e.g. time 30 gives 'Time_30'.
     */
    public void SendHeartBeat(int time, int totalScore, int round) {

        String android_id = Settings.Secure.getString(Cocos2dxActivity.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        SendGARequestLong("GameScore", "Time_" + time, android_id, totalScore);
        SendGARequestLong("GameRound", "Time_" + time, android_id, round );
    }

    /**
     * Time and score go out as separate GA events, both with the action GameEnd.
     */
    public void SendGameEndScore(int time, int totalScore) {

        String android_id = Settings.Secure.getString(Cocos2dxActivity.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        SendGARequestLong("GameTime", "GameEnd", android_id, time);
        SendGARequestLong("GameScore", "GameEnd", android_id, totalScore);
    }

    /**
     * Returns null if the package lookup fails.
     */
    public String VersionName(){
        PackageManager packageManager = mActivity.getPackageManager();
        PackageInfo packageInfo;
        String currentVersion = null;

        try {
            packageInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
            currentVersion = packageInfo.versionName;


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return currentVersion;
    }

    /**
     * startActivity throws ActivityNotFoundException if no app can handle the URI.
     */
    public void  OpenUrl(String url){
        Log.d("cyj", "OpenUrl "+url);
        Uri uri2 = Uri.parse(url);
        Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
        mActivity.startActivity(intent2);
    }

    public void SendEMail( ){
        String appName = mActivity.getResources().getString(R.string.app_name);
        // ACTION_SENDTO with a mailto: URI limits the choice to mail apps; the subject ends with
        // the app name.
        Intent data=new Intent(Intent.ACTION_SENDTO);
        data.setData(Uri.parse("mailto:feedback@studio.example"));
        data.putExtra(Intent.EXTRA_SUBJECT, "Feedback--" +appName);
        data.putExtra(Intent.EXTRA_TEXT, "");
        mActivity.startActivity(data);
    }

    /**
     * Only the call-JS id does anything: params runs as script in the activity's WebView, and the
     * returned value, which arrives as a JSON string, is logged.
     */
    public void CommonMethStringParam(final int msgId, final String params){
        Log.d("cyj", "CommonMethStringParam: " + msgId + " - " + params );
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(msgId == MsgReveiveDefine.MsgID.ANDROID_REC_CALLJS.value()){
                    mActivity.webview.evaluateJavascript("javascript:" + params, new ValueCallback() {
                        @Override
                        public void onReceiveValue(Object value) {
                            logResult((String) value);
                        }

                        public void logResult(String result){
                            Log.d("cyj", "evaluateJavascript: " + result);
                        }
                    });
                }


            }
        });
    }
}

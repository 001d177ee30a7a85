package org.cocos2dx.javascript;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The start: hands itself and a UI handler to Manager, then brings up the splash, the SDKs and
 * the button overlay.
 */
public class AppActivity extends Cocos2dxActivity {
    public WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Handler handler = new Handler(Looper.getMainLooper());
        // Set before the Init calls below, which read the activity and handler from Manager.
        Manager.Ins().mActivity = this;
        Manager.Ins().mHandler = handler;
        // CALLJS messages evaluate script in this view, so JavaScript must stay enabled.
        webview = new WebView(this);
        webview.getSettings().setJavaScriptEnabled(true);

        OpenGUI.getInstance().Init(this, handler);
        SDKCocos.getInstance().Init();
        MyMenu.getInstance().Init();
    }
}

// Stand-in for the Facebook share dialog: logs the link it is asked to share.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public static void show(Activity activity, ShareLinkContent content) {
        Log.d("ShareDialog", String.valueOf(content.link));
    }
}

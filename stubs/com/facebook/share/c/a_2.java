// Stand-in for the Facebook share dialog: logs the link it is asked to share.
package com.facebook.share.c;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.b.f;

public class a_2 {
    public static void a(Activity activity, f content) {
        Log.d("ShareDialog", String.valueOf(content.link));
    }
}

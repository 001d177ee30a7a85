// Stand-in for the Facebook app-events logger: logs each event, with its parameters if given.
package com.facebook.a;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class g {
    public static g a(Context context) {
        return new g();
    }

    public void a(String event) {
        Log.d("AppEventsLogger", event);
    }

    public void a(String event, Bundle params) {
        Log.d("AppEventsLogger", event + " " + params);
    }
}

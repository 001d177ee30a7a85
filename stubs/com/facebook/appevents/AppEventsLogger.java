// Stand-in for the Facebook app-events logger: logs each event, with its parameters if given.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String event) {
        Log.d("AppEventsLogger", event);
    }

    public void logEvent(String event, Bundle params) {
        Log.d("AppEventsLogger", event + " " + params);
    }
}

// Stand-in for Google Analytics: hands out a tracker for a configuration resource.
package com.google.android.gms.analytics;

import android.content.Context;

public class d {
    public static d a(Context context) {
        return new d();
    }

    public h a(int configResId) {
        return new h();
    }
}

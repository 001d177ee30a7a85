// Stand-in for the Facebook share SDK's link content; a_2 builds it.
package com.facebook.share.b;

import android.net.Uri;

public class f {
    public final Uri link;

    private f(Uri link) {
        this.link = link;
    }

    public static class a_2 {
        private Uri link;

        public a_2 a(Uri link) {
            this.link = link;
            return this;
        }

        public f a() {
            return new f(link);
        }
    }
}

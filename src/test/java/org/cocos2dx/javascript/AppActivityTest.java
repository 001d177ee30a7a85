/*
 * Starts the activity under Robolectric and checks its first screen: a splash whose first child is
 * a bitmap image, the ads SDK started with the app id from resources, and the button overlay
 * hidden once queued main-thread work has run.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import com.Quickload.CarsRunTrafficDirector.R;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startShowsSplashStartsAdsAndHidesOverlay() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup splash = (ViewGroup) content.getChildAt(0);
        ImageView image = (ImageView) splash.getChildAt(0);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, splash.getVisibility());

        // The ads logger writes one line per initialize call, so the first entry is the start
        // call's app id.
        assertEquals(activity.getString(R.string.ad_app_id),
                ShadowLog.getLogsForTag("MobileAds").get(0).msg);

        // Idling runs the work queued on the main looper during start; the overlay check depends
        // on it.
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.All).getVisibility());
    }
}

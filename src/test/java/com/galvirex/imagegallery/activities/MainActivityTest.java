/*
 * Robolectric tests that build MainActivity and check what it does by reading the lines the stub
 * ad classes log under the tag "Ads". These check the order of ad requests, that destroy ends a
 * thread belonging to MainActivity, that a loaded interstitial is shown, and the Intent the
 * gallery button sends. adLog turns those log entries into plain strings so the tests can compare
 * exact sequences.
 */
package com.galvirex.imagegallery.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.galvirex.imagegallery.R;
import com.galvirex.imagegallery.library.activities.ImageGalleryActivity;
import com.galvirex.imagegallery.library.enums.PaletteColorType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Keeps the messages in the order they were logged, so index positions match call order.
     */
    private static List<String> adLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startShowsTheButtonAndBothAdViews() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.findViewById(R.id.btn_view_gallery).isShown());
        assertTrue(activity.findViewById(R.id.adnative).isShown());
        assertTrue(activity.findViewById(R.id.ad_view).isShown());
    }

    @Test
    public void startRequestsTheBannerAndTheNativeExpressAd() {
        Robolectric.buildActivity(MainActivity.class).setup();

        // NativeExpressAdView logs its own name because the inherited loadAd uses getClass(); the
        // exact list also shows that setup requests no interstitial.
        assertEquals(Arrays.asList("AdView loadAd", "NativeExpressAdView loadAd"), adLog());
    }

    @Test
    public void destroyEndsTheInterstitialThread() throws InterruptedException {
        // Takes a snapshot of the live threads first, so only threads started by setup remain
        // after removeAll.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        List<Thread> started = new ArrayList<>(Thread.getAllStackTraces().keySet());
        started.removeAll(before);
        // Keeps threads whose class is nested in MainActivity, such as an anonymous Thread
        // subclass; a plain Thread has a null enclosing class and drops out.
        started.removeIf(thread -> thread.getClass().getEnclosingClass() != MainActivity.class);
        controller.destroy();

        assertEquals(1, started.size());
        // Waits at most five seconds, so a thread that never ends fails the test rather than
        // hanging it.
        started.get(0).join(5000);
        assertFalse(started.get(0).isAlive());
    }

    @Test
    public void interstitialIsShownOnceItHasLoaded() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String unit = activity.getString(R.string.interstitial_ads);

        activity.setAdMobInterstitialAds();
        // Setup already logged the banner and native requests, so the interstitial request is
        // entry 2, and a size of 3 shows show has not run yet.
        assertEquals("InterstitialAd loadAd " + unit, adLog().get(2));
        assertEquals(3, adLog().size());
        // Running the main looper delivers the onAdLoaded that the stub posted, which should lead
        // to show.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("InterstitialAd show " + unit, adLog().get(3));
    }

    @Test
    public void galleryButtonOpensTheGalleryWithTheHundredImagesInOrder() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.btn_view_gallery).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, ImageGalleryActivity.class), intent.getComponent());
        ArrayList<String> images = intent.getStringArrayListExtra("images");
        assertEquals(100, images.size());
        for (int i = 0; i < images.size(); i++) {
            // Index i maps to image number i + 1, so index 0 is 1.png and index 99 is 100.png.
            assertEquals("http://www.gallery-images.example/Under/6/" + (i + 1) + ".png", images.get(i));
        }
        assertEquals(PaletteColorType.VIBRANT, intent.getSerializableExtra("palette_color_type"));
        // Each click also requests two interstitials.
        assertEquals(2, Collections.frequency(adLog(),
                "InterstitialAd loadAd " + activity.getString(R.string.interstitial_ads)));
    }
}

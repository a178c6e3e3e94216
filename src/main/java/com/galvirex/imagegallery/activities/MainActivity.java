/*
 * Runs the app's home screen, which shows ads and opens the image gallery. onCreate inflates the
 * layout, binds the click handler with ButterKnife, loads a banner and a native express ad, and
 * starts a worker thread. That thread wakes every 45 seconds and posts setAdMobInterstitialAds to
 * the UI thread. The gallery button also requests interstitials, then starts ImageGalleryActivity
 * with 100 image URLs and a VIBRANT palette type. The field t is shared between onCreate, which
 * starts it, and onDestroy, which interrupts it. The interstitial field is replaced on every
 * request, so each listener keeps its own reference to the instance it shows.
 */
package com.galvirex.imagegallery.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvirex.imagegallery.R;
import com.galvirex.imagegallery.library.activities.ImageGalleryActivity;
import com.galvirex.imagegallery.library.enums.PaletteColorType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    // region Lifecycle Methods

    AdView adView;
    /**
     * The timer thread is created and started in onCreate and interrupted in onDestroy, so
     * onDestroy depends on onCreate having assigned it.
     */
    private Thread t;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding has to come after setContentView, because ButterKnife looks up btn_view_gallery
        // in the inflated layout to attach onViewGalleryButtonClicked.
        ButterKnife.bind(this);

        // BannerAds uses findViewById, so it only works once the layout above has been set.
        BannerAds();
        // If activity_main has no view with id adnative, findViewById returns null and the loadAd
        // call below throws.
        NativeExpressAdView nativeExpressAdView = findViewById(R.id.adnative);
        nativeExpressAdView.loadAd(new AdRequest.Builder().build());

        // Loads and shows a new interstitial every 45 seconds
        t = new Thread() {

            @Override
            public void run() {
                try {
                    // The loop ends on interruption in one of two ways: isInterrupted turns true
                    // between rounds, or sleep throws InterruptedException, which the empty catch
                    // absorbs so run simply returns.
                    while (!isInterrupted()) {
                        // With 45000 ms per round, the first interstitial request comes 45 seconds
                        // after onCreate, not at startup, then one more every 45 seconds.
                        Thread.sleep(45000);
                        // The worker thread only keeps time; the ad object is built and loaded on
                        // the main thread through this posted Runnable.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                setAdMobInterstitialAds();

                            }
                        });
                    }
                } catch (InterruptedException e) {
                }
            }
        };

        // The thread starts only after its run body is fully defined, and it lives until onDestroy
        // interrupts it.
        t.start();

    }

    @Override
    protected void onDestroy() {
        // The interrupt comes before super.onDestroy, and it wakes a sleeping thread at once
        // rather than after the rest of its 45 seconds.
        t.interrupt();
        super.onDestroy();
    }
    // endregion

    // region Listeners

    @OnClick(R.id.btn_view_gallery)
    public void onViewGalleryButtonClicked() {
        // Each call builds and loads its own InterstitialAd, so this call and the one below start
        // two independent loads. The field ends up holding the later one, and each instance still
        // shows itself through its own listener.
        setAdMobInterstitialAds();

    Intent intent = new Intent(this, ImageGalleryActivity.class);

        setAdMobInterstitialAds();
    // The list holds 100 entries in order, 1.png through 100.png, and the gallery receives them in
    // that order.
    ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add("http://www.gallery-images.example/Under/6/1.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/2.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/3.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/4.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/5.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/6.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/7.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/8.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/9.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/10.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/11.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/12.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/13.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/14.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/15.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/16.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/17.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/18.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/19.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/20.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/21.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/22.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/23.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/24.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/25.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/26.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/27.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/28.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/29.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/30.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/31.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/32.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/33.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/34.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/35.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/36.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/37.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/38.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/39.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/40.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/41.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/42.png");

        imageUrls.add("http://www.gallery-images.example/Under/6/43.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/44.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/45.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/46.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/47.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/48.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/49.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/50.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/51.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/52.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/53.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/54.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/55.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/56.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/57.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/58.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/59.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/60.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/61.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/62.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/63.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/64.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/65.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/66.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/67.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/68.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/69.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/70.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/71.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/72.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/73.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/74.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/75.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/76.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/77.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/78.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/79.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/80.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/81.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/82.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/83.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/84.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/85.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/86.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/87.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/88.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/89.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/90.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/91.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/92.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/93.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/94.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/95.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/96.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/97.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/98.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/99.png");
        imageUrls.add("http://www.gallery-images.example/Under/6/100.png");
        // The receiving activity must read these same keys. PaletteColorType is an enum, so
        // putExtra stores it through the Serializable overload.
        intent.putStringArrayListExtra("images", imageUrls);
        intent.putExtra("palette_color_type", PaletteColorType.VIBRANT);
        // The interstitial loads started above are asynchronous, so this navigation does not wait
        // for them.
        startActivity(intent);
    }
    // endregion
    private InterstitialAd interstitial;
    /**
     * Replaces the interstitial field with a new instance for the interstitial_ads unit and starts
     * loading it with a default request. It then attaches a listener that shows that instance as
     * soon as it has loaded. Any previous instance is no longer referenced by the field.
     */
    public void setAdMobInterstitialAds() {
        interstitial = new InterstitialAd(MainActivity.this);
        // The ad unit id is set before loadAd, which the ads SDK requires for a load to be made.
        interstitial.setAdUnitId(this.getResources().getString(R.string.interstitial_ads));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

        // loadAd returns before the ad arrives, so this listener is still registered in time for
        // onAdLoaded. It shows the instance that loaded, even after the field has been replaced.
        final InterstitialAd loaded = interstitial;
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // show is called only from onAdLoaded, so it is never called on an ad that has not
                // finished loading.
                loaded.show();
            }
        });}
    /**
     * Loads the banner in ad_view with a default request. It must run after setContentView;
     * otherwise findViewById returns null and loadAd throws.
     */
    private void BannerAds()
    {
        //Banner Ads
        adView=findViewById(R.id.ad_view);
        // This is a fresh request with no extra targeting, the same kind used for the native and
        // interstitial ads.
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

}

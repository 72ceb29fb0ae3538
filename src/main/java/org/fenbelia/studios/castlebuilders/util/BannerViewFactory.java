package org.fenbelia.studios.castlebuilders.util;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Factory methods to initialize a Google AdMob banner ad
 */

public class BannerViewFactory {

    /**
     * Holds only the most recent banner; each call to createBottomBanner replaces it, and it stays
     * null until the first call.
     */
    private static AdView ad;
    public static void createBottomBanner(String id, Context context){
        ad = new AdView(context);
        ad.setAdSize(AdSize.SMART_BANNER);
        ad.setAdUnitId(id);

        // Requests from the emulator and the listed device IDs are served test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("1EB0E62682AE0A277877848ED2264BA9")
                .addTestDevice("4B5B4DC724AEE71C593782B74D9AA72B")
                .addTestDevice("02458F0FE6C3342FB892A9AE37D061B6")
                .build();

        // getBanner returns a banner whose ad may still be loading.
        ad.loadAd(adRequest);
    }

    public static AdView getBanner(){
        return ad;
    }

}

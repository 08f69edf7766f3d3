/*
 * Adapts a DTB video interstitial to the AdAdapter contract in two phases. fetchBid requests a
 * 320x480 video bid for the slot given in the config. It stores the bid's price as ecpm and its
 * bid info string, and releases the caller's latch whether the request succeeds or fails. loadAd
 * then builds a DTBAdInterstitial on the main activity's UI thread and fetches it with that stored
 * bid info, so it relies on an earlier successful fetchBid. showAd displays the result, and one
 * shared interstitialListener turns SDK events into AdAdapterListener calls.
 */
package app.ads.amazon;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.SDKUtilities;
import com.facebook.biddingkit.gen.zc;
import com.weltaria.common.UserAppHelper;

import java.util.concurrent.CountDownLatch;

import app.ads.adapter.AdAdapter;
import app.ads.adapter.AdAdapterListener;
import ad.config.PlatformAdConfig;
import app.bidding.log.AppLogger;

public class AmazonVideoAdController extends AdAdapter {

    private static String TAG = "DAU-Bidding-AmazonVideoAdController";

    /**
     * Price from the latest fetchBid: the parsed price point scaled by 100. It stays 0 when that
     * request fails.
     */
    private double ecpm;

    private PlatformAdConfig config;
    private Context context;

    /**
     * Bid info string from the latest successful fetchBid. loadAd passes it to fetchAd, and it is
     * empty if the bid failed.
     */
    private String bidInfo;
    /**
     * Set by the first onAdLeftApplication and cleared by loadAd, so each load reports at most one
     * click.
     */
    private boolean adClickReported = false;

    @Override
    public void bindView(ViewGroup container) {

    }

    public AmazonVideoAdController(Context context, PlatformAdConfig config) {

        this.context = context;
        this.config = config;
    }

    @Override
    public void fetchBid(final CountDownLatch latch) {

        // Reset first so that a failed request carries over no price or bid info from an earlier
        // auction.
        bidInfo = "";
        ecpm = 0;

        // adIdVals must hold at least two comma-separated entries, and the second is the slot id.
        // For "x,y" the slot is "y"; a single entry throws ArrayIndexOutOfBoundsException here.
        String[] splits = config.adIdVals.split(",");

        String amzSlotId = splits[1];
        String mUnitId = amzSlotId;

        AppLogger.debug(TAG, "startAuctionVideo mUnitId " + mUnitId);

        DTBAdRequest loader = new DTBAdRequest();

        loader.setSizes(new DTBAdSize.DTBVideo(320, 480, mUnitId));
        loader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(AdError adError) {

                AppLogger.debug(TAG, "Video onFailure " + adError.getMessage() + " code " + adError.getCode());

                // Each callback counts down once, so a thread waiting on the latch is released
                // after either outcome.
                latch.countDown();
            }

            @Override
            public void onSuccess(DTBAdResponse dtbAdResponse) {

                String slots = SDKUtilities.getPricePoint(dtbAdResponse);

                // The parsed price is multiplied by 100, so a parsed 1.5 gives an ecpm of 150.0.
                ecpm = PricePointParser.parse(slots) * 100.0;

                bidInfo = SDKUtilities.getBidInfo(dtbAdResponse);

                AppLogger.debug(TAG, "Video onSuccess amznSlots:" + slots + " bidInfo:" + bidInfo + " ecpm:" + ecpm);

                latch.countDown();
            }
        });
    }

    @Override
    public double getEcpm() {

        return ecpm;
    }

    @Override
    public void release() {

    }


    @Override
    public void setAdListener(AdAdapterListener listener) {

        this.listener = listener;
    }

    private AdAdapterListener listener;

    @Override
    public void loadAd(final zc bid) {

        final String TAG = AmazonVideoAdController.TAG;
        Log.d(TAG, " loadAd ");


        // Reset so the click guard in onAdLeftApplication starts fresh for this load.
        adClickReported = false;

        if (listener != null) {

            listener.onAdRequest();
        }

        try {

            // The main activity is cast to Activity below. A context that is not an Activity
            // throws ClassCastException, which the catch turns into onAdLoadFailed.
            final Context mainAct = UserAppHelper.getInstance().getMainAct();
            if (mainAct == null) {

                Log.d(TAG, " loadAd getMainAct == null");

                if (listener != null) {

                    listener.onAdLoadFailed();
                }
                return;
            }

            ((Activity)mainAct).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Runs later on the UI thread, outside the try in loadAd, so a failure here is
                    // not caught there. Load results arrive through interstitialListener.
                    interstitialAd = new DTBAdInterstitial(mainAct, interstitialListener);
                    interstitialAd.fetchAd(bidInfo);
                }
            });

        }
        catch (Exception e) {

            Log.d(TAG, " loadAd " + e.getMessage());

            if (listener != null) {

                listener.onAdLoadFailed();
            }
        }
    }

    private DTBAdInterstitial interstitialAd;
    /**
     * Shared by every interstitial this controller creates. onAdLoaded, onAdFailed and
     * onImpressionFired map to onAdLoaded, onAdLoadFailed and onAdShow, while the click, open and
     * close events only log.
     */
    private DTBAdInterstitialListener interstitialListener = new DTBAdInterstitialListener() {
        @Override
        public void onAdLoaded(View view) {

            Log.d(TAG, " onAdLoaded ");

            if (listener != null) {

                listener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailed(View view) {

            Log.d(TAG, " onAdFailed ");

            if (listener != null) {

                listener.onAdLoadFailed();
            }
        }

        @Override
        public void onAdClicked(View view) {

            Log.d(TAG, " onAdClicked ");
        }

        @Override
        public void onImpressionFired(View view) {

            Log.d(TAG, " onImpressionFired ");

            if (listener != null) {

                listener.onAdShow();
            }
        }

        // The click is reported from leaving the application, not from onAdClicked.
        @Override
        public void onAdLeftApplication(View view) {

            Log.d(TAG, " onAdLeftApplication ");

            // report the click only once per loaded ad
            if (adClickReported) {

                return;
            }

            adClickReported = true;

            if (listener != null) {

                listener.onAdClick();
            }
        }

        @Override
        public void onAdOpen(View view) {

            Log.d(TAG, " onAdOpen ");
        }

        @Override
        public void onAdClosed(View view) {

            Log.d(TAG, " onAdClosed ");
        }
    };

    @Override
    public void showAd() {

        final String TAG = AmazonVideoAdController.TAG;
        Log.d(TAG, " showAd ");

        // With no main activity the show request is dropped after a log entry, and no listener
        // callback fires.
        final Context mainAct = UserAppHelper.getInstance().getMainAct();
        if (mainAct == null) {

            Log.d(TAG, " showAd getMainAct == null");

            return;
        }

        ((Activity)mainAct).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Does nothing if loadAd has not yet created an interstitial.
                if (interstitialAd != null) {

                    interstitialAd.show();
                }
            }
        });
    }
}

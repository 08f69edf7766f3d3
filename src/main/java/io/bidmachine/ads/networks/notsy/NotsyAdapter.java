/*
 * Connects the Notsy network to BidMachine header bidding, with NotsyManager's static methods
 * holding all shared state. Initialization checks for GAM, parses the "waterfall_configurations"
 * JSON into one config per ads format, passes the map to NotsyManager.init and then calls cache().
 * Each bid collection asks NotsyManager to reserve an ad for the unit and reports that ad's unit
 * id, score and price. A lost or cleared auction releases the reservation for the same
 * NetworkAdUnit.
 */
package io.bidmachine.ads.networks.notsy;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.AdsFormat;
import io.bidmachine.AdsType;
import io.bidmachine.ContextProvider;
import io.bidmachine.HeaderBiddingAdRequestParams;
import io.bidmachine.HeaderBiddingAdapter;
import io.bidmachine.HeaderBiddingCollectParamsCallback;
import io.bidmachine.InitializationParams;
import io.bidmachine.NetworkAdUnit;
import io.bidmachine.NetworkConfigParams;
import io.bidmachine.NetworkInitializationCallback;
import io.bidmachine.unified.UnifiedAdRequestParams;
import io.bidmachine.unified.UnifiedBannerAd;
import io.bidmachine.unified.UnifiedFullscreenAd;
import io.bidmachine.utils.BMError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class NotsyAdapter extends HeaderBiddingAdapter {

    NotsyAdapter() {
        super("notsy", "20.6.0", "2.2.0.4",
                16, new AdsType[]{AdsType.Banner, AdsType.Interstitial, AdsType.Rewarded});
    }

    /**
     * Builds a config map keyed by format. Array entries that are not JSON objects are skipped,
     * and entries whose factory result is null are dropped. A later entry with the same format
     * replaces an earlier one. Any exception, including text that is not a JSON array, returns
     * null instead of a partial map.
     */
    @Nullable
    private Map<AdsFormat, NotsyTypeConfig> toNotsyTypeConfigMap(@NonNull String value) {
        Map<AdsFormat, NotsyTypeConfig> notsyTypeConfigMap = new HashMap<>();
        try {
            JSONArray jsonArray = new JSONArray(value);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject adTypeConfig = jsonArray.optJSONObject(i);
                if (adTypeConfig == null) {
                    continue;
                }
                NotsyTypeConfig notsyTypeConfig = NotsyTypeConfig.Factory.create(adTypeConfig);
                if (notsyTypeConfig != null) {
                    notsyTypeConfigMap.put(notsyTypeConfig.getAdsFormat(), notsyTypeConfig);
                }
            }
        } catch (Throwable ignore) {
            return null;
        }
        return notsyTypeConfigMap;
    }

    @Override
    public void clearAuction(@NonNull NetworkAdUnit networkAdUnit) throws Throwable {
        // Releases the reservation in the same way as onLossAuction, so either path frees the ad
        // for later auctions.
        NotsyManager.unReserveNotsyAd(networkAdUnit);
    }

    @Override
    public UnifiedBannerAd createBanner() {
        return new NotsyBannerAd();
    }

    @Override
    public UnifiedFullscreenAd createInterstitial() {
        return new NotsyInterstitialAd();
    }

    @Override
    public UnifiedFullscreenAd createRewarded() {
        return new NotsyRewardedAd();
    }

    @Override
    protected boolean isNetworkInitialized(@NonNull ContextProvider contextProvider) throws Throwable {
        // The adapter keeps no initialization flag of its own, so this reflects whether
        // NotsyManager.init has run.
        return NotsyManager.isInitialized();
    }

    @Override
    protected void onCollectHeaderBiddingParams(@NonNull ContextProvider contextProvider,
                                                @NonNull UnifiedAdRequestParams adRequest,
                                                @NonNull NetworkAdUnit networkAdUnit,
                                                @NonNull HeaderBiddingAdRequestParams headerBiddingAdRequestParams,
                                                @NonNull HeaderBiddingCollectParamsCallback callback) throws Throwable {
        String adUnitId = networkAdUnit.getMediationParameter("ad_unit_id");
        // A missing or empty id fails collection before anything is reserved or cached.
        if (TextUtils.isEmpty(adUnitId)) {
            callback.onCollectFail(BMError.adapterGetsParameter("ad_unit_id"));
            return;
        }

        NotsyUnitData notsyUnitData = NotsyManager.reserveMostExpensiveNotsyAd(networkAdUnit, adUnitId);
        // This runs before the null check, so cache is requested for the format whether or not an
        // ad was reserved.
        NotsyManager.cache(adRequest.getAdRequestParameters().getAdsFormat());
        if (notsyUnitData == null) {
            callback.onCollectFail(BMError.adapter("Can't find idle ad"));
            return;
        }
        // Values come from the reserved ad rather than from the request, and numbers are sent as
        // their String.valueOf text.
        Map<String, String> params = new HashMap<>();
        params.put("ad_unit_id", notsyUnitData.getAdUnitId());
        params.put("score", String.valueOf(notsyUnitData.getScore()));
        params.put("price", String.valueOf(notsyUnitData.getPrice()));
        callback.onCollectFinished(params);
    }

    @Override
    public void onLossAuction(@NonNull NetworkAdUnit networkAdUnit) throws Throwable {
        NotsyManager.unReserveNotsyAd(networkAdUnit);
    }

    @Override
    protected void onNetworkInitialize(@NonNull ContextProvider contextProvider, @NonNull InitializationParams initializationParams,
                                       @NonNull NetworkConfigParams networkConfigParams, @NonNull NetworkInitializationCallback callback) throws Throwable {
        Context context = contextProvider.getApplicationContext();

        if (!NotsyManager.isGAMPresent(context)) {
            callback.onFail("GAM is absent or used unsupported version");
            return;
        }

        // The parameter is read through removeFromNetworkParams rather than a plain lookup.
        String waterfallConfigurations = networkConfigParams.removeFromNetworkParams("waterfall_configurations");
        if (TextUtils.isEmpty(waterfallConfigurations)) {
            callback.onFail(String.format("%s not provided", "waterfall_configurations"));
            return;
        }

        Map<AdsFormat, NotsyTypeConfig> adTypeConfigMap = toNotsyTypeConfigMap(waterfallConfigurations);
        // A null map means parsing failed and an empty map means no entry yielded a config. Both
        // cases report "waterfall_configurations is empty". For example, "[5]" parses but gives an
        // empty map.
        if (adTypeConfigMap == null || adTypeConfigMap.isEmpty()) {
            callback.onFail(String.format("%s is empty", "waterfall_configurations"));
            return;
        }

        // init receives the configs before cache() is called. This call passes no format, unlike
        // the per-format call during bid collection.
        NotsyManager.init(context, adTypeConfigMap);
        NotsyManager.cache();
        callback.onSuccess();
    }
}

package com.synovan.adapters;

import android.content.Context;
import android.content.Intent;

import com.utils.AdsBidType;

import java.util.HashMap;
import java.util.Map;

import app.ads.AdsFacade;
import app.ads.ReportParamsHelper;
import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.AdzConfig;
import config.BaseAdzConfig;
import report.PriceReporter;
import tools.ReqLimitManager;
import torrotra.AnalyticsReporter;
import utils.LogUtil;

/**
 * What every ad adapter shares: its zone and platform config, its request state, its counts
 * (ReqLimitManager keys adzId_platId_msgType and adzType_adzId_all_msgType) and its reports
 * (analytics events "ad_<action>" with the zone, the platform and ReportParamsHelper's params).
 * A platform bids when it is the adapter's ADPLAT_C2S_ID or ADPLAT_S2S_ID (getBiddingType): the
 * manager asks it for a bid (handleBidder), an S2S one through the bid server (onBidResult), and
 * requests it only when notifyBidPrice gives a price.
 */
public abstract class AdAdapterCore {
    /**
     * The values of mState. START holds until a request begins, REQUEST while it waits for an
     * answer, then SUCCESS or FAIL.
     */
    public static final int STATE_START = 0;
    public static final int STATE_REQUEST = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAIL = 3;
    /**
     * Defaults in ms: 15 s for a request and 10 s for a show. Subclasses may override the getters.
     */
    private static final int REQ_OUT_TIME = 15 * 1000;
    private static final int SHOW_OUT_TIME = 10 * 1000;

    public Context ctx;
    public BaseAdzConfig adzConfig;
    public AdPlatConfig adPlatConfig;
    /**
     * These are volatile so that a write made on one thread is seen by a read on another.
     */
    public volatile int mState = STATE_START;
    public double floorPrice;
    public volatile boolean isBidTimeOut;
    public volatile boolean isTimeOut;
    public volatile boolean isReceiveBidResult;
    /** False while the ad in hand was filled by a network the platform mediates: that is its to report. */
    public boolean canReportData = true;
    public String creativeId;
    public long rotaRequestTime;
    private double bidAdPrice;
    /** Hears the price of a bid; set by the manager that asks for it. */
    public Runnable bidPriceListener;

    public AdsBidType getBiddingType() {
        // Reflection runs on every call, and the first type in enum order whose field matches
        // wins.
        for (AdsBidType type : AdsBidType.values()) {
            try {
                // Reads a public static field named like ADPLAT_C2S_ID on the concrete class;
                // getField also finds public fields it inherits. A class without the field throws
                // NoSuchFieldException, and that type is skipped.
                if (getClass().getField("ADPLAT_" + type + "_ID").getInt(null) == adPlatConfig.platId) {
                    return type;
                }
            } catch (ReflectiveOperationException e) {
                // the adapter has no id of this kind
            }
        }
        // No type matched, so the platform does not bid (see isBidding).
        return AdsBidType.WTF;
    }

    public boolean isBidding() {
        return getBiddingType() != AdsBidType.WTF;
    }

    public boolean isPreLoadBid() {
        return false;
    }

    public int getReqOutTime() {
        return REQ_OUT_TIME;
    }

    public int getShowOutTime() {
        return SHOW_OUT_TIME;
    }

    /** Requests are made ahead of the show, so each is reported. */
    public boolean isCacheRequest() {
        return true;
    }

    /** Under the platform's daily caps. */
    public boolean canReqInterAd() {
        return ReqLimitManager.getInstance().canReqMaxNum(adPlatConfig, adzConfig.adzType);
    }

    /** Under the zone's four daily caps (request, fill, show, click). */
    public boolean canShowFourLimit() {
        return ReqLimitManager.getInstance().canBaseConfigReqMaxNum(adzConfig);
    }

    /** Takes the zone and platform of the config in use, if they are still there. */
    public void setNewConfig() {
        // If the zone is gone, is not a BaseAdzConfig, or no longer has this platform, the current
        // configs stay. If several platforms share the id, the last one wins.
        AdzConfig zone = AdsFacade.getInstance().adzConfigs.get(adzConfig.adzId);
        if (zone instanceof BaseAdzConfig) {
            for (AdPlatConfig plat : ((BaseAdzConfig) zone).adPlatConfigs) {
                if (plat.platId == adPlatConfig.platId) {
                    adzConfig = (BaseAdzConfig) zone;
                    adPlatConfig = plat;
                }
            }
        }
    }

    public void setBidAdPrice(double price) {
        bidAdPrice = price;
    }

    public double getBidAdPrice() {
        return bidAdPrice;
    }

    /** The network's id of the loaded ad, reported with its show. */
    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    /** The price of this platform's bid, 0 for none; the manager hears it. */
    public void notifyBidPrice(double price) {
        setBidAdPrice(price);
        // A negative price also counts as no bid. The price is stored and reported before the
        // listener runs, so the listener can read it through getBidAdPrice.
        if (price > 0) {
            notifyBidPriceRequestSuccess();
        } else {
            notifyReportBidPriceRequestFail("price 0");
        }
        if (bidPriceListener != null) {
            bidPriceListener.run();
        }
    }

    /** The bid server's answer to this S2S platform's bid request. */
    public void onBidResult(BidResult result) {
    }

    /** Tells the bid server the shown ad's bid won (nurl) or lost (lurl). */
    public void notifyDisplayWinner(boolean isWin, String nurl, String lurl, double price, String reason) {
        BidResult.notice(isWin ? nurl : lurl);
    }

    void setNumCount(int msgType) {
        // Counted under two keys: this platform in the zone, and the whole zone across platforms.
        // For example, zone 7 of type 2, platform 3 and msgType 1 count "7_3_1" and "2_7_all_1".
        // msgType is 0 for a request, 1 for a fill, 2 for a show and 3 for a click.
        ReqLimitManager.getInstance().setNumCount(adzConfig.adzId + "_" + adPlatConfig.platId + "_" + msgType);
        ReqLimitManager.getInstance().setNumCount(adzConfig.adzType + "_" + adzConfig.adzId + "_all_" + msgType);
    }

    public void recordAdReqInterReceiveMessage(boolean received) {
        LogUtil.LogDByDebug(getClass().getSimpleName() + " request answered: " + received);
    }

    /** The platform's kind of mediation, reported with each event (0: none). */
    public int getMediationType() {
        return 0;
    }

    /** When the platform last requested, for a rotation of its requests. */
    public void setRotaRequestTime() {
        rotaRequestTime = System.currentTimeMillis();
    }

    private void report(String action, Map<String, Object> extra) {
        // While canReportData is false, only the union events go out, because they call send
        // directly.
        if (canReportData) {
            send(action, extra);
        }
    }

    private void send(String action, Map<String, Object> extra) {
        HashMap<String, Object> params = ReportParamsHelper.getInstance().getReportParams();
        params.put("adzId", adzConfig.adzId);
        params.put("adzType", adzConfig.adzType);
        params.put("platId", adPlatConfig.platId);
        if (creativeId != null) {
            params.put("creativeId", creativeId);
        }
        params.put("mediation", getMediationType());
        // extra goes in last, so one of its keys, such as price, replaces a common parameter of
        // the same name.
        params.putAll(extra);
        // For example, action "show" is sent as "ad_show".
        AnalyticsReporter.reportEventMap("ad_" + action, params);
    }

    private void report(String action) {
        report(action, new HashMap<String, Object>());
    }

    private static Map<String, Object> error(int code, String msg) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("code", code);
        extra.put("msg", msg);
        return extra;
    }

    public void notifyBidPriceRequest() {
        report("bid_request");
    }

    public void notifyBidPriceRequestSuccess() {
        Map<String, Object> extra = new HashMap<>();
        extra.put("price", bidAdPrice);
        report("bid_success", extra);
    }

    public void notifyReportBidPriceRequestFail(String msg) {
        report("bid_fail", error(0, msg));
    }

    public void reportRequestAd() {
        report("request");
    }

    public void reportRequestAdSuccess() {
        report("request_success");
    }

    public void reportRequestAdFail(String msg) {
        report("request_fail", error(0, msg));
    }

    public void reportTimeOutFail() {
        report("request_timeout");
    }

    public void reportShowAd(String label, int showType) {
        // PriceReporter counts the show even while canReportData holds the event back.
        PriceReporter.getInstance().onShow(adzConfig.adzId);
        Map<String, Object> extra = new HashMap<>();
        // A null label is sent as an empty string, not left out.
        extra.put("label", label == null ? "" : label);
        extra.put("showType", showType);
        report("show", extra);
    }

    public void reportShowAdError(int code, String msg) {
        report("show_error", error(code, msg));
    }

    /** The union's request and the price of its ad, whoever filled it. */
    public void reportUnionRequest() {
        // Uses send, not report, so union events go out even while canReportData is false.
        send("union_request", new HashMap<String, Object>());
    }

    public void reportUnionAdvPrice(String price) {
        send("union_price", price(price));
    }

    /** The price of an ad the platform filled itself, of a type (1: a paid event). */
    public void reportAdvPrice(String price, int type) {
        Map<String, Object> extra = price(price);
        extra.put("type", type);
        report("adv_price", extra);
    }

    private static Map<String, Object> price(String price) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("price", price);
        return extra;
    }

    public void reportClickAd() {
        report("click");
    }

    public void reportIntersClose(int seconds) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("seconds", seconds);
        report("close", extra);
    }

    public void reportVideoCompletedAd() {
        report("video_completed");
    }

    /** The platform's bid won (isSuccess) or lost at price. */
    public void receiveBidResult(boolean isSuccess, double price, String nurl, Map<String, Object> ext) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("win", isSuccess);
        extra.put("price", price);
        report("bid_result", extra);
    }

    /** Settles the bid once: a later call is ignored until the next bid. */
    public void checkReceiveBidResult(boolean isSuccess, double price, String nurl, Map<String, Object> ext) {
        if (!isReceiveBidResult) {
            isReceiveBidResult = true;
            receiveBidResult(isSuccess, price, nurl, ext);
        }
    }

    /** Starts this platform's bid; null when it cannot bid now. */
    public BidRequest handleBidder() {
        // Reset before the new bid, so this bid's result is taken once and the last bid's price
        // does not carry over.
        isReceiveBidResult = false;
        setBidAdPrice(0);
        BidRequest request = preLoadBid();
        if (request != null) {
            // bid_request is reported only when the platform actually makes a request.
            notifyBidPriceRequest();
        }
        return request;
    }

    /** The platform's bid request (C2S: an empty one, its SDK giving the price); null for none. */
    public BidRequest preLoadBid() {
        return null;
    }

    /** Only full-screen adapters leave an overlay. */
    public void addFullScreenView() {
    }

    public int getAdPlatId() {
        return adPlatConfig.platId;
    }

    public double getAdPercent() {
        return adPlatConfig.percent;
    }

    public int getAdPriority() {
        return adPlatConfig.priority;
    }

    public int getAdGroupId() {
        return adPlatConfig.groupId;
    }

    public void resetBidShowNumCount() {
        // Counts a show (msgType 2) without reporting one.
        setNumCount(2);
    }

    public void requestTimeOut() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public double getAdPriorityPercent() {
        // Sorts by priority, then share, then platform id as a tie-break. For example, priority 2,
        // percent 30 and platId 5 give 200 + 30 + 0.000005 = 230.000005. The order holds while
        // percent stays under 100 and platId under 1,000,000.
        return adPlatConfig.priority * 100 + adPlatConfig.percent + adPlatConfig.platId / 1E06;
    }

    /** Today's shows of this platform in this zone, against its share. */
    public Double getShowNumPercent() {
        // Shows over the platform's share: 12 shows at percent 30 give 0.4. The division is done
        // in floating point, so a percent of 0 yields Infinity, or NaN with no shows, rather than
        // an exception.
        return ReqLimitManager.getInstance().getNumCount(adzConfig.adzId + "_" + adPlatConfig.platId + "_2") / adPlatConfig.percent;
    }

    /** Starts a request (msgType 0); the answer comes through the notify* calls. */
    public abstract boolean handle(int msgType);

    public abstract boolean isLoaded();

    public abstract void startShowAd();

    public abstract void finish();

    public abstract void stopLoad();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void notifyRequestAdSuccess();

    public abstract void notifyRequestAdFail(String error);

    public abstract void notifyShowAd();

    public abstract void notifyShowAdError(int code, String msg);

    public abstract void notifyClickAd();
}

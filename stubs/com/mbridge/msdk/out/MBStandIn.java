package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Stand-in for Mintegral SDK's shared workings (the one helper of these stand-ins): the unit id and
 * bid payload checks, posting on the main looper, the ids made from the unit id, and the load/show
 * cycle of a full-screen ad that the full-screen handlers extend, each telling it to its own listener.
 */
public final class MBStandIn {
    private static final Pattern WELL_FORMED = Pattern.compile("[A-Za-z0-9_.:/-]+");

    private MBStandIn() {
    }

    /** Null when the unit id can load, else the failure message with its error code. */
    public static String idError(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            return "code 1: empty unit id";
        }
        return WELL_FORMED.matcher(unitId).matches() ? null : "code 2: malformed unit id \"" + unitId + "\"";
    }

    /** Null when a bid token or payload was given, else the failure message with its error code. */
    public static String payloadError(String payload) {
        return TextUtils.isEmpty(payload) ? "code 3: empty bid token or payload" : null;
    }

    /** The request id of an ad of the unit. */
    public static String requestId(String unitId) {
        return "request-" + unitId;
    }

    /** The creative id of an ad of the unit, with the unit id in front. */
    public static String creativeIdWithUnitId(String unitId) {
        return unitId + "_" + requestId(unitId);
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** One callback of a listener. */
    public interface Call<L> {
        void to(L listener, MBridgeIds ids);
    }

    /** One callback of a listener that also carries a value. */
    public interface CallWith<L, T> {
        void to(L listener, MBridgeIds ids, T value);
    }

    /** Which callbacks of a listener type tell each step of a full-screen ad. */
    public static final class Calls<L> {
        final Call<L> loaded;
        final CallWith<L, String> loadFailed;
        final Call<L> shown;
        final CallWith<L, String> showFailed;
        final CallWith<L, RewardInfo> closed;

        public Calls(Call<L> loaded, CallWith<L, String> loadFailed, Call<L> shown,
                     CallWith<L, String> showFailed, CallWith<L, RewardInfo> closed) {
            this.loaded = loaded;
            this.loadFailed = loadFailed;
            this.shown = shown;
            this.showFailed = showFailed;
            this.closed = closed;
        }
    }

    /**
     * One full-screen ad of one unit: a load succeeds when it is given no error; a show of a loaded ad
     * reports shown (with completion), then closed with a completed view, and needs a new load after;
     * a show before a load reports a show failure. Everything is posted on the main looper, and nothing
     * is reported while no listener is set.
     */
    public abstract static class FullScreen<L> {
        private final MBridgeIds ids;
        private final Calls<L> calls;
        private L listener;
        private boolean ready;

        FullScreen(String unitId, Calls<L> calls) {
            this.ids = new MBridgeIds(unitId);
            this.calls = calls;
        }

        protected void listen(L listener) {
            this.listener = listener;
        }

        void start(String error) {
            post(() -> {
                ready = error == null;
                L to = listener;
                if (to == null) {
                    return;
                }
                if (ready) {
                    calls.loaded.to(to, ids);
                } else {
                    calls.loadFailed.to(to, ids, error);
                }
            });
        }

        void play() {
            post(() -> {
                L to = listener;
                if (to == null) {
                    return;
                }
                if (!ready) {
                    calls.showFailed.to(to, ids, "code 4: no ad loaded for unit " + ids.getUnitId());
                    return;
                }
                ready = false;
                calls.shown.to(to, ids);
                // Always reports a completed view. In the Mintegral SDK, a video closed before its
                // end gives isCompleteView false.
                calls.closed.to(to, ids, new RewardInfo(true));
            });
        }

        boolean ready() {
            return ready;
        }

        String unitId() {
            return ids.getUnitId();
        }

        public String getRequestId() {
            return requestId(unitId());
        }

        public String getCreativeIdWithUnitId() {
            return creativeIdWithUnitId(unitId());
        }
    }

    /** A full-screen ad loaded by its unit id, which loads when the id is well formed. */
    public abstract static class UnitFullScreen<L> extends FullScreen<L> {
        protected UnitFullScreen(String unitId, Calls<L> calls) {
            super(unitId, calls);
        }

        public void load() {
            start(idError(unitId()));
        }

        public boolean isReady() {
            return ready();
        }

        public void show() {
            play();
        }
    }

    /** A full-screen ad loaded from a bid payload, which loads when the payload is not empty. */
    public abstract static class BidFullScreen<L> extends FullScreen<L> {
        protected BidFullScreen(String unitId, Calls<L> calls) {
            super(unitId, calls);
        }

        public void loadFromBid(String payload) {
            start(payloadError(payload));
        }

        public boolean isBidReady() {
            return ready();
        }

        public void showFromBid() {
            play();
        }
    }
}

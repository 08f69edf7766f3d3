package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for Mintegral SDK's MBBannerView: a solid dark view reading "Mintegral banner", at least
 * the size given to init. A load succeeds when the unit id is well formed and fails otherwise; once
 * loaded, being attached to a window logs the impression and a tap reports a click. It draws no
 * close button and never refreshes.
 */
public class MBBannerView extends TextView {
    private MBridgeIds ids;
    private BannerAdListener listener;
    private boolean loaded;

    public MBBannerView(Context context) {
        super(context);
        setText("Mintegral banner");
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF1E3A5F);
        setGravity(Gravity.CENTER);
        setOnClickListener(view -> {
            if (loaded && listener != null) {
                listener.onClick(ids);
            }
        });
    }

    public void init(BannerSize size, String placementId, String unitId) {
        ids = new MBridgeIds(unitId);
        float scale = size.type == BannerSize.STANDARD_TYPE ? getResources().getDisplayMetrics().density : 1;
        setMinimumWidth(Math.round(size.width * scale));
        setMinimumHeight(Math.round(size.height * scale));
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        String error = MBStandIn.idError(ids.getUnitId());
        MBStandIn.post(() -> {
            loaded = error == null;
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onLoadSuccessed(ids);
            } else {
                listener.onLoadFailed(ids, error);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            MBStandIn.post(() -> {
                if (listener != null) {
                    listener.onLogImpression(ids);
                }
            });
        }
    }

    public String getRequestId() {
        return MBStandIn.requestId(ids.getUnitId());
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void release() {
        listener = null;
        loaded = false;
    }
}

package com.common.common.statistic;

import android.content.Context;

import com.tallara.common.statistic.AttributionEventReport;

/**
 * Starts the statistics that need a config first: the attribution events.
 */
public class StatisticBootstrap {

    public void init(Context context) {
        // Fetching the config is the whole start, because the attribution events depend on it.
        AttributionEventReport.getInstance().fetchConfig();
    }
}

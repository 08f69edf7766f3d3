package com.common.game;

import app.ads.AdsFacade;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * An ad family's test: AdsTest's replacement server for the class; after each test the ads end,
 * and the bids and what the server received go.
 */
public abstract class AdsServerTest {

    /**
     * The server is kept in AdsTest's static field, so helpers from AdsTest see the same one for
     * the whole class.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AdsTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AdsTest.stopServer();
    }

    @After
    public void endAds() {
        // Ending the ads and clearing bids and received requests keeps one test's state out of the
        // next. The server itself lives on until the class ends.
        AdsFacade.getInstance().onDestroy();
        AdsTest.server.bidPrices.clear();
        AdsTest.server.received.clear();
    }
}

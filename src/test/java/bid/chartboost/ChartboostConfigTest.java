/*
 * Checks that ChartboostConfig takes the bid URL from the chartboost object of its JSON text and
 * falls back to one default URL when the key is missing, when the text is not JSON, and when the
 * text is empty.
 */
package bid.chartboost;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartboostConfigTest {

    @Test
    public void bidUrlFromConfigElseDefault() {
        assertEquals("https://bid.test/chartboost", new ChartboostConfig("{\"chartboost\":{\"bid_url\":\"https://bid.test/chartboost\"}}").getBidUrl());
        assertEquals("https://da.chartboost.com/auction/facebookbiddingkit", new ChartboostConfig("{\"chartboost\":{}}").getBidUrl());
        // Bad input must not throw: both non-JSON and empty text give the default.
        assertEquals("https://da.chartboost.com/auction/facebookbiddingkit", new ChartboostConfig("not json").getBidUrl());
        assertEquals("https://da.chartboost.com/auction/facebookbiddingkit", new ChartboostConfig("").getBidUrl());
    }
}

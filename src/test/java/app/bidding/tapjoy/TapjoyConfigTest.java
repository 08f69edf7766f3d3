/*
 * Checks that the config reads its bid URL from the bid_url key in its own section of a JSON
 * string, and falls back to one built-in default when the key is missing, the text is not JSON or
 * the string is empty.
 */
package app.bidding.tapjoy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TapjoyConfigTest {

    @Test
    public void bidUrlFromConfigElseDefault() {
        assertEquals("https://bid.test/tapjoy", new TapjoyConfig("{\"tapjoy\":{\"bid_url\":\"https://bid.test/tapjoy\"}}").getBidUrl());
        // An empty section, unparseable text and an empty string each give the same default, so
        // none of these cases yields null or throws.
        assertEquals("https://bid.tapjoy.com/facebook/request", new TapjoyConfig("{\"tapjoy\":{}}").getBidUrl());
        assertEquals("https://bid.tapjoy.com/facebook/request", new TapjoyConfig("not json").getBidUrl());
        assertEquals("https://bid.tapjoy.com/facebook/request", new TapjoyConfig("").getBidUrl());
    }
}

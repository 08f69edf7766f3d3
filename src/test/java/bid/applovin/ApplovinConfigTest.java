/*
 * Checks that the config reads its bid URL from the bid_url key in its own section of a JSON
 * string, and falls back to one built-in default when the key is missing, the text is not JSON or
 * the string is empty.
 */
package bid.applovin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplovinConfigTest {

    @Test
    public void bidUrlFromConfigElseDefault() {
        assertEquals("https://bid.test/applovin", new ApplovinConfig("{\"applovin\":{\"bid_url\":\"https://bid.test/applovin\"}}").getBidUrl());
        // An empty section, unparseable text and an empty string each give the same default, so
        // none of these cases yields null or throws.
        assertEquals("https://bid.applovin.com/header_facebook", new ApplovinConfig("{\"applovin\":{}}").getBidUrl());
        assertEquals("https://bid.applovin.com/header_facebook", new ApplovinConfig("not json").getBidUrl());
        assertEquals("https://bid.applovin.com/header_facebook", new ApplovinConfig("").getBidUrl());
    }
}

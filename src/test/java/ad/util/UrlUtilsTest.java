/*
 * Checks that toURLEncoded form-encodes a string and maps both null and empty input to an empty
 * string.
 */
package ad.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

    @Test
    public void encodesAndGivesEmptyForNothing() {
        // A space becomes a plus sign, while the ampersand, the equals sign and each UTF-8 byte of
        // the non-ASCII character become percent escapes.
        assertEquals("a+b%26c%3D%E4%BD%A0", UrlUtils.toURLEncoded("a b&c=你"));
        assertEquals("", UrlUtils.toURLEncoded(null));
        assertEquals("", UrlUtils.toURLEncoded(""));
    }
}

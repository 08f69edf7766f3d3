/*
 * Checks how QueryParams parses &-separated name=value pairs and how its typed getters and setters
 * behave.
 */
package jp.obvanex.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.NoSuchElementException;
import org.junit.Test;

public class QueryParamsTest {
    @Test
    public void parsesAndReadsTyped() {
        // Only the first = splits a pair, so c holds d=e; b with no = reads as an empty value; and
        // TRUE is read as true.
        QueryParams q = new QueryParams("a=1.5&b&=x&c=d=e&f=TRUE");
        assertEquals(1.5f, q.getFloat("a"), 0f);
        assertTrue(q.getBoolean("f"));
        assertFalse(q.getBoolean("b"));
        // put returns the value it replaced, or null if there was none; putting null stores an
        // empty value.
        assertEquals("d=e", q.put("c", "z"));
        assertEquals("", q.put("b", null));
    }

    @Test(expected = NoSuchElementException.class)
    public void missingNameThrows() {
        new QueryParams("a=1").getFloat("x");
    }

    @Test(expected = NumberFormatException.class)
    public void emptyValueIsNoNumber() {
        // An empty value stays a string and fails number parsing instead of reading as zero.
        new QueryParams("a=").getFloat("a");
    }

    @Test
    public void putAndToString() {
        QueryParams q = new QueryParams("");
        assertEquals("", q.toString());
        assertNull(q.putInt("n", 3));
        assertEquals("3", q.putFloat("n", 2.5f));
        q.put("s", null);
        String s = q.toString();
        // Either order is accepted, since toString need not keep insertion order.
        assertTrue(s, s.equals("n=2.5&s=") || s.equals("s=&n=2.5"));
    }
}

package jp.obvanex.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.NoSuchElementException;
import org.junit.Test;

public class OnhbTest {
    @Test
    public void parsesAndReadsTyped() {
        Onhb q = new Onhb("a=1.5&b&=x&c=d=e&f=TRUE");
        assertEquals(1.5f, q.JeC("a"), 0f);
        assertTrue(q.omcZ("f"));
        assertFalse(q.omcZ("b"));
        assertEquals("d=e", q.rajP("c", "z"));
        assertEquals("", q.rajP("b", null));
    }

    @Test(expected = NoSuchElementException.class)
    public void missingNameThrows() {
        new Onhb("a=1").JeC("x");
    }

    @Test(expected = NumberFormatException.class)
    public void emptyValueIsNoNumber() {
        new Onhb("a=").JeC("a");
    }

    @Test
    public void putAndToString() {
        Onhb q = new Onhb("");
        assertEquals("", q.toString());
        assertNull(q.FaL("n", 3));
        assertEquals("3", q.zc("n", 2.5f));
        q.rajP("s", null);
        String s = q.toString();
        assertTrue(s, s.equals("n=2.5&s=") || s.equals("s=&n=2.5"));
    }
}

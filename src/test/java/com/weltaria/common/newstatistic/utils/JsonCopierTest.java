/*
 * Checks JsonCopier.copyWithDates: Date values at the top level and inside arrays reach the
 * destination as yyyyMMdd HH:mm:ss strings, other values are copied as they are, and keys already
 * in the destination are overwritten.
 */
package com.weltaria.common.newstatistic.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Calendar;
import java.util.Date;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonCopierTest {
    @Test
    public void formatsDatesAtTopLevelAndInArrays() throws Exception {
        Calendar c = Calendar.getInstance();
        // clear zeroes every field, milliseconds included, so the date is exactly the second set
        // below in the default time zone.
        c.clear();
        c.set(2020, Calendar.APRIL, 8, 19, 54, 45);
        Date date = c.getTime();
        JSONObject inner = new JSONObject().put("d", date);
        JSONObject src = new JSONObject().put("when", date).put("list", new JSONArray().put(date).put(7))
                .put("inner", inner).put("n", 1);
        JSONObject dest = new JSONObject().put("n", 0);
        JsonCopier.copyWithDates(src, dest);
        assertEquals("20200408 19:54:45", dest.getString("when"));
        assertEquals("20200408 19:54:45", dest.getJSONArray("list").getString(0));
        assertEquals(7, dest.getJSONArray("list").getInt(1));
        // A nested object is not walked: its Date stays the same instance rather than becoming a
        // string.
        assertSame(date, dest.getJSONObject("inner").get("d"));
        assertEquals(1, dest.getInt("n"));
    }
}

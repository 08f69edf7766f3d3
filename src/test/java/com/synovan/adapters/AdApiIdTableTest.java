/*
 * Checks AdApiIdTable lookups: known ids give a pair of ints whose first is the id itself, and ids
 * without an entry give null.
 */
package com.synovan.adapters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AdApiIdTableTest {
    @Test
    public void knownAndUnknownIds() {
        assertArrayEquals(new int[]{517, 1}, AdApiIdTable.getApiIds(517));
        assertArrayEquals(new int[]{522, 22}, AdApiIdTable.getVideoIntersApiIds(522));
        assertNull(AdApiIdTable.getApiIds(600));
        assertNull(AdApiIdTable.getVideoIntersApiIds(501));
    }
}

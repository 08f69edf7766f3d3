/*
 * Checks SensitiveWordTrie.findLongestMatch, which looks for words starting at the start index and
 * ending before the exclusive end index, giving the longest such word's result or null.
 */
package com.weltaria.common.sensitiveword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SensitiveWordTrieTest {
    @Test
    public void longestMatchWithinRange() {
        SensitiveWordTrie<String> trie = new SensitiveWordTrie<>();
        trie.addWord("ab", "short");
        trie.addWord("abcd", "long");
        char[] text = "xabcdy".toCharArray();
        // Range 1 to 6 covers abcd, so the longer word wins; range 1 to 4 holds only abc, so ab is
        // the longest that fits.
        assertEquals("long", trie.findLongestMatch(text, 1, 6).getResult());
        assertEquals("short", trie.findLongestMatch(text, 1, 4).getResult());
        assertEquals("short", trie.findLongestMatch("abcx".toCharArray(), 0, 4).getResult());
    }

    @Test
    public void noMatch() {
        SensitiveWordTrie<String> trie = new SensitiveWordTrie<>();
        trie.addWord("abc", "word");
        trie.addWord("", "empty");
        assertNull(trie.findLongestMatch("abx".toCharArray(), 0, 3));
        assertNull(trie.findLongestMatch("abc".toCharArray(), 0, 2));
        // A match has to begin at the start index: abc at index 1 is not found from index 0.
        assertNull(trie.findLongestMatch("xabc".toCharArray(), 0, 4));
    }
}

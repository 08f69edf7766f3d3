/*
 * Masks words with a left-to-right scan: at each index, a match from the trie is starred out and
 * the scan jumps past it; otherwise it moves one character on. The trie is built once, lazily,
 * under the instance lock.
 */
package com.weltaria.common.sensitiveword;

import app.sdk.ValueCallback;

import com.common.route.sensitiveword.SensitiveWordProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The program's SensitiveWordProvider. Each word of sensitive_words.txt (beside this class, one a
 * line) found in the text is masked with '*'; the callback gets the masked text, or the text
 * unchanged when it is clean.
 */
public class SensitiveWordModule implements SensitiveWordProvider {
    private SensitiveWordTrie<String> trie;

    @Override
    public void checkThirdSensitiveInfo(int scene, String sceneDescribe, String sensitiveInfo, ValueCallback<String> callback) {
        char[] chars = sensitiveInfo.toCharArray();
        int index = 0;
        while (index < chars.length) {
            TrieNode<String> match = getTrie().findLongestMatch(chars, index, chars.length);
            // The masked length is the matched node's result length. For example, a match whose
            // result is "abc" at index 1 stars indices 1 to 3 and moves index to 4.
            int length = match == null ? 1 : match.getResult().length();
            if (match != null) {
                Arrays.fill(chars, index, index + length, '*');
            }
            index += length;
        }
        callback.onReceiveValue(new String(chars));
    }

    private synchronized SensitiveWordTrie<String> getTrie() {
        if (trie == null) {
            trie = new SensitiveWordTrie<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    SensitiveWordModule.class.getResourceAsStream("sensitive_words.txt"), StandardCharsets.UTF_8))) {
                String word;
                while ((word = reader.readLine()) != null) {
                    // Each line is trimmed and added as both word and result, which is why the
                    // scan can take the result's length as the matched length.
                    trie.addWord(word.trim(), word.trim());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return trie;
    }
}

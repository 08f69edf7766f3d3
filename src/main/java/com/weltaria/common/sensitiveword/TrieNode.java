/*
 * A trie node keyed by single characters: getChild and addChild walk and grow the map of children,
 * while end and result mark a node that closes a stored word.
 */
package com.weltaria.common.sensitiveword;

import java.util.HashMap;
import java.util.Map;

/**
 * One character of a SensitiveWordTrie; a node that ends a word holds its result.
 */
public class TrieNode<T> {
    private final char value;
    private final Map<Character, TrieNode<T>> children = new HashMap<>();
    private boolean end = false;
    private T result;

    public TrieNode(char value) {
        this.value = value;
    }

    public TrieNode<T> getChild(char c) {
        return children.get(c);
    }

    /**
     * Calling this for a character already present replaces that child and drops its whole branch.
     */
    public TrieNode<T> addChild(char c) {
        TrieNode<T> child = new TrieNode<>(c);
        children.put(c, child);
        return child;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}

/*
 * Character trie that maps words to result values. addWord inserts a word, sharing prefixes with
 * existing words, and marks its last node as an end. findLongestMatch walks from a start index and
 * returns the deepest end node reached, or null if none is reached.
 */
package com.weltaria.common.sensitiveword;

public class SensitiveWordTrie<T> {
    private TrieNode<T> root = new TrieNode<T>(' ');

    public void addWord(char[] chars, T result) {
        // An empty word is ignored, so the root never becomes an end node.
        if (chars.length < 1){
            return ;
        }
        TrieNode node = root;
        for (int index = 0; index < chars.length; index ++){
            TrieNode child = node.getChild(chars[index]);
            if (child == null){
                node = node.addChild(chars[index]);
            }else {
                node = child;
            }
        }
        // Adding the same word again overwrites its earlier result.
        node.setEnd(true);
        node.setResult(result);
    }

    /**
     * end is exclusive. With the words "ab" and "abcd" and the input "abcx" from 0, the walk
     * passes a, then b (an end, remembered), then c, and stops at x, so the node for "ab" is
     * returned.
     */
    public TrieNode<T> findLongestMatch(char[] chars, int start, int end){
        TrieNode node = root;
        TrieNode lastEndNode = null;
        for (int index = start; index < end; index ++){
            final TrieNode temp = node.getChild(chars[index]);
            if (temp == null){
                break;
            }
            node = temp;
            if (node.isEnd()){
                lastEndNode = node;
            }
        }
        return lastEndNode;
    }

    public void addWord(String word, T result){
        // A null word is ignored.
        if (word == null){
            return ;
        }
        addWord(word.toCharArray(), result);
    }
}

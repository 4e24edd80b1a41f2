/*
 * Trie node: children keyed by code point, with points set where a pattern ends.
 */
package de.fenlator.jhyphenator;

import java.io.Serializable;

public class TrieNode implements Serializable {
	private static final long serialVersionUID = 1L;
	int points[];
    IntTrieNodeArrayMap codePoint = new IntTrieNodeArrayMap();
}

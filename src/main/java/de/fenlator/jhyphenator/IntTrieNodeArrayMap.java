/*
 * Maps int keys to TrieNodes using two parallel arrays kept in insertion order. get and put scan
 * linearly, so each costs time proportional to size.
 */
package de.fenlator.jhyphenator;

import java.io.Serializable;

public class IntTrieNodeArrayMap implements Serializable {
    private static final long serialVersionUID = 1L;
    static final int DEFAULT_INITIAL_CAPACITY = 16;

    private int[] keys;
    private TrieNode[] values;
    private int size = 0;

    public IntTrieNodeArrayMap() {
        this(DEFAULT_INITIAL_CAPACITY);
    }

    public TrieNode get(int k) {
        for (int i = 0; i < size; i++) {
            if (keys[i] == k) {
                return values[i];
            }
        }

        // An absent key and a key stored with a null value both return null.
        return null;
    }

    public TrieNode put(int k, TrieNode v) {
        int spot = -1;
        for (int i = 0; i < size; i++) {
            if (keys[i] == k) {
                spot = i;
                break;
            }
        }

        // An existing key has its value replaced and the old value returned. A new key is
        // appended, and once a non-empty map fills its arrays, both are copied into arrays of
        // twice the length.
        if (spot >= 0) {
            TrieNode r = values[spot];
            values[spot] = v;
            return r;
        } else {
            if (size == keys.length) {
                int[] newKeys = new int[size == 0 ? DEFAULT_INITIAL_CAPACITY : size * 2];
                System.arraycopy(keys, 0, newKeys, 0, size);
                TrieNode[] newValues = new TrieNode[size == 0 ? 2 : size * 2];
                System.arraycopy(values, 0, newValues, 0, size);
                this.keys = newKeys;
                this.values = newValues;
            }
            keys[size] = k;
            values[size] = v;
            size++;
            return null;
        }
    }

    public IntTrieNodeArrayMap(int initialCapacity) {
        this.keys = new int[initialCapacity];
        this.values = new TrieNode[initialCapacity];
    }
}

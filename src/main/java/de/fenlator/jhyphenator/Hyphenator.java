/*
 * Splits words at hyphenation points using letter patterns annotated with digits. The constructor
 * turns a HyphenationPattern's packed pattern strings into a trie of TrieNodes, whose end nodes
 * carry point arrays. hyphenate walks that trie from each position of the word and keeps the
 * highest point seen at each gap. It breaks where that point is odd and the leftMin and rightMin
 * limits allow. getOrCreate caches one instance per pattern in the shared instances map, and
 * getInstance maps language codes to those instances.
 */
package de.fenlator.jhyphenator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

public class Hyphenator implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final HashMap<HyphenationPattern, Hyphenator> instances = new HashMap<>();

	private TrieNode trie;
	private int leftMin;
	private int rightMin;

	public Hyphenator(HyphenationPattern instance) {
        Map<Integer, String> map = instance.patterns;
		TrieNode root = new TrieNode();

		Iterator<Entry<Integer, String>> it = map.entrySet().iterator();
		while (it.hasNext()){
            Entry<Integer, String> next = (Entry<Integer, String>) it.next();
            int k = next.getKey();
            String s = next.getValue();
		    // Each value packs patterns of length k back to back, so with k=3 the string "a1bc2d"
		    // splits into "a1b" and "c2d". A tail shorter than k is dropped by the floor division.
		    String[] split = new String[s.length()/k];
            for (int i=0; i+k <= s.length(); i += k) {
                split[i/k] = s.substring(i,i+k);
            }

		    for (int i=0; i<split.length; i++) {
                TrieNode current = root;
                String pattern = split[i];
                // Digits are skipped, so the trie path spells only the letters. A missing child is
                // created, and patterns that share leading letters share nodes.
                for (int offset=0; offset< pattern.length(); offset++){
                    char ch = pattern.charAt(offset);
                    if (Character.isDigit(ch)) {
                        continue;
                    }
                    int code = pattern.codePointAt(offset);

                    TrieNode next1 = current.codePoint.get(code);
                    if (next1 == null){
                        current.codePoint.put(code, new TrieNode());
                    }
                    current = current.codePoint.get(code);
                }
                // The buffer starts with 16 slots and append doubles it. The result is trimmed to
                // size before it is stored, and a later pattern with the same letters replaces the
                // earlier points.
                PointsBuffer points = new PointsBuffer();
                points.points = new int[16];
                int start = -1;
                // Each letter appends the digit run just before it, or 0 if there is none, and a
                // run at the end appends one more entry. So "a1b" gives [0,1], "1ab" gives [1,0]
                // and "ab1" gives [0,0,1].
                for (int offset=0; offset< pattern.length(); offset++){
                    char ch = pattern.charAt(offset);
                    if (Character.isDigit(ch)) {
                        if (start < 0) {
                            start = offset;
                        }
                        if (offset == (pattern.length()-1)) {
                            points.append(Integer.valueOf(pattern.substring(start,pattern.length())));
                        }
                    } else {
                        if (start >= 0) {
                            points.append(Integer.valueOf(pattern.substring(start,offset)));
                            start = -1;
                        } else {
                            points.append(Integer.valueOf(0));
                        }
                    }
                }
                //noinspection DataFlowIssue
                current.points = Arrays.copyOf(points.points, points.size);
            }
        }
		this.trie = root;
		this.leftMin = instance.leftMin;
        this.rightMin = instance.rightMin;
	}

    public static Hyphenator getOrCreate(HyphenationPattern pattern) {
        // The check, the build and the read all happen under the lock, so concurrent callers for
        // the same pattern share one instance that is built once.
        synchronized (instances) {
            if (!instances.containsKey(pattern)) {
                instances.put(pattern, new Hyphenator(pattern));
            }
            return instances.get(pattern);
        }
    }

    public static Hyphenator getInstance(String language) {
        Hyphenator hyphenator;
        switch (language){
            case "en":
                hyphenator = Hyphenator.getOrCreate(HyphenationPattern.EN_US);
                break;
            case "es":
                hyphenator = Hyphenator.getOrCreate(HyphenationPattern.ES);
                break;
            case "fr":
                hyphenator = Hyphenator.getOrCreate(HyphenationPattern.FR);
                break;
            case "hi":
                hyphenator = Hyphenator.getOrCreate(HyphenationPattern.HI);
                break;
            case "it":
                hyphenator = Hyphenator.getOrCreate(HyphenationPattern.IT);
                break;
            case "pt":
                hyphenator = Hyphenator.getOrCreate(HyphenationPattern.PT);
                break;
            case "ru":
                hyphenator = Hyphenator.getOrCreate(HyphenationPattern.RU);
                break;
            // Any other string, including a region-tagged code, returns null.
            default:
                hyphenator = null;
        }
        return hyphenator;
    }

    public List<String> hyphenate(String word, Locale locale) {
        // The underscores add a boundary character at each end, so trie patterns that contain _
        // can match only there. wrapped keeps the original case for the output pieces, while word1
        // is the lowercased copy that is matched against the trie.
        String wrapped = "_" + word + "_";
        String word1 = wrapped.toLowerCase(locale);

        int[] points = new int[word1.length()];
        int[] charPoints = new int[word1.length()];

        int num = 0;
        String s = word1;
        while (num < s.length()){
            points[num] = 0;
            charPoints[num] = s.codePointAt(num);
            ++num;
        }
        num = 0;
        TrieNode root0 = this.trie;
        // From each start position, follows the trie while characters match. Every node with
        // points raises points[num+i] to the larger value, so overlapping patterns keep the
        // highest digit at each gap.
        while (num < word1.length()){
            TrieNode root = root0;
            for (int offset=num; offset < word1.length(); offset++) {
                root = root.codePoint.get(charPoints[offset]);
                if (root == null) {
                    break;
                }
                if (root.points != null) {
                    for (int i=0; i < root.points.length; i++) {
                        points[num+i] = Math.max(points[num+i], root.points[i]);
                    }
                }
            }
            ++num;
        }

        ArrayList<String> ret = new ArrayList<>();
        // Index i means a break before character i of wrapped. A break needs at least leftMin
        // letters before it, at least rightMin letters after it, and an odd point. For "_hyphen_"
        // (length 8) with leftMin 2 and rightMin 3, only indexes 3 and 4 qualify, and an odd
        // points[3] yields "hy" then "phen".
        int indexOfLastBreak = 1;
        int index = 1;
        while (index < word1.length()-1){
            if (index > leftMin && index < word1.length()-rightMin
                    && points[index]%2 > 0){
                ret.add(wrapped.substring(indexOfLastBreak, index));
                indexOfLastBreak = index;
            }
            index++;
        }
        // Adds the remaining letters without the closing underscore. An empty word gives "__" and
        // so an empty list.
        if (indexOfLastBreak < wrapped.length()-1) {
            ret.add(wrapped.substring(indexOfLastBreak, wrapped.length()-1));
        }
        return ret;
    }
}

/*
 * Splits a sentence's foreign text into practice parts, choosing by shape. Two or more
 * whitespace-separated words are split by word, one token of up to eight characters by letter, and
 * anything longer into chunks. Each call clears and refills the public indexMap through the
 * inherited splitter.
 */
package sr.daiv.srs.activity.detail;

import java.util.HashMap;
import java.util.List;

import sr.daiv.srs.segment.TextSplitter;

public class SentenceSplitter extends TextSplitter {

    public HashMap<String, Integer> indexMap = new HashMap<>();

    public List<String> splitParts(String foreign) {
        indexMap.clear();
        int wordCount = foreign.split("\\s+").length;
        int charCount = foreign.toCharArray().length;
        List<String> result;
        if (wordCount >= 2) { //split word
            result = splitWords(foreign, indexMap);
        } else if (charCount <= 8) { //split letter
            result = indexChars(foreign, indexMap);
        } else {                             //split chunk
            result = splitChunks(foreign, indexMap);
        }
        return result;
    }
}

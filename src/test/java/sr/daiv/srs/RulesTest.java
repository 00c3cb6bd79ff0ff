/*
 * Unit tests for the rules beneath the screens: SentenceDao queries and updates against the app's
 * bundled database, and how SentenceSplitter cuts a sentence into parts with its indexMap. Each
 * test gets a new dao in @Before, on the Robolectric application.
 */
package sr.daiv.srs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sr.daiv.srs.activity.detail.SentenceSplitter;
import sr.daiv.srs.bean.ActionSentence;
import sr.daiv.srs.bean.Sentence;
import sr.daiv.srs.bean.SentenceFeedback;
import sr.daiv.srs.bean.WordEntry;
import sr.daiv.srs.dao.SentenceDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the screens rest on: the sentence store and the practice splits. */
public class RulesTest extends AppTestBase {

    private SentenceDao dao;

    @Before
    public void openDatabase() {
        dao = new SentenceDao(RuntimeEnvironment.getApplication());
    }

    @Test
    public void favoriteRoundTrip() {
        // 1 is the number of rows the update changed.
        assertEquals(1, dao.setFavorite(5, true));
        assertTrue(dao.getSentence(5).isFavorite());
        dao.unfavorite(5);
        assertFalse(dao.getSentence(5).isFavorite());
    }

    @Test
    public void actionRecordsFilterByConditionNewestFirst() {
        dao.insertActionRecord(SentenceFeedback.PRACTICE_RIGHT, dao.getSentence(1));
        dao.insertActionRecord(SentenceFeedback.LIKE_SEN, dao.getSentence(2));
        dao.insertActionRecord(SentenceFeedback.PRACTICE_WRONG, dao.getSentence(3));
        // The condition is passed through as the query's where clause; activity 1 or 2 picks both
        // practice records and drops the LIKE_SEN one for sentence 2.
        List<ActionSentence> practice = dao.getActionRecords("where activity = 1 or activity = 2");
        // Newest first: sentence 3 was inserted last, so it comes before sentence 1, and its
        // PRACTICE_WRONG record reads back as action type 2.
        assertEquals(Arrays.asList(3, 1), sids(practice));
        assertEquals(2, practice.get(0).getActionType());
        // An empty condition returns every record, still newest first.
        assertEquals(Arrays.asList(3, 2, 1), sids(dao.getActionRecords("")));
    }

    @Test
    public void learnRateCountsRightPracticeOverTheSubClassifysSentences() {
        // The test relies on sentences 1 to 3 belonging to sub-classify 101.
        int n = dao.getSentencesByCid(101).size();
        assertEquals(0f, dao.getLearnRate(101), 0f);
        dao.insertActionRecord(SentenceFeedback.PRACTICE_RIGHT, dao.getSentence(1));
        dao.insertActionRecord(SentenceFeedback.PRACTICE_WRONG, dao.getSentence(2));
        dao.insertActionRecord(SentenceFeedback.LIKE_SEN, dao.getSentence(3));
        // Only the right practice counts: the wrong practice and the like leave the rate at 1 over
        // n, for example 0.1 when n is 10.
        assertEquals(1f / n, dao.getLearnRate(101), 1e-6f);
    }

    @Test
    public void searchMatchesTheChineseKeyword() {
        List<Sentence> found = dao.searchSentences("谢谢");
        assertFalse(found.isEmpty());
        for (Sentence s : found) assertTrue(s.getChinese().contains("谢谢"));
        assertTrue(dao.searchSentences("鲸鱼").isEmpty());
        // An empty keyword matches every sentence.
        assertEquals(dao.getAllSentences().size(), dao.searchSentences("").size());
    }

    @Test
    public void subClassifiesAndRandomSentencesComeFromTheCategory() {
        List<WordEntry> subs = dao.getSubClassifies(2);
        List<Integer> ids = new ArrayList<>();
        for (WordEntry w : subs) ids.add(w.getRowId());
        assertEquals(Arrays.asList(201, 202, 203), ids);
        // The sentence is random, so 20 draws are checked, each required to lie in one of category
        // 2's sub-classifies.
        for (int i = 0; i < 20; i++) assertTrue(ids.contains(dao.getRandomSentence(2).getClassify()));
        assertEquals(201, dao.getClassify(201).getRowId());
    }

    @Test
    public void sentencesSplitIntoWordsLettersOrChunks() {
        SentenceSplitter splitter = new SentenceSplitter();
        assertParts(Arrays.asList("I", "am", "very", "very", "hungry."), splitter.splitParts("I am very very hungry."));
        // A repeated word is keyed with "@" and its index so keys stay unique: the second "very",
        // at index 3, becomes "very@3".
        assertEquals(map("I", 0, "am", 1, "very", 2, "very@3", 3, "hungry.", 4), splitter.indexMap);

        // A single word is split into letters, and the repeated "l" at index 3 is keyed "l@3".
        assertParts(Arrays.asList("H", "e", "l", "l", "o"), splitter.splitParts("Hello"));
        assertEquals(map("H", 0, "e", 1, "l", 2, "l@3", 3, "o", 4), splitter.indexMap);

        List<String> chunks = splitter.splitParts("Congratulations");
        // The 15 letters of "Congratulations" become five chunks of three, while the 11 letters of
        // "Sightseeing" below become five pairs and a lone "g".
        assertParts(Arrays.asList("Con", "gra", "tul", "ati", "ons"), chunks);
        assertEquals(5, splitter.indexMap.size());
        assertParts(Arrays.asList("Si", "gh", "ts", "ee", "in", "g"), splitter.splitParts("Sightseeing"));
    }

    /**
     * Both lists are sorted copies, so parts are compared as a multiset whatever order splitParts
     * returns.
     */
    private static void assertParts(List<String> expected, List<String> actual) {
        List<String> a = new ArrayList<>(expected), b = new ArrayList<>(actual);
        Collections.sort(a);
        Collections.sort(b);
        assertEquals(a, b);
    }

    /**
     * Takes alternating keys and values; an odd count fails on the missing last value.
     */
    private static Map<String, Integer> map(Object... pairs) {
        Map<String, Integer> m = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], (Integer) pairs[i + 1]);
        return m;
    }

    private static List<Integer> sids(List<ActionSentence> records) {
        List<Integer> out = new ArrayList<>();
        for (ActionSentence s : records) out.add(s.getSid());
        return out;
    }

}

/*
 * Tests the sentence detail screen, opened directly with the classify extras the main list would
 * send: the slider and pager stay in sync, liking stores a record, the play switch plays the
 * sound, and the word-ordering practice checks answers and keeps its badge setting. Parts are
 * reordered either by editing detail.parts and notifying the adapter or by real touch events. The
 * helpers keep the main activity, DAO and controller in fields so one test can recreate the screen
 * and query the database.
 */
package sr.daiv.srs;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.pedant.SweetAlert.SweetAlertDialog;
import sr.daiv.srs.activity.detail.DetailActivity;
import sr.daiv.srs.activity.main.MainActivity;
import sr.daiv.srs.bean.ActionSentence;
import sr.daiv.srs.bean.Sentence;
import sr.daiv.srs.dao.SentenceDao;
import sr.daiv.srs.en.R;
import sr.daiv.srs.views.SmoothCheckBox;
import sr.daiv.srs.views.animatedswitch.MaterialAnimatedSwitch;
import sr.daiv.srs.views.slider.RangeSliderView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DetailTest extends AppTestBase {

    private MainActivity main;
    private SentenceDao dao;
    private ActivityController<DetailActivity> controller;

    /** Opens the sub-classify's sentences from the main screen's list, as a tap does. */
    private DetailActivity open(int classifyId) {
        main = startMain();
        dao = new SentenceDao(main);
        Intent intent = new Intent(main, DetailActivity.class).putExtra("classifyID", classifyId)
                .putExtra("classifyZh", dao.getClassify(classifyId).getChinese());
        // The controller is kept so a test can recreate the activity later.
        controller = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        idle(1000);
        return controller.get();
    }

    private static View card(DetailActivity detail, int page) {
        ViewPager cards = detail.findViewById(R.id.viewPager);
        cards.setCurrentItem(page);
        idle(1000);
        return ((android.support.v4.app.Fragment) cards.getAdapter().instantiateItem(cards, page)).getView();
    }

    private static List<String> labels(DetailActivity detail, int viewId) {
        RecyclerView parts = detail.findViewById(R.id.drag_pra);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < parts.getChildCount(); i++) {
            TextView text = parts.getChildAt(i).findViewById(viewId);
            // Hidden texts count as "", so hidden badges show up as empty strings.
            out.add(text.getVisibility() == View.VISIBLE ? text.getText().toString() : "");
        }
        return out;
    }

    /** What a drag and drop leaves: the part moved in the data source and in the adapter. */
    private static void drop(DetailActivity detail, int from, int to) {
        // Mirrors a finished drag without touch events: the list entry moves from index from to
        // index to, and the adapter is told of the move.
        detail.parts.add(to, detail.parts.remove(from));
        ((RecyclerView) detail.findViewById(R.id.drag_pra)).getAdapter().notifyItemMoved(from, to);
        idle(1000);
    }

    @Test
    public void theSliderFollowsThePagerAndATouchMovesThePager() {
        DetailActivity detail = open(101);
        ViewPager cards = detail.findViewById(R.id.viewPager);
        RangeSliderView slider = detail.findViewById(R.id.range_slider);
        cards.setCurrentItem(2);
        idle(1000);
        assertEquals(2, slider.getCurrentIndex());
        long now = android.os.SystemClock.uptimeMillis();
        // A down and up near the slider's right edge picks its last index, and the pager should
        // follow.
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, slider.getWidth() - 1, 5, 0));
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, slider.getWidth() - 1, 5, 0));
        idle(1000);
        assertEquals(cards.getAdapter().getCount() - 1, cards.getCurrentItem());
    }

    @Test
    public void theLikeButtonStoresTheLikeAndItsRecord() {
        DetailActivity detail = open(101);
        Sentence sentence = dao.getSentencesByCid(101).get(1);
        View like = card(detail, 1).findViewById(R.id.like_the_sen);
        TextView counter = detail.findViewById(R.id.like_statics_text);

        click(like);
        assertTrue(dao.getSentence(sentence.getSid()).isFavorite());
        ActionSentence record = dao.getActionRecords("").get(0);
        // Per the assertions, action type 3 is a like and 4 is an unlike; the newest record comes
        // first.
        assertEquals(3, record.getActionType());
        assertEquals(sentence.getSid(), record.getSid());
        assertEquals(View.VISIBLE, counter.getVisibility());
        // The counter reads "Like:" with the like count, a backslash, then the number of sentences
        // in the classify.
        assertEquals("Like:1\\" + dao.getSentencesByCid(101).size(), counter.getText().toString());

        click(like);
        assertFalse(dao.getSentence(sentence.getSid()).isFavorite());
        assertEquals(4, dao.getActionRecords("").get(0).getActionType());
        assertEquals(View.GONE, counter.getVisibility());

        // Recreating keeps the database; card 1 still shows the same sentence and a click likes it
        // again.
        detail = controller.recreate().get();
        idle(1000);
        View recreated = card(detail, 1);
        assertEquals(sentence.getForeign(), ((TextView) recreated.findViewById(R.id.sen_for)).getText().toString());
        click(recreated.findViewById(R.id.like_the_sen));
        assertTrue(dao.getSentence(sentence.getSid()).isFavorite());
    }

    @Test
    public void thePlaySwitchPlaysTheSentenceAndTurnsOffWhenItEnds() throws Exception {
        DetailActivity detail = open(201);
        Sentence sentence = dao.getSentencesByCid(201).get(0);
        MaterialAnimatedSwitch player = card(detail, 0).findViewById(R.id.switch_player);
        player.performClick();
        assertTrue(player.isChecked());
        // The switch turns on and exactly this sentence's sound is given to the player.
        assertEquals(Collections.singletonList(soundOf(detail, sentence.getSid())), played);
        idle(1000);
        // After the 300 ms sound ends the switch turns itself off, with no second play.
        assertFalse(player.isChecked());
        assertEquals(1, played.size());
    }

    @Test
    public void practiceChecksTheOrderRecordsItAndRemembersTheBadges() {
        DetailActivity detail = open(201);
        Sentence sentence = dao.getSentencesByCid(201).get(0);
        List<String> words = Arrays.asList(sentence.getForeign().split("\\s+"));
        click(card(detail, 0).findViewById(R.id.practice_button));
        assertEquals("长按可拖动", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.target_practice).getVisibility());
        List<String> shown = labels(detail, R.id.tvTab);
        List<String> sorted = new ArrayList<>(shown);
        Collections.sort(sorted);
        List<String> expected = new ArrayList<>(words);
        Collections.sort(expected);
        // Sorting both lists checks that the shown parts are the sentence's words shuffled,
        // neither lost nor added.
        assertEquals(expected, sorted);
        // Badges start hidden unless the showPracTip preference is set.
        assertEquals(Arrays.asList("", "", "", ""), labels(detail, R.id.tv_badge).subList(0, 4));

        for (int i = 0; i < words.size(); i++) {
            // Puts the words in order one place at a time: for target i it finds word i among
            // parts i onward and drops it at i; parts [b, a, c] need drop(1, 0) for i = 0.
            drop(detail, detail.parts.subList(i, words.size()).indexOf(words.get(i)) + i, i);
        }
        click(detail.findViewById(R.id.btn_pra_submit));
        assertEquals("恭喜,答对:", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        // A correct answer stores one record with activity 1.
        assertEquals(1, dao.getActionRecords("where activity = 1").size());

        // Swapping the first two parts makes the answer wrong, which stores an activity 2 record.
        drop(detail, 0, 1);
        click(detail.findViewById(R.id.btn_pra_submit));
        assertEquals("还差一点,再试试", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        assertEquals(1, dao.getActionRecords("where activity = 2").size());

        // Ticking the box saves showPracTip as true and shows a badge on every part.
        click(detail.findViewById(R.id.scb));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(detail).getBoolean("showPracTip", false));
        assertFalse(labels(detail, R.id.tv_badge).contains(""));
        // Practising the next card keeps the box ticked and the badges shown.
        click(card(detail, 1).findViewById(R.id.practice_button));
        assertTrue(((SmoothCheckBox) detail.findViewById(R.id.scb)).isChecked());
        assertFalse(labels(detail, R.id.tv_badge).contains(""));
        click(detail.findViewById(R.id.scb));
        // Unticking hides every badge again.
        assertEquals(new HashSet<>(Collections.singletonList("")), new HashSet<>(labels(detail, R.id.tv_badge)));
    }

    @Test
    public void aLongPressDragsAPartToItsNewPlace() {
        DetailActivity detail = open(101);
        click(card(detail, 0).findViewById(R.id.practice_button));
        RecyclerView parts = detail.findViewById(R.id.drag_pra);
        List<String> expected = new ArrayList<>(labels(detail, R.id.tvTab));
        // The first part should end at index 2 after the drag.
        expected.add(2, expected.remove(0));
        View first = parts.getChildAt(0);
        float y = first.getTop() + first.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        parts.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, first.getWidth() / 2f, y, 0));
        // The one-second wait holds the press past the long-press timeout, which starts the drag.
        idle(1000);
        for (int step = 1; step <= 10; step++) {
            // Ten moves of a quarter width each take the finger from half a width to three widths,
            // which is where the up lands.
            float x = first.getWidth() / 2f + step * first.getWidth() * 0.25f;
            parts.dispatchTouchEvent(MotionEvent.obtain(down, down + step, MotionEvent.ACTION_MOVE, x, y, 0));
            idle(100);
        }
        parts.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, first.getWidth() * 3f, y, 0));
        idle(1000);
        assertEquals(expected, detail.parts);
        assertEquals(expected, labels(detail, R.id.tvTab));
    }

    @Test
    public void repeatedPartsGetTheirOwnBadgeNumbers() {
        // The preference is set first so badges show as soon as practice opens.
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putBoolean("showPracTip", true).commit();
        DetailActivity detail = open(401);
        List<Sentence> sentences = dao.getSentencesByCid(401);
        int page = 0;
        while (!sentences.get(page).getForeign().contains("very very")) page++;
        click(card(detail, page).findViewById(R.id.practice_button));
        List<String> parts = labels(detail, R.id.tvTab);
        List<String> badges = labels(detail, R.id.tv_badge);
        Set<String> veryBadges = new HashSet<>();
        for (int i = 0; i < parts.size(); i++) {
            if (parts.get(i).equals("very")) veryBadges.add(badges.get(i));
        }
        // The two "very" parts get different numbers, 3 and 4, out of badges 1 to 5.
        assertEquals(new HashSet<>(Arrays.asList("3", "4")), veryBadges);
        assertEquals(new HashSet<>(Arrays.asList("1", "2", "3", "4", "5")), new HashSet<>(badges));

        ((RecyclerView) detail.findViewById(R.id.drag_pra)).getAdapter().notifyDataSetChanged();
        idle(1000);
        assertEquals(badges, labels(detail, R.id.tv_badge));
    }
}

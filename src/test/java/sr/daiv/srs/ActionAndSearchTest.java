/*
 * Drives the action-records page and the search page through Robolectric with a fresh database
 * from AppTestBase. The first test writes practice and like records through SentenceDao, opens the
 * records page from the main menu, follows a liked sentence into DetailActivity and feeds its
 * result back to check that the list reloads. The second test types queries and presses Enter,
 * then checks the result count against SentenceDao.searchSentences, the highlight span, the
 * snackbar texts and the intent that opens a sentence.
 */
package sr.daiv.srs;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.florent37.materialviewpager.MaterialViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import sr.daiv.srs.activity.action.ActionPageActivity;
import sr.daiv.srs.activity.detail.DetailActivity;
import sr.daiv.srs.activity.main.MainActivity;
import sr.daiv.srs.activity.search.SearchActivity;
import sr.daiv.srs.bean.Sentence;
import sr.daiv.srs.bean.SentenceFeedback;
import sr.daiv.srs.dao.SentenceDao;
import sr.daiv.srs.en.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActionAndSearchTest extends AppTestBase {

    /**
     * Selects the page and idles so the pager settles, then asks the adapter for that page's
     * fragment to reach its list.
     */
    private static RecyclerView tab(ActionPageActivity action, int page) {
        ViewPager pager = ((MaterialViewPager) action.findViewById(R.id.actionViewPager)).getViewPager();
        pager.setCurrentItem(page);
        idle(1000);
        return ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, page))
                .getView().findViewById(R.id.recyclerView_actionpage);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theActionPageListsRecordsAndReloadsAfterTheDetailResult() {
        MainActivity main = startMain();
        SentenceDao dao = new SentenceDao(main);
        Sentence right = dao.getSentence(1), wrong = dao.getSentence(2), liked = dao.getSentence(3);
        // One right and one wrong practice record plus one like, so the practice tab expects two
        // rows and the like tab one.
        dao.insertActionRecord(SentenceFeedback.PRACTICE_RIGHT, right);
        dao.insertActionRecord(SentenceFeedback.PRACTICE_WRONG, wrong);
        dao.insertActionRecord(SentenceFeedback.LIKE_SEN, liked);
        shadowOf(main).clickMenuItem(R.id.nav_action);
        ActionPageActivity action = next(main, ActionPageActivity.class);

        RecyclerView practice = tab(action, 0);
        assertEquals(2, practice.getAdapter().getItemCount());
        // The first practice row shows the wrong sentence, the later of the two practice inserts,
        // as foreign text, a newline, then Chinese.
        assertEquals(wrong.getForeign() + "\n" + wrong.getChinese(), text(practice.getChildAt(0), R.id.sen_info_tv));
        RecyclerView likes = tab(action, 1);
        assertEquals(1, likes.getAdapter().getItemCount());

        click(likes.getChildAt(0));
        android.support.v4.app.DialogFragment card = (android.support.v4.app.DialogFragment)
                action.getSupportFragmentManager().findFragmentByTag("单句子页面");
        assertEquals(liked.getChinese(), text(card.getDialog().getWindow().getDecorView(), R.id.single_sen_tv_ch));
        click(card.getDialog().findViewById(R.id.to_sen_detail));
        // The card opens DetailActivity for a result; the same intent is fed back through
        // receiveResult further down.
        Intent request = shadowOf(action).getNextStartedActivityForResult().intent;
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, request).setup().get();
        idle(1000);
        ViewPager cards = detail.findViewById(R.id.viewPager);
        // The detail pager opens on card 2, the liked sentence's card.
        assertEquals(2, cards.getCurrentItem());

        // Liking that card's sentence as well adds a second like, so the reloaded tab should hold
        // two rows.
        click(((android.support.v4.app.Fragment) cards.getAdapter().instantiateItem(cards, 2))
                .getView().findViewById(R.id.like_the_sen));
        detail.onBackPressed();
        idle(1000);
        assertTrue(detail.isFinishing());
        // The detail screen leaves with result code 1000 on back, and passing it to the action
        // page makes the like tab reload.
        assertEquals(1000, shadowOf(detail).getResultCode());
        shadowOf(action).receiveResult(request, shadowOf(detail).getResultCode(), null);
        assertEquals(2, likes.getAdapter().getItemCount());
    }

    @Test
    public void searchListsHighlightsWarnsAndOpensASentence() {
        MainActivity main = startMain();
        SentenceDao dao = new SentenceDao(main);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        idle(1000);
        RecyclerView results = search.findViewById(R.id.result_recycleview);
        // Before any query the search list holds every sentence.
        assertEquals(dao.getAllSentences().size(), results.getAdapter().getItemCount());

        EditText input = search.findViewById(R.id.edittext);
        input.requestFocus();
        // The shadow's focus is set as well, so the activity sees the field as focused when Enter
        // arrives.
        shadowOf(search).setCurrentFocus(input);
        input.setText("请");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(1000);
        assertEquals(dao.searchSentences("请").size(), results.getAdapter().getItemCount());
        Spanned first = (Spanned) ((TextView) results.getChildAt(0).findViewById(R.id.search_tv_ch)).getText();
        int at = first.toString().indexOf('请');
        ForegroundColorSpan[] spans = first.getSpans(at, at + 1, ForegroundColorSpan.class);
        // The last span covering the first match carries the expected highlight colour.
        assertEquals(0xFFE6454A, spans[spans.length - 1].getForegroundColor());

        input.setText("");
        // An empty query shows a warning snackbar.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(100);
        assertEquals("请输入查询关键词(中文)", text(search.getWindow().getDecorView(), R.id.snackbar_text));
        input.setText("鲸鱼");
        // A query with no match shows a second snackbar and empties the list.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(100);
        assertEquals("未查询到相关短语或句子", text(search.getWindow().getDecorView(), R.id.snackbar_text));
        assertEquals(0, results.getChildCount());

        input.setText("谢谢");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(1000);
        Sentence thanks = dao.searchSentences("谢谢").get(0);
        click(results.getChildAt(0));
        // The search card is a platform DialogFragment, unlike the support one on the action page.
        android.app.DialogFragment card = (android.app.DialogFragment) search.getFragmentManager().findFragmentByTag("单句子");
        assertEquals(thanks.getForeign(), text(card.getDialog().getWindow().getDecorView(), R.id.single_sen_tv_fori));
        click(card.getDialog().findViewById(R.id.to_sen_detail));
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail intent carries the sentence as a Parcelable under "singleCardSen".
        assertEquals(thanks.getSid(), ((Sentence) intent.getParcelableExtra("singleCardSen")).getSid());
    }
}

/*
 * Robolectric tests that drive the splash and main screens through the app's real activities and
 * SentenceDao. The splash copies the database and clears a first-run flag, then starts
 * MainActivity. There, a MaterialViewPager holds one fragment per category, and each fragment's
 * RecyclerView lists that category's sub-classifies. pagerOf and listOf reach those pages, and
 * findListView finds the list of the app popup opened from the drawer. Several tests write an
 * action record while still on the splash and only then move to MainActivity, so that the lists
 * are built with that record in place.
 */
package sr.daiv.srs;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.florent37.materialviewpager.MaterialViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import sr.daiv.srs.activity.SplashActivity;
import sr.daiv.srs.activity.action.ActionPageActivity;
import sr.daiv.srs.activity.detail.DetailActivity;
import sr.daiv.srs.activity.main.MainActivity;
import sr.daiv.srs.activity.search.SearchActivity;
import sr.daiv.srs.bean.Sentence;
import sr.daiv.srs.bean.SentenceFeedback;
import sr.daiv.srs.bean.WordEntry;
import sr.daiv.srs.dao.SentenceDao;
import sr.daiv.srs.en.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    /**
     * The ViewPager is wrapped by the MaterialViewPager view, so every page lookup goes through
     * getViewPager.
     */
    static ViewPager pagerOf(MainActivity main) {
        return ((MaterialViewPager) main.findViewById(R.id.materialViewPager)).getViewPager();
    }

    /** The sub-classify list of one category page. */
    static RecyclerView listOf(MainActivity main, int page) {
        ViewPager pager = pagerOf(main);
        // instantiateItem is the same call the pager uses to obtain a page's object; casting its
        // result assumes the adapter serves support-library fragments, and getView() below is only
        // non-null once that fragment's view exists.
        android.support.v4.app.Fragment fragment =
                (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, page);
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void splashCopiesTheDatabaseOnTheFirstRunOnly() {
        // The database file is located from AppState's directory and name, so the checks below
        // follow the copy on disk.
        File db = new File(AppState.dbDirectory, AppState.dbFileName);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(splash);
        assertTrue(db.exists());
        // The flag defaults to true when absent, so reading false proves the first run stored it.
        assertFalse(preferences.getBoolean("firstInSplash", true));
        idle(1000);
        // A filled last slot shows the bitmap cache was loaded through to its end before
        // MainActivity started.
        assertNotNull(AppConfig.bitmapCache[AppConfig.bitmapCache.length - 1]);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // With the flag now false, a second splash must not copy the database again, so the
        // deleted file stays missing while MainActivity is still started.
        db.delete();
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1000);
        assertFalse(db.exists());
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachPageListsItsSubClassifiesWithTheWaveAboveOnePercent() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1000);
        SentenceDao dao = new SentenceDao(splash);
        int[] roots = splash.getResources().getIntArray(R.array.main_items_title_id);
        WordEntry practised = dao.getSubClassifies(roots[0]).get(0);
        // One PRACTICE_RIGHT record gives only the first sub-classify of the first category a
        // learn rate above zero, so row 0 of page 0 is the only row expected to show its wave.
        dao.insertActionRecord(SentenceFeedback.PRACTICE_RIGHT, dao.getSentencesByCid(practised.getRowId()).get(0));
        MainActivity main = next(splash, MainActivity.class);

        // The page count is checked against categoryNames while the loop runs over roots, so both
        // arrays must have the same length.
        assertEquals(AppConfig.categoryNames.length, pagerOf(main).getAdapter().getCount());
        for (int page = 0; page < roots.length; page++) {
            assertEquals(AppConfig.categoryNames[page], pagerOf(main).getAdapter().getPageTitle(page));
            List<WordEntry> subs = dao.getSubClassifies(roots[page]);
            RecyclerView list = listOf(main, page);
            assertEquals(subs.size(), list.getAdapter().getItemCount());
            // Only rows already laid out as children are checked, not every adapter item.
            for (int row = 0; row < list.getChildCount(); row++) {
                View item = list.getChildAt(row);
                assertEquals(subs.get(row).getChinese(), ((TextView) item.findViewById(R.id.classify_label)).getText().toString());
                boolean shown = page == 0 && row == 0;
                assertEquals(shown ? View.VISIBLE : View.GONE, item.findViewById(R.id.wave).getVisibility());
            }
        }

        // The system recreates a page from its class name and saved arguments.
        android.support.v4.app.Fragment page = (android.support.v4.app.Fragment) pagerOf(main).getAdapter().instantiateItem(pagerOf(main), 1);
        // Rebuilding the page from its class name and arguments alone checks that the fragment
        // finds its category from its arguments rather than from state the adapter set on it.
        android.support.v4.app.Fragment restored = android.support.v4.app.Fragment.instantiate(main, page.getClass().getName(), page.getArguments());
        // commitNow attaches the fragment synchronously, so its view exists for the lookup below.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, restored).commitNow();
        idle(1000);
        RecyclerView list = restored.getView().findViewById(R.id.recyclerView);
        assertEquals(dao.getSubClassifies(roots[1]).get(0).getChinese(),
                ((TextView) list.getChildAt(0).findViewById(R.id.classify_label)).getText().toString());
    }

    @Test
    public void aSubClassifyOpensItsSentences() {
        MainActivity main = startMain();
        pagerOf(main).setCurrentItem(1);
        idle(1000);
        // Page 1 is selected first so its fragment is created and laid out before the first row's
        // label is clicked.
        click(listOf(main, 1).getChildAt(0).findViewById(R.id.classify_label));
        DetailActivity detail = next(main, DetailActivity.class);
        WordEntry sub = new SentenceDao(main).getSubClassifies(main.getResources().getIntArray(R.array.main_items_title_id)[1]).get(0);
        List<Sentence> sentences = new SentenceDao(main).getSentencesByCid(sub.getRowId());
        assertEquals(sub.getChinese(), ((TextView) detail.findViewById(R.id.classify_text)).getText().toString());
        assertEquals(AppConfig.categoryNames[1], detail.getTitle().toString());
        ViewPager cards = detail.findViewById(R.id.viewPager);
        assertEquals(sentences.size(), cards.getAdapter().getCount());
        // findViewById returns the first match in the pager, which is taken to be the first card.
        assertEquals(sentences.get(0).getForeign(), ((TextView) cards.findViewById(R.id.sen_for)).getText().toString());
    }

    @Test
    public void aWaveOpensTheStudyDialogWhoseButtonOpensTheActionPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1000);
        SentenceDao dao = new SentenceDao(splash);
        // Category id 1 is taken as the first page's root, so the record lands on page 0 row 0,
        // whose wave is clicked below.
        Sentence first = dao.getSentencesByCid(dao.getSubClassifies(1).get(0).getRowId()).get(0);
        dao.insertActionRecord(SentenceFeedback.PRACTICE_RIGHT, first);
        MainActivity main = next(splash, MainActivity.class);

        click(listOf(main, 0).getChildAt(0).findViewById(R.id.wave));
        // The dialog lives in the platform FragmentManager, not the support one, and is found by
        // the tag it was shown with.
        Fragment dialog = main.getFragmentManager().findFragmentByTag("分类掌握数据");
        assertTrue(((android.app.DialogFragment) dialog).getDialog().isShowing());
        click(((android.app.DialogFragment) dialog).getDialog().findViewById(R.id.to_action_page));
        next(main, ActionPageActivity.class);
        // Starting the action page must also remove the dialog.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void theLogoShowsAndPlaysARandomSentenceOfTheCurrentCategory() throws Exception {
        MainActivity main = startMain();
        pagerOf(main).setCurrentItem(2);
        idle(1000);
        TextView random = main.findViewById(R.id.rand_shimmer_text);
        click(main.findViewById(R.id.app_icon_contrainer));
        assertEquals(View.VISIBLE, random.getVisibility());
        SentenceDao dao = new SentenceDao(main);
        Sentence shown = null;
        // Page index 2 is matched against sentences of classify 3; the shown text must equal one
        // sentence's foreign line, a newline and its Chinese line.
        for (Sentence s : dao.getSentencesByClassify(3)) {
            if (random.getText().toString().equals(s.getForeign() + "\n" + s.getChinese())) shown = s;
        }
        assertNotNull(shown);
        // The last entry of played must be the sound of the sentence shown, so the logo both shows
        // and plays the same sentence.
        assertEquals(soundOf(main, shown.getSid()), played.get(played.size() - 1));

        click(random);
        assertEquals(View.GONE, random.getVisibility());
        // The random text is shown again so that the back key, not a tap, is what hides it this
        // time.
        click(main.findViewById(R.id.app_icon_contrainer));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, random.getVisibility());
    }

    @Test
    public void drawerSharesAndOpensMoreAppsMarketAndSearch() {
        MainActivity main = startMain();
        NavigationView nav = main.findViewById(R.id.nav_view);

        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The share text sits inside the chooser as the EXTRA_INTENT extra.
        assertTrue(text, text.contains(main.getString(R.string.app_name)) && text.contains("1.0"));

        nav.getMenu().performIdentifierAction(R.id.nav_more, 0);
        idle(1000);
        ListView apps = findListView(main.getWindow().getDecorView());
        // Header and footer rows are subtracted so only the 7 app entries are counted.
        assertEquals(7, apps.getAdapter().getCount() - apps.getHeaderViewsCount() - apps.getFooterViewsCount());
        // The icon of the second app row must have left padding and still leave some width for the
        // image.
        ImageView oddIcon = apps.getChildAt(apps.getHeaderViewsCount() + 1).findViewById(R.id.appIcon);
        assertTrue(oddIcon.getPaddingLeft() > 0 && oddIcon.getWidth() - oddIcon.getPaddingLeft() > 0);
        // pick is the fourth app row; it is reused below after the list is opened again.
        int pick = apps.getHeaderViewsCount() + 3;
        apps.performItemClick(apps.getChildAt(pick), pick, apps.getItemIdAtPosition(pick));
        assertEquals("market://details?id=sr.daiv.sls.es", shadowOf(main).getNextStartedActivity().getDataString());

        // With checkActivities on, starting an intent that no activity resolves fails, so the
        // market link cannot open and the app falls back to the web link, which the fake browser
        // registered below resolves.
        shadowOf(main.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=sr.daiv.sls.es")), browser);
        nav.getMenu().performIdentifierAction(R.id.nav_more, 0);
        idle(1000);
        // The list is looked up again after the drawer item reopens the popup.
        apps = findListView(main.getWindow().getDecorView());
        apps.performItemClick(apps.getChildAt(pick), pick, apps.getItemIdAtPosition(pick));
        assertEquals("https://play.google.com/store/apps/details?id=sr.daiv.sls.es", shadowOf(main).getNextStartedActivity().getDataString());

        nav.getMenu().performIdentifierAction(R.id.nav_market, 0);
        // checkActivities is still on and nothing resolves the market link, so the market item
        // shows this toast instead of starting anything.
        assertEquals("oops,您的手机上未安装市场.", ShadowToast.getTextOfLatestToast());
        // With the check off, any started intent is recorded, so the market link for the app's own
        // package is seen.
        shadowOf(main.getApplication()).checkActivities(false);
        nav.getMenu().performIdentifierAction(R.id.nav_market, 0);
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());

        nav.getMenu().performIdentifierAction(R.id.nav_search, 0);
        next(main, SearchActivity.class);
    }

    @Test
    public void theToolbarActionOpensTheActionPage() {
        MainActivity main = startMain();
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(main).clickMenuItem(R.id.nav_action));
        next(main, ActionPageActivity.class);
    }

    /**
     * Searches depth-first, children from last to first, so the most recently added shown ListView
     * (the popup over the drawer) is found before older ones; hidden lists are skipped and null
     * means none is shown.
     */
    private static ListView findListView(View view) {
        if (view instanceof ListView && view.isShown()) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                ListView found = findListView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}

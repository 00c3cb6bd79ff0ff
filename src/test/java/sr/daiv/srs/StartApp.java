/*
 * Launches MainActivity through the base class and prints the app name, each page title of the
 * category pager and the labels of the first page's rows.
 */
package sr.daiv.srs;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;

import sr.daiv.srs.activity.main.MainActivity;
import sr.daiv.srs.en.R;

/**
 * The README's start command: launches the app in Robolectric and prints the main screen.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        MainActivity main = startMain();
        PagerAdapter pages = ((com.github.florent37.materialviewpager.MaterialViewPager)
                main.findViewById(R.id.materialViewPager)).getViewPager().getAdapter();
        System.out.println("Main screen of " + main.getString(R.string.app_name));
        for (int i = 0; i < pages.getCount(); i++) {
            System.out.println("  page " + (i + 1) + ": " + pages.getPageTitle(i));
        }
        // The first RecyclerView in the tree is taken to be the first page's list.
        RecyclerView list = main.findViewById(R.id.recyclerView);
        System.out.println("First page, " + pages.getPageTitle(0) + ":");
        // Only rows already laid out are printed.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  - " + ((TextView) list.getChildAt(i).findViewById(R.id.classify_label)).getText());
        }
    }
}

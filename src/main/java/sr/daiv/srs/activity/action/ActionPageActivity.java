/*
 * Shows two tabbed lists of the user's action records, practice results and like/unlike events, in
 * a MaterialViewPager, and plays enter and exit transitions on the page layout. onCreate loads
 * both lists from SentenceDao and then builds the toolbar and the pager. Each page fragment keeps
 * a reference to one of the activity's lists. When a child activity returns result code 1000, the
 * records are queried again and the same list objects are refilled in place, so the fragments'
 * adapters only need a change notification. Back and the toolbar's navigation icon both leave
 * through the exit animation.
 */
package sr.daiv.srs.activity.action;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.florent37.materialviewpager.MaterialViewPager;
import com.github.florent37.materialviewpager.header.HeaderDesign;

import java.util.ArrayList;

import sr.daiv.srs.AppConfig;
import sr.daiv.srs.activity.BaseActitivy;
import sr.daiv.srs.bean.ActionSentence;
import sr.daiv.srs.dao.SentenceDao;
import sr.daiv.srs.en.R;
import sr.daiv.srs.views.transition.ActivityTransitionLauncher;

public class ActionPageActivity extends BaseActitivy {

    @BindView(R.id.actionViewPager)
    MaterialViewPager actionViewPager;

    @BindView(R.id.app_icon)
    ImageView app_icon;

    /**
     * 页面标题的名称
     */
    String[] tabTitles = {"练习", "喜欢"};

    ActionPageFragment practiceFragment;
    ActionPageFragment likeFragment;
    /**
     * These list objects are handed to the fragments by reference, so onActivityResult must refill
     * them rather than assign new lists, or the fragments would keep showing the old data.
     */
    ArrayList<ActionSentence> practiceSentences = new ArrayList<>();
    ArrayList<ActionSentence> likeSentences = new ArrayList<>();

    private void loadActionRecords() {
        // sentenceDao is kept in the field so onActivityResult can query again with it.
        sentenceDao = new SentenceDao(this);
        // Action types 1 and 2 are practice results and 3 and 4 are like and unlike events, the
        // same codes ActionSentenceAdapter turns into marker icons.
        practiceSentences = sentenceDao.getActionRecords("where activity = 1 or activity = 2");
        likeSentences = sentenceDao.getActionRecords("where activity = 3 or activity = 4");
    }

    private void setupViewPager() {
        actionViewPager.getViewPager().setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Fragments are cached in fields so onActivityResult can call notifyDataChanged on
                // the same instances the pager shows.
                switch (position) {
                    case 0:
                        if (practiceFragment == null)
                            practiceFragment = ActionPageFragment.newInstance(practiceSentences);
                        return practiceFragment;
                    case 1:
                        if (likeFragment == null)
                            likeFragment = ActionPageFragment.newInstance(likeSentences);
                        return likeFragment;
                }
                // Reached only for positions other than 0 and 1, which a count of 2 never
                // produces.
                return ActionPageFragment.newInstance(practiceSentences);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        actionViewPager.setMaterialViewPagerListener(new MaterialViewPager.Listener() {
            @Override
            public HeaderDesign getHeaderDesign(int page) {
                // The page is checked against the tab count because it indexes
                // AppConfig.toolbarIcons and AppConfig.bitmapCache. Each page change also swaps
                // and swings the app icon and stores the page in AppConfig.currentIndex.
                if (page < tabTitles.length) {
                    app_icon.setImageDrawable(getResources().getDrawable(AppConfig.toolbarIcons[page]));
                    YoYo.with(Techniques.Swing)
                            .duration(500L)
                            .playOn(app_icon);
                    AppConfig.currentIndex = page;
                    return HeaderDesign.fromColorAndDrawable(AppConfig.bitmapCache[page].getColor(), getResources().getDrawable(R.mipmap.bg_action_page));
                }
                return null;
            }
        });

        // The limit equals the page count (2), so both fragments stay created while the user
        // switches tabs.
        actionViewPager.getViewPager().setOffscreenPageLimit(actionViewPager.getViewPager().getAdapter().getCount());

        // The title strip is linked after the adapter is set, since it reads its titles from
        // getPageTitle.
        actionViewPager.getPagerTitleStrip().setViewPager(actionViewPager.getViewPager());
    }


    protected void setupToolbar(String title) {
        toolbar = actionViewPager.getToolbar();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_ab_back);
        // The navigation icon leaves the same way as the back key, through the exit animation.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityTransitionLauncher.with(ActionPageActivity.this).runExitAnimation(R.id.layout_actionpage);
            }
        });

        toolbar.setTitle(title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1000 triggers a reload, and requestCode is not consulted.
        switch (resultCode) {
            case 1000: {
                ArrayList<ActionSentence> newPractice = sentenceDao.getActionRecords("where activity = 1 or activity = 2");
                ArrayList<ActionSentence> newLike = sentenceDao.getActionRecords("where activity = 3 or activity = 4");
                // A list is refilled only when the new query returns more rows. For example, 5
                // stored practice records and 7 returned replaces all 5 with the 7 and notifies
                // the fragment, while 7 and 7, or fewer, leaves the list and the view untouched.
                if (newPractice.size() > practiceSentences.size()) {
                    practiceSentences.clear();
                    for (ActionSentence sentence : newPractice) {
                        practiceSentences.add(sentence);
                    }
                    practiceFragment.notifyDataChanged();
                }
                if (newLike.size() > likeSentences.size()) {
                    likeSentences.clear();
                    for (ActionSentence sentence : newLike) {
                        likeSentences.add(sentence);
                    }
                    likeFragment.notifyDataChanged();
                }
            }
            default:
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 重写手机返回键的功能
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called; leaving is handed to the exit animation.
        ActivityTransitionLauncher.with(ActionPageActivity.this).runExitAnimation(R.id.layout_actionpage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_actionpage);
        com.d.a.b_2.a(this);
        // ButterKnife.bind needs the layout set first, since it looks up actionViewPager and
        // app_icon in it.
        ButterKnife.bind(this);

        // Records must be loaded before setupViewPager, whose fragments take these lists. The
        // toolbar comes from the bound pager, so binding must precede setupToolbar.
        loadActionRecords();
        setupToolbar("统计");
        setupViewPager();
        ActivityTransitionLauncher.with(this).runEnterAnimation(R.id.layout_actionpage);
    }
}

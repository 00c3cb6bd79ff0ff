/*
 * Runs the home screen: a pager with one RecyclerViewFragment page for each category in AppConfig,
 * a navigation drawer, a rating prompt, an interstitial ad, and a logo that reveals and plays a
 * random sentence. onCreate sets things up in a fixed order. It sets the layout and binds the
 * views, then takes the toolbar from the pager, and only after that builds the drawer toggle,
 * which needs the toolbar. The pager's header callback writes the visible page into
 * AppConfig.currentIndex, and onLogoClick reads it to pick the category of the random sentence.
 * sentenceDao, toolbar and adView are inherited from the base activity rather than declared here.
 */
package sr.daiv.srs.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.florent37.materialviewpager.MaterialViewPager;
import com.github.florent37.materialviewpager.header.HeaderDesign;
import com.google.android.gms.ads.InterstitialAd;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.romainpiel.shimmer.ShimmerAnimator;
import com.romainpiel.shimmer.ShimmerTextView;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import sr.daiv.srs.AppConfig;
import sr.daiv.srs.activity.BaseActitivy;
import sr.daiv.srs.activity.action.ActionPageActivity;
import sr.daiv.srs.activity.search.SearchActivity;
import sr.daiv.srs.bean.Sentence;
import sr.daiv.srs.dao.SentenceDao;
import sr.daiv.srs.en.R;
import sr.daiv.srs.util.ShareUtils;
import sr.daiv.srs.util.SoundPlayer;
import sr.daiv.srs.views.transition.ActivityTransitionLauncher;

public class MainActivity extends BaseActitivy implements NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.materialViewPager)
    MaterialViewPager mViewPager;
    @BindView(R.id.rand_shimmer_text)
    ShimmerTextView rand_shimmer_text;
    @BindView(R.id.drawer_layout)
    DrawerLayout layout;
    @BindView(R.id.nav_view)
    NavigationView nav_view;
    @BindView(R.id.app_icon)
    ImageView app_icon;
    @BindView(R.id.app_icon_contrainer)
    LinearLayout logo_contrainer;

    private void setupViewPager() {
        // getCount equals the category count, so the pager only asks for positions below it and
        // the modulo leaves them unchanged; with 5 categories, page 3 maps to index 3.
        mViewPager.getViewPager().setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return AppConfig.categoryNames.length;
            }

            @Override
            public Fragment getItem(int position) {
                return RecyclerViewFragment.newInstance(position % AppConfig.categoryNames.length);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return AppConfig.categoryNames[position % AppConfig.categoryNames.length];
            }
        });
        this.mViewPager.setMaterialViewPagerListener(new MaterialViewPager.Listener() {
            @Override
            public HeaderDesign getHeaderDesign(int page) {
                HeaderDesign headerDesign = null;
                // Pages with no background image get a null design. For the others, the header
                // colour comes from AppConfig.bitmapCache at the same index, the logo swaps icon
                // and swings for 500 ms, and the page is recorded in AppConfig.currentIndex.
                if (page < AppConfig.backgroundImages.length) {
                    app_icon.setImageDrawable(getResources().getDrawable(AppConfig.categoryIcons[page]));
                    YoYo.with(Techniques.Swing).duration(500L).playOn(app_icon);
                    AppConfig.currentIndex = page;
                    headerDesign = HeaderDesign.fromColorAndDrawable(AppConfig.bitmapCache[page].getColor(), getResources().getDrawable(AppConfig.backgroundImages[page]));
                }
                return headerDesign;
            }
        });
        // The offscreen limit equals the page count, so every category page is kept alive rather
        // than being torn down and rebuilt while swiping.
        this.mViewPager.getViewPager().setOffscreenPageLimit(this.mViewPager.getViewPager().getAdapter().getCount());
        // The title strip is attached only after the adapter is set, so it can read the page
        // titles.
        this.mViewPager.getPagerTitleStrip().setViewPager(this.mViewPager.getViewPager());
    }

    private void setupDrawer() {
        // The two zeros are the open and close description resources. toolbar must already be
        // assigned, which is why onCreate calls this after taking it from the pager.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, layout, toolbar, 0, 0) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        // syncState makes the indicator match the drawer's current state, and registering the
        // toggle as a listener keeps the indicator in step as the drawer moves.
        toggle.syncState();
        layout.addDrawerListener(toggle);
    }

    private void configureLibrary() {
        final String TAG = MainActivity.class.getName();
        // With these settings the prompt can appear from the install day onward once the app has
        // been launched at least three times, and after Later it waits two days before asking
        // again.
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(3)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int appVersionCode) {
                        Log.d(TAG, Integer.toString(appVersionCode));
                    }
                })
                .monitor();
        // The check runs after monitor, so the limits just configured are in force and this launch
        // has been recorded.
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_share) {
            // Shares a market link to this app, built from its own package name.
            ShareUtils.share(this, "market://details?id=" + getPackageName());
        } else if (id == R.id.nav_more) {
            DialogPlus.newDialog(this)
                    .setAdapter(new MoreAppAdapter(this))
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                            //position对应着下面语言数组的下标
                            String searchPackages[] = {"en", "fr", "de", "es", "it", "ja", "ko"};
                            // The chosen row index also indexes searchPackages, so MoreAppAdapter
                            // must list at most seven apps, in this same language order.
                            System.out.println("position:" + position);

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // Position 2, for example, opens the market page for sr.daiv.sls.de.
                            intent.setData(Uri.parse("market://details?id=sr.daiv.sls." + searchPackages[position]));
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                //打开市场失败时改用网页版谷歌play
                                Intent goToMarket = new Intent();
                                goToMarket.setAction(Intent.ACTION_VIEW);
                                goToMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=sr.daiv.sls." + searchPackages[position]));
                                startActivity(goToMarket);
                            }
                        }
                    })
                    .setGravity(Gravity.TOP)
                    .setExpanded(false, 600)
                    .create()
                    .show();
        } else if (id == R.id.nav_market) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
            // startActivity throws when no app handles a market link; that case only shows a
            // toast, with no browser fallback.
            try {
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, "oops,您的手机上未安装市场.", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.nav_search) {
            ActivityTransitionLauncher.with(this).launch(new Intent(this, SearchActivity.class), toolbar);
        }
        // Every branch, including items that match none of the ids, ends by closing the drawer and
        // reporting the item as handled.
        layout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The DAO is created before the views are bound, so it exists before onLogoClick can run.
        sentenceDao = new SentenceDao(this);
        com.d.a.b_2.a(this);
        // Binding must follow setContentView so the annotated views exist; everything below uses
        // them.
        ButterKnife.bind(this);
        ActivityTransitionLauncher.with(this)
                .runEnterAnimation(R.id.drawer_layout);
        // The toolbar comes from the MaterialViewPager and may be null, in which case no support
        // action bar is set.
        toolbar = mViewPager.getToolbar();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        setupDrawer();
        setupViewPager();
        configureLibrary();
        // Registered after setup so drawer item clicks go to onNavigationItemSelected.
        nav_view.setNavigationItemSelectedListener(this);
        // The interstitial is created and given its unit id before initAds runs.
        adView = new InterstitialAd(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        initAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main_tool, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 返回键先收起随机句子，再关闭抽屉
                if (rand_shimmer_text.getVisibility() == View.VISIBLE) {
                    rand_shimmer_text.setVisibility(View.GONE);
                    return true;
                } else if (layout.isDrawerOpen(Gravity.LEFT)) {
                    layout.closeDrawer(Gravity.LEFT);
                    return true;
                } else {
                    // The back key is passed on to the default handling only when neither the
                    // sentence nor the drawer is showing.
                    return super.onKeyDown(keyCode, event);
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick(R.id.app_icon_contrainer)
    public void onLogoClick(View view) {
        // The method refreshes the header, then picks a sentence from the category of the page
        // last reported by getHeaderDesign. With currentIndex 2, for example,
        // main_items_title_id[2] is the id passed to getRandomSentence.
        mViewPager.notifyHeaderChanged();
        int[] classifyTitleIds = getResources().getIntArray(R.array.main_items_title_id);
        int classifyTitleId = classifyTitleIds[AppConfig.currentIndex];
        Sentence sentence = sentenceDao.getRandomSentence(classifyTitleId);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.randtext_top_center_in);
        rand_shimmer_text.setVisibility(View.VISIBLE);
        rand_shimmer_text.startAnimation(anim);
        // The foreign text goes on the first line and the Chinese text on the second.
        rand_shimmer_text.setText(sentence.getForeign() + "\n" + sentence.getChinese());
        new ShimmerAnimator().startShimmer(rand_shimmer_text);
        // The Handler is created on the UI thread and runs the audio 500 ms after the text
        // appears; the sound is looked up by the sentence's sid.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SoundPlayer.create(MainActivity.this).play(sentence.getSid());
            }
        }, 500L);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // nav_action opens the action page with a transition from the toolbar; any other item goes
        // to the default handling.
        if (item.getItemId() == R.id.nav_action) {
            ActivityTransitionLauncher.with(this).launch(new Intent(this, ActionPageActivity.class), toolbar);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only the first start.
        checkVolume(toolbar);
    }

    @OnClick(R.id.rand_shimmer_text)
    public void onShimmerClick(View v) {
        // Tapping the visible sentence hides it, the same as the first press of the back key.
        if (rand_shimmer_text.getVisibility() == View.VISIBLE) {
            rand_shimmer_text.setVisibility(View.GONE);
        }
    }
}

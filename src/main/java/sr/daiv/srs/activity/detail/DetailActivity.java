/*
 * Shows a category's sentences as swipeable cards and lets the user rebuild a chosen sentence from
 * parts they drag into order. onCreate reads the intent extras, loads sentences through
 * SentenceDao, and sets up the toolbar, the range slider and the ViewPager; slider and pager keep
 * each other in step through onSlide and onPageSelected. A card tap arrives through onItemClick.
 * The activity then splits that sentence with the shared SentenceSplitter, builds a
 * PracticeAdapter over the parts in a row or a grid, and reveals the practice card. Submitting
 * joins the part labels in child order, compares them with the sentence and records a right or
 * wrong result. Badge visibility is stored in preferences under "showPracTip" and toggled by the
 * check box.
 */
package sr.daiv.srs.activity.detail;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import sr.daiv.srs.AppConfig;
import sr.daiv.srs.AppState;
import sr.daiv.srs.activity.BaseActitivy;
import sr.daiv.srs.bean.Sentence;
import sr.daiv.srs.bean.SentenceFeedback;
import sr.daiv.srs.bean.WordEntry;
import sr.daiv.srs.dao.SentenceDao;
import sr.daiv.srs.util.DebugLog;
import sr.daiv.srs.util.DisplayUtils;
import sr.daiv.srs.en.R;
import sr.daiv.srs.views.SmoothCheckBox;
import sr.daiv.srs.views.transition.ActivityTransitionLauncher;
import sr.daiv.srs.views.dragrecyclerview.DragRecyclerView;
import sr.daiv.srs.views.dragrecyclerview.OnItemDragListener;
import sr.daiv.srs.views.slider.RangeSliderView;

public class DetailActivity extends BaseActitivy implements PracticeListener,RangeSliderView.OnSlideListener {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Built in setupPager over the same sentences list; it is also the CardAdapter that
     * ShadowTransformer reads.
     */
    private CardFragmentPagerAdapter pagerAdapter;
    private ShadowTransformer shadowTransformer;
    /**
     * Category to load, taken from the "classifyID" extra, 0 when the extra is absent.
     */
    private int classifyId;
    protected ArrayList<Sentence> sentences;
    private String classifyName;
    @BindView(R.id.classify_text)
    TextView classify_text;
    @BindView(R.id.like_statics_text)
    TextView like_statics_text;
    @BindView(R.id.range_slider)
    RangeSliderView range_slider;
    @BindView(R.id.target_practice)
    CardView target_practice;
    @BindView(R.id.drag_pra)
    DragRecyclerView drag_pra;
    @BindView(R.id.btn_pra_submit)
    Button btn_pra_submit;
    /**
     * Set from the "fromSingleCardSen" extra; when true, onCreate opens on that sentence and
     * exitDetail sets result 1000.
     */
    private boolean fromSingleCard;
    private Sentence singleSentence;
    /**
     * Parts of the sentence in practice; they are also the drag view's data source, replaced on
     * each selection.
     */
    public List<String> parts;
    /**
     * -1 while no card is in practice; onSubmitClick reads the sentence at this index, so it needs
     * a selection first.
     */
    private int selectedIndex = -1;
    public PracticeAdapter adapter;
    LayoutMode layoutMode;
    @BindView(R.id.scb)
    SmoothCheckBox scb;
    /**
     * Copy of the "showPracTip" preference, read in onCreate and initCheckBox and passed to each
     * new PracticeAdapter.
     */
    private boolean showTip = false;

    /**
     * findViewByPosition gives null for positions that are not laid out, so only holders currently
     * on screen change here.
     */
    private void setBadgesVisible(boolean visible) {

        RecyclerView.LayoutManager layoutManager = drag_pra.getLayoutManager();

        for (int i = 0; i < parts.size(); i++) {
            View child = layoutManager.findViewByPosition(i);
            if (child != null && drag_pra != null) {
                PracticeViewHolder viewHolder = (PracticeViewHolder) drag_pra.getChildViewHolder(child);
                if (viewHolder != null) {
                    viewHolder.setBadgeVisible(visible);
                }
            }
        }
    }

    /**
     * Rebuilds the recycler for the position before storing it, then reveals the practice card and
     * re-syncs the check box with the stored preference.
     */
    private void selectItem(int position) {
        setupRecycler(position);
        selectedIndex = position;
        showTargetPractice();
        initCheckBox(position);
    }

    private void initCheckBox(int position) {
        showTip = preferences.getBoolean("showPracTip",false);
        scb.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                DebugLog.log("SmoothCheckBox:" + String.valueOf(isChecked));
                // The value is committed and then read back, so showTip and the badges follow what
                // was actually stored.
                editor.putBoolean("showPracTip",isChecked);
                editor.commit();
                showTip = preferences.getBoolean("showPracTip",false);
                setBadgesVisible(showTip);
            }
        });
        scb.setChecked(showTip);
    }

    private void setupRecycler(int position) {
        // LINEAR here matches the splitter's per-letter case: one token of at most 8 characters.
        layoutMode = chooseLayoutMode(position);
        parts = splitSentence(position);
        boolean isCheck = showTip;
        // splitSentence has just refilled splitter.indexMap and the adapter copies it now; an
        // adapter built before the split would copy the previous sentence's map.
        adapter = new PracticeAdapter(this, parts, layoutMode, splitter.indexMap, isCheck);
        if (layoutMode == LayoutMode.LINEAR) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            drag_pra.setLayoutManager(manager);
        } else {
            // Four parts per row in GRID mode.
            drag_pra.setLayoutManager(new GridLayoutManager(this, 4));
        }
        drag_pra.setDataSource(parts);
        drag_pra.setDragAdapter(adapter);
        drag_pra.setItemCounts(new int[]{parts.size()});
        drag_pra.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDrag(RecyclerView.ViewHolder viewHolder) {

            }
        });
        drag_pra.setup();
    }

    /**
     * Example: "apple" is one token of 5 chars, so LINEAR; "good morning" gives 2 tokens, so GRID;
     * a single 10-letter word is GRID too. Leading whitespace adds an empty first token, so "
     * apple" counts as 2.
     */
    private LayoutMode chooseLayoutMode(int position) {
        LayoutMode mode = LayoutMode.GRID;
        Sentence sentence = sentences.get(position);
        String fg = sentence.getForeign();
        if (fg.split("\\s+").length == 1 && fg.toCharArray().length <= 8) {
            mode = LayoutMode.LINEAR;
        }
        return mode;
    }

    private void setCurrentPage(int position) {
        // sync the pager's current item before refreshing the adapter
        try {
            Field field = mViewPager.getClass().getField("mCurItem");
            field.setAccessible(true);
            field.setInt(mViewPager, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pagerAdapter.notifyDataSetChanged();
        // When the page changes this fires onPageSelected, which moves the slider to match.
        mViewPager.setCurrentItem(position);
    }

    /**
     * Also refills splitter.indexMap for this sentence as a side effect, which setupRecycler
     * relies on.
     */
    private List<String> splitSentence(int position) {
        Sentence sentence = sentences.get(position);
        List<String> result = splitter.splitParts(sentence.getForeign());
        return result;
    }

    private void maybeShowAd() {
        // The ad is tried only when level is 0, or when level is at most 2 and nextInt(10) gives 6
        // to 9 (4 chances in 10); above 2 it is never tried. Example: level 1 and a draw of 7
        // reach the isLoaded check.
        if (AppState.level != 0 && (AppState.level > 2 || new Random().nextInt(10) < 6)) {
            DebugLog.log("--------------not show ad , condition not right-------" + AppState.level);
        } else if (adView.isLoaded()) {
            adView.show();
            DebugLog.log("-------------- show ad , ad  loaded-------" + AppState.level);
        } else {
            DebugLog.log("--------------not show ad , ad not loaded-------" + AppState.level);
        }
    }

    @OnClick(R.id.target_practice)
    public void onCardClick(View v) {
        hideTargetPractice();
    }

    private void showTargetPractice() {
        // The reveal runs only from a hidden state, so choosing another sentence while the card is
        // open does not replay it.
        if (target_practice.getVisibility() != View.VISIBLE) {
            ActivityTransitionLauncher.with(this).show(R.id.target_practice, 0, 0);
        }
    }

    private void hideTargetPractice() {
        if (target_practice.getVisibility() == View.VISIBLE) {
            ActivityTransitionLauncher.with(this).hide(R.id.target_practice, 0, 0);
        }
    }

    private void setupPager() {
        // Base elevation is 2 dp in pixels; ShadowTransformer raises cards to up to eight times
        // this during a swipe.
        pagerAdapter = new CardFragmentPagerAdapter(getSupportFragmentManager(),
                DisplayUtils.dpToPx(this, 2f), sentences, this);
        // The transformer registers itself as a page change listener in its constructor, so it
        // needs the pager and the adapter here.
        shadowTransformer = new ShadowTransformer(mViewPager, pagerAdapter);
        shadowTransformer.setScaled(true);
        // Keeps up to three pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the slider on the page shown; onSlide drives the other direction.
                range_slider.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        // The practice card is hidden as soon as a swipe settles toward a page.
                        hideTargetPractice();
                        break;
                }
            }
        });
        mViewPager.setPageTransformer(false, shadowTransformer);
    }

    protected void setupToolbar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_ab_back);
        // The toolbar's back arrow takes the same exit path as the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDetail();
            }
        });
        setTitle(title);
    }

    @Override
    public void onSlide(int position) {
        setCurrentPage(position);
    }

    @Override
    public void onBackPressed() {
        exitDetail();
    }

    private void exitDetail() {
        // Result 1000 is set only when the screen was opened for a single sentence.
        ActivityTransitionLauncher.with(this).runExitAnimation(R.id.layout_detail);
        if (fromSingleCard) {
            this.setResult(1000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back with the practice card open hides it at once, without the reveal animation,
                // and consumes the key so the activity stays.
                if (target_practice.getVisibility() == View.VISIBLE) {
                    target_practice.setVisibility(View.INVISIBLE);
                    return true;
                } else {
                    // Otherwise the default handling runs, which leads to onBackPressed and
                    // exitDetail.
                    return super.onKeyDown(keyCode, event);
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is set before ButterKnife.bind, which looks the views up in it.
        setContentView(R.layout.activity_detail);
        com.d.a.b_2.a(this);
        ButterKnife.bind(this);
        // Each closed ad re-runs initAds and raises AppState.level, which makes later maybeShowAd
        // calls less likely to show one.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                initAds();
                AppState.level++;
                DebugLog.log("--------------adShowTime-------" + AppState.level);
            }
        });
        // The ad check runs 500 ms after creation, on a handler for the thread running onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                maybeShowAd();
            }
        }, 500);
        classifyId = getIntent().getIntExtra("classifyID", 0);
        classifyName = getIntent().getStringExtra("classifyZh");
        fromSingleCard = getIntent().getBooleanExtra("fromSingleCardSen", false);
        if (fromSingleCard) {
            // singleSentence is read only where fromSingleCard is checked first.
            singleSentence = getIntent().getParcelableExtra("singleCardSen");
        }
        showTip = preferences.getBoolean("showPracTip", false);
        // The DAO must exist before loadSentences queries it.
        sentenceDao = new SentenceDao(this);
        loadSentences();
        // One slider step per loaded sentence.
        range_slider.setRangeCount(sentences.size());
        range_slider.setOnSlideListener(this);
        int index = 0;
        if (fromSingleCard) {
            setupToolbar("");
            // For a single sentence, the category name comes from the sentence's own classify id,
            // looked up through the DAO.
            WordEntry entry = sentenceDao.getClassify(singleSentence.getClassify());
            classify_text.setText(entry.getChinese());
        } else {
            classify_text.setText(classifyName);
            // The title is the entry at AppConfig.currentIndex in the main_items_zh array.
            setupToolbar(getResources().getStringArray(R.array.main_items_zh)[AppConfig.currentIndex]);
        }
        // The pager is set up after loading because its adapter takes the sentences list.
        setupPager();
        ActivityTransitionLauncher.with(this).runEnterAnimation(R.id.layout_detail);
        if (fromSingleCard) {
            // Linear search by sid: index counts the sentences before the match, and return ends
            // onCreate once the pager has jumped. Without a match the pager stays on the first
            // page.
            for (Sentence s : sentences) {
                if (s.getSid() == singleSentence.getSid()) {
                    setCurrentPage(index);
                    return;
                }
                index++;
            }
        }
    }

    @Override
    public void onItemClick(int position, boolean selected) {
        // The usage tip shows once: the flag defaults to true and is stored as false right after.
        if (preferences.getBoolean("tipPrac", true)) {
            new SweetAlertDialog(this)
                    .setTitleText("长按可拖动")
                    .setContentText("角标代表组合顺序,点击右上角开启/关闭提示")
                    .show();
            editor.putBoolean("tipPrac", false);
            editor.commit();
        }
        // Tapping the card already in practice with selected false closes the practice view; any
        // other tap builds it again for that position.
        if (selectedIndex == position && !selected) {
            hideTargetPractice();
            selectedIndex = -1;
        } else {
            selectItem(position);
        }
    }

    class PracticeViewHolder extends RecyclerView.ViewHolder {

        TextView label;
        TextView badge;

        PracticeViewHolder(View v) {
            super(v);
            label = (TextView) v.findViewById(R.id.tvTab);
            badge = (TextView) v.findViewById(R.id.tv_badge);
        }

        void setLabel(String text) {
            label.setText(text);
        }

        /**
         * GONE rather than INVISIBLE, so a hidden badge takes no space in the item layout.
         */
        public void setBadgeVisible(boolean visible) {
            if (visible) {
                badge.setVisibility(View.VISIBLE);
            } else {
                badge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps its own copy of the splitter's map, so a later split, which clears the original,
     * leaves this adapter alone; binding removes entries from the copy and remembers each part's
     * index, so a part that is bound again keeps its badge.
     */
    class PracticeAdapter extends RecyclerView.Adapter {

        private Context context;
        private List<String> parts;
        private LayoutMode mode;
        private HashMap<String, Integer> indexMap = new HashMap<>();
        /**
         * Keyed by object identity, so equal part strings that are distinct objects each get their
         * own index.
         */
        private Map<String, Integer> bound = new IdentityHashMap<>();
        /**
         * Fixed at construction; later check box changes reach bound holders only through
         * setBadgesVisible.
         */
        private boolean showBadge;

        PracticeAdapter(Context context, List<String> parts, LayoutMode layoutMode, HashMap<String, Integer> map, boolean showBadge) {
            this.context = context;
            this.parts = parts;
            this.mode = layoutMode;
            this.showBadge = showBadge;
            Iterator<Map.Entry<String, Integer>> it = map.entrySet().iterator();
            do {
                Map.Entry<String, Integer> entry = it.next();
                String key = entry.getKey();
                Integer val = entry.getValue();
                indexMap.put(key, val);
                DebugLog.log("key:" + key + ",val:" + val);
            } while (it.hasNext());
        }

        @Override
        public int getItemCount() {
            return parts.size();
        }

        /**
         * The view type is ignored; the item layout depends only on the mode.
         */
        public PracticeViewHolder createHolder(ViewGroup viewGroup, int i) {
            View view;
            if (mode == LayoutMode.LINEAR) {
                view = LayoutInflater.from(context).inflate(R.layout.layout_item_practice_linear, viewGroup, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.layout_item_practice_grid, viewGroup, false);
            }
            return new PracticeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindHolder((PracticeViewHolder) viewHolder, i);
        }

        /**
         * A part bound before keeps its index. Otherwise a missing key makes the unboxing throw
         * NullPointerException. The fallback then scans for keys of the form "part@index", where
         * the last match in iteration order wins: "to@3" shows badge 4. If nothing matches, index
         * stays 0 and the badge reads 1. One entry holding the used index is then removed.
         */
        public void bindHolder(PracticeViewHolder viewHolder, int i) {
            viewHolder.setLabel(parts.get(i));

            int index = 0;
            try {
                index = bound.containsKey(parts.get(i)) ? bound.get(parts.get(i)) : indexMap.get(parts.get(i));
            } catch (NullPointerException ex) {
                // no direct entry: look for a key of the form "part@index"
                Iterator<Map.Entry<String, Integer>> it = indexMap.entrySet().iterator();
                while (it.hasNext()) {
                    String key = it.next().getKey();
                    if (key.startsWith(parts.get(i) + "@")) {
                        index = Integer.valueOf(key.split("@")[1]);
                    }
                }
            }
            bound.put(parts.get(i), index);
            viewHolder.badge.setText(String.valueOf(index + 1));
            // Example: with entries the=0 and the@4=4, the first "the" gets 0 and that entry goes.
            // A second, distinct "the" object then misses both maps, falls through to the@4 and
            // shows 5.
            indexMap.values().remove((Integer) index);
            viewHolder.setBadgeVisible(showBadge);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }
    }

    @OnClick(R.id.btn_pra_submit)
    public void onSubmitClick(View v) {
        Sentence sentence = this.sentences.get(selectedIndex);
        String foreign = sentence.getForeign();
        // LINEAR reads one child per character of the sentence; GRID reads every child currently
        // attached to the drag view.
        int childCount = layoutMode == LayoutMode.LINEAR ? foreign.toCharArray().length :
                drag_pra.getChildCount();
        String temp = "";
        // Labels are joined in the drag view's child order, so the answer is the parts as they are
        // now arranged.
        for (int i = 0; i < childCount; i++) {
            View itemView = drag_pra.getChildAt(i);
            PracticeViewHolder viewHolder = (PracticeViewHolder)
                    drag_pra.getChildViewHolder(itemView);
            temp += viewHolder.label.getText().toString();
        }
        // GRID labels join without spaces, so spaces are dropped from the sentence as well: "good
        // morning" becomes "goodmorning", which the parts "good" then "morning" match. LINEAR text
        // is compared as is after trimming.
        String origin = layoutMode == LayoutMode.GRID ? foreign.replaceAll("\\s+", "") : foreign;
        origin = origin.trim();
        temp = temp.trim();
        DebugLog.log(origin);
        DebugLog.log(temp);
        if (origin.equals(temp)) {
            new SweetAlertDialog(this)
                    .setTitleText("恭喜,答对:")
                    .setContentText(sentence.getForeign())
                    .show();
            // Right and wrong answers are both recorded against the sentence through the DAO.
            sentenceDao.insertActionRecord(SentenceFeedback.PRACTICE_RIGHT, sentence);
        } else {
            new SweetAlertDialog(this)
                    .setTitleText("还差一点,再试试")
                    .setContentText("(角标代表组合顺序)")
                    .show();
            sentenceDao.insertActionRecord(SentenceFeedback.PRACTICE_WRONG, sentence);
        }
    }

    /**
     * Created with the activity and shared by every selection; each split overwrites its indexMap,
     * which is why PracticeAdapter copies it.
     */
    private SentenceSplitter splitter = new SentenceSplitter();

    /**
     * The counter shows only when at least one sentence is a favorite. Three favorites out of 20
     * read "Like:3\20", because the literal is a single backslash. The text shrinks to 0.75 and
     * back, 500 ms each way.
     */
    public void loadSentences() {
        sentences = sentenceDao.getSentencesByCid(classifyId);
        int favoriteCount = 0;
        for (Sentence sen : sentences) {
            if (sen.isFavorite()) {
                favoriteCount++;
            }
        }
        if (favoriteCount > 0) {
            like_statics_text.setVisibility(View.VISIBLE);
            like_statics_text.setText("Like:" + String.valueOf(favoriteCount) + "\\" + sentences.size());
            AnimatorSet setAnim = new AnimatorSet();
            ObjectAnimator animatorx = ObjectAnimator.ofFloat(like_statics_text, "scaleX", 1f, 0.75f);
            ObjectAnimator animatory = ObjectAnimator.ofFloat(like_statics_text, "scaleY", 1f, 0.75f);
            animatorx.setRepeatCount(1);
            animatorx.setRepeatMode(ValueAnimator.REVERSE);
            animatory.setRepeatCount(1);
            animatory.setRepeatMode(ValueAnimator.REVERSE);
            setAnim.setDuration(500);
            setAnim.setInterpolator(new DecelerateInterpolator());
            setAnim.play(animatorx).with(animatory);
            setAnim.start();
        } else {
            like_statics_text.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the sentences, which also recounts favorites and refreshes the Like counter.
     */
    @Override
    public void onDataChanged() {
        loadSentences();
    }
}

/*
 * Provides a sentence search screen: it loads every sentence at start, lists them, and filters
 * them by the keyword typed into the edit text when Enter is pressed. The activity and its
 * SearchRecycleAdapter share one sentences list. runSearch clears and refills that list in place
 * and sets the adapter's static keyword before notifying it, so the shown rows highlight the
 * match. Tapping a row opens a single-sentence dialog fragment, and the toolbar's back button runs
 * the exit transition.
 */
package sr.daiv.srs.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import sr.daiv.srs.activity.BaseActitivy;
import sr.daiv.srs.activity.fragment.CardSingleSenFragment;
import sr.daiv.srs.bean.Sentence;
import sr.daiv.srs.dao.SentenceDao;
import sr.daiv.srs.en.R;
import sr.daiv.srs.util.DebugLog;
import sr.daiv.srs.views.transition.ActivityTransitionLauncher;

public class SearchActivity extends BaseActitivy {

    @BindView(R.id.result_recycleview)
    RecyclerView result_recycleview;
    @BindView(R.id.edittext)
    EditText edittext;
    SearchRecycleAdapter adapter;
    /**
     * The same list object is handed to the adapter, so its contents must be changed in place,
     * never reassigned.
     */
    private ArrayList<Sentence> sentences;
    SentenceDao searchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        searchHelper = new SentenceDao(this);
        // Until a search runs, the list shows every sentence.
        sentences = searchHelper.getAllSentences();
        setupToolbar("搜索");
        setupSearchInput();
        setupRecyclerView();
        // Runs after the content view and its parts are set up, since it animates the
        // layout_search view.
        ActivityTransitionLauncher.with(this).runEnterAnimation(R.id.layout_search);
    }

    private void setupRecyclerView(){
        result_recycleview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        result_recycleview.setLayoutManager(linearLayoutManager);
        adapter = new SearchRecycleAdapter(SearchActivity.this,sentences);
        adapter.setOnItemClickListener(new SearchRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the shared list at click time, so after a search the tapped position maps
                // to the filtered result.
                CardSingleSenFragment fragment = CardSingleSenFragment.newInstance(10, 2.5f, true, false, sentences.get(position));
                fragment.show(getFragmentManager(), "单句子");
            }
        });
        result_recycleview.setAdapter(adapter);
    }
    private void setupSearchInput() {
        edittext.requestFocus();
        edittext.setOnKeyListener(keyListener);
        // The keyboard is toggled after 500 ms only when the window's softInputMode is not zero.
        // The timer fires once and then cancels itself.
        if(!isSoftInputUnset()){
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    timer.cancel();
                }

            }, 500);
        }
    }

    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean consumed = false;
            // Only the key-down of Enter starts a search, so the paired key-up does not search
            // again. Returning true consumes the event.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                startSearch();
                DebugLog.log("-------------------\t\tsearch it\t\t --------------");
                consumed = true;
            }
            return consumed;
        }
    };

    /**
     * Returns true when nothing is listed. On empty input it shows a prompt, clears the keyword
     * and leaves the list as it was. When no sentence matches it empties the list and clears the
     * keyword. When there are results it sets the keyword so they are highlighted.
     */
    private boolean runSearch() {
        boolean nothingListed = false;
        String searchWord = edittext.getText().toString().trim();
        if (TextUtils.isEmpty(searchWord)) {
            showSnackbar(edittext, "请输入查询关键词(中文)");
            nothingListed = true;
            // Clearing the keyword turns highlighting off for rows bound from now on; the list
            // itself is not touched.
            SearchRecycleAdapter.keyword = "";
        } else {
            // Cleared before the query, so the results replace earlier ones instead of adding to
            // them.
            sentences.clear();
            List<Sentence> searchResutList = searchHelper.searchSentences(searchWord);
            for (Sentence entry : searchResutList) {
                sentences.add(entry);
            }
            if (sentences.size() == 0 || sentences.isEmpty()) {
                showSnackbar(edittext, "未查询到相关短语或句子");
                SearchRecycleAdapter.keyword = "";
                adapter.notifyDataSetChanged();
                nothingListed = true;
            } else {
                // Set before notifying, so every rebound row highlights this word.
                SearchRecycleAdapter.keyword = searchWord;
                adapter.notifyDataSetChanged();
                nothingListed = false;
            }
        }
        return nothingListed;
    }
    private boolean isSoftInputUnset() {
        // True when softInputMode is 0, which is the unspecified state and adjust mode.
        return getWindow().getAttributes().softInputMode == 0;
    }
    /**
     * 设置标题栏,并添加返回事件,关闭搜索界面
     *
     * @param string
     */
    protected void setupToolbar(String string) {
		/* 初始化标题和Toolbar */
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_search);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_ab_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back runs the exit animation on layout_search instead of calling finish here.
                ActivityTransitionLauncher.with(SearchActivity.this).runExitAnimation(R.id.layout_search);
            }
        });
        setTitle(string);
    }

    /**
     * 开始执行搜索任务
     */
    public void startSearch() {
        // The keyboard is hidden only when results were listed; on empty input or no match it
        // stays up.
        if (runSearch() == false) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}

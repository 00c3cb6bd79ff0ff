/*
 * Serves a ViewPager with one CardFragment per sentence, built up front in list order, and exposes
 * each card's CardView and the base elevation through CardAdapter. When the pager instantiates a
 * page, the fragment it actually uses, possibly one restored from saved state, replaces the
 * prebuilt entry, so getCardViewAt reaches the card on screen.
 */
package sr.daiv.srs.activity.detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import sr.daiv.srs.bean.Sentence;

public class CardFragmentPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter {

    protected ArrayList<Sentence> sentences;
    private float cardElevation;

    PracticeListener listener;
    private List<CardFragment> fragments;

    /**
     * 构造函数是一个初始化过程，在这个过程中fragments加了相应的数目的fragment
     *
     * @param fragmentManager
     * @param cardElevation   卡片高度
     * @param sentences       题库
     * @param listener
     */
    public CardFragmentPagerAdapter(FragmentManager fragmentManager, float cardElevation, ArrayList<Sentence> sentences, PracticeListener listener) {
        super(fragmentManager);
        this.sentences = sentences;
        fragments = new ArrayList<>();
        this.cardElevation = cardElevation;
        this.listener = listener;

        // Each card gets its zero-based index as its position, which it displays as position + 1.
        for (int i = 0; i < sentences.size(); ++i) {
            addFragment(new CardFragment(sentences.get(i), i, listener));
        }
    }

    @Override
    public float getBaseElevation() {
        return cardElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // Returns null until that fragment's view has been created, as mCardView is bound in
        // onCreateView.
        return fragments.get(position).getCardView();
    }

    @Override
    public int getCount() {
        // Counts the prebuilt fragments, so sentences added to the list later do not add pages.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void addFragment(CardFragment fragment) {
        fragments.add(fragment);
    }

    /**
     * 用实际实例化出来的fragment替换列表中对应位置的fragment
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj = super.instantiateItem(container, position);
        // Without this swap the list could point at a prebuilt fragment the pager never displays.
        fragments.set(position, (CardFragment) obj);
        return obj;
    }
}

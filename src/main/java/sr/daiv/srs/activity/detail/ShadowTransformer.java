/*
 * Enlarges and raises the cards the pager is leaving and reaching as a swipe progresses. It
 * registers itself as the pager's page change listener on construction and reads cards and base
 * elevation through CardAdapter. It remembers the last offset to tell which way the swipe goes.
 * transformPage does nothing, so all the work happens in onPageScrolled.
 */
package sr.daiv.srs.activity.detail;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

public class ShadowTransformer
        implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private ViewPager viewPager;
    private CardAdapter cardAdapter;
    private float lastOffset;
    /**
     * Off until setScaled(true) turns on the 1.1 enlargement.
     */
    private boolean scaled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        this.cardAdapter = adapter;
    }

    /**
     * Only a change of state animates the current card, up to 1.1 when turned on and back to 1
     * when turned off; the same value twice does nothing.
     */
    public void setScaled(boolean scaled) {
        //如果原来是有缩放效果的 ，  再变为 不缩放

        if(this.scaled && !scaled){
            CardView current = cardAdapter.getCardViewAt(viewPager.getCurrentItem());
            if(current != null){
                current.animate().scaleY(1f);
                current.animate().scaleX(1f);
            }
        }else if(!this.scaled && scaled){
            CardView current = cardAdapter.getCardViewAt(viewPager.getCurrentItem());
            if(current != null){
                current.animate().scaleY(1.1f);
                current.animate().scaleX(1.1f);
            }
        }
        this.scaled = scaled;
    }

    @Override
    public void transformPage(View page, float position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // The raw offset is kept for the next direction check, because positionOffset may be
        // flipped below.
        float rawOffset = positionOffset;
        float realCurrentPosition;
        float nextPosition;

        // A falling offset means a swipe toward the lower page: the card being left is position +
        // 1, and the offset is flipped to measure progress toward it. Example: last 0.6 and now
        // 0.4 at position 2 gives current 3, next 2, offset 0.6.
        if (lastOffset > positionOffset) {
            realCurrentPosition = position + 1;
            nextPosition = position;
            positionOffset = 1 - positionOffset;
        } else {
            nextPosition = position + 1;
            realCurrentPosition = position;
        }

        float baseElevation = cardAdapter.getBaseElevation();

        // Stops when either card index passes the last card, as at the end of the list.
        if (nextPosition > cardAdapter.getCount() - 1
                || realCurrentPosition > cardAdapter.getCount() - 1) {
            return;
        }

        CardView currentCard = cardAdapter.getCardViewAt((int) realCurrentPosition);
        if (currentCard != null) {
            if (scaled) {
                // The current card goes from scale 1.1 and elevation 8 × base at offset 0 to 1.0
                // and base at offset 1. With base 2 px, offset 0.5 gives 1.05 and 10 px.
                float realScale = (float) (1 + .1 * (1 - positionOffset));
                currentCard.setScaleX(realScale);
                currentCard.setScaleY(realScale);
            }
            currentCard.setCardElevation((baseElevation + baseElevation
                    * 7 * (1 - positionOffset)));
        }

        CardView nextCard = cardAdapter.getCardViewAt((int) nextPosition);
        if (nextCard != null) {
            if (scaled) {
                // The next card mirrors the current one, growing from 1.0 at offset 0 to 1.1 at
                // offset 1.
                float realScale = (float) (1 + .1 * positionOffset);
                nextCard.setScaleX(realScale);
                nextCard.setScaleY(realScale);
            }
            nextCard.setCardElevation((baseElevation + baseElevation
                    * 7 * (positionOffset)));
        }
        lastOffset = rawOffset;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
    }

}

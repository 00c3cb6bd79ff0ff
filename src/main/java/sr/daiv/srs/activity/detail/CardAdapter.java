/*
 * Declares what ShadowTransformer reads from a pager adapter: the base card elevation, the card at
 * each position, and the card count.
 */
package sr.daiv.srs.activity.detail;

import android.support.v7.widget.CardView;

public interface CardAdapter {

  float getBaseElevation();

  CardView getCardViewAt(int position);

  int getCount();
}

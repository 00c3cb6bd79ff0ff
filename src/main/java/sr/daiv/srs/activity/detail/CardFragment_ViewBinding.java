/*
 * Generated ButterKnife binder for CardFragment. It looks up each bound view in the inflated card
 * layout, assigns the fields, and wires clicks on the card and the practice button to onCardClick
 * and onPracticeClick. The clicked views are kept so unbind can remove their listeners as well as
 * clear the fields.
 */
package sr.daiv.srs.activity.detail;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sr.daiv.srs.en.R;
import sr.daiv.srs.views.animatedswitch.MaterialAnimatedSwitch;
import sr.daiv.srs.views.likeanimation.LikeButtonView;

public class CardFragment_ViewBinding<T extends CardFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener set on it.
   */
  private View cardClickView;

  private View practiceClickView;

  public CardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field and method if the layout
    // lacks the id, and castView throws if the view has another type.
    view = Utils.findRequiredView(source, R.id.cardView, "field 'mCardView' and method 'onCardClick'");
    target.mCardView = Utils.castView(view, R.id.cardView, "field 'mCardView'", CardView.class);
    cardClickView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled on the
    // main thread, so a quick double tap starts only one flip.
    cardClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked card view, which onCardClick passes on as the view to rotate.
        target.onCardClick(p0);
      }
    });
    target.front_card = Utils.findRequiredViewAsType(source, R.id.front_card, "field 'front_card'", FrameLayout.class);
    target.back_card = Utils.findRequiredViewAsType(source, R.id.back_card, "field 'back_card'", LinearLayout.class);
    target.sen_index = Utils.findRequiredViewAsType(source, R.id.sen_index, "field 'sen_index'", TextView.class);
    target.sen_for = Utils.findRequiredViewAsType(source, R.id.sen_for, "field 'sen_for'", TextView.class);
    target.sen_zh = Utils.findRequiredViewAsType(source, R.id.sen_zh, "field 'sen_zh'", TextView.class);
    target.like_the_sen = Utils.findRequiredViewAsType(source, R.id.like_the_sen, "field 'like_the_sen'", LikeButtonView.class);
    view = Utils.findRequiredView(source, R.id.practice_button, "field 'practice_button' and method 'onPracticeClick'");
    target.practice_button = Utils.castView(view, R.id.practice_button, "field 'practice_button'", Button.class);
    practiceClickView = view;
    practiceClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPracticeClick(p0);
      }
    });
    target.switch_player = Utils.findRequiredViewAsType(source, R.id.switch_player, "field 'switch_player'", MaterialAnimatedSwitch.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCardView = null;
    target.front_card = null;
    target.back_card = null;
    target.sen_index = null;
    target.sen_for = null;
    target.sen_zh = null;
    target.like_the_sen = null;
    target.practice_button = null;
    target.switch_player = null;

    // Listeners are removed so the views no longer call into the fragment after unbinding.
    cardClickView.setOnClickListener(null);
    cardClickView = null;
    practiceClickView.setOnClickListener(null);
    practiceClickView = null;

    this.target = null;
  }
}

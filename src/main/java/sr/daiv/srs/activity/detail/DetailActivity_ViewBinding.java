/*
 * Binds DetailActivity's views by id and wires its two click handlers for ButterKnife.bind. The
 * constructor looks up each required view, casts it to the field's type and stores it on the
 * target. The practice card and the submit button also get debouncing click listeners that call
 * onCardClick and onSubmitClick. unbind clears the fields and listeners and works once per
 * binding.
 */
package sr.daiv.srs.activity.detail;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sr.daiv.srs.en.R;
import sr.daiv.srs.views.SmoothCheckBox;
import sr.daiv.srs.views.dragrecyclerview.DragRecyclerView;
import sr.daiv.srs.views.slider.RangeSliderView;

public class DetailActivity_ViewBinding<T extends DetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on the practice card.
   */
  private View targetPracticeView;

  /**
   * Kept so unbind can remove the click listener set on the submit button.
   */
  private View submitView;

  public DetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name when the id is missing from the layout.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.classify_text = Utils.findRequiredViewAsType(source, R.id.classify_text, "field 'classify_text'", TextView.class);
    target.like_statics_text = Utils.findRequiredViewAsType(source, R.id.like_statics_text, "field 'like_statics_text'", TextView.class);
    target.range_slider = Utils.findRequiredViewAsType(source, R.id.range_slider, "field 'range_slider'", RangeSliderView.class);
    view = Utils.findRequiredView(source, R.id.target_practice, "field 'target_practice' and method 'onCardClick'");
    target.target_practice = Utils.castView(view, R.id.target_practice, "field 'target_practice'", CardView.class);
    targetPracticeView = view;
    // A debouncing listener guards against repeated rapid clicks reaching onCardClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCardClick(clicked);
      }
    });
    target.drag_pra = Utils.findRequiredViewAsType(source, R.id.drag_pra, "field 'drag_pra'", DragRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_pra_submit, "field 'btn_pra_submit' and method 'onSubmitClick'");
    target.btn_pra_submit = Utils.castView(view, R.id.btn_pra_submit, "field 'btn_pra_submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmitClick(clicked);
      }
    });
    target.scb = Utils.findRequiredViewAsType(source, R.id.scb, "field 'scb'", SmoothCheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.classify_text = null;
    target.like_statics_text = null;
    target.range_slider = null;
    target.target_practice = null;
    target.drag_pra = null;
    target.btn_pra_submit = null;
    target.scb = null;

    targetPracticeView.setOnClickListener(null);
    targetPracticeView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}

/*
 * Connects a ClassifyHolder's label and wave fields to the matching views of its item layout, and
 * clears those fields when unbind is called.
 */
package sr.daiv.srs.activity.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sr.daiv.srs.en.R;
import sr.daiv.srs.views.WaveLoadingView;

public class ClassifyRecyclerViewAdapter$ClassifyHolder_ViewBinding<T extends ClassifyRecyclerViewAdapter.ClassifyHolder> implements Unbinder {
  protected T target;

  public ClassifyRecyclerViewAdapter$ClassifyHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without either view fails as soon as the holder is created.
    target.classify_label = Utils.findRequiredViewAsType(source, R.id.classify_label, "field 'classify_label'", TextView.class);
    target.waveStudyRatioView = Utils.findRequiredViewAsType(source, R.id.wave, "field 'waveStudyRatioView'", WaveLoadingView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After one unbind the target is null, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classify_label = null;
    target.waveStudyRatioView = null;

    this.target = null;
  }
}

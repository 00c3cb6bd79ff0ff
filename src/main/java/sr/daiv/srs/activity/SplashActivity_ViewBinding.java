/*
 * Binds the splash activity's shimmer text and reveal frame fields to views found in a source
 * view, and clears them on unbind.
 */
package sr.daiv.srs.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.romainpiel.shimmer.ShimmerTextView;

import sr.daiv.srs.en.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.shimmer_info = Utils.findRequiredViewAsType(source, R.id.shimmer_info, "field 'shimmer_info'", ShimmerTextView.class);
    target.reveal_target = Utils.findRequiredViewAsType(source, R.id.reveal_target, "field 'reveal_target'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Nulling target makes a second unbind return here without doing any work.
    if (target == null) return;
    target.shimmer_info = null;
    target.reveal_target = null;
    target = null;
  }

}

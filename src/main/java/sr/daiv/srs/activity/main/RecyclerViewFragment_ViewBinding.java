/*
 * Binds the fragment's RecyclerView field to the view with id recyclerView and throws if that view
 * is absent. unbind nulls the field once and throws on any later call.
 */
package sr.daiv.srs.activity.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sr.daiv.srs.en.R;

public class RecyclerViewFragment_ViewBinding<T extends RecyclerViewFragment> implements Unbinder {
  protected T target;

  public RecyclerViewFragment_ViewBinding(T target, View view) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}

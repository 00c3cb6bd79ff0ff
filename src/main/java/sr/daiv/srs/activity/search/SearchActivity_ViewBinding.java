/*
 * Binds SearchActivity's result list and edit text to the views with ids result_recycleview and
 * edittext. Each lookup throws if the view is absent or of another class. unbind nulls both fields
 * and the target, so any second call throws.
 */
package sr.daiv.srs.activity.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sr.daiv.srs.en.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  public SearchActivity_ViewBinding(T target, View view) {
    this.target = target;

    target.result_recycleview = Utils.findRequiredViewAsType(view, R.id.result_recycleview, "field 'result_recycleview'", RecyclerView.class);
    target.edittext = Utils.findRequiredViewAsType(view, R.id.edittext, "field 'edittext'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.result_recycleview = null;
    target.edittext = null;

    this.target = null;
  }
}

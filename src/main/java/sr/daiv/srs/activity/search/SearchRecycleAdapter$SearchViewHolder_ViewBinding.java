/*
 * Binds a search row holder's two text views, search_tv_ch and search_tv_fori, from the row view,
 * and throws if either is missing or is not a TextView. unbind nulls them and the target once, and
 * any later call throws IllegalStateException.
 */
package sr.daiv.srs.activity.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sr.daiv.srs.en.R;

public class SearchRecycleAdapter$SearchViewHolder_ViewBinding<T extends SearchRecycleAdapter.SearchViewHolder> implements Unbinder {
  protected T target;

  public SearchRecycleAdapter$SearchViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    target.search_tv_ch = Utils.findRequiredViewAsType(view, R.id.search_tv_ch, "field 'search_tv_ch'", TextView.class);
    target.search_tv_fori = Utils.findRequiredViewAsType(view, R.id.search_tv_fori, "field 'search_tv_fori'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.search_tv_ch = null;
    target.search_tv_fori = null;

    this.target = null;
  }
}

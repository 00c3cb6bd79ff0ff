/*
 * Generated ButterKnife binder that assigns the fragment's RecyclerView from its inflated view and
 * clears it on unbind.
 */
package sr.daiv.srs.activity.action;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sr.daiv.srs.en.R;

public class ActionPageFragment_ViewBinding<T extends ActionPageFragment> implements Unbinder {
  protected T target;

  public ActionPageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a RecyclerView.
    target.recyclerView_actionpage = Utils.findRequiredViewAsType(source, R.id.recyclerView_actionpage, "field 'recyclerView_actionpage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, as target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView_actionpage = null;

    this.target = null;
  }
}

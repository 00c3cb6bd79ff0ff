/*
 * Generated ButterKnife binder that assigns ActionPageActivity's pager and app icon from the given
 * root view and clears them again on unbind.
 */
package sr.daiv.srs.activity.action;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.florent37.materialviewpager.MaterialViewPager;

import sr.daiv.srs.en.R;

public class ActionPageActivity_ViewBinding<T extends ActionPageActivity> implements Unbinder {
  protected T target;

  public ActionPageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in its message.
    target.actionViewPager = Utils.findRequiredViewAsType(source, R.id.actionViewPager, "field 'actionViewPager'", MaterialViewPager.class);
    target.app_icon = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'app_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actionViewPager = null;
    target.app_icon = null;

    this.target = null;
  }
}

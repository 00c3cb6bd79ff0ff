/*
 * Wires a MainActivity's view fields to the views found by id under a source view, and routes
 * clicks on the logo container and the shimmer text to the activity's onLogoClick and
 * onShimmerClick. The constructor does every lookup and sets both listeners in one pass. unbind
 * reverses this by nulling the activity's fields and detaching both listeners. It may run only
 * once, since it throws when the target is already cleared.
 */
package sr.daiv.srs.activity.main;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.florent37.materialviewpager.MaterialViewPager;
import com.romainpiel.shimmer.ShimmerTextView;

import sr.daiv.srs.en.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Held here so unbind can still reach the view to remove its click listener after the activity's
   * own field has been nulled.
   */
  private View logoContainerView;
  private View shimmerView;

  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent, or if the view is of the wrong class in the
    // typed forms; the quoted text names the field in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.materialViewPager, "field 'mViewPager'", MaterialViewPager.class);
    target.app_icon = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'app_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.app_icon_contrainer, "field 'logo_contrainer' and method 'onLogoClick'");
    target.logo_contrainer = Utils.castView(view , R.id.app_icon_contrainer, "field 'logo_contrainer'", LinearLayout.class);
    logoContainerView = view;
    // Rapid repeat clicks are dropped, and only doClick forwards the click to the activity.
    logoContainerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLogoClick(clickedView);
      }
    });

    target.layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'layout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.rand_shimmer_text, "field 'rand_shimmer_text' and method 'onShimmerClick'");
    target.rand_shimmer_text = Utils.castView(view , R.id.rand_shimmer_text, "field 'rand_shimmer_text'", ShimmerTextView.class);
    shimmerView = view;
    shimmerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShimmerClick(clickedView);
      }
    });

    target.nav_view = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'nav_view'", NavigationView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.app_icon = null;
    target.logo_contrainer = null;
    target.layout = null;
    target.rand_shimmer_text = null;
    target.nav_view = null;

    logoContainerView.setOnClickListener(null);
    logoContainerView = null;
    shimmerView.setOnClickListener(null);
    shimmerView = null;

    this.target = null;
  }
}

/*
 * Moves a tapped view's screen rectangle into the next activity through four int extras, then
 * animates views with ViewPropertyAnimator. launch writes the extras; in the started activity
 * runEnterAnimation reads them back through hasBounds and startState to scale and translate the
 * target view from that rectangle to its own layout. runExitAnimation plays the same mapping in
 * reverse and finishes the activity from the end action. show and hide work independently of the
 * extras and scale a view around a given point.
 */
package sr.daiv.srs.views.transition;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * Opens an activity so that its content can grow out of the view that was tapped, and plays the
 * enter, exit, show and hide animations with view.animate().
 *
 * <p>launch puts the source's screen bounds into the intent under the EXTRA_* keys; the started
 * activity calls runEnterAnimation in onCreate and runExitAnimation instead of finish().
 */
public class ActivityTransitionLauncher {

    public static final String EXTRA_LEFT = "sr.daiv.srs.transition.left";
    public static final String EXTRA_TOP = "sr.daiv.srs.transition.top";
    public static final String EXTRA_WIDTH = "sr.daiv.srs.transition.width";
    public static final String EXTRA_HEIGHT = "sr.daiv.srs.transition.height";

    /**
     * Milliseconds shared by every animation here.
     */
    private static final long DURATION = 300;

    private final Activity activity;

    private ActivityTransitionLauncher(Activity activity) {
        this.activity = activity;
    }

    /**
     * The launcher keeps no state besides the activity, so a new one per call is enough.
     */
    public static ActivityTransitionLauncher with(Activity activity) {
        return new ActivityTransitionLauncher(activity);
    }

    /**
     * Starts the intent with the source's screen bounds; a null source adds no bounds.
     */
    public void launch(Intent intent, View source) {
        // The extras must be in place before startActivity, because the started activity reads
        // them from its own intent.
        putBounds(intent, source);
        activity.startActivity(intent);
    }

    /**
     * Like launch(Intent, View), but through startActivityForResult.
     */
    public void launch(Intent intent, View source, int requestCode) {
        putBounds(intent, source);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Grows the view out of the bounds handed in the intent, once it has been laid out; without
     * bounds it fades in from alpha 0.
     */
    public void runEnterAnimation(int viewId) {
        final View view = activity.findViewById(viewId);
        if (view == null) {
            return;
        }
        // Only width and height are checked; missing left or top read as 0 in startState.
        if (!hasBounds()) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(DURATION)
                    .setInterpolator(new DecelerateInterpolator());
            return;
        }
        // startState divides by the view's size, so the grow only runs once width and height are
        // known.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            growFromBounds(view);
            return;
        }
        // Not laid out yet: start just before the first frame is drawn.
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the animation starts on a single frame only.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    growFromBounds(view);
                } else {
                    view.setAlpha(0f);
                    view.animate().alpha(1f).setDuration(DURATION);
                }
                // Returning true lets this first frame draw.
                return true;
            }
        });
    }

    /**
     * Shrinks the view back to the handed bounds (or fades it out) and finishes the activity when
     * that ends. A missing or detached view finishes at once.
     */
    public void runExitAnimation(int viewId) {
        View view = activity.findViewById(viewId);
        // A view that is missing or has no window token finishes straight away rather than waiting
        // for an end action.
        if (view == null || view.getWindowToken() == null) {
            activity.finish();
            return;
        }
        // Passed as the end action, so finish runs only after the shrink or fade completes.
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        // Needs a laid-out size for the same division startState does; otherwise a plain fade-out
        // is used.
        if (hasBounds() && view.getWidth() > 0 && view.getHeight() > 0) {
            float[] start = startState(view);
            // A top-left pivot makes scale and translation together land the view's corner on the
            // source rectangle's corner.
            view.setPivotX(0f);
            view.setPivotY(0f);
            view.animate().scaleX(start[0]).scaleY(start[1])
                    .translationX(start[2]).translationY(start[3]).alpha(0f)
                    .setDuration(DURATION).setInterpolator(new AccelerateInterpolator())
                    .withEndAction(finish);
        } else {
            view.animate().alpha(0f).setDuration(DURATION).withEndAction(finish);
        }
    }

    /**
     * Makes the view VISIBLE and scales it up from point (x, y) of the view. A view that is not
     * attached to a window is only made VISIBLE.
     */
    public void show(int viewId, int x, int y) {
        final View view = activity.findViewById(viewId);
        if (view == null) {
            return;
        }
        // A hide still running must not turn the view INVISIBLE after this.
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        // Without a window token the view is left at full scale and shown at once, with no
        // animation.
        if (view.getWindowToken() == null) {
            view.setScaleX(1f);
            view.setScaleY(1f);
            return;
        }
        view.setPivotX(x);
        view.setPivotY(y);
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // A running hide is cancelled above, so only this end action decides the
                        // final visibility.
                        view.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Scales the view down into point (x, y) of the view; when that ends it becomes INVISIBLE and
     * its scale is restored. A view that is not attached to a window becomes INVISIBLE at once.
     */
    public void hide(int viewId, int x, int y) {
        final View view = activity.findViewById(viewId);
        if (view == null) {
            return;
        }
        // Stops a show in progress so it does not keep scaling up while this hide runs.
        view.animate().cancel();
        if (view.getWindowToken() == null) {
            view.setVisibility(View.INVISIBLE);
            view.setScaleX(1f);
            view.setScaleY(1f);
            return;
        }
        view.setPivotX(x);
        view.setPivotY(y);
        view.animate().scaleX(0f).scaleY(0f).setDuration(DURATION)
                .setInterpolator(new AccelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.INVISIBLE);
                        // Scale is reset to 1 so a later setVisibility(VISIBLE) or show starts
                        // from full size rather than from 0.
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                    }
                });
    }

    private static void putBounds(Intent intent, View source) {
        if (source == null) {
            return;
        }
        int[] location = new int[2];
        // Screen coordinates are used so they can be compared with the target view's
        // getLocationOnScreen in another window.
        source.getLocationOnScreen(location);
        intent.putExtra(EXTRA_LEFT, location[0])
                .putExtra(EXTRA_TOP, location[1])
                .putExtra(EXTRA_WIDTH, source.getWidth())
                .putExtra(EXTRA_HEIGHT, source.getHeight());
    }

    private boolean hasBounds() {
        Intent intent = activity.getIntent();
        return intent != null && intent.hasExtra(EXTRA_WIDTH) && intent.hasExtra(EXTRA_HEIGHT);
    }

    /**
     * Scale x, scale y, translation x and translation y (pivot at the top-left corner) that put
     * the laid-out view over the handed bounds.
     */
    private float[] startState(View view) {
        Intent intent = activity.getIntent();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // getLocationOnScreen includes the current translation, which is taken out again.
        float left = location[0] - view.getTranslationX();
        float top = location[1] - view.getTranslationY();
        // Example: a 100 x 50 source at (20, 300) and a 400 x 200 view at (0, 100) give scale 0.25
        // and 0.25 and translation 20 and 200.
        return new float[]{
                intent.getIntExtra(EXTRA_WIDTH, 0) / (float) view.getWidth(),
                intent.getIntExtra(EXTRA_HEIGHT, 0) / (float) view.getHeight(),
                intent.getIntExtra(EXTRA_LEFT, 0) - left,
                intent.getIntExtra(EXTRA_TOP, 0) - top};
    }

    private void growFromBounds(View view) {
        float[] start = startState(view);
        // Places the view over the source rectangle first, then animates scale to 1 and
        // translation to 0, back to its laid-out place.
        view.setPivotX(0f);
        view.setPivotY(0f);
        view.setScaleX(start[0]);
        view.setScaleY(start[1]);
        view.setTranslationX(start[2]);
        view.setTranslationY(start[3]);
        view.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f)
                .setDuration(DURATION).setInterpolator(new DecelerateInterpolator());
    }
}

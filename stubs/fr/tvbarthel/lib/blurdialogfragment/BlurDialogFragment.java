package fr.tvbarthel.lib.blurdialogfragment;

import android.content.DialogInterface;
import android.app.DialogFragment;

/**
 * Stand-in for the BlurDialogFragment library's BlurDialogFragment, which no registry here
 * serves: an android.app.DialogFragment that blurs the activity behind it while it shows. The
 * blurred picture is laid over the activity's decor view in onStart and taken away in onDismiss
 * or onDestroyView. Subclasses tune the blur through the protected hooks, read at the first
 * onStart.
 */
public class BlurDialogFragment extends DialogFragment {

    private BlurEngine blurEngine;

    /**
     * Whether to log how long the blur took.
     */
    protected boolean isDebugEnable() {
        return false;
    }

    /**
     * How much the snapshot is shrunk before blurring; 1 or more.
     */
    protected float getDownScaleFactor() {
        return 4f;
    }

    /**
     * The box blur radius in pixels of the shrunk snapshot.
     */
    protected int getBlurRadius() {
        return 8;
    }

    /**
     * Whether a translucent black is drawn over the blurred picture.
     */
    protected boolean isDimmingEnable() {
        return false;
    }

    /**
     * Whether the status and action bar area is blurred too; when false it stays sharp.
     */
    protected boolean isActionBarBlurred() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (blurEngine == null) {
            blurEngine = new BlurEngine(getActivity(), isDebugEnable(), getDownScaleFactor(),
                    getBlurRadius(), isDimmingEnable(), isActionBarBlurred());
        }
        // This stub works out the blur at once on the main thread, in onStart. The library's
        // engine works it out in a background task.
        blurEngine.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        removeBlur();
    }

    @Override
    public void onDestroyView() {
        removeBlur();
        super.onDestroyView();
    }

    private void removeBlur() {
        if (blurEngine != null) {
            blurEngine.hide();
            blurEngine = null;
        }
    }
}

/*
 * Shows a blurred dialog with a category's mastery percentage on a wave progress view, plus a
 * button that opens the action page. newInstance puts the blur settings and the percent into the
 * argument Bundle, and onAttach reads them back. The getters then feed the settings to the blur
 * base class, and onCreateDialog passes percent to the wave view. The adapter opens this dialog
 * with radius 10, downscale 2.5, dimming on and debug off.
 */
package sr.daiv.srs.activity.main;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import fr.tvbarthel.lib.blurdialogfragment.BlurDialogFragment;

import sr.daiv.srs.activity.action.ActionPageActivity;
import sr.daiv.srs.en.R;
import sr.daiv.srs.views.WaveLoadingView;
import sr.daiv.srs.views.transition.ActivityTransitionLauncher;

@TargetApi(11)
public class ClassifyActionFragment extends BlurDialogFragment {
    WaveLoadingView waveLoadingView;
    private int blurRadius;
    private float downScaleFactor;
    private boolean dimmingEffect;
    private boolean debugEffect;
    private int percent;

    /**
     * percent is a whole-number percentage that is stored unchanged under the "percent" key, for
     * example 23 for a category that is 23 percent studied.
     */
    public static ClassifyActionFragment newInstance(int blurRadius, float downScaleFactor, boolean dimming, boolean debug, int percent) {
        ClassifyActionFragment blurDialogFragment = new ClassifyActionFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("bundle_key_blur_radius", blurRadius);
        bundle.putFloat("bundle_key_down_scale_factor", downScaleFactor);
        bundle.putBoolean("bundle_key_dimming_effect", dimming);
        bundle.putBoolean("bundle_key_debug_effect", debug);
        bundle.putInt("percent",percent);
        blurDialogFragment.setArguments(bundle);

        return blurDialogFragment;
    }

    @Override
    protected boolean isDebugEnable() {
        return debugEffect;
    }

    @Override
    protected float getDownScaleFactor() {
        return downScaleFactor;
    }

    @Override
    protected int getBlurRadius() {
        return blurRadius;
    }

    @Override
    protected boolean isDimmingEnable() {
        return dimmingEffect;
    }

    /**
     * The action bar is blurred along with the rest of the screen behind the dialog.
     */
    @Override
    protected boolean isActionBarBlurred() {
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle args = getArguments();
        blurRadius = args.getInt("bundle_key_blur_radius");
        downScaleFactor = args.getFloat("bundle_key_down_scale_factor");
        dimmingEffect = args.getBoolean("bundle_key_dimming_effect");
        debugEffect = args.getBoolean("bundle_key_debug_effect");
        // getInt returns 0 when the key is absent, so a fragment built without newInstance would
        // show an empty wave.
        percent = args.getInt("percent");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_dialog_classifyaction, null);
        waveLoadingView = (WaveLoadingView) view.findViewById(R.id.wave_classify);
        // The wave shows the percent captured when the dialog was created; it is not refreshed
        // while the dialog is open.
        waveLoadingView.setPercent(percent);
        Button to_action_page_btn=(Button) view.findViewById(R.id.to_action_page);
        to_action_page_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ActionPageActivity is started with no extras, so it gets no category or percent
                // from this dialog; the dialog is dismissed right after.
                ActivityTransitionLauncher.with(getActivity()).launch(new Intent(getActivity(), ActionPageActivity.class),v);
                ClassifyActionFragment.this.dismiss();
            }
        });
        builder.setView(view);
        Dialog dialog = builder.create();
        return dialog;
    }
}

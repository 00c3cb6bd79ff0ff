/*
 * Builds the same single-sentence card dialog for hosts that use the support library's fragment
 * manager, with the blur handled by SupportBlurDialogFragment. newInstance stores the blur radius,
 * downscale factor, dimming and debug flags and the Sentence as arguments, and onAttach reads them
 * back into fields. The getters hand those values to the blur base class, and onCreateDialog fills
 * the two text views from the sentence. onAttach therefore has to run before the dialog is
 * created. The detail button starts DetailActivity and then closes the dialog.
 */
package sr.daiv.srs.activity.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

import sr.daiv.srs.activity.detail.DetailActivity;
import sr.daiv.srs.bean.Sentence;
import sr.daiv.srs.en.R;
import sr.daiv.srs.views.transition.ActivityTransitionLauncher;

@TargetApi(11)
public class CardSingleSenSupportFragment extends SupportBlurDialogFragment {
    TextView chineseText;
    TextView foreignText;

    private int blurRadius;
    private float downScaleFactor;
    private boolean dimmingEffect;
    Sentence sentence;
    private boolean debugEffect;

    /**
     * The argument keys here are the same strings CardSingleSenFragment uses, and onAttach below
     * must read them back under exactly these names.
     */
    public static CardSingleSenSupportFragment newInstance(int blurRadius, float downScaleFactor, boolean dimming, boolean debug, Sentence sentence) {
        CardSingleSenSupportFragment blurDialogFragment = new CardSingleSenSupportFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("bundle_key_blur_radius", blurRadius);
        bundle.putFloat("bundle_key_down_scale_factor", downScaleFactor);
        bundle.putBoolean("bundle_key_dimming_effect", dimming);
        bundle.putBoolean("bundle_key_debug_effect", debug);
        bundle.putParcelable("sentence", sentence);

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
     * The blur is applied over the action bar too, not only the content area.
     */
    @Override
    protected boolean isActionBarBlurred() {
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This assumes arguments were set through newInstance; the field reads below have no other
        // source.
        Bundle args = getArguments();
        blurRadius = args.getInt("bundle_key_blur_radius");
        downScaleFactor = args.getFloat("bundle_key_down_scale_factor");
        dimmingEffect = args.getBoolean("bundle_key_dimming_effect");
        debugEffect = args.getBoolean("bundle_key_debug_effect");
        sentence = args.getParcelable("sentence");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Both card variants inflate the same layout, so the ids looked up below must exist in
        // fragment_dialog_card_single_sen.
        View view = inflater.inflate(R.layout.fragment_dialog_card_single_sen, null);
        chineseText = (TextView) view.findViewById(R.id.single_sen_tv_ch);
        foreignText = (TextView) view.findViewById(R.id.single_sen_tv_fori);
        // sentence comes from the arguments, so the dialog can only be built once onAttach has
        // filled it.
        foreignText.setText(sentence.getForeign());
        chineseText.setText(sentence.getChinese());
        Button to_sen_detail_btn = (Button) view.findViewById(R.id.to_sen_detail);
        to_sen_detail_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent marks the launch as coming from a single card, sends an empty
                // classifyZh, and passes the Sentence as a Parcelable; this launch call also takes
                // a trailing 0 argument.
                ActivityTransitionLauncher.with(getActivity()).launch(new Intent(getActivity(), DetailActivity.class)
                        .putExtra("classifyID", sentence.getClassify())
                        .putExtra("classifyZh", "")
                        .putExtra("fromSingleCardSen", true)
                        .putExtra("singleCardSen", sentence), v, 0);
                // The dialog is dismissed only after the launch has been requested.
                CardSingleSenSupportFragment.this.dismiss();
            }
        });
        builder.setView(view);
        Dialog dialog = builder.create();
        return dialog;
    }
}

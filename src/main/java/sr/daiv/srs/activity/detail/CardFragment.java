/*
 * Shows one sentence as a flippable card. The front holds the index and the foreign and Chinese
 * text; the back holds the like button, the practice button and the audio switch. A click on the
 * card starts a rotation and, after a timer, swaps which face is visible, while flipEnabled blocks
 * further card clicks until the rotation ends. The practice button toggles practiceMode, reports
 * it with the position to the PracticeListener and flips the card. Turning the switch on plays the
 * sentence's audio, and playback completion flips the switch again. Liking writes through
 * SentenceDao and notifies the listener.
 */
package sr.daiv.srs.activity.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sr.daiv.srs.bean.Sentence;
import sr.daiv.srs.bean.SentenceFeedback;
import sr.daiv.srs.dao.SentenceDao;
import sr.daiv.srs.en.R;
import sr.daiv.srs.util.FlipAnimation;
import sr.daiv.srs.util.SoundPlayer;
import sr.daiv.srs.views.animatedswitch.MaterialAnimatedSwitch;
import sr.daiv.srs.views.likeanimation.LikeButtonView;

/**
 * A card with a front face (sentence) and a back face, flipped by clicking it. Its sentence and
 * position also go into the arguments, from which a fragment the system recreates takes them back.
 */
@SuppressLint("ValidFragment")
public class CardFragment extends Fragment implements SoundPlayer.CompletionListener,
        MaterialAnimatedSwitch.OnCheckedChangeListener, LikeButtonView.OnLikeListener {

    /**
     * flipCard inverts this as soon as a flip starts, so during a rotation it already names the
     * face being turned to.
     */
    boolean showingFront = true;
    /**
     * Cleared when a card click starts a flip and set again when the rotation ends, so clicks
     * during the rotation are ignored.
     */
    boolean flipEnabled = true;

    @BindView(R.id.cardView)
    CardView mCardView;

    @BindView(R.id.front_card)
    FrameLayout front_card;

    @BindView(R.id.back_card)
    LinearLayout back_card;

    @BindView(R.id.sen_index)
    TextView sen_index;

    @BindView(R.id.sen_for)
    TextView sen_for;

    @BindView(R.id.sen_zh)
    TextView sen_zh;

    @BindView(R.id.like_the_sen)
    LikeButtonView like_the_sen;

    @BindView(R.id.practice_button)
    Button practice_button;

    @BindView(R.id.switch_player)
    MaterialAnimatedSwitch switch_player;

    private Sentence sentence;
    private int position;

    SoundPlayer audioPlayer;
    /**
     * Toggled by each practice-button press and passed to the listener.
     */
    boolean practiceMode = false;

    PracticeListener listener;
    private SentenceDao dbHelper;

    public CardFragment() {

    }

    /**
     * Package-private. It keeps the listener directly and mirrors sentence and position into
     * arguments for recreation.
     */
    CardFragment(Sentence sentence, int position, PracticeListener listener) {
        this.sentence = sentence;
        this.position = position;
        this.listener = listener;
        Bundle args = new Bundle();
        args.putParcelable("sentence", sentence);
        args.putInt("position", position);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_adapter, container, false);
        ButterKnife.bind(this, view);
        // sentence is null only when the fragment was built with the empty constructor, as the
        // system does on recreation. The listener is then taken from the host activity, which must
        // implement PracticeListener or the cast throws.
        if (sentence == null) {
            sentence = getArguments().getParcelable("sentence");
            position = getArguments().getInt("position");
            listener = (PracticeListener) getActivity();
        }
        // Lets the card rise to eight times its resting elevation; for example, 2 becomes 16.
        mCardView.setMaxCardElevation(mCardView.getCardElevation() * 8.0f);
        // position is zero-based, so the first card shows 1.
        sen_index.setText(String.valueOf(position + 1));
        sen_for.setText(sentence.getForeign());
        sen_zh.setText(sentence.getChinese());
        audioPlayer = SoundPlayer.create(getActivity());
        switch_player.setOnCheckedChangeListener(this);
        audioPlayer.setListener(this);
        like_the_sen.setLikedListener(this);
        dbHelper = new SentenceDao(getActivity());
        like_the_sen.setChecked(sentence.isFavorite());
        return view;
    }

    @Override
    public void onCompleted(int i) {
        // Called when playback finishes. Toggling turns the switch back off, and onPlayToggled
        // does nothing for the off state.
        switch_player.toggle();
    }

    public CardView getCardView() {
        return mCardView;
    }

    /**
     * 点了卡片之后要做的事
     */
    @OnClick(R.id.cardView)
    public void onCardClick(View view) {
        if (flipEnabled) {
            flipEnabled = false;
            flipCard(view);
        }
    }

    private void flipCard(View view) {
        // The face swap waits for the timer, and by the time the timer fires showingFront is
        // already inverted. Flipping from the front sets it false, so at 1000 ms the front hides
        // and the back shows, partway through the 1500 ms rotation; with the accelerate
        // interpolator the interpolated fraction then is about 0.44.
        new CountDownTimer(1000L, 100L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                front_card.setVisibility(showingFront ? View.VISIBLE : View.GONE);
                back_card.setVisibility(showingFront ? View.GONE : View.VISIBLE);
            }
        }.start();
        // Front-to-back turns from 0 to 180 degrees, and back-to-front turns from 180 back to 0.
        if (showingFront) {
            animateFlip(view, 0, 180);
        } else {
            animateFlip(view, 180, 0);
        }

        showingFront = !showingFront;
    }

    @OnClick(R.id.practice_button)
    public void onPracticeClick(View view) {
        practiceMode = !practiceMode;
        listener.onItemClick(position, practiceMode);
        // Flips directly, without going through the flipEnabled gate used for card clicks.
        flipCard(mCardView);
    }

    private void animateFlip(View v, float startDegree, float endDegree) {

        // The rotation pivots on the view's centre; for example, a 300 by 200 card turns around
        // (150, 100).
        final float centerX = v.getWidth() / 2.0f;
        final float centerY = v.getHeight() / 2.0f;

        FlipAnimation rotation = new FlipAnimation(getActivity(), startDegree, endDegree, centerX, centerY, 1.0f, true);
        rotation.setDuration(1500);
        // Keeps the end angle after the animation instead of snapping back to the start.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Allows card clicks again once the rotation is complete.
                flipEnabled = true;

            }
        });

        v.startAnimation(rotation);
    }

    @Override
    public void onPlayToggled(boolean isOn) {
        if (isOn) {
            // Only the on state plays audio, looked up by sentence id.
            audioPlayer.play(sentence.getSid());
        }
    }

    @Override
    public void onLikeToggled(boolean isLiked) {
        // The in-memory favorite changes first. Then the favorite state and an action record are
        // written, and the listener is told so other views can refresh.
        sentence.setFavorite(isLiked);
        if (isLiked) {
            dbHelper.favorite(sentence.getSid());
            dbHelper.insertActionRecord(SentenceFeedback.LIKE_SEN, sentence);
        } else {
            dbHelper.unfavorite(sentence.getSid());
            dbHelper.insertActionRecord(SentenceFeedback.UNLIKE_SEN, sentence);
        }
        listener.onDataChanged();
    }
}

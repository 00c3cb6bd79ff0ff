/*
 * Base activity that sets up per-activity services in onCreate for subclasses to use: the
 * application, default shared preferences with an editor, the audio and notification managers, and
 * a font. Helpers style snackbars, warn about low media volume and load interstitial ads. The ad
 * request and ad view are static and so are shared by every activity instance.
 */
package sr.daiv.srs.activity;

import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import sr.daiv.srs.AppState;
import sr.daiv.srs.MyApplication;
import sr.daiv.srs.dao.SentenceDao;
import sr.daiv.srs.en.R;

/**
 * The root of all activities
 */
public class BaseActitivy extends AppCompatActivity {
    protected static InterstitialAd adView;
    protected static AdRequest adRequest;
    public NotificationManager notificationManager;
    protected SentenceDao sentenceDao;

    protected SharedPreferences preferences;
    protected SharedPreferences.Editor editor;

    protected MyApplication app;
    private AudioManager audioManager;

    protected Toolbar toolbar;

    /**
     * Colors the snackbar's background and the message text view found by the support library's
     * snackbar_text id.
     */
    public static void styleSnackbar(Snackbar snack, int textColour, int bgColour) {
        View snackView = snack.getView();
        if (snackView != null) {
            snackView.setBackgroundColor(bgColour);
            ((TextView) snackView.findViewById(R.id.snackbar_text)).setTextColor(textColour);
        }

    }

    private void initNotificationManager() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

    }

    /**
     * Requires onCreate to have run, since audioManager is set there. Thresholds are integer
     * fractions of the music stream maximum: with a maximum of 15 and no wired headset, 15/5 = 3,
     * so volumes 2 and 3 get the short low-volume warning, while 0 or 1 always gets the long mute
     * warning.
     */
    protected void checkVolume(View contentView) {
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        boolean hasEarphone = audioManager.isWiredHeadsetOn();

        if (currentVolume <= 1) {
            Snackbar.make(contentView, "当前静音,请开启音量", Snackbar.LENGTH_LONG).show();
        } else if ((hasEarphone && currentVolume <= maxVolume / 20) ||
                (!hasEarphone && currentVolume <= maxVolume / 5))
            Snackbar.make(contentView, "音量太小,可能导致音频无法听清", Snackbar.LENGTH_SHORT).show();
    }

    protected void showSnackbar(View v, String msg) {
        Snackbar snack = Snackbar.make(v, msg, Snackbar.LENGTH_SHORT)
                .setAction("Ok", null);
        styleSnackbar(snack, getResources().getColor(R.color.white), getResources().getColor(R.color.colorAccent));
        snack.show();

    }

    /**
     * Init the ads
     */
    protected void initAds() {
        // The request is built once and reused by all activities; ads load only while level is 2
        // or lower.
        if (adRequest == null)
            adRequest = new AdRequest.Builder()
                    .build();
        if (AppState.level <= 2)
            adView.loadAd(adRequest);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields set here are used by the helpers above and by subclasses after they call
        // super.onCreate.
        app = (MyApplication) getApplication();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        initNotificationManager();
        com.typeface.helper.TypefaceHelper.applyFont(this, "fonts/Antic.ttf");
    }
}

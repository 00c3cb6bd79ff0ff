/*
 * Splash screen that starts a shimmer on its info text, then prepares data before moving to
 * MainActivity. On the first run, tracked by the firstInSplash preference, a background task opens
 * the sentence database before the background images are decoded; later runs decode them at once.
 * After decoding, a one-second delay comes before the main screen is launched and the splash is
 * finished.
 */
package sr.daiv.srs.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.romainpiel.shimmer.ShimmerAnimator;
import com.romainpiel.shimmer.ShimmerTextView;

import imaging.lib.bitmap.core.BitmapHolder;
import sr.daiv.srs.AppConfig;
import sr.daiv.srs.activity.main.MainActivity;
import sr.daiv.srs.dao.SentenceDao;
import sr.daiv.srs.en.R;
import sr.daiv.srs.views.transition.ActivityTransitionLauncher;

/**
 * The splash
 * Show the shimmer animation
 */
public class SplashActivity extends BaseActitivy {

    boolean firstRun;

    @BindView(R.id.shimmer_info)
    ShimmerTextView shimmer_info;

    @BindView(R.id.reveal_target)
    FrameLayout reveal_target;

    /**
     * Decodes every category background on the calling thread into the shared AppConfig cache,
     * index for index, so later screens can reuse the bitmaps.
     */
    private void loadBitmaps() {
        for (int i = 0; i < AppConfig.backgroundImages.length; i++) {
            Bitmap bg = BitmapFactory.decodeResource(getResources(), AppConfig.backgroundImages[i]);
            AppConfig.bitmapCache[i] = new BitmapHolder(bg);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openMain();
            }
        }, 1000);
    }

    private void openMain() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        ActivityTransitionLauncher.with(SplashActivity.this).launch(intent, findViewById(R.id.app_icon));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // finish removes the splash, so going back from MainActivity does not return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ButterKnife.bind(this);
        // Defaults to true, so a fresh install takes the preload path.
        firstRun = preferences.getBoolean("firstInSplash", true);

        (new ShimmerAnimator()).startShimmer(shimmer_info);

        if (firstRun) {
            new PreloadTask().execute();
        } else loadBitmaps();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the user cannot leave during the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class PreloadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            return prepareData(strings);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        //Prepare the necessary data
        protected String prepareData(String... strings) {
            // Runs off the main thread; opening or creating the database here caches it in
            // SentenceDao's static field for later DAO instances.
            SentenceDao.getDatabase(SplashActivity.this);
            return null;
        }

        // remember that the first run is done, and load the backgrounds
        protected void finishPreload(String result) {
            super.onPostExecute(result);
            // The flag is written only after the database is ready, so an interrupted first run
            // repeats the preload next time.
            editor.putBoolean("firstInSplash", false);
            editor.commit();
            loadBitmaps();
        }

        @Override
        protected void onPostExecute(String s) {
            finishPreload(s);
        }
    }
}

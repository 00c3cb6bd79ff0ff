/*
 * Base for the Robolectric tests: before each test it resets the database and the app's static
 * state, makes AsyncTask run inline and records which sound each media player is given. The static
 * helpers all idle the main looper after acting, so the next assertion sees the screen settled.
 * startMain and next start activities from the intents the app itself sent, which keeps the tests
 * on the app's real screen-to-screen path.
 */
package sr.daiv.srs;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import sr.daiv.srs.activity.SplashActivity;
import sr.daiv.srs.activity.main.MainActivity;
import sr.daiv.srs.activity.search.SearchRecycleAdapter;
import sr.daiv.srs.dao.SentenceDao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts from a fresh database (the copied file removed and SentenceDao's cached handle
 * dropped) and opens the app's screens the way the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Start offsets of the sound assets handed to the media player, in play order. */
    protected final List<DataSource> played = new ArrayList<>();

    @Before
    public void freshApp() throws Exception {
        // SentenceDao keeps a static database handle; it is closed and nulled by reflection so the
        // next DAO reopens the file.
        Field db = SentenceDao.class.getDeclaredField("database");
        db.setAccessible(true);
        if (db.get(null) != null) ((SQLiteDatabase) db.get(null)).close();
        db.set(null, null);
        // Removing the database file makes the app create its database from scratch for each test.
        new File(AppState.dbDirectory, AppState.dbFileName).delete();
        // Static fields survive between tests in the same JVM, so they are reset here.
        AppConfig.currentIndex = 0;
        AppState.level = 0;
        SearchRecycleAdapter.keyword = "";
        // AsyncTask bodies run inline on the calling thread, so their results are there once the
        // looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Asset file descriptors become "asset@" plus their offset, the same key soundOf builds,
        // so played sounds can be compared.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // Every sound is 300 ms long with no preparation delay, so idle(1000) plays it to the
            // end.
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
    }

    protected static void idle(long millis) {
        // Advances the paused main looper's clock, running posted and delayed tasks up to that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The data-source key the media player gets for a sentence's sound. */
    protected static DataSource soundOf(Activity activity, int sid) throws Exception {
        return DataSource.toDataSource("asset@" + activity.getAssets().openFd("foreign/" + sid + ".mp3").getStartOffset());
    }

    /** Starts the activity that {@code from} launched last, checking its class. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume before the one-second idle.
        T started = Robolectric.buildActivity(type, intent).setup().get();
        idle(1000);
        return started;
    }

    /** Runs the splash until it hands over, then starts MainActivity as the app does. */
    protected static MainActivity startMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1000);
        return next(splash, MainActivity.class);
    }

    protected static void click(View view) {
        view.performClick();
        idle(1000);
    }
}

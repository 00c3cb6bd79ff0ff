package sr.daiv.srs;

import android.app.Application;

/**
 * The application object named in the manifest; activities reach it through getApplication().
 */
public class MyApplication extends Application {
}

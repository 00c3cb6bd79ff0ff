/*
 * Holds mutable app-level state as statics and derives the database file, package and directory
 * names from the language.
 */
package sr.daiv.srs;

import android.os.Environment;

/**
 * Application level states
 */
public class AppState {

    static public String language = "en";

    static public int level = 0;

    static public boolean loaded = false;

    /**
     * These finals are computed once at class initialization from language's initial value, so
     * later changes to language do not affect them.
     */
    static public final String dbFileName = language + ".db";
    static public final String dbPackage = "sr.daiv.srs." + language;
    static public final String dbDirectory = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + dbPackage + "/databases";
}

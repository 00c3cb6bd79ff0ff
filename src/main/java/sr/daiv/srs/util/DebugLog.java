/*
 * Logs at info level under the tag System.out, but only if AppState.loaded was true when this
 * class loaded.
 */
package sr.daiv.srs.util;

import android.util.Log;

import sr.daiv.srs.AppState;

public class DebugLog {
	public static boolean enabled = AppState.loaded;

	public static void log(String msg) {
		if (enabled) {
			if (msg == null) {
				msg = "this msg is null";
			}
			Log.i("System.out", msg);
		}
	}
}

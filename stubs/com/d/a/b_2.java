package com.d.a;

import android.app.Activity;

/**
 * Stand-in for an obfuscated library class (com.d.a.b_2) which no registry here serves. Neither
 * its name nor its callers (MainActivity, ActionPageActivity and DetailActivity, right after
 * setContentView) tell which library it is or what it did, so this plain stand-in does nothing.
 */
public final class b_2 {

    private b_2() {
    }

    /**
     * Does nothing; see the class comment.
     */
    public static void a(Activity activity) {
    }
}

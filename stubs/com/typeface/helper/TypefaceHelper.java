package com.typeface.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for a typeface helper library which no registry here serves: puts a font from the
 * assets on every TextView of an activity, keeping each view's bold or italic style.
 */
public final class TypefaceHelper {

    private static final String TAG = "TypefaceHelper";
    /**
     * Fonts by asset path; a path that failed to load maps to null.
     */
    private static final Map<String, Typeface> FONTS = new HashMap<>();
    /**
     * The text views that already have the font.
     */
    private static final Set<View> DONE = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private TypefaceHelper() {
    }

    /**
     * Puts the font on the activity's TextViews. It may be called in onCreate before
     * setContentView: the font is set on the views once the current main-thread work (onCreate)
     * is done, and again after each layout of the window, so that views added later (pager pages,
     * list rows) get it too. A font that cannot be loaded is logged and nothing changes.
     */
    public static void applyFont(final Activity activity, String assetPath) {
        final Typeface font = load(activity, assetPath);
        if (font == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.getWindow() == null) {
                    return;
                }
                final View root = activity.getWindow().getDecorView();
                applyTo(root, font);
                root.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                applyTo(root, font);
                            }
                        });
            }
        });
    }

    private static synchronized Typeface load(Context context, String assetPath) {
        if (FONTS.containsKey(assetPath)) {
            return FONTS.get(assetPath);
        }
        Typeface font = null;
        try {
            font = Typeface.createFromAsset(context.getAssets(), assetPath);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot load font " + assetPath, e);
        }
        FONTS.put(assetPath, font);
        return font;
    }

    /**
     * Sets the font on the view and everything under it. Views that already got it are left
     * alone, so that running this again costs little and sets off no new layout.
     */
    private static void applyTo(View view, Typeface font) {
        if (view instanceof TextView && DONE.add(view)) {
            TextView text = (TextView) view;
            Typeface current = text.getTypeface();
            int style = current == null ? Typeface.NORMAL : current.getStyle();
            text.setTypeface(Typeface.create(font, style));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTo(group.getChildAt(i), font);
            }
        }
    }
}

/*
 * Holds app-wide static configuration: category names with their icon resources, category
 * background images and toolbar icons, plus a bitmap cache that the splash screen fills.
 */
package sr.daiv.srs;

import imaging.lib.bitmap.core.BitmapHolder;
import sr.daiv.srs.en.R;

/**
 * The configurations.
 * Including category names, icons and background images
 */
public class AppConfig {
    static public int minWidth = 320;
    static public int currentIndex = 0;
    static public final String[] categoryNames = {"日常礼貌用语", "交通", "住宿", "就餐", "购物", "旅游", "其他"};
    /**
     * Icons line up with categoryNames by index, seven entries each.
     */
    static public Integer[] categoryIcons = {
            R.mipmap.category_0, R.mipmap.category_1, R.mipmap.category_2,
            R.mipmap.category_4, R.mipmap.category_3, R.mipmap.category_5,
            R.mipmap.category_6
    };

    static public final Integer[] backgroundImages = {
            R.mipmap.bg_cat_bg_1, R.mipmap.bg_cat_bg_2, R.mipmap.bg_cat_bg_3,
            R.mipmap.bg_cat_bg_4, R.mipmap.bg_cat_bg_5, R.mipmap.bg_cat_bg_6,
            R.mipmap.bg_cat_bg_7
    };

    /**
     * Sized to backgroundImages, so index i caches the decoded bitmap of backgroundImages[i];
     * entries stay null until loaded.
     */
    static public BitmapHolder[] bitmapCache = new BitmapHolder[backgroundImages.length];


    static public Integer[] toolbarIcons = {R.mipmap.ic_practice, R.mipmap.ic_star};
}

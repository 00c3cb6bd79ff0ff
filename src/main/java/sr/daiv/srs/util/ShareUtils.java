/*
 * Helpers for sharing the app through a plain-text chooser and for shuffling arrays in place.
 * TextSplitter uses the shuffles, and they return the same array they were given.
 */
package sr.daiv.srs.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Random;

import sr.daiv.srs.en.R;

public class ShareUtils {

	private static String getVersionName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			// Flags 0 asks only for basic package info, which is enough to read versionName.
			packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo.versionName;
	}

	public static void share(Context context, String more) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "推荐");
		intent.putExtra(
				Intent.EXTRA_TEXT,
				"我正在使用Android《" + context.getString(R.string.app_name)
						+ "》" + getVersionName(context) + ",简单实用,爱学习的你不要错过！"
						+ more);
		// Starting an activity from a context that is not an Activity requires a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(intent,
				context.getString(R.string.app_name)));
	}

	public static char[] shuffleChars(char[] list) {
		Random mixRandom = new Random();
		/*
		 * 核心处理，就是传统洗牌
		 */
		int listlen = list.length;
		// Fisher-Yates: step i swaps slot i with a random slot from i to the end. For example,
		// with length 4, i=1 and a draw of 0.9, the swap slot is (int)(0.9*3)+1 = 3.
		for (int i = 0; i < listlen; ++i) {
			double doubleRand = mixRandom.nextDouble(); // 随机数在0~1之间
			int randomRange = (int) (doubleRand * (listlen - i)) + i;
			char temp = list[i];
			list[i] = list[randomRange];
			list[randomRange] = temp;
		}
		return list;
	}

	public static String[] shuffleWords(String[] list) {
		Random mixRandom = new Random();
		/*
		 * 核心处理，就是传统洗牌
		 */
		int listlen = list.length;
		// The same shuffle as shuffleChars, applied to strings.
		for (int i = 0; i < listlen; ++i) {
			double doubleRand = mixRandom.nextDouble(); // 随机数在0~1之间
			int randomRange = (int) (doubleRand * (listlen - i)) + i;
			String temp = list[i];
			list[i] = list[randomRange];
			list[randomRange] = temp;
		}
		return list;
	}
}

/*
 * A single shared holder of date formats, created on the first getInstance call. formatDate
 * renders a date with Chinese year, month and day markers, using the current time when given null.
 */
package sr.daiv.srs.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class DateFormatter {
	private static DateFormatter instance;

	public SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private DateFormatter() {

	}

	public static DateFormatter getInstance() {
		if (instance == null) {
			instance = new DateFormatter();
		}
		return instance;
	}
	
	/**
	 * 按中文年月日格式化日期，date为null时使用当前时间
	 * @param date
	 * @return
	 */
	public String formatDate(Date date){
		if(date==null){
			date = new Date();
		}
		// A new formatter is built on each call, using the device's default locale.
		SimpleDateFormat temFormat = new SimpleDateFormat("yyyy年/MM月/dd日  HH:mm:ss",Locale.getDefault());
		return temFormat.format(date);
	}

}

package sr.daiv.srs.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

import sr.daiv.srs.AppState;
import sr.daiv.srs.en.R;

public class DictionaryDatabase {

	public static final String databaseName = AppState.dbFileName;

	public static final String assetName = AppState.dbPackage;

	public static final String dataDir = AppState.dbDirectory;

	private final int bufferSize = 400000;

	private SQLiteDatabase database;
	private Context context;

	public DictionaryDatabase(Context context) {
		this.context = context;
		File dir = new File(dataDir);
		if (!dir.exists()) {
			dir.mkdirs();// 创建数据库目录
		}
	}

	/**
	 * Returns the cached database when one is open. Otherwise it copies R.raw.en to file only if
	 * the file is absent, so an existing file is never replaced. The copy is written beside it and
	 * renamed once complete, so a failed copy leaves no file and the next start copies again.
	 */
	private SQLiteDatabase copyAndOpen(String file) {
		SQLiteDatabase reader = null;
		try {
			if (database != null) {
				reader = database;
			} else {
				File db = new File(file);
				if (!db.exists()) {
					File part = new File(file + ".part");
					try (InputStream is = context.getResources().openRawResource(
							R.raw.en);// 读取raw资源
						 FileOutputStream fos = new FileOutputStream(part)) {// 准备写到数据库文件
						byte buffer[] = new byte[bufferSize];// 设置缓存
						int count = 0;
						while ((count = is.read(buffer)) > 0) {
							fos.write(buffer, 0, count);
						}
						fos.flush();
					}
					part.renameTo(db);
				}
				// NO_LOCALIZED_COLLATORS opens read-write without needing the android_metadata
				// locale table in the copied file.
				reader = SQLiteDatabase.openDatabase(file, null,
						SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				database = reader;
			}
		} catch (FileNotFoundException e) {
			Log.e("Database", "File not found");
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			// On a failed copy or open, reader stays null and null is returned.
			close();
		}
		return reader;
	}

	public SQLiteDatabase open() {
		String file = dataDir + "/" + databaseName;
		database = copyAndOpen(file);
		return database;
	}

	public void close() {
		if (database != null) {
			database.close();
		}
	}
}

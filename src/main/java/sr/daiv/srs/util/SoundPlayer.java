/*
 * Plays numbered mp3 files from assets/foreign through one MediaPlayer shared by all instances,
 * and tells the instance's listener when playback ends. create must be called first, because it
 * stores the shared context that play reads.
 */
package sr.daiv.srs.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public class SoundPlayer {
	private static Context context;
	private static MediaPlayer player;
	CompletionListener listener;

	private static MediaPlayer obtainPlayer() {
		if (player == null) {
			player = new MediaPlayer();
		}
		return player;
	}

	public static SoundPlayer create(Context context) {
		SoundPlayer.context = context;
		obtainPlayer();
		return new SoundPlayer();
	}

	public void play(final int id) {
		try {
			// The file is opened before the old player is released. If the file is missing, the
			// exception skips the rest and current playback continues.
			AssetFileDescriptor fd = context.getAssets().openFd(
					"foreign/" + id + ".mp3");
			// 资源文件夹是assets/foreign
			if (player != null) {
				player.reset();// 重置控制状态
				player.release();// 释放流资源
				player = null;
			}
			player = obtainPlayer();// reload
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(),
					fd.getLength());// 设置源
			fd.close();
			player.prepare();
			player.start();
			// The listener is attached after start, and the finished sound's id is passed back.
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (listener != null) {
						listener.onCompleted(id);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setListener(CompletionListener l) {
		// Null is ignored, so a listener, once set, cannot be cleared through this method.
		if (l != null) {
			this.listener = l;
		}
	}

	public interface CompletionListener {
		public void onCompleted(int sid);
	}
}

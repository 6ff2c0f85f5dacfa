/*
 * Downloads the new package on a worker thread, resuming a partial file with an HTTP Range
 * request, then checks its MD5 against the value kept in preferences. Each outcome (start,
 * progress, pause, success, failure) is posted to the main thread for one static listener. Static
 * flags link callers and worker: sDownloading keeps a second start from launching another thread,
 * and sPaused, raised by pauseDownload, ends the copy loop after the current buffer.
 */
package com.oppo.upgrade.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.oppo.upgrade.IUpgradeDownloadListener;
import com.oppo.upgrade.util.LogUtil;
import com.oppo.upgrade.util.PrefUtil;
import com.oppo.upgrade.util.Util;
import com.oppo.upgrade.util.http.UpgradeHttpClient;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * 下载安装包的服务：下载到Util.getDownloadPath，支持断点续传，下载完成后校验MD5。回调都在主线程
 */
public class UpgradeDownloadService extends Service {
	/**
	 * Reasons given to onDownloadFail: FAIL_NETWORK for an IOException while connecting or
	 * copying, FAIL_MD5 for a finished file whose digest differs.
	 */
	public static final int FAIL_NETWORK = 20;
	public static final int FAIL_MD5 = 22;

	private static IUpgradeDownloadListener sDownloadListener;
	/**
	 * Volatile because the worker thread and the callers' threads both read and write these flags.
	 */
	private static volatile boolean sDownloading = false;
	private static volatile boolean sPaused = false;

	private Handler mHandler = new Handler(Looper.getMainLooper());

	public static void startDownload(Context context) {
		context.startService(new Intent(context, UpgradeDownloadService.class));
	}

	public static void pauseDownload(Context context) {
		// Only raises the flag; the worker sees it before its next read, keeps the partial file
		// and reports onPauseDownload, so a later start resumes there.
		sPaused = true;
	}

	public static boolean isDownloading() {
		return sDownloading;
	}

	public static void setDownloadListener(IUpgradeDownloadListener listener) {
		sDownloadListener = listener;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start while a download runs does nothing; otherwise the pause flag is cleared so a
		// paused download can go on.
		if (!sDownloading) {
			sDownloading = true;
			sPaused = false;
			new Thread(new Runnable() {
				@Override
				public void run() {
					download(getApplicationContext());
					sDownloading = false;
					stopSelf();
				}
			}).start();
		}
		// If the process is killed the service is not restarted; the partial file waits for the
		// next start.
		return START_NOT_STICKY;
	}

	void download(Context context) {
		File file = new File(Util.getDownloadPath(context));
		file.getParentFile().mkdirs();
		String md5 = PrefUtil.getFileMD5(context);
		long downloaded = file.exists() ? file.length() : 0;
		notifyStart();
		// 上次已下载完整的包不再重复下载
		if (downloaded > 0 && md5.equalsIgnoreCase(Util.getMD5(file))) {
			notifySuccess(file);
			return;
		}
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = UpgradeHttpClient.openConnection(PrefUtil.getNewDownloadUrl(context));
			if (downloaded > 0) {
				// For example, 1000 bytes already on disk sends Range: bytes=1000-.
				conn.setRequestProperty("Range", "bytes=" + downloaded + "-");
			}
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				// 200 means the whole file is coming, so the count restarts and the file is
				// overwritten instead of appended to.
				downloaded = 0;
			} else if (code != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("http code " + code);
			}
			// The content length is only what remains: 1000 kept plus 4000 sent gives a total of
			// 5000.
			long total = downloaded + conn.getContentLength();
			PrefUtil.setDownloadFileSize(context, total + "");
			in = conn.getInputStream();
			out = new FileOutputStream(file, downloaded > 0);
			byte[] buffer = new byte[8192];
			int lastProgress = -1;
			int len;
			while (!sPaused && (len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				downloaded += len;
				// E.g. 2500 of 5000 gives 50; preferences and the listener are touched only when
				// the whole percent changes, not on every 8 KB buffer.
				int progress = total > 0 ? (int) (downloaded * 100 / total) : 0;
				if (progress != lastProgress) {
					lastProgress = progress;
					PrefUtil.setDownloadSize(context, downloaded + "");
					PrefUtil.setDownloadProgress(context, progress + "");
					notifyProgress(progress, downloaded);
				}
			}
			// Closed here so a failing close counts as a network failure; the quiet closes in
			// finally matter only after an exception.
			out.close();
			in.close();
		} catch (IOException e) {
			LogUtil.debugMsg("download failed:" + e);
			notifyFail(FAIL_NETWORK);
			return;
		} finally {
			closeQuietly(out);
			closeQuietly(in);
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Pause is checked first, so a partial file is never hashed or deleted.
		if (sPaused) {
			notifyPause();
		} else if (md5.equalsIgnoreCase(Util.getMD5(file))) {
			notifySuccess(file);
		} else {
			// 校验失败的包删除，下次从头下载
			LogUtil.debugMsg("md5 not match:" + md5);
			file.delete();
			PrefUtil.setDownloadSize(context, "0");
			PrefUtil.removeDownloadProgress(context);
			notifyFail(FAIL_MD5);
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	private void notifyStart() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (sDownloadListener != null) {
					sDownloadListener.onStartDownload();
				}
			}
		});
	}

	private void notifyProgress(final int progress, final long downloadedSize) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (sDownloadListener != null) {
					sDownloadListener.onUpdateDownloadProgress(progress, downloadedSize);
				}
			}
		});
	}

	private void notifySuccess(final File file) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (sDownloadListener != null) {
					sDownloadListener.onDownloadSuccess(file);
				}
			}
		});
	}

	private void notifyFail(final int reason) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (sDownloadListener != null) {
					sDownloadListener.onDownloadFail(reason);
				}
			}
		});
	}

	private void notifyPause() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (sDownloadListener != null) {
					sDownloadListener.onPauseDownload();
				}
			}
		});
	}
}

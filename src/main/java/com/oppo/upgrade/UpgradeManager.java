/*
 * Runs one process-wide upgrade flow. The singleton gathers device and app details into a
 * PhoneInfo once. checkUpgrade then starts a background CheckUpgradeTask, whose results come back
 * through UpgradeCheckListener into mUpgradeInfo, and the download methods drive
 * UpgradeDownloadService. The package-private fields are shared with that listener. Callbacks
 * reach a listener only if it is already set, so set listeners before calling checkUpgrade or
 * startDownload.
 */
package com.oppo.upgrade;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.oppo.upgrade.model.PhoneInfo;
import com.oppo.upgrade.model.UpgradeInfo;
import com.oppo.upgrade.service.UpgradeDownloadService;
import com.oppo.upgrade.task.CheckUpgradeTask;
import com.oppo.upgrade.task.UploadStatisticsTask;
import com.oppo.upgrade.util.Constants;
import com.oppo.upgrade.util.LogUtil;
import com.oppo.upgrade.util.PrefUtil;
import com.oppo.upgrade.util.StatsUtil;
import com.oppo.upgrade.util.Util;
import com.oppo.upgrade.util.http.UpgradeHttpClient;

import java.io.File;

/**
 * 顶层升级管理类，主要提供升级检测和下载的能力
 */
public class UpgradeManager {
	public static final int UPGRADE_TYPE_AUTO = 0;// 自动升级请求
	public static final int UPGRADE_TYPE_MANUAL = 1;// 手动更新
	/**
	 * Volatile, so the double-checked locking in getInstance never hands another thread a
	 * reference to a half-built manager.
	 */
	private static volatile UpgradeManager mManagerInstance = null;
	/**
	 * Always the application context, so the static singleton does not keep an Activity alive.
	 */
	Context mContext;
	// 升级检测的请求参数
	private PhoneInfo mPhoneInfo = new PhoneInfo();
	/**
	 * Filled by initInfo and copied into UpgradeHttpClient's static fields by each checkUpgrade.
	 */
	String extSystem = "", extUser = "";

	// 升级信息
	UpgradeInfo mUpgradeInfo;
	// 升级类型
	int mUpgradeType;
	// 安装包根目录
	File mInstallRootDirFile;

	// /////////////////////listener//////////////////////
	// 用于监听检测更新的监听器
	ICheckUpgradeListener mCheckListener;
	// 用于监听下载相关的监听器
	IUpgradeDownloadListener mDownloadListener;
	// 用于检测更新的异步task
	CheckUpgradeTask checkUpgradeTask;

	/**
	 * 私有构造器
	 * 
	 * @param context
	 */
	private UpgradeManager(Context context) {
		mContext = context.getApplicationContext();
		initInfo(mContext);
	}

	/**
	 * 执行检测更新的异步操作
	 * 
	 * @param context
	 */
	private void checkUpgradeImpl(Context context) {
		// Each call builds a new task and listener and overwrites checkUpgradeTask. An earlier
		// task is not cancelled, and its results still reach this same manager.
		checkUpgradeTask = new CheckUpgradeTask(context, mPhoneInfo, new UpgradeCheckListener(this));
		// executeOnExecutor exists only from API level 11, so older systems fall back to execute.
		if (Build.VERSION.SDK_INT >= 11) {
			checkUpgradeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);// 并行执行
		} else {
			checkUpgradeTask.execute();
		}
	}

	/**
	 * 单例获取升级管理器
	 * 
	 * @param context
	 * @return
	 */
	public static UpgradeManager getInstance(Context context) {

		// Only the first caller's context is used; later contexts are ignored once the instance
		// exists.
		if (mManagerInstance == null) {
			synchronized (UpgradeManager.class) {
				if (mManagerInstance == null) {
					mManagerInstance = new UpgradeManager(context);
				}
			}
		}
		return mManagerInstance;
	}

	/**
	 * 初始化相关的一些请求参数
	 * 
	 * @param context
	 */
	private void initInfo(Context context) {
		// If a package lookup throws NameNotFoundException, every step after it is skipped. A
		// failure at the version_code lookup leaves the screen size, platform, ROM, model and
		// brand fields unfilled and skips the clean-up below.
		try {
			extSystem = StatsUtil.getExtSystem(context);
			extUser = StatsUtil.getExtUser(context, "-1");

			mPhoneInfo.product_code = Util.getProductCode(mContext);
			mPhoneInfo.version_code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode
					+ "";

			mPhoneInfo.screen_size = Util.getScreenSize(context);

			mPhoneInfo.platform = Build.VERSION.SDK_INT + "";

			mPhoneInfo.rom_version = Build.VERSION.RELEASE;

			mPhoneInfo.mobile_name = Build.MODEL;

			String mBrand = Build.BRAND;
			// An empty Build.BRAND leaves the brand PhoneInfo already holds.
			if (!TextUtils.isEmpty(mBrand)) {
				mPhoneInfo.brand = mBrand;
			}
			mPhoneInfo.rom_type = Util.getMobileRom(mContext) + "";

			// 记录的新版本已安装时，清除旧的下载记录和文件
			if (PrefUtil.getNewVersionCode(context) == context.getPackageManager()
					.getPackageInfo(Util.getPackageName(mContext), 0).versionCode) {
				// Example: recorded 125 with installed 125 runs this clean-up of nine records and
				// three files; installed 120 skips it.
				PrefUtil.removeDownloadProgress(context);
				PrefUtil.removeDownloadFileSize(context);
				PrefUtil.removeNewVersionCode(context);
				PrefUtil.removeDownloadStatus(context);
				PrefUtil.removeFileMD5(context);
				PrefUtil.removeNewApkFileSize(context);
				PrefUtil.removePatchFileUrl(context);
				PrefUtil.removePatchFileSize(context);
				PrefUtil.removePatchFileMD5(context);

				File oldApk = new File(Util.getDownloadPath(context));
				if (oldApk.exists()) {
					oldApk.delete();
				}
				File oldpatchFile = new File(Util.getPatchFileDownloadPath(context));
				if (oldpatchFile.exists()) {
					oldpatchFile.delete();
				}
				File oldNewApk = new File(Util.getNewApkFilePath(context));
				if (oldNewApk.exists()) {
					oldNewApk.delete();
				}
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消升级的入口API
	 */
	public void cancelUpgrade() {
		// Pauses exactly as pauseDownload does, then reports the cancel with mUpgradeInfo, which
		// may be null.
		UpgradeDownloadService.pauseDownload(mContext);
		if (mDownloadListener != null) {
			mDownloadListener.onUpgradeCancel(mUpgradeInfo);
		}
	}

	/**
	 * 检测升级
	 * 
	 * @param type
	 *            升级类型 手动或自动
	 */
	public void checkUpgrade(int type, File installRootDirFile) {
		// Stored for checkUpgradeAgain; a null argument throws NullPointerException on the next
		// line.
		mInstallRootDirFile = installRootDirFile;
		String installRootDir = installRootDirFile.getAbsolutePath();
		if (!installRootDirFile.exists()) {
			installRootDirFile.mkdirs();
		}

		PrefUtil.setAppDir(mContext, installRootDir);
		// These process-wide static values are set before the task is started in checkUpgradeImpl.
		Constants.PACKAGE_NAME = mContext.getPackageName();
		LogUtil.debugMsg("packageName:" + Constants.PACKAGE_NAME);
		mUpgradeType = type;

		UpgradeHttpClient.ExtSystem = extSystem;
		UpgradeHttpClient.ExtUser = extUser;

		checkUpgradeImpl(mContext);
	}

	/**
	 * 重新检查升级（重新使用上次的请求参数）
	 */
	public void checkUpgradeAgain() {
		// Needs an earlier checkUpgrade; otherwise mInstallRootDirFile is null and checkUpgrade
		// throws NullPointerException.
		checkUpgrade(mUpgradeType, mInstallRootDirFile);
	}

	/**
	 * 获取应用名
	 * 
	 * @return
	 */
	public String getAppName() {
		ApplicationInfo info = mContext.getApplicationInfo();
		return info.loadLabel(mContext.getPackageManager()).toString();
	}

	/**
	 * 获取当前的下载进度
	 * 
	 * @return
	 */
	public int getDownloadProgress() {
		// Falls back to 0 when the stored value is not a number: "37" gives 37, while null or ""
		// makes parseInt throw and leaves 0.
		int progress = 0;
		try {
			progress = Integer.parseInt(PrefUtil.getDownloadProgress(mContext.getApplicationContext()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return progress;
	}

	/**
	 * 获取最新的升级信息
	 * 
	 * @return
	 */
	public UpgradeInfo getUpgradeInfo() {
		return mUpgradeInfo;
	}

	/**
	 * 安装包是否正在下载
	 * 
	 * @return
	 */
	public boolean isDownloading() {
		return UpgradeDownloadService.isDownloading();
	}

	/**
	 * 暂停下载
	 */
	public void pauseDownload() {
		UpgradeDownloadService.pauseDownload(mContext);
	}

	/**
	 * 设置检测升级监听器
	 * 
	 * @param listener
	 */
	public void setCheckUpgradeListener(ICheckUpgradeListener listener) {
		mCheckListener = listener;
	}

	/**
	 * 设置是否是OPPO品牌手机的便捷设置方法
	 * 
	 * @param isOppoMobile
	 */
	public void setIsOppoMobile(boolean isOppoMobile) {
		if (isOppoMobile) {
			// Replaces the brand that initInfo read from Build.BRAND; this same PhoneInfo object
			// is handed to each new check task.
			mPhoneInfo.brand = "OPPO";
		} else {
			mPhoneInfo.brand = "unknow";
		}
	}

	/**
	 * 设置手机机型(非必须，不设置会使用系统参数，除非有问题，否则请勿设置)
	 * 
	 * @param name
	 */
	public void setMoblieName(String name) {
		mPhoneInfo.mobile_name = name;
	}

	/**
	 * 设置ROM版本(非必须，不设置会使用系统参数，除非有问题，否则请勿设置)
	 * 
	 * @param version
	 */
	public void setRomVersion(String version) {
		mPhoneInfo.rom_version = version;
	}

	/**
	 * 设置屏幕尺寸(非必须，不设置会使用系统参数，除非有问题，否则请勿设置)
	 * 
	 * @param screensize
	 */
	public void setScreenSize(String screensize) {
		mPhoneInfo.screen_size = screensize;
	}

	/**
	 * 设置下载的监听器
	 * 
	 * @param listener
	 */
	public void setUpgradeDownloadListener(IUpgradeDownloadListener listener) {
		mDownloadListener = listener;
		// Also handed to the download service's static setter, so callbacks from there reach the
		// same listener.
		UpgradeDownloadService.setDownloadListener(mDownloadListener);
	}

	/**
	 * 开始下载
	 */
	public boolean startDownload() {
		// Proceeds when the download file already exists or hasEnoughMusicSpace holds; otherwise
		// returns false.
		if (Util.isDownloadFileExist(mContext) || Util.hasEnoughMusicSpace()) {
			long downloadSize = 0;
			try {
				// A stored size that cannot be parsed leaves 0, which triggers the statistics
				// upload below just as a stored 0 would.
				downloadSize = Long.parseLong(PrefUtil.getDownloadSize(mContext));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 启动上报下载开始量统计接口
			if (downloadSize == 0) {
				if (Build.VERSION.SDK_INT >= 11) {
					new UploadStatisticsTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					new UploadStatisticsTask(mContext).execute();
				}
			}
			UpgradeDownloadService.startDownload(mContext);
			return true;
		} else {
			if (mDownloadListener != null) {
				// 21: 空间不足
				mDownloadListener.onDownloadFail(21);
			}
		}
		return false;
	}
}

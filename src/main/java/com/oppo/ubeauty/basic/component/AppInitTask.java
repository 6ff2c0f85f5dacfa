/*
 * Runs startup housekeeping when executed. It first fills in any missing default preferences, then
 * stamps a first shopping filter time, prepares the storage root and prunes three cache folders.
 * When offline, it deletes some cached product categories from the database. It then uploads
 * pending statistics, logs an app-entry event, schedules the notify-count alarm, and finally
 * writes an app config object built from stored preferences.
 */
package com.oppo.ubeauty.basic.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.oppo.statistics.NearMeStatistics;
import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.db.dao.ProductDao;
import com.oppo.ubeauty.basic.model.BeautyAppConfig;
import com.oppo.ubeauty.basic.model.NotifyCountManager;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.util.StorageUtils;

import java.io.File;

final class AppInitTask implements Runnable {

	final Context context;
	
	AppInitTask(Context context) {
		this.context = context;
	}
	
	@Override
    public final void run () {
    	Context context = this.context;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);        
	    if (sharedPreferences != null) {
	    	// Each default is written only when its key is absent, so values the user has already
	    	// changed survive every launch; all puts share one editor and are saved by a single
	    	// commit.
	    	SharedPreferences.Editor edit = sharedPreferences.edit();	    	
	        if (!sharedPreferences.contains("msg_text_size")) {
	        	edit.putString("msg_text_size", 
	        			context.getResources().getString(R.string.str_dialog_text_size_default));
	        }
	        
	        if (!sharedPreferences.contains("msg_down_image")) {
	        	edit.putString("msg_down_image", 
	            		context.getResources().getString(R.string.str_image_quality_high));
	        }
	        
	        if (!sharedPreferences.contains("msg_upload_image")) {
	        	edit.putString("msg_upload_image", context.getResources().getString(R.string.str_image_quality_high));
	        }
	        
	        if (!sharedPreferences.contains("msg_switch_image_quality")) {
	        	edit.putBoolean("msg_switch_image_quality", true);
	        }
	        
	        if (!sharedPreferences.contains("preference_remind_checked")) {
	        	edit.putBoolean("preference_remind_checked", true);
	        }
	        
	        if (!sharedPreferences.contains("msg_switch_weibo")) {
	        	// This switch defaults to false, unlike the two boolean switches above.
	        	edit.putBoolean("msg_switch_weibo", false);
	        }
	        
	        // commit writes synchronously, blocking this thread until the defaults are saved; its
	        // boolean result is not checked.
	        edit.commit();
	    }
        
        // -1 is read as "never set", so the first launch stamps the current time and later
        // launches keep that first value.
        if (ShoppingHelper.getShoppingFilterTime(context) == -1L) {
        	ShoppingHelper.saveShoppingFilterTime(context, System.currentTimeMillis());
        }
        
        // Ensures a .nomedia directory exists under the storage root, the Android marker that
        // keeps the media scanner out, before cache folders under the same root are cleaned.
        StorageUtils.ensureStorageDir("/ColorOS/ShoppingCenter/.nomedia");
        ShoppingHelper.cleanOldCacheFiles("/ColorOS/ShoppingCenter/Cover_Image_Cache/");
        ShoppingHelper.cleanOldCacheFiles("/ColorOS/ShoppingCenter/Publish_Images/");        
        ShoppingHelper.cleanOldCacheFiles("/ColorOS/ShoppingCenter/CacheV3/");        
        
        // Cached products in the listed categories are deleted only when no network is available;
        // online launches keep them.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ProductDao productDao = new ProductDao(context);
            productDao.deleteByCategories(new int[]{-10, -8, -9, -5, -11, -12, -13, -14});
            
        }
        StatisticsUtil.uploadPendingStats(context);
        NearMeStatistics.onEvent(context,"Liren_enter_app","",1,0L);

        // The notify-count alarm is scheduled from the current time on every run.
        NotifyCountManager.getInstance().getAlarmScheduler().scheduleAlarm(context, System.currentTimeMillis());    	

        // Preferences are fetched again without a null check; the net-checked flag defaults to
        // false and the version code to 0 when absent.
        SharedPreferences sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(this.context);
        boolean isUpdate = sharedPreferences2.getBoolean("preference_net_checked", false);
        BeautyAppConfig beautyAppConfig = new BeautyAppConfig();
        beautyAppConfig.setHasNetChecked(isUpdate);
        beautyAppConfig.setVersionCode(sharedPreferences2.getInt("preference_version_code", 0));
        beautyAppConfig.setStartUpTime(System.currentTimeMillis());
        beautyAppConfig.setHasBrowsed660(true);

        // The config is serialized to a file named app_config inside the html directory, whose
        // File ensureStorageDir is expected to return.
        StorageUtils.writeObject(new File(StorageUtils.ensureStorageDir("/ColorOS/ShoppingCenter/html"), "app_config"), beautyAppConfig);
        }
}

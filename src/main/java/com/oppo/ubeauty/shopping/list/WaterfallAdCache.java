package com.oppo.ubeauty.shopping.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.model.JsonUtil;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ulike.shopping.model.WaterfallAdvertise;

import java.util.List;

/**
 * Stores waterfall ad lists as JSON strings in preferences, one key per list.
 */
public final class WaterfallAdCache {

	public static List<WaterfallAdvertise> getDailyPicks(Context parmContext) {
		return readAdvertise(parmContext,
				"key_waterfall_advertise_daily_picks");
	}

	/**
	 * Returns null when the key is missing or empty, or when the JSON yields no object.
	 */
	private static List<WaterfallAdvertise> readAdvertise(Context parmContext,
			String key) {
		String adJson = ConstantPrefs.getString(parmContext, key, null);
		if (!TextUtils.isEmpty(adJson)) {
			JsonUtil.WaterfallAdsJson localWaterfallAdsJson = JsonUtil.WaterfallAdsJson
					.fromJson(adJson);
			if (localWaterfallAdsJson != null) {
				List<WaterfallAdvertise> localList = localWaterfallAdsJson.ads;
				return localList;
			}
		}
		return null;
	}

	private static void writeAdvertise(Context parmContext, String key,
			List<WaterfallAdvertise> parmList) {
		// Empty or null lists are not written, so the previously stored ads stay.
		if (!ListUtils.isEmpty(parmList)) {
			JsonUtil.WaterfallAdsJson localWaterfallAdsJson = new JsonUtil.WaterfallAdsJson(
					parmList);
			String adJson = JsonUtil.WaterfallAdsJson
					.toJson(localWaterfallAdsJson);
			if (adJson != null) {
				ConstantPrefs.putString(parmContext, key, adJson);
			}
		}
	}

	public static void saveDailyPicks(Context parmContext,
			List<WaterfallAdvertise> parmList) {
		writeAdvertise(parmContext,
				"key_waterfall_advertise_daily_picks", parmList);
	}

	public static void clearDailyPicks(Context parmContext) {
		removeAdvertise(parmContext,
				"key_waterfall_advertise_daily_picks");
	}

	/**
	 * Does nothing when no editor is available.
	 */
	private static void removeAdvertise(Context parmContext, String key) {
		SharedPreferences.Editor localEditor = ConstantPrefs.getEditor(parmContext);
		if (localEditor != null) {
			localEditor.remove(key);
			// commit() writes synchronously before returning.
			localEditor.commit();
		}
	}

	public static void saveFashionBoyAds(Context parmContext,
			List<WaterfallAdvertise> parmList) {
		writeAdvertise(parmContext, "key_waterfall_advertise_fashion_boy",
				parmList);
	}

	public static List<WaterfallAdvertise> getFashionBoyAds(Context parmContext) {
		return readAdvertise(parmContext, "key_waterfall_advertise_fashion_boy");
	}

	public static void clearFashionBoyAds(Context parmContext) {
		removeAdvertise(parmContext, "key_waterfall_advertise_fashion_boy");
	}
}

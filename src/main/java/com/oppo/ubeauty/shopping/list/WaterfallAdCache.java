/*
 * Stores two lists of waterfall advertisements as JSON strings in preferences, one under a
 * daily-picks key and one under a fashion-boy key. Each public method pairs a fixed key with a
 * shared read, write or remove helper.
 */
package com.oppo.ubeauty.shopping.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.model.JsonUtil;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ulike.shopping.model.WaterfallAdvertise;

import java.util.List;

public final class WaterfallAdCache {

	public static List<WaterfallAdvertise> getDailyPicks(Context context) {
		return readAdvertise(context,
				"key_waterfall_advertise_daily_picks");
	}

	/**
	 * Returns null when the key is missing or empty, or when parsing yields null; otherwise it
	 * returns the parsed ads field as it is.
	 */
	private static List<WaterfallAdvertise> readAdvertise(Context context,
			String key) {
		String adJson = ConstantPrefs.getString(context, key, null);
		if (!TextUtils.isEmpty(adJson)) {
			JsonUtil.WaterfallAdsJson adsJson = JsonUtil.WaterfallAdsJson
					.fromJson(adJson);
			if (adsJson != null) {
				List<WaterfallAdvertise> ads = adsJson.ads;
				return ads;
			}
		}
		return null;
	}

	/**
	 * A null or empty list, or a null serialization, leaves the stored value unchanged, so the
	 * clear methods are the only way to drop ads.
	 */
	private static void writeAdvertise(Context context, String key,
			List<WaterfallAdvertise> ads) {
		if (!ListUtils.isEmpty(ads)) {
			JsonUtil.WaterfallAdsJson adsJson = new JsonUtil.WaterfallAdsJson(
					ads);
			String adJson = JsonUtil.WaterfallAdsJson
					.toJson(adsJson);
			if (adJson != null) {
				ConstantPrefs.putString(context, key, adJson);
			}
		}
	}

	public static void saveDailyPicks(Context context,
			List<WaterfallAdvertise> ads) {
		writeAdvertise(context,
				"key_waterfall_advertise_daily_picks", ads);
	}

	public static void clearDailyPicks(Context context) {
		removeAdvertise(context,
				"key_waterfall_advertise_daily_picks");
	}

	/**
	 * commit writes synchronously; nothing happens when no editor is available.
	 */
	private static void removeAdvertise(Context context, String key) {
		SharedPreferences.Editor editor = ConstantPrefs.getEditor(context);
		if (editor != null) {
			editor.remove(key);
			editor.commit();
		}
	}

	public static void saveFashionBoyAds(Context context,
			List<WaterfallAdvertise> ads) {
		writeAdvertise(context, "key_waterfall_advertise_fashion_boy",
				ads);
	}

	public static List<WaterfallAdvertise> getFashionBoyAds(Context context) {
		return readAdvertise(context, "key_waterfall_advertise_fashion_boy");
	}

	public static void clearFashionBoyAds(Context context) {
		removeAdvertise(context, "key_waterfall_advertise_fashion_boy");
	}
}

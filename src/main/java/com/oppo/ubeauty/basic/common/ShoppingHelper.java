/*
 * Static helpers for the shopping client, grouped around four jobs: locating cached cover images
 * by a hashed URL key, routing a click to a screen by its hit-action string, showing alert
 * dialogs, and reading or writing preferences and package metadata. Advertise clicks, module
 * entries and web-launch links are each turned into a ShoppingBanner and passed to
 * handleBannerClick. Its gotoUrl branch calls handleWebLaunchUrl again, so the two methods can
 * call each other. Shared static state is small: pendingXingeFlag is set by markXingeIntent and
 * cleared by the next click that has an action, and cachedStatusBarHeight holds the first
 * successful status-bar lookup. getSavePath, getCoverImagePath and findCachedCoverImage all build
 * file names through toCacheKey, so a given URL maps to the same file name in each directory.
 */
package com.oppo.ubeauty.basic.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import color.support.v7.app.AlertDialog;

import com.calvofen.support.sau.SauCheckUpdateHelper;
import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.component.BrowserActivity;
import com.oppo.ubeauty.basic.component.BrowserActivityAiCai;
import com.oppo.ubeauty.basic.component.BrowserActivityPhoneMall;
import com.oppo.ubeauty.basic.component.BrowserForActivity;
import com.oppo.ubeauty.basic.component.SettingsActivity;
import com.oppo.ubeauty.basic.common.upgrade.UpgradeChecker;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.model.BeautyShareConfigManager;
import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.model.ImagePathUtil;
import com.oppo.ubeauty.basic.util.BroadcastUtils;
import com.oppo.ubeauty.basic.util.FileUtils;
import com.oppo.ubeauty.basic.util.HashUtils;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.ParseUtils;
import com.oppo.ubeauty.basic.util.StorageUtils;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.dress.component.DressActivity;
import com.oppo.ubeauty.dress.component.DressCategoryActivity;
import com.oppo.ubeauty.dress.component.SingleDressChoiceDetailActivity;
import com.oppo.ubeauty.shopping.brandteam.BrandTeamProductsWaterFallActivity;
import com.oppo.ubeauty.shopping.component.BaseActEntryActivity;
import com.oppo.ubeauty.shopping.component.CategoryShoppingActivity;
import com.oppo.ubeauty.shopping.component.DailyDiscountActivity;
import com.oppo.ubeauty.shopping.component.FashionBoyActivity;
import com.oppo.ubeauty.shopping.component.GatherDiscountActivity;
import com.oppo.ubeauty.shopping.component.MainShoppingActivity;
import com.oppo.ubeauty.shopping.component.SingleProductDetailActivity;
import com.oppo.ubeauty.shopping.component.ModuleEntryController;
import com.oppo.ubeauty.shopping.list.DiscountModuleLoader;
import com.oppo.ubeauty.usercenter.address.LoginHelper;
import com.oppo.ubeauty.usercenter.component.SyncStateManager;
import com.oppo.ubeauty.usercenter.component.UserMsgActivity;
import com.oppo.ulike.share.model.BeautyShareConfig;
import com.oppo.ulike.share.model.Configs;
import com.oppo.ulike.share.model.PushMessageData;
import com.oppo.ulike.share.model.PushMessageParam;
import com.oppo.ulike.shopping.model.HomeToDetailParam;
import com.oppo.ulike.shopping.model.ModuleEntryBean;
import com.oppo.ulike.shopping.model.ShoppingBanner;
import com.oppo.ulike.shopping.model.WaterfallAdvertise;
import com.oppo.ulike.ulikeBeautyTools.exception.AccessDenidException;
import com.oppo.ulike.v2.model.UlikeUser;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShoppingHelper {
	/**
	 * Public and mutable; getAddrTime returns it when no address time has been saved yet.
	 */
	public static long DEFAULT_ADDR_TIME = Long.parseLong("1432522519000");
	/**
	 * -1 means not resolved yet; getStatusBarHeight sets it only after the system dimension is
	 * found.
	 */
	private static int cachedStatusBarHeight = -1;
	/**
	 * Used with matches(), so the whole string must be "U" followed by 5 to 10 digits.
	 */
	private static final Pattern USER_ID_PATTERN = Pattern.compile("U\\d{5,10}");
	/**
	 * Set by markXingeIntent; the next handleBannerClick call with a non-empty action copies it
	 * into its intent as an extra and clears it, so it affects only one navigation.
	 */
	private static boolean pendingXingeFlag = false;

	/**
	 * Returns -1 when no package with that name is installed.
	 */
	public static int getAppVersionCode(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		// 得到该应用程序的信息，主要是版本号
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(packageName, 0);
			return pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	/**
	 * Copies a cover file from the cover cache into the save directory. It returns the save
	 * directory only when a copy is made on this call. If the file is already in the save
	 * directory, or is missing from the cache, it returns null.
	 */
	private static String ensureCoverCached(String fileName)
    {
        String saveDir = StorageUtils.ensureStorageDir("/ColorOS/ShoppingCenter/save");
        String nameSrc = fileName;
        File fileDest = new File(saveDir, nameSrc);
        if (!fileDest.exists())
        {
            String path = StorageUtils.ensureStorageDir("/ColorOS/ShoppingCenter/Cover_Image_Cache/");
            File file = new File(path, nameSrc);
            if (file.exists())
            {
                StorageUtils.copyFile(file, fileDest);
                return saveDir;
            }
        }
        return null;
    }

	/**
	 * Tries up to three cache keys in turn and stops at the first cover file that exists: the URL
	 * as given, the low-resolution form from ImagePathUtil, and the URL with a trailing "_low" or
	 * "_nor" removed before its extension. The result is whatever ensureCoverCached returns, so a
	 * file that is already saved still gives null.
	 */
	public static String findCachedCoverImage(String imageURL) {
		String cachedCoverImagePath = null;
		ImagePathUtil imageUtil = new ImagePathUtil();
		String coverImageName = toCacheKey(imageURL) + ".jpg";
		File dirCover = new File(
				StorageUtils.ensureStorageDir("/ColorOS/ShoppingCenter/Cover_Image_Cache/"),
				coverImageName);
		if (dirCover.exists()) {
			return ensureCoverCached(coverImageName);
		}

		String imageURL_low = ImagePathUtil.toLowResPath(imageURL);
		coverImageName = toCacheKey(imageURL_low) + ".jpg";
		dirCover = new File(
				StorageUtils.ensureStorageDir("/ColorOS/ShoppingCenter/Cover_Image_Cache/"),
				coverImageName);
		if (dirCover.exists()) {
			return ensureCoverCached(coverImageName);
		}

		// Rebuilds the normal-size name, e.g. "a/b_low.jpg" becomes "a/b.jpg". A URL with no "."
		// leaves the key input null, and toCacheKey turns null into an empty key.
		if (imageURL == null) {
			imageURL_low = null;
		} else {
			imageURL_low = imageURL;
			int mLen = imageURL.length();
			int index = imageURL.lastIndexOf(".");
			if (-1 == index) {
				imageURL_low = null;
			} else {
				String mName = imageURL.substring(0, index);
				String mSuffix = imageURL.substring(index, mLen);
				if (mName.endsWith("_low") || mName.endsWith("_nor")) {
					mName = mName.substring(0, mName.length() - 4);
				}
				imageURL_low = mName + mSuffix;
			}
		}
		coverImageName = toCacheKey(imageURL_low) + ".jpg";
		dirCover = new File(
				StorageUtils.ensureStorageDir("/ColorOS/ShoppingCenter/Cover_Image_Cache/"),
				coverImageName);
		if (dirCover.exists()) {
			return ensureCoverCached(coverImageName);
		}
		return cachedCoverImagePath;
	}

	/**
	 * Looks up the user for a token and stores it locally with that token, then marks syncing as
	 * done. An AccessDenidException is swallowed. The save-user broadcast is sent on every path,
	 * including when no user is found.
	 */
	static void saveUserByToken(Context context, String token) {
		try {
			UlikeUser user = LoginHelper.getUserByToken(context, token);
			if (user != null) {
				user.setToken(token);
				new UserDao(context).save(user);
				SyncStateManager.getInstance().markSynced();
			}
		} catch (AccessDenidException e) {
		}
		BroadcastUtils.sendBroadcastAction(context, "com.oppo.login.intent.saveuser");
	}

	/**
	 * Picks an index at random, with each entry's chance in proportion to its weight. It walks a
	 * sliding interval [lower, upper) across the normalised weights. Example: weights 1 and 3 give
	 * 0.25 and 0.75. With random 0.5, k=0 tests [0, 0.25) and fails, the interval moves to [0.25,
	 * 1.0), and k=1 matches, so the result is 1. An empty list or a zero total gives -1, as does a
	 * random value past the last upper bound when rounding keeps the sum below 1.
	 */
	public static int pickWeightedIndex(List<ModuleEntryBean> beens) {
		double total_weight = 0d;
		int index = -1;
		for (ModuleEntryBean been : beens) {
			total_weight += been.getWeight();
		}
		if (total_weight != 0d) {
			double[] arr = new double[beens.size()];
			int i = 0;
			for (ModuleEntryBean been : beens) {
				arr[i] = been.getWeight() / total_weight;
				i++;
			}

			double[] distributionFunctionArray = new double[2];// 分布函数
			double randnum = Math.random();
			System.out.println("randomNumber=" + randnum);

			distributionFunctionArray[0] = 0d;
			distributionFunctionArray[1] = arr[0];
			for (int k = 0; k < arr.length; k++) {
				if (randnum >= distributionFunctionArray[0]
						&& randnum < distributionFunctionArray[1]) {
					index = k;
					break;
				} else {
					if(k==arr.length-1){
						break;
					} else {
						distributionFunctionArray[0] += arr[k];
						distributionFunctionArray[1] += arr[k + 1];
					}
				}
			}
		}
		return index;
	}

	/**
	 * Returns null for null input. Without a param object, the banner gets only the action and no
	 * params or title.
	 */
	public static ShoppingBanner buildBannerFromPush(PushMessageData messageData) {
		ShoppingBanner banner = null;
		if (messageData != null) {
			banner = new ShoppingBanner();
			PushMessageParam param = messageData.getParam();
			banner.setHitAction(messageData.getAction());
			if (param != null) {
				banner.setParams(param.getCommonParams());
				banner.setTitle(param.getName());
			}
		}
		return banner;
	}

	/**
	 * Joins with the literal separator "*,^,*", e.g. {"a","b"} becomes "a*,^,*b". Returns null for
	 * a null or empty array, and a null element is appended as "null".
	 */
	public static String joinWithSeparator(String[] arr) {
		String joinedStr = null;
		if (arr != null && arr.length != 0) {
			StringBuilder builder = new StringBuilder();
			String separator = "*,^,*";
			for (int i = 0, len = arr.length; i < len - 1; i++) {
				builder.append(arr[i]).append(separator);
			}
			builder.append(arr[arr.length - 1]);
			joinedStr = builder.toString();
		}
		return joinedStr;
	}

	public static void markXingeIntent() {
		pendingXingeFlag = true;
	}

	/**
	 * When the SAU helper reports support, it does the check and the local checker is skipped.
	 * Otherwise the first launch only records the first-time flag, and the UpgradeChecker runs
	 * from the second launch onward.
	 */
	public static void checkUpdateOnLaunch(Activity activity) {
		boolean isHandledBySau = false;
		SauCheckUpdateHelper sauHelper = new SauCheckUpdateHelper(activity);
		if (sauHelper.SupportSauUpdate()) {
			sauHelper.SauCheckUpdate();
			isHandledBySau = true;
		}
		if (!isHandledBySau) {
			if (ConstantPrefs.getBoolean(activity, "key_homepage_enter_first_time", false)) {
				UpgradeChecker mUpgradeChecker = new UpgradeChecker(activity);
				mUpgradeChecker.checkUpgradeNow();
			} else {
				ConstantPrefs.putBoolean(activity, "key_homepage_enter_first_time", true);
			}
		}
	}

	/**
	 * Uses the shared dialog builder with fixed tip texts. Both buttons report to a
	 * ShareDialogListener built from the callback and activity.
	 */
	public static void showLaunchFromAppTip(Activity activity, ActionCallback actionCallback) {
		showAlertDialog(activity, R.string.str_alert_tip, R.string.launch_from_app_tip,
				R.string.launch_from_app_ok, R.string.launch_from_app_cancel,
				new ShareDialogListener(actionCallback, activity));
	}

	/**
	 * Routes a banner click to a screen chosen by its trimmed hitAction and params. A null or
	 * empty action does nothing, and it also leaves pendingXingeFlag set. The string comparisons
	 * differ per branch: some ignore case and most do not, so "GOTOURL" matches but
	 * "GOTODETAILPRODUCT" falls through to the default jump. The source string is forwarded to
	 * most target screens.
	 */
	public static void handleBannerClick(Context context, ShoppingBanner banner, String source) {
		String params = banner.getParams();
		String hitAction = banner.getHitAction();
		if(params!=null){
		    params = params.trim();
		}
		if(hitAction!=null){
            hitAction = hitAction.trim();
        }
		
		if(!TextUtils.isEmpty(hitAction)) {
		    Intent intent = new Intent();
		    if(pendingXingeFlag) {
		        intent.putExtra("intent.from.xinge", true);
		        pendingXingeFlag = false;
		    }
		    
            boolean isHandledInDiscount = false;
            // The discount list is loaded on every call that has an action, even when the banner
            // has no "discountTab" group.
            final ArrayList<HomeToDetailParam> params_list = DiscountModuleLoader.getDiscountParams(context);
            List<String> mFriendGroup = banner.getFriendGroup();
            if (!ListUtils.isEmpty(mFriendGroup) && mFriendGroup.contains("discountTab")) {
                // A banner in the discount tab group that is also found in the discount list opens
                // the entry screen at that position and skips all hit-action branches below. The
                // whole list is wrapped as the single element of another list before being put
                // into the bundle.
                int mIndex = BaseActEntryActivity.indexOfBanner(params_list, banner);
                if (mIndex != -1) {
                    isHandledInDiscount = true;
                    Bundle bundle = new Bundle();
                    ArrayList plist = new ArrayList();
                    plist.add(params_list);
                    bundle.putParcelableArrayList(BaseActEntryActivity.PARAMS_LIST, plist);
                    bundle.putInt(BaseActEntryActivity.CLICK_ENTRY_KEY, mIndex);
                    Intent intentDiscount = new Intent(context, BaseActEntryActivity.class);
                    intentDiscount.putExtra(BaseActEntryActivity.KEY_SOURCE, source);
                    intentDiscount.putExtras(bundle);
                    context.startActivity(intentDiscount);
                }
            }
            
            if (!isHandledInDiscount) {
            
			// Params are either "id" or "id||src", e.g. "123||home" gives id 123 and source
			// "home", while "123" gives id 123 with a null source. An id that does not parse stays
			// -1 and no screen opens.
			if ("gotoDetailProduct".equals(hitAction)) {
                String productSrc = null;
                int product_id = -1;
                if (!TextUtils.isEmpty(params) && params.contains("||")) {
                    String[] paramArray = splitTrimmed(params, "\\|\\|");
                    if (paramArray != null && paramArray.length > 0 && !TextUtils.isEmpty(paramArray[0])) {
                        product_id = ParseUtils.parseInt(paramArray[0], -1);
                        if (paramArray.length > 1 && !TextUtils.isEmpty(paramArray[1])) {
                            productSrc = paramArray[1];
                        }
                    }
                } else {
                    product_id = ParseUtils.parseInt(params, -1);
                }
                if (product_id != -1) {
                    intent.setClass(context, SingleProductDetailActivity.class);
                    intent.putExtra("key_enter_from", 11);
                    intent.putExtra("key_product_id", product_id);
                    intent.putExtra("key_product_src", productSrc);
					context.startActivity(intent);
				}
			} else if ("gotoDetailDress".equals(hitAction)) {
                int dressId = ParseUtils.parseInt(params, -1);
                if (dressId != -1) {
                    intent.setClass(context, SingleDressChoiceDetailActivity.class);
                    intent.putExtra("key_enter_from", 25);
                    intent.putExtra("SingleDressChoiceDetailActivity.key.cid", dressId);
					context.startActivity(intent);
				}
			} else if ("gotoUrl".equalsIgnoreCase(hitAction)
					|| "gotoBuildUrl".equalsIgnoreCase(hitAction)) {
				// A web-launch URL is dispatched by handleWebLaunchUrl and not opened as a page.
				// Only otherwise, and only for non-empty params, is a browser started.
				// gotoBuildUrl first appends user parameters and uses BrowserForActivity.
				if(!handleWebLaunchUrl(context, params))
				if (!TextUtils.isEmpty(params)) {
				    if("gotoBuildUrl".equalsIgnoreCase(hitAction))
				    {
				        params = ModuleEntryController.appendUserParams(context, params, source);
                        intent.setClass(context, BrowserForActivity.class);
				    } else {
				        intent.setClass(context, BrowserActivity.class);
				    }
					intent.putExtra("url", params);
					intent.putExtra("source", source);
					intent.putExtra("title", banner.getTitle());
					context.startActivity(intent);
				}
			} else if ("gotoPhoneMall".equalsIgnoreCase(hitAction)) {
				// Params are passed as the URL here without an emptiness check, unlike gotoUrl.
				intent.setClass(context, BrowserActivityPhoneMall.class);
				intent.putExtra("url", params);
				intent.putExtra("title", banner.getTitle());
				StatisticsTracker.trackPage(context, "B004");
				context.startActivity(intent);
			} else if ("gotoAiCai".equalsIgnoreCase(hitAction)) {
			    intent.setClass(context, BrowserActivityAiCai.class);
				intent.putExtra("url", params);
				intent.putExtra("title", banner.getTitle());
				StatisticsTracker.trackPage(context, "B006");
				context.startActivity(intent);
            } else if ("gotoCategory".equalsIgnoreCase(hitAction)) {	
				// CLEAR_TOP reuses an existing category screen in the task. A non-numeric id opens
				// nothing, and a blank title is left out so the screen keeps its own name.
				intent.setClass(context, CategoryShoppingActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				int categoryId = ParseUtils.parseInt(params, -1);
				if(categoryId!=-1) {
					String categoryName = banner.getTitle();
					if(categoryName!=null) {
					    categoryName = categoryName.trim();
						if (categoryName.length()>0) {
							intent.putExtra("shopping_category_name", categoryName);
						}
					}
					intent.putExtra("shopping_category_id", categoryId);
					context.startActivity(intent);
				}
			} else if ("gotoMessageReply".equals(hitAction)) {
				// Opens the message screen only when a local user exists. Reply and notify differ
				// only in the tab index, 0 or 1.
				UserDao dao = new UserDao(context);
				if(dao.getFirstUser()!=null){
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.setClass(context, UserMsgActivity.class);
					intent.putExtra("extra_locate_index", 0);
					context.startActivity(intent);
				}
			} else if ("gotoMessageNotify".equals(hitAction)) {
				UserDao dao = new UserDao(context);
				if(dao.getFirstUser()!=null){
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.setClass(context, UserMsgActivity.class);
					intent.putExtra("extra_locate_index", 1);
					context.startActivity(intent);
				}
			} else if ("gotoSettings".equals(hitAction)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setClass(context, SettingsActivity.class);
				context.startActivity(intent);
			} else if ("gotoOwnUserInfo".equals(hitAction)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setClass(context, MainShoppingActivity.class);
				intent.putExtra("MainShoppingActivity.reshow.tab", 2);
				context.startActivity(intent);
			} else if ("gotoBrowserProduct".equals(hitAction)) {
				// Only the first "||" part is used as the URL. webSource 1 marks this as a product
				// page for the browser.
				String[] paramArray = splitTrimmed(params, "\\|\\|");
				if (paramArray != null && paramArray.length > 0 && !TextUtils.isEmpty(paramArray[0])) {
					intent.setClass(context, BrowserActivity.class);
					intent.putExtra("url", paramArray[0]);
					intent.putExtra("source", source);
					intent.putExtra("webSource", 1);
					context.startActivity(intent);
				}
			} else if ("gotoBrowserWeb".equals(hitAction) || "gotoMingPin".equals(hitAction) || "gotoDressShopping".equals(hitAction)) {
				// The part after "||" becomes the page title when it is non-empty. Three hit
				// actions share this branch.
				String[] paramArray = splitTrimmed(params, "\\|\\|");
				if (paramArray != null && paramArray.length > 0 && !TextUtils.isEmpty(paramArray[0])) {
					intent.setClass(context, BrowserActivity.class);
					intent.putExtra("url", paramArray[0]);
					intent.putExtra("source", source);
					if(paramArray.length > 1 && !TextUtils.isEmpty(paramArray[1])) {
						intent.putExtra("title", paramArray[1]);
					}
					context.startActivity(intent);
				}
			} else if ("gotoBrowserOuter".equals(hitAction)) {
				// An implicit VIEW intent, so the system picks the app that opens the URI. Empty
				// params start nothing.
				intent.setAction(Intent.ACTION_VIEW);
				if (!TextUtils.isEmpty(params)) {
					intent.setData(Uri.parse(params));
					context.startActivity(intent);
				}
			} else if ("gotoMainShopping".equals(hitAction) || "gotoBrandTeam".equals(hitAction)) {
			    // CLEAR_TOP with SINGLE_TOP brings the existing main screen forward on tab 0 and
			    // does not stack a new one. gotoBrandTeam lands here as well.
			    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("MainShoppingActivity.reshow.tab", 0);
				intent.setClass(context, MainShoppingActivity.class);
				context.startActivity(intent);
			} else if ("gotoDressList".equals(hitAction)) {
				intent.setClass(context, DressActivity.class);
				context.startActivity(intent);
			} else if ("gotoBrandProducts".equals(hitAction)) {
				// Needs at least two parts and a non-empty title. A non-numeric id is still sent,
				// as -1.
				String[] paramArray = splitTrimmed(params, "\\|\\|");
				// params:product_id||title
				if(paramArray!=null && paramArray.length>1){
					if(!TextUtils.isEmpty(paramArray[1])){
						intent.setClass(context, BrandTeamProductsWaterFallActivity.class);
						intent.putExtra("brand_product_id", ParseUtils.parseInt(paramArray[0], -1));
						intent.putExtra("brand_activity_title", paramArray[1]);
						context.startActivity(intent);
					}
				}
			} else if ("gotoDailyDiscount".equals(hitAction)) {
                // The screen opens even without params; only the extras are skipped.
                if(!TextUtils.isEmpty(params)) {
                    intent.putExtra("AbsWebActEntryActivity.param", params);
                    intent.putExtra("key_source", source);
                }
                intent.setClass(context, DailyDiscountActivity.class);
                context.startActivity(intent);
            } else if ("gotoFashionBoy".equals(hitAction)) {
                intent.setClass(context, FashionBoyActivity.class);
                context.startActivity(intent);
            } else if ("gotoGatherDiscount".equals(hitAction)) {
                intent.setClass(context, GatherDiscountActivity.class);
                context.startActivity(intent);
            } else if ("gotoDressCategory".equals(hitAction)) {
				// The first part is a filter condition passed as a raw string. As with brand
				// products, a non-empty title is required.
				String[] paramArray = splitTrimmed(params, "\\|\\|");
				// params:筛选条件||title
				if(paramArray!=null && paramArray.length>1){
					if(!TextUtils.isEmpty(paramArray[1])){
						intent.setClass(context, DressCategoryActivity.class);
						intent.putExtra("DressCategoryActivity.category", paramArray[0]);
						intent.putExtra("DressCategoryActivity.title", paramArray[1]);
						context.startActivity(intent);
					}
				}
            } else {
				// For any unknown action, the configured default jump URL, if set, opens in the
				// browser with an empty title. If no config or URL is present, the click does
				// nothing.
				BeautyShareConfig mConfig = BeautyShareConfigManager.getInstance()
						.getConfig();
				if (mConfig != null) {
					Configs mConfigs = mConfig.getConfigs();
					if (mConfigs != null) {
						String bannerDefaultJump = mConfigs.getBANNER_DEFAULT_JUMP();
						if (!TextUtils.isEmpty(bannerDefaultJump)) {
							Intent myIntent = new Intent(context,
									BrowserActivity.class);
							myIntent.putExtra("url", bannerDefaultJump);
							myIntent.putExtra("source", source);
							myIntent.putExtra("title", "");
							context.startActivity(myIntent);
						}
					}
				}
			}
        }
		}
	}

	/**
	 * Wraps a waterfall advert as a banner with fixed weight, sort and empty title, and sends it
	 * through handleBannerClick with source "WaterfallAd". No friend group is copied, unlike
	 * jumpToModuleEntry.
	 */
	public static void handleAdvertiseClick(Context context,
			WaterfallAdvertise advertise) {
		if (advertise != null) {
			ShoppingBanner banner = new ShoppingBanner();
			banner.setId(advertise.getId());
			banner.setImgUrl(advertise.getImgUrl());
			banner.setWeight(1);
			banner.setHitAction(advertise.getHitAction());
			banner.setParams(advertise.getParams());
			banner.setGroup("");
			banner.setSort(1);
			banner.setTitle("");
			String source = "WaterfallAd";
			handleBannerClick(context, banner, source);
		}
	}

	/**
	 * Copies the friend group, so module entries in the discount tab group can take the
	 * discount-list route in handleBannerClick.
	 */
	public static void jumpToModuleEntry(Context context,
			ModuleEntryBean entryBean, String source) {
		if (entryBean != null) {
			ShoppingBanner banner = new ShoppingBanner();
			banner.setId(entryBean.getItemID());
			banner.setImgUrl(entryBean.getImgUrl());
			banner.setWeight(entryBean.getWeight());
			banner.setHitAction(entryBean.getHitAction());
			banner.setParams(entryBean.getParams());
			banner.setGroup("");
			banner.setSort(1);
			banner.setTitle(entryBean.getTitle());
			banner.setFriendGroup(entryBean.getFriendGroup());
			handleBannerClick(context, banner, source);
		}
	}

	/**
	 * Passing -1 for any resource id leaves out that title, message or button. Both buttons get
	 * listeners that wrap the same callback.
	 */
	public static void showAlertDialog(Context context, int titleId,
			int msgId, int positiveId, int negativeId, AlertCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (titleId != -1) {
			builder.setTitle(titleId);
		}
		if (msgId != -1) {
			builder.setMessage(msgId);
		}
		if (positiveId != -1) {
			builder.setPositiveButton(positiveId, new PositiveClickListener(callback));
		}
		if (negativeId != -1) {
			builder.setNegativeButton(negativeId, new NegativeClickListener(callback));
		}
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Touching outside does not dismiss the dialog, and key presses go to BackKeyListener. The
	 * only button is confirm.
	 */
	public static void showTipDialog(Context context, String msg,
			AlertCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.str_alert_tip);
		if (TextUtils.isEmpty(msg) == false) {
			builder.setMessage(msg);
		}
		builder.setPositiveButton(R.string.button_ok, new ConfirmClickListener(
				callback));
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new BackKeyListener());
		dialog.show();
	}

	/**
	 * commit() writes synchronously, so a following getAddrTime on any thread sees the value.
	 */
	public static void saveAddrTime(Context context, long time) {
		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(context);
		if (preference != null) {
			SharedPreferences.Editor editor = preference.edit();
			editor.putLong("preference_addr_time", time);
			editor.commit();
		}
	}

	public static long getAddrTime(Context context) {
		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(context);
		return preference.getLong("preference_addr_time", DEFAULT_ADDR_TIME);
	}

	/**
	 * Deletes files in the directory, without recursion, whose age in whole days is over 7.
	 * Integer division drops the fraction, so a file 7.9 days old is kept and one 8.0 days old is
	 * removed. A null directory or a failed listing does nothing.
	 */
	public static void cleanOldCacheFiles(String dir) {
		File file = null;
		dir = StorageUtils.ensureStorageDir(dir);
		if (dir != null) {
			file = new File(dir);
		} else {
			return;
		}

		File[] files = file.listFiles();
		if (files != null) {
			for (int i = 0, len = files.length; i < len; i++) {
				long lastModifiedTime = files[i].lastModified();
				long pastTime = System.currentTimeMillis() - lastModifiedTime;
				int pastDays = (int) (pastTime / (24 * 60 * 60 * 1000));
				if (pastDays > 7) {
					files[i].delete();
				}
			}
		}
	}

	/**
	 * Tries to create the app's databases directory when it is missing and shows a toast if mkdir
	 * fails. The return value only reports whether beauty.db exists.
	 */
	public static boolean hasDatabaseFile(Context context) {
		File file = new File("/data/data/com.oppo.ubeauty/databases");
		if (!file.exists()) {
			try {
				if (!file.mkdir()) {
					ToastHelper toastHelper = new ToastHelper(context);
					toastHelper.showResource(R.string.directory_created_failed);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new File("/data/data/com.oppo.ubeauty/databases/beauty.db")
				.exists();
	}

	/**
	 * Splits on a literal separator, not a regex. Empty pieces are kept, except that a trailing
	 * separator adds none: ",a" gives {"", "a"}, "a,,b" gives {"a", "", "b"}, and "a," gives
	 * {"a"}. A null or empty input returns null.
	 */
	public static String[] splitString(String content, String seperater)
    {
        String[] resultStr = null;
        if (content == null || content.equals(""))
        {
            return resultStr;
        }
        ArrayList<String> result = new ArrayList<String>();
        int total = content.length();
        int begin = 0;
        while (begin < total)
        {
            int next = content.indexOf(seperater, begin);
            if (next == -1)
            {
                String temp = content.substring(begin, total);
                result.add(temp);
                break;
            }
            else
            {
                String temp = content.substring(begin, next);
                result.add(temp);
                begin = next + seperater.length();
            }
        }
        int size = result.size();
        resultStr = new String[size];
        for (int i = 0; i < size; i++)
        {
            resultStr[i] = result.get(i);
        }
        return resultStr;
    }

	/**
	 * The save file name is the hashed key with no extension, unlike the ".jpg" cover names.
	 */
	public static String getSavePath(String imageUrl) {
		return StorageUtils.ensureStorageDir("/ColorOS/ShoppingCenter/save")
				+ "/" + toCacheKey(imageUrl);
	}

	public static void markDatabaseCopied(Context context) {
		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(context);
		if (preference != null) {
			SharedPreferences.Editor editor = preference.edit();
			editor.putBoolean("preference_iscopydatabase", true);
			editor.commit();
		}
	}

	public static void saveShoppingFilterTime(Context context, long time) {
		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(context);
		if (preference != null) {
			SharedPreferences.Editor editor = preference.edit();
			editor.putLong("preference_shopping_filter", time);
			editor.commit();
		}
	}

	/**
	 * True when the package manager knows the name; the not-found exception is the false case.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return packageInfo != null;
	}

	/**
	 * Uses the same character replacement and hash as toCacheKey. The directory and name are
	 * joined with no separator in between. A null URL returns the directory alone.
	 */
	public static String getCachePath(String imageURL, String cachePath) {
		String localDirectory = StorageUtils.ensureStorageDir(cachePath);
		String localName = "";
		if (imageURL != null) {
			imageURL = imageURL.replace("://", "_");
			imageURL = imageURL.replace("/", "_");
			imageURL = imageURL.replace(":", "_");
			localName = new HashUtils().hash(imageURL);
		}
		return localDirectory + localName;
	}

	public static String getMsgTitle(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sharedPreferences.getString("preference_msg_title", "");
	}

	/**
	 * Reads the platform "status_bar_height" dimension once and caches it. If the resource is
	 * missing, 0 is returned and nothing is cached, so later calls look again.
	 */
	public static int getStatusBarHeight(Context context) {
        if (cachedStatusBarHeight == -1) {
            int result = 0;
            try {
                int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    result = context.getResources().getDimensionPixelSize(resourceId);
                    cachedStatusBarHeight = result;
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return (cachedStatusBarHeight > 0) ? cachedStatusBarHeight : 0;
    }

	/**
	 * Same path that findCachedCoverImage checks first for the unmodified URL.
	 */
	public static String getCoverImagePath(String imageURL) {
		StringBuffer sb = new StringBuffer();
		sb.append(
				StorageUtils
						.ensureStorageDir("/ColorOS/ShoppingCenter/Cover_Image_Cache/"))
				.append("/").append(toCacheKey(imageURL)).append(".jpg");
		return sb.toString();
	}

	private static String toCacheKey(String imageUrl) {
		if (imageUrl == null) {
			return "";
		}
		imageUrl = imageUrl.replace("://", "_");
		imageUrl = imageUrl.replace("/", "_");
		imageUrl = imageUrl.replace(":", "_");
		return new HashUtils().hash(imageUrl);
	}

	/**
	 * Starts from the bundled version string resource and keeps it if the package lookup fails.
	 */
	public static String getAppVersionName(Context context) {
		String versionName = context.getString(R.string.str_version_num);
		try {
			PackageInfo packInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Same key as recordEnterApp and getEnterAppMillis.
	 */
	public static void saveEnterAppMillis(Context mContext, long mills) {
	    ConstantPrefs.putLong(mContext, "key_enter_app_mills", mills);
	}
	
	/**
	 * Returns true for any label starting with the web-launch prefix, even when parameter parsing
	 * gives null and nothing is dispatched. That true result stops handleBannerClick from opening
	 * the link in a browser. Params are URL-decoded as UTF-8, and a missing or undecodable value
	 * leaves them empty. The rebuilt banner goes back through handleBannerClick with source
	 * "H5Inside".
	 */
	public static boolean handleWebLaunchUrl(Context context, String labelUrl) {
		if(!TextUtils.isEmpty(labelUrl) && labelUrl.startsWith("http://launch.example/webLaunch")) {
			Map<String, String> paramMap = UrlChecker.parseUrlParams(labelUrl);
			if(paramMap!=null) {
				ShoppingBanner mBanner = new ShoppingBanner();
				mBanner.setHitAction(paramMap.get("action"));
				String params = "";
				try {
					params = URLDecoder.decode(paramMap.get("params"), "UTF-8");
				} catch (Exception e) {
				}
				mBanner.setParams(params);
				mBanner.setGroup("");
				mBanner.setSort(1);
				mBanner.setTitle("");
				String source = "H5Inside";
				handleBannerClick(context, mBanner, source);
			}
			return true;
		}
		return false;
	}

	/**
	 * The separator is a regex. Every piece is trimmed, e.g. "12 || Title " gives {"12", "Title"}.
	 * String.split drops trailing empty strings before trimming, but a piece of only spaces
	 * survives as "". Null or empty input returns null.
	 */
	public static String[] splitTrimmed(String source, String separator) {
		String[] retArray = null;
		if(!TextUtils.isEmpty(source)){
			String[] tempArray = source.split(separator);
			if(tempArray!=null){
				int len = tempArray.length;
				retArray = new String[len];
				for(int i=0;i<len;i++){
					retArray[i] = tempArray[i].trim();
				}
			}
		}
		return retArray;
	}

	public static boolean supportsSauUpdate(Context context) {
		return new SauCheckUpdateHelper(context).SupportSauUpdate();
	}

	/**
	 * Falls back to the bundled launcher drawable if loading the application icon throws.
	 */
	public static Drawable getAppIcon(Context context) {
        Drawable drawable = null;
        try {
            drawable = context.getApplicationInfo().loadIcon(context.getPackageManager());
        } catch (Exception e) {
            drawable = context.getResources().getDrawable(R.drawable.ic_launcher_nearme_ulikebeauty);
        }
        return drawable;
    }

	/**
	 * Narrowing truncates toward zero: 2.9f gives 2, -2.9f gives -2, NaN gives 0, and values out
	 * of range clamp to the int limits.
	 */
	public static int floatToInt(float val) {
		return (int) val;
	}

	/**
	 * True only when the shared config supplies a block-key prefix and the URL starts with it. A
	 * missing config, key or URL gives false.
	 */
	public static boolean isTaobaoUrl(String url) {
		BeautyShareConfig mConfig = BeautyShareConfigManager.getInstance().getConfig();
        if (mConfig != null) {
            Configs mConfigs = mConfig.getConfigs();
            if (mConfigs != null) {
                String taobao_key = mConfigs.getTAOBAO_BLOCK_KEY();
                if (url != null && taobao_key != null) {
                    if (url.startsWith(taobao_key)) {
                        return true;
                    }
                }
            }
        }
		return false;
	}

	/**
	 * Expects the launch prefix anywhere in the text, then "gotoProductDetail" (any case), "?",
	 * and at least three "&" items. For example, "...gotoProductDetail?id=5&src=x&t=1" gives
	 * {id=5, src=x, t=1}. Items without "=" or with an empty key or value are skipped. "a==b"
	 * gives key "a" and value "=b". Any mismatch returns an empty map, never null.
	 */
	public static Map<String, String> parseProductDetailParams(String labelData) {
		Map<String, String> paramsMap = new HashMap<String, String>();
		if(labelData != null && labelData.contains("http://launch.example/")){
		    String tmp = labelData.substring(labelData.indexOf("http://launch.example/"));
			String[] urlArray = tmp.replace("http://launch.example/", "").split("\\?");
			
			if(urlArray.length == 2){
				if("gotoProductDetail".equalsIgnoreCase(urlArray[0])){
					String realData = urlArray[1];
					if(!TextUtils.isEmpty(realData)){
						String[] paraArray = realData.split("\\&");
						if(paraArray.length >= 3){
							for(String item : paraArray){
								String key = null;
								String val = null;
								if(item.contains("=")){
									int index = item.indexOf("=");
									if(index >= 0 && index+1 < item.length()){
										key = item.substring(0, index);
										val = item.substring(index+1);
									}
									if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)){
										paramsMap.put(key, val);
									}
								}
							}
						}
					}
					
				}
			}
		}
		return paramsMap;
	}

	/**
	 * Reads the SHOPPINGCENTER_CHANNEL meta-data value as a string. Returns null when the value is
	 * absent or the package lookup fails.
	 */
	public static String getShoppingChannel(Context context) {
		String channel = null;
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Object value = info.metaData.get("SHOPPINGCENTER_CHANNEL");
			if (value != null) {
				channel = String.valueOf(value);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channel;
	}

	/**
	 * Builds "versionName_submit" or "versionName_submit_date" from the meta-data, e.g.
	 * "3.1_abc_x". The date is used only when a submit value exists. If there is no submit value,
	 * or a lookup fails, it falls back to getAppVersionName.
	 */
	public static String getVersionDisplay(Context context) {
		String display = null;
		
		String versionSubmit = null;
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
			Object submitObj = info.metaData.get("versionSubmit");
			Object dateObj = info.metaData.get("versionDate");
			if (submitObj != null) {
				versionSubmit = String.valueOf(submitObj);
				if (dateObj != null) {
					versionSubmit = versionSubmit + "_" + dateObj;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (versionSubmit != null) {
			try {
                PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                                0);
			    String versionName = packInfo.versionName;
			    display = versionName + "_"  + versionSubmit;
            } catch (PackageManager.NameNotFoundException e) {
               e.printStackTrace();
            }
		}
		if (display == null) {
			display = getAppVersionName(context);
		}
		return display;
	}

	/**
	 * E.g. "U12345" passes, while "U1234", "u12345" and "U12345x" fail.
	 */
	public static boolean isValidUserId(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            Matcher m = USER_ID_PATTERN.matcher(userId);
            if (m != null && m.matches()) {
                return true;
            }
        }
        return false;
    }

	public static long getShoppingFilterTime(Context context) {
		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(context);
		return preference.getLong("preference_shopping_filter", -1);
	}

	/**
	 * Records the launch time, writes the fixed simple version code only when the stored one
	 * differs, and then updates the channel history.
	 */
	public static void recordEnterApp(Context context) {
        long mills = System.currentTimeMillis();
        ConstantPrefs.putLong(context, "key_enter_app_mills", mills);

        int vCode = 676;
        int localCode = ConstantPrefs.getInt(context, "client_simple_version_code");
        if(vCode != localCode){
            ConstantPrefs.putInt(context, "client_simple_version_code", vCode);
        }
        recordChannelType(context);
    }

    public static long getEnterAppMillis(Context mContext) {
        return ConstantPrefs.getLong(mContext, "key_enter_app_mills", 0);
    }
    
    public static int getSimpleVersionCode(Context mContext){
        return ConstantPrefs.getInt(mContext, "client_simple_version_code");
    }
    
    /**
     * When the manifest channel is non-empty and differs, ignoring case, from the recorded one,
     * the recorded channel becomes the "last" value (if it was non-empty) and the manifest channel
     * becomes "current". E.g. recorded "A" and manifest "B" give last "A" and current "B", while
     * "b" against recorded "B" changes nothing.
     */
    public static void recordChannelType(Context context){
        String channelCurrent = getShoppingChannel(context);
        String channelRecord = ConstantPrefs.getString(context, "key_client_record_cur_channel_type", null);
        
        if(!TextUtils.isEmpty(channelCurrent) && !channelCurrent.equalsIgnoreCase(channelRecord)){
            if(!TextUtils.isEmpty(channelRecord)){
                ConstantPrefs.putString(context, "key_client_record_last_channel_type", channelRecord);
            }
            ConstantPrefs.putString(context, "key_client_record_cur_channel_type", channelCurrent);
        }
    }

    /**
     * True only when the stored big version code reads as 0.
     */
    public static boolean isFreshBigVersionInstall(Context mContext) {
        int localBigVersionCode = ConstantPrefs.getInt(mContext, "client_big_version_code");
        if(localBigVersionCode == 0){
            return true;
        } else {
            return false;
        }
    }

    public static void markBootCompleted(Context context) {
        SharedPreferences preference = PreferenceManager
                .getDefaultSharedPreferences(context);
        if (preference != null) {
            SharedPreferences.Editor editor = preference.edit();
            editor.putBoolean("preference_is_boot_completed", true);
            editor.commit();
        }
    }

    public static boolean isBootCompleted(Context context) {
        SharedPreferences preference = PreferenceManager
                .getDefaultSharedPreferences(context);
        return preference.getBoolean("preference_is_boot_completed", false);
    }

    /**
     * Starts the token sync thread only when the named user-center package is missing.
     */
    public static void startUserCenterUpdater(Context context) {
        if(!isPackageInstalled(context, "com.oppo.usercenter")) {
            UserTokenSyncThread task = new UserTokenSyncThread(context);
            task.start();
        }
    }

    public static void openWirelessSettings(Context context) {
        Intent intent = null;
        // Above API 10 the settings action string is used. Older systems get an explicit component
        // for the wireless settings screen.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            intent = new Intent("android.settings.WIRELESS_SETTINGS");
        } else {
            intent = new Intent();
            final ComponentName cn = new ComponentName("com.android.settings",
                    "com.android.settings.WirelessSettings");
            intent.setComponent(cn);
            intent.setAction("android.intent.action.VIEW");
        }
        context.startActivity(intent);
    }

    
    /**
     * Starts from the platform config_showNavigationBar boolean. A failure while reading it
     * returns false at once, while a failed reflective property read keeps the resource value.
     */
    public static boolean hasNavigationBar(Context context) {
        {
            boolean hasBar = false;
            try {
                int resourceId = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
                if (resourceId > 0) {
                    hasBar = context.getResources().getBoolean(resourceId);
                }
            } catch (Exception e) {
                return false;
            }
            
            // qemu.hw.mainkeys overrides the resource value: "1" means hardware keys, "0" means a navigation bar
            try {
                Class systemProperties = Class.forName("android.os.SystemProperties");
                if (systemProperties!=null) {
                    Method method = systemProperties.getMethod("get", String.class);
                    if(method!=null) {
                        // The method is static, so the object passed as receiver is ignored by
                        // invoke.
                        String retVal = (String) method.invoke(systemProperties, "qemu.hw.mainkeys");
                        if ("1".equals(retVal)) {
                            hasBar = false;
                        } else if ("0".equals(retVal)) {
                            hasBar = true;
                        }
                    }
                }
            } catch (Exception e) {}
            return hasBar;
        }
    }

    /**
     * Finds this app's own entry among the installed applications and formats the size of its
     * public APK file. Returns null when no entry matches or anything throws.
     */
    public static String getApkSizeText(Context context) {
        try {
            final PackageManager pm = context.getPackageManager();
            String appPackName = pm.getPackageInfo(context.getPackageName(), 0).packageName;
            List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            for (int i = 0; i < apps.size(); i++) {
                ApplicationInfo appInfo = apps.get(i);
                if(appInfo == null) continue;

                if (appInfo.packageName.equals(appPackName)) {
                    File apkFile = new File(appInfo.publicSourceDir);
                    long length = apkFile.length();
                    return FileUtils.formatFileSize(length);
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Single-action callback given to the launch-from-app tip dialog.
     */
    public interface ActionCallback {
		void onAction();
	}

	/**
	 * Receives the dialog that was clicked, so the caller can dismiss it or read its state.
	 */
	public interface AlertCallback {
		void onPositive(DialogInterface dialog);

		void onNegative(DialogInterface dialog);
	}
}

/*
 * Turns pass-through push messages into notifications. onReceiveMessage filters each incoming
 * MessageEntity through the user's reminder switch and a once-per-calendar-day rule, then
 * handlePushMessage parses its JSON into PushMessageData and makes sure the icon is cached, either
 * downloading it here or delegating to KeKePushMsgHelperService. scheduleOrShowNotification either
 * shows the notification at once or, when the message asks for a random spread, sets an RTC_WAKEUP
 * alarm whose broadcast KeKePushBreakUpTimeShowReceiver turns back into a dispatchPushAction call.
 * dispatchPushAction maps the action string to a target activity, extras and notification id. The
 * MessageEntity travels along this whole path and ends up in both the tap intent and a
 * clearMsgIntent aimed at KeKeClearMsgACKService.
 */
package com.oppo.ubeauty.basic.component;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.nearme.mcs.MCSManager;
import com.nearme.mcs.entity.MessageEntity;
import com.nearme.mcs.reciever.MCSMessageReceiver;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.util.NotificationUtils;
import com.oppo.ubeauty.basic.util.StorageUtils;
import com.oppo.ubeauty.cache.loader.ThumbnailWriter;
import com.oppo.ubeauty.dress.combination.UrlUtils;
import com.oppo.ubeauty.dress.component.DressActivity;
import com.oppo.ubeauty.dress.component.DressCategoryActivity;
import com.oppo.ubeauty.dress.component.SingleDressChoiceDetailActivity;
import com.oppo.ubeauty.shopping.brandteam.BrandTeamProductsWaterFallActivity;
import com.oppo.ubeauty.shopping.component.BaseActEntryActivity;
import com.oppo.ubeauty.shopping.component.BaseActEntryActivityPush;
import com.oppo.ubeauty.shopping.component.CategoryShoppingActivity;
import com.oppo.ubeauty.shopping.component.DailyDiscountActivity;
import com.oppo.ubeauty.shopping.component.DailyPicksActivity;
import com.oppo.ubeauty.shopping.component.FashionBoyActivity;
import com.oppo.ubeauty.shopping.component.GatherDiscountActivity;
import com.oppo.ubeauty.shopping.component.HotSaleActivity;
import com.oppo.ubeauty.shopping.component.MainShoppingActivity;
import com.oppo.ubeauty.shopping.component.ModuleEntryController;
import com.oppo.ubeauty.shopping.component.SingleProductDetailActivity;
import com.oppo.ubeauty.usercenter.component.UserMsgActivity;
import com.oppo.ulike.share.model.PushMessageData;
import com.oppo.ulike.share.model.PushMessageParam;
import com.oppo.ulike.shopping.model.ShoppingBanner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 功能描述: KEKE PUSH消息接收器.
 * 组装通知栏的入口代码，外部透传的PUSH消息都被这里接收
 *
 */
public class KeKePushMessageReceiver extends MCSMessageReceiver {
    //===============================================
    //           Public Methods
    //===============================================

    /**
     * 解析PUSH消息，准备好图标后控制是否显示通知栏
     */
    public static void handlePushMessage(final Context context,String content,boolean isSyncDownloadPushIcon,MessageEntity entity){
        // Null content, or content that fromJson returns null for, falls through to the final
        // else, and nothing is shown.
        PushMessageData data = null;
        final MessageEntity messageEntity = entity;
        if (content != null) {
            data = PushMessageData.fromJson(content);
        }
        if (data != null) {
            String originUrl = data.getIcon();
            String iconUrl = null;
            String iconPath = null;
            // Only a non-blank icon URL produces a cache path; a blank or missing icon leaves
            // iconPath null and goes straight to scheduling with no icon.
            if (originUrl != null && originUrl.trim().length() > 0) {

                // The resolved URL, not the raw one, is used both to derive the cache file under
                // the cover image folder and as the download source.
                iconUrl = UrlUtils.resolveUrl(originUrl.trim());
                iconPath = ShoppingHelper.getCachePath(iconUrl, "/ColorOS/ShoppingCenter/Cover_Image_Cache/");
            }
            // An icon already on storage skips the download; only a missing file takes the
            // download branch.
            if (iconPath != null
                    && !StorageUtils.existsInStorage(iconPath)) {
                //通知栏还没显示，PUSH来了之后就先下载图标
                if(isSyncDownloadPushIcon)
                {
                    //同步下载ICON
                    Object[] startLog = {"start download icon time=", System.currentTimeMillis()};
                    // In synchronous mode the icon is downloaded on the calling thread before the
                    // notification is scheduled.
                    ThumbnailWriter writer = new ThumbnailWriter(context.getApplicationContext(), iconUrl, iconPath);
                    writer.enableTempFile();
                    writer.enableDeleteOnFail();
                    writer.save();
                    // Success is judged by the file existing after save; on failure iconPath is
                    // cleared so the notification is built without an icon instead of pointing at
                    // a missing file.
                    if (!StorageUtils.existsInStorage(iconPath)) {
                        iconPath = null;
                        Object[] resultLog = {"download icon failed time=", System.currentTimeMillis()};
                    }else{
                        Object[] resultLog = {"download icon success time=", System.currentTimeMillis()};
                    }
                    //展示PUSH出来
                    scheduleOrShowNotification(context, data, iconPath ,messageEntity);
                }
                else{
                    //交给service去下载ICON,然后显示通知栏
                    Intent intent = new Intent(context, KeKePushMsgHelperService.class);
                    // Asynchronous mode passes the raw JSON, not the parsed data, plus the entity
                    // under the shared kekepush.message_entity key, to KeKePushMsgHelperService;
                    // this call then returns without showing anything itself.
                    intent.putExtra("KeKePushMsgHelperService.dealPushMessage.data",content);
                    intent.putExtra("kekepush.message_entity",messageEntity);
                    context.startService(intent);
                }



            } else {
                //展示PUSH出来
                scheduleOrShowNotification(context, data, iconPath,messageEntity);
            }
        } else {
            Object[] errorLog = {"parsePushMsg null data=", content};
        }
    }

    /**
     * Formats a millisecond timestamp as yyyy-MM-dd HH:mm:ss in the default locale and prefixes it
     * with the given text.
     */
    private static void logTime(String prefix, long time) {
        String formattedTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Long.valueOf(time));
        (new String[1])[0] = prefix + formattedTime;
    }

    /**
     * 直接显示通知栏，或者通过定时广播延迟显示通知栏
     */
    private static void scheduleOrShowNotification(Context context, PushMessageData data,String iconPath,MessageEntity messageEntity){
        logTime("有效开始时间： "+ MCSManager.getInstance().getMsgStartTime(messageEntity)+ "  ", MCSManager.getInstance().getMsgStartTime(messageEntity));
        logTime("有效结束时间："+MCSManager.getInstance().getMsgEndTime(messageEntity)+"  ", MCSManager.getInstance().getMsgEndTime(messageEntity));
        // -1 means no spread; only a positive maxHashHour from the data delays the notification,
        // so 0 or negative values show it immediately.
        int maxHashHours = -1;

        if(null != data)
        {
           maxHashHours = data.getMaxHashHour();
        }
        if(maxHashHours > 0)
        {
            // The value is used as an offset added to the current time: for example, 5,400,000 ms
            // makes the alarm fire 90 minutes from now. MCSManager derives it from maxHashHours.
            long hashTime = MCSManager.getInstance().getHashTime(context,maxHashHours);
            logTime("随机时间maxHashHours："+ maxHashHours+"  getHashTime()："+ hashTime+"  "+"显示通知栏时间：", System.currentTimeMillis()+hashTime);
            // The intent carries only the action that KeKePushBreakUpTimeShowReceiver checks, plus
            // the data, entity and icon path that it reads back under the same three keys.
            Intent intent2 = new Intent();
            intent2.setAction("com.oppo.ubeauty.basic.breakup.push.notification");
            intent2.putExtra("KeKePushBreakUpTimeShowService.break_up_message_data",data);
            intent2.putExtra("KeKePushBreakUpTimeShowService.break_up_message_entity",messageEntity);
            intent2.putExtra("KeKePushBreakUpTimeShowService.icon_path",iconPath);
            // Request code 0 and an intent that differs only in its extras give every delayed push
            // the same PendingIntent. FLAG_UPDATE_CURRENT swaps in the newest extras and cancel
            // drops any alarm still pending, so only the latest delayed message is kept.
            PendingIntent breakUpPendingIntent = PendingIntent.getBroadcast(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager breakUpAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            breakUpAlarmManager.cancel(breakUpPendingIntent);
            // RTC_WAKEUP fires on wall-clock time and wakes the device, so the broadcast is
            // delivered even while it sleeps.
            breakUpAlarmManager.set(AlarmManager.RTC_WAKEUP, hashTime + System.currentTimeMillis(), breakUpPendingIntent);
        }
        else{
            logTime("直接显示通知栏", System.currentTimeMillis());
            // Without a spread, the notification is built right away on the current thread.
            KeKePushMessageReceiver.dispatchPushAction(context,data,iconPath,messageEntity);
        }
    }
    /**
     * 根据PUSH内容，组装跳转INTENT并显示通知栏
     */
    public static void dispatchPushAction(Context context, PushMessageData data, String iconPath,MessageEntity messageEntity) {
        // intent becomes the notification's tap target. Every branch fills it differently, but the
        // entity is attached before any branching.
        Intent intent = new Intent();
        intent.putExtra("kekepush.message_entity",messageEntity);
        // clearMsgIntent targets KeKeClearMsgACKService with the same entity, which that service
        // passes to MCSManager.clearMsgACK when started. It is handed to every showNotification
        // call below.
        Intent clearMsgIntent = new Intent(context,KeKeClearMsgACKService.class);
        clearMsgIntent.putExtra("kekepush.message_entity",messageEntity);

        // 8214 is shared by gotoSettings and the gotoMainShopping/gotoBrandTeam branch, which
        // declares its own 8214.
        final int USER_INFORMATION_DETAIL_PAGE_NOTIFICATION_ID_BASE = 8214;

        // data must be non-null here. param may be null, and each branch decides whether it can
        // proceed without it.
        final PushMessageParam param = data.getParam();
        final String action = data.getAction();
        // A null or empty action shows nothing, even for discount-module messages. An all-space
        // action passes this check but trims to an empty string that matches no action branch.
        if (TextUtils.isEmpty(action)) {
            return;
        } else {
            final String gAction = action.trim();
            ShoppingBanner gBanner = null;
            // The discount-module flag takes precedence over the action: with value 1 the action
            // only has to be non-empty, and a banner built from the whole push opens
            // BaseActEntryActivityPush under id 8226.
            if(data.getBelongToDiscountModule() == 1)
            {
                gBanner = ShoppingHelper.buildBannerFromPush(data);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setClass(context, BaseActEntryActivityPush.class);
                intent.putExtra("intent.from.xinge",true);
                intent.putExtra(BaseActEntryActivity.EXTRA_ENTER_INIT_ACTION_DATA,gBanner);
                intent.putExtra(BaseActEntryActivity.KEY_SOURCE, "push");
                NotificationUtils.showNotification(context, intent, data.getTitle(), data.getBody(), iconPath,8226,8226,clearMsgIntent);
            }else{
                // Each action below is matched case-sensitively after trimming, except gotoUrl. An
                // action that matches no branch shows no notification.
                intent.putExtra("intent.from.xinge",true);

                if ("gotoCategory".equals(gAction)) {
                    if (param != null) {
                        final int STYLE_NOTIFICATION_ID_BASE = 8209;
                        // detailId serves as the category id here, while later branches use it as
                        // a product id, dress cid or brand id.
                        int cateId = param.getDetailId();
                        String cateName = param.getName();
                        intent.setClass(context, CategoryShoppingActivity.class);
                        intent.putExtra("shopping_category_id", cateId);
                        intent.putExtra("shopping_category_name", cateName);
                        NotificationUtils.showNotification(context, intent, data.getTitle(), data.getBody(), iconPath, STYLE_NOTIFICATION_ID_BASE,STYLE_NOTIFICATION_ID_BASE,clearMsgIntent);
                    }
                } else if ("gotoMessageReply".equals(gAction)) {
                    // Both message branches show a notification only when UserDao returns a
                    // non-null id; otherwise the push is dropped.
                    UserDao userDao = new UserDao(context);
                    if(userDao.getId()!=null){
                        final int STYLE_NOTIFICATION_ID_BASE = 8212;
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setClass(context, UserMsgActivity.class);
                        // Apart from the notification id (8212 vs 8213), locate index 0 here
                        // versus 1 in gotoMessageNotify is the only difference between the two
                        // message branches.
                        intent.putExtra("extra_locate_index", 0);
                        NotificationUtils.showNotification(context, intent, data.getTitle(), data.getBody(), iconPath, STYLE_NOTIFICATION_ID_BASE,STYLE_NOTIFICATION_ID_BASE,clearMsgIntent);
                    }
                } else if ("gotoMessageNotify".equals(gAction)) {
                    UserDao userDao = new UserDao(context);
                    if(userDao.getId()!=null){
                        final int STYLE_NOTIFICATION_ID_BASE = 8213;
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setClass(context, UserMsgActivity.class);
                        intent.putExtra("extra_locate_index", 1);
                        NotificationUtils.showNotification(context, intent, data.getTitle(), data.getBody(), iconPath, STYLE_NOTIFICATION_ID_BASE,STYLE_NOTIFICATION_ID_BASE,clearMsgIntent);
                    }
                } else if ("gotoSettings".equals(gAction)) {
                    // Settings needs no param and uses the shared 8214 id.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setClass(context, SettingsActivity.class);
                    NotificationUtils.showNotification(context, intent, data.getTitle(), data.getBody(), iconPath, USER_INFORMATION_DETAIL_PAGE_NOTIFICATION_ID_BASE,USER_INFORMATION_DETAIL_PAGE_NOTIFICATION_ID_BASE,clearMsgIntent);
                } else if ("gotoDetailProduct".equals(gAction)) {
                    final int STYLE_NOTIFICATION_ID_BASE = 8215;
                    // Without param nothing is shown. getSource is reused as the product category
                    // id extra, and key_enter_from 11 is the same value that gotoOPPODetailProduct
                    // sends.
                    if (param != null) {
                        intent.setClass(context, SingleProductDetailActivity.class);
                        intent.putExtra("key_enter_from", 11);
                        intent.putExtra("key_product_id", param.getDetailId());
                        int iCateID = param.getSource();
                        intent.putExtra("SingleProductDetailActivity.key_product_cate_id",iCateID);
                        NotificationUtils.showNotification(context, intent, data.getTitle(), data.getBody(), iconPath, STYLE_NOTIFICATION_ID_BASE,STYLE_NOTIFICATION_ID_BASE,clearMsgIntent);
                    }

                } else if ("gotoOPPODetailProduct".equals(gAction)) {
                    final int STYLE_NOTIFICATION_ID_BASE = 8227;
                    if (param != null) {
                        String productSrc = param.getProductSrc();
                        // Only mmb or taobao sources, in any letter case, open the detail page;
                        // any other source, or a null one, shows nothing.
                        if ("mmb".equalsIgnoreCase(productSrc) || "taobao".equalsIgnoreCase(productSrc)) {
                            intent.setClass(context, SingleProductDetailActivity.class);
                            intent.putExtra("key_enter_from", 11);
                            intent.putExtra("key_product_id", param.getDetailId());
                            intent.putExtra("key_product_src", productSrc);
                            intent.putExtra("SingleProductDetailActivity.key_product_cate_id", param.getSource());
                            NotificationUtils.showNotification(context, intent, data.getTitle(), data.getBody(), iconPath, STYLE_NOTIFICATION_ID_BASE, STYLE_NOTIFICATION_ID_BASE, clearMsgIntent);
                        }
                    }


                } else if ("gotoDetailDress".equals(gAction)) {
                    final int STYLE_NOTIFICATION_ID_BASE = 8216;
                    if (param != null) {
                        intent.setClass(context, SingleDressChoiceDetailActivity.class);
                        // Dress detail uses key_enter_from 25 and passes detailId as the cid
                        // extra.
                        intent.putExtra("key_enter_from", 25);
                        intent.putExtra("SingleDressChoiceDetailActivity.key.cid", param.getDetailId());
                        NotificationUtils.showNotification(context, intent, data.getTitle(), data.getBody(), iconPath, STYLE_NOTIFICATION_ID_BASE,STYLE_NOTIFICATION_ID_BASE,clearMsgIntent);
                    }
                } else if("gotoOwnUserInfo".equals(gAction)) {
                    /**
                     * 跳转到{@link com.oppo.ubeauty.shopping.component.MainShoppingActivity}的个人中心
                     */
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // CLEAR_TOP together with SINGLE_TOP reuses an existing MainShoppingActivity
                    // on top of the task instead of stacking a new one; tab 2 is the one the
                    // comment above names.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setClass(context, MainShoppingActivity.class);
                    intent.putExtra("MainShoppingActivity.reshow.tab",2);
                    final int STYLE_NOTIFICATION_ID_BASE = 8217;
                    NotificationUtils.showNotification(context, intent, data.getTitle(), data.getBody(), iconPath, STYLE_NOTIFICATION_ID_BASE,STYLE_NOTIFICATION_ID_BASE,clearMsgIntent);
                }
                else if ("gotoBrowserProduct".equals(gAction)) {
                    final int STYLE_NOTIFICATION_ID_BASE = 8218;
                    // gotoBrowserProduct sends webSource 1 and no title, unlike gotoBrowserWeb,
                    // which passes the param name as the title.
                    if (param != null) {
                        intent.setClass(context, BrowserActivity.class);
                        intent.putExtra("url", param.getUrl());
                        intent.putExtra("source", "push");
                        intent.putExtra("webSource", 1);
                        NotificationUtils.showNotification(context, intent, data.getTitle(), data.getBody(), iconPath, STYLE_NOTIFICATION_ID_BASE,STYLE_NOTIFICATION_ID_BASE,clearMsgIntent);
                    }
                } else if ("gotoBrowserWeb".equals(gAction) || "gotoUrl".equalsIgnoreCase(gAction)) {
                    // gotoUrl is accepted in any letter case and shares id 8219 with
                    // gotoBrowserWeb.
                    final int STYLE_NOTIFICATION_ID_BASE = 8219;
                    if (param != null) {
                        intent.setClass(context, BrowserActivity.class);
                        intent.putExtra("url", param.getUrl());
                        intent.putExtra("source", "push");
                        intent.putExtra("title", param.getName());
                        NotificationUtils.showNotification(context, intent, data.getTitle(), data.getBody(), iconPath, STYLE_NOTIFICATION_ID_BASE,STYLE_NOTIFICATION_ID_BASE,clearMsgIntent);
                    }
                } else if ("gotoBuildUrl".equals(gAction)) {
                    final int STYLE_NOTIFICATION_ID_BASE = 8228;
                    if (param != null) {
                        // User params are appended only to a non-empty URL, but an empty or null
                        // URL is still passed through to BrowserForActivity and shown.
                        String url = param.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            url = ModuleEntryController.appendUserParams(context, url, "push");
                        }
                        intent.setClass(context, BrowserForActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("source", "push");
                        intent.putExtra("title", param.getName());
                        NotificationUtils.showNotification(context, intent, data.getTitle(), data.getBody(), iconPath, STYLE_NOTIFICATION_ID_BASE,STYLE_NOTIFICATION_ID_BASE,clearMsgIntent);
                    }
                } else if ("gotoBrowserOuter".equals(gAction)) {
                    final int STYLE_NOTIFICATION_ID_BASE = 8220;
                    if (param != null) {
                        // This builds an implicit VIEW intent with no class, so the system picks
                        // the handling app; nothing is shown when the URL is empty.
                        intent.setAction("android.intent.action.VIEW");
                        final String url = param.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            Uri uri = Uri.parse(url);
                            intent.setData(uri);
                            NotificationUtils.showNotification(context, intent, data.getTitle(), data.getBody(), iconPath, STYLE_NOTIFICATION_ID_BASE, STYLE_NOTIFICATION_ID_BASE,clearMsgIntent);
                        }
                    }

                } else if ("gotoMainShopping".equals(gAction) || "gotoBrandTeam".equals(gAction)) {
                    final int STYLE_NOTIFICATION_ID_BASE = 8214;
                    // gotoBrandTeam adds its own flag and tab 0 on top of the main-shopping
                    // handling, but param source can still send it to another activity.
                    if ("gotoBrandTeam".equals(gAction)) {
                        intent.putExtra("gotoBrandTeam", true);
                        intent.putExtra("MainShoppingActivity.reshow.tab", 0);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    if (param != null) {
                        // Source picks the landing page: for example, 2 opens HotSaleActivity,
                        // while 0, negative values or anything above 5 fall back to
                        // MainShoppingActivity.
                        switch (param.getSource()) {
                            case 1:
                                intent.setClass(context, DailyPicksActivity.class);
                                break;
                            case 2:
                                intent.setClass(context, HotSaleActivity.class);
                                break;
                            case 3:
                                intent.setClass(context, DressActivity.class);
                                break;
                            case 4:
                                intent.setClass(context, FashionBoyActivity.class);
                                break;
                            case 5:
                                intent.setClass(context, GatherDiscountActivity.class);
                                break;
                            default:
                                intent.setClass(context, MainShoppingActivity.class);
                                break;

                        }
                    } else {
                        // Without param, both actions land on MainShoppingActivity.
                        intent.setClass(context, MainShoppingActivity.class);
                    }
                    NotificationUtils.showNotification(context, intent, data.getTitle(), data.getBody(), iconPath, STYLE_NOTIFICATION_ID_BASE, STYLE_NOTIFICATION_ID_BASE, clearMsgIntent);
                } else if ("gotoDressList".equals(gAction)) {
                    // gotoDressList needs no param and always shows under id 8221.
                    intent.setClass(context, DressActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    final int STYLE_NOTIFICATION_ID_BASE = 8221;
                    NotificationUtils.showNotification(context, intent, data.getTitle(), data.getBody(), iconPath, STYLE_NOTIFICATION_ID_BASE, STYLE_NOTIFICATION_ID_BASE, clearMsgIntent);
                } else if ("gotoBrandProducts".equals(gAction)) {
                    if (param != null) {

                        intent.setClass(context, BrandTeamProductsWaterFallActivity.class);
                        intent.putExtra("brand_activity_title", param.getName());
                        final int brandId = param.getDetailId();
                        intent.putExtra("brand_product_id", brandId);
                        // 8192 + 30 gives 8222. The later branches follow the same pattern, giving
                        // 8224, 8240 and 8243.
                        final int STYLE_NOTIFICATION_ID_BASE = 8192 + 30;
                        NotificationUtils.showNotification(context, intent, data.getTitle(), data.getBody(), iconPath, STYLE_NOTIFICATION_ID_BASE, STYLE_NOTIFICATION_ID_BASE,clearMsgIntent);
                    }
                } else if ("gotoDailyDiscount".equals(gAction)) {
                    intent.setClass(context, DailyDiscountActivity.class);
                    // Without a param, DailyDiscountActivity still opens, just without the URL and
                    // source extras.
                    if(data.getParam()!=null){
                        intent.putExtra("AbsWebActEntryActivity.param", data.getParam().getUrl());
                        intent.putExtra("key_source", "push");
                    }
                    // Only CLEAR_TOP is added here, without the SINGLE_TOP used by the other list
                    // branches.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    final int STYLE_NOTIFICATION_ID_BASE = 8192 + 32;
                    NotificationUtils.showNotification(context, intent, data.getTitle(), data.getBody(), iconPath, STYLE_NOTIFICATION_ID_BASE, STYLE_NOTIFICATION_ID_BASE,clearMsgIntent);
                } else if("gotoDressCategory".equals(gAction))  {
                    final int STYLE_NOTIFICATION_ID_BASE = 8192 + 48;
                    if (param != null) {
                        intent.setClass(context, DressCategoryActivity.class);
                        // productSrc is reused as the dress category value and name as the page
                        // title.
                        intent.putExtra("DressCategoryActivity.category", param.getProductSrc());
                        intent.putExtra("DressCategoryActivity.title", param.getName());
                        NotificationUtils.showNotification(context, intent, data.getTitle(), data.getBody(), iconPath, STYLE_NOTIFICATION_ID_BASE, STYLE_NOTIFICATION_ID_BASE,clearMsgIntent);
                    }
                } else if ("gotoMingPin".equals(gAction)
                        || "gotoDressShopping".equals(gAction)) {
                    if (param != null) {
                        String url = param.getUrl();
                        // needClientInfo must equal 1 for user params to be appended; otherwise
                        // the URL is opened exactly as sent.
                        boolean appendUserInfo = param.getNeedClientInfo() == 1;
                        if (!TextUtils.isEmpty(url) && appendUserInfo) {
                            url = ModuleEntryController.appendUserParams(context, url, "push");
                        }
                        intent.setClass(context, BrowserActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("source", "push");
                        intent.putExtra("title", param.getName());
                        NotificationUtils.showNotification(context, intent, data.getTitle(), data.getBody(), iconPath, 8192 + 51, 8192 + 51,clearMsgIntent);
                    }
                }
            }
        }
    }
    @Override
    protected void onReceiveMessage(Context context, MessageEntity messageEntity) {
        // The arrival event is counted before any filtering, so it also covers pushes dropped
        // below.
        StatisticsUtil.sendEvent(context, "keke_push_stat_arrive");
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The reminder switch is treated as on when the preference was never written.
        boolean isPersonalMsgChecked = sp.getBoolean("preference_remind_checked",true);

        if(!isPersonalMsgChecked)
        {
            // User closed notifications, cannot receive push Msg
            (new String[1])[0] = "开关是关闭的，不允许接收push";
            return;
        }
        //用于判断是否需要显示通知栏
        final long lastNotificationShowTime  = ConstantPrefs.getLong(context,"last_push_notification_show_time", -1L);
        final long now = System.currentTimeMillis();
        boolean isNeedShowNotification = true;
        // Only a stored time within the last 24 hours, and not in the future, needs a date
        // comparison. Older or future values, such as after a clock change, let the push through.
        if(lastNotificationShowTime >0 && (now - lastNotificationShowTime) < DateUtils.DAY_IN_MILLIS
                && (now - lastNotificationShowTime) > 0)
        {
            //最近显示的在最近24小时内切时间顺序没乱
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // Comparing yyyy-MM-dd strings limits pushes to one per calendar day. For example,
            // last shown at 23:00 yesterday and now 08:00 today are 9 hours apart but on different
            // dates, so the push is allowed.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(lastNotificationShowTime);
            String lastTime = formatter.format(cal.getTime());
            cal.setTimeInMillis(now);
            String now2 = formatter.format(cal.getTime());

            if(!TextUtils.isEmpty(lastTime)
                    && lastTime.equalsIgnoreCase(now2))
            {
                //今天已经显示过一条
                isNeedShowNotification = false;
                String judgeLog = "judge isNeedShowNotification ：false  \n lastTime: " + lastTime;
            }
        }
        if(!isNeedShowNotification)
        {
            // Already shown once today, cannot receive more notifications
            (new String[1])[0] = "不允许接收push，今天已经发过一条了";
            return;
        }
        (new String[1])[0] = "允许接收push";

        // A null entity or empty content ends here silently, even though both checks passed.
        if(messageEntity!=null)
        {
            //消息内容
            String messageContent = messageEntity.getContent();
            if(!TextUtils.isEmpty(messageContent))
            {
                String receivedLog = "收到的kekepush透传消息是" + messageContent;
                // Passing false makes a missing icon be fetched through KeKePushMsgHelperService
                // rather than on the receiver's own thread.
                handlePushMessage(context,messageContent,false,messageEntity);
            }
        }
    }


}

/*
 * Routes taps on home-page module entries to screens, builds fragments for module pages, and
 * drives loading of the module list. Static helpers turn a ModuleEntryBean's item key and hit
 * action into either an Intent (onModuleClick, through createBrowserIntent) or a BaseShopFragment
 * (createModuleView). startModuleEntry first looks for the entry in the discount list from
 * DiscountModuleLoader and falls back to onModuleClick. Titles on HomeToDetailParam are filled by
 * applyModuleTitle and normalizeTitle, which can also rewrite the param. Instances hold one
 * DiscountModuleLoader: load must run before refresh, isLoadPending or stop do anything, and
 * results come back through ModuleGroupCallback, which sets hasLoaded and forwards them to the
 * page listener.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import color.support.v4.app.Fragment;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.component.BrowserActivity;
import com.oppo.ubeauty.basic.component.BrowserActivityAiCai;
import com.oppo.ubeauty.basic.component.BrowserActivityMyOrder;
import com.oppo.ubeauty.basic.component.BrowserActivityPhoneMall;
import com.oppo.ubeauty.basic.component.BrowserForActivity;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.util.ParseUtils;
import com.oppo.ubeauty.basic.config.ModuleClickIds;
import com.oppo.ubeauty.basic.model.ComponentCache;
import com.oppo.ubeauty.dress.component.DressActivity;
import com.oppo.ubeauty.dress.component.DressFragment;
import com.oppo.ubeauty.shopping.brandteam.BrandTeamActivity;
import com.oppo.ubeauty.shopping.brandteam.BrandTeamProductsFragment;
import com.oppo.ubeauty.shopping.brandteam.BrandTeamTabFragment;
import com.oppo.ubeauty.shopping.list.DiscountModuleLoader;
import com.oppo.ubeauty.shopping.view.BaseShopFragment;
import com.oppo.ubeauty.shopping.view.ShoppingHomeFragment;
import com.oppo.ulike.shopping.model.HomeToDetailParam;
import com.oppo.ulike.shopping.model.ModuleEntryBean;

import java.util.ArrayList;

public final class ModuleEntryController {
    /**
     * Set by load, either taken from ComponentCache or newly created; it stays null until then,
     * which makes refresh, isLoadPending and stop no-ops.
     */
    private DiscountModuleLoader dataManager;
    private Context context;
    /**
     * Package-private so ModuleGroupCallback can write it; once true it is never reset, because
     * the callback only assigns it while it is still false.
     */
    boolean hasLoaded = false;
    /**
     * Read by ModuleGroupCallback to forward each loader result; when null, results only update
     * hasLoaded.
     */
    ShoppingHomeFragment.ShoppingListener pageListener;

    public ModuleEntryController(Context context,
                                    ShoppingHomeFragment.ShoppingListener pageListener) {
        this.context = context;
        this.pageListener = pageListener;
    }

    /**
     * Builds a browser Intent for just two hit actions, and only when the trimmed params are
     * non-empty; every other case returns null, which callers check before starting an activity.
     * gotoUrl targets cls whatever signIn is, while gotoBuildUrl is honoured only when signIn is
     * true and then always targets BrowserForActivity with sign_in set, ignoring cls. For example,
     * hitAction " gotoBuildUrl " with signIn false returns null.
     */
    private static Intent createBrowserIntent(Context context, ModuleEntryBean bean, Class<?> cls
            , boolean signIn, String source) {
        String key = bean.getHitAction();
        String param = bean.getParams();
        // Both values are trimmed first so padded server values still match the action names and
        // pass the emptiness check.
        if (key != null) {
            key = key.trim();
        }
        if (param != null) {
            param = param.trim();
        }
        if (!TextUtils.isEmpty(param)) {
            // The match ignores case, so "GOTOURL" is accepted as well.
            if ("gotoUrl".equalsIgnoreCase(key)) {
                final Intent intent = new Intent(context, cls);
                // 按钮链接Url
                intent.putExtra("url", param);
                intent.putExtra("title", bean.getTitle()); // 按钮的Title
                intent.putExtra("source", source);
                return intent;
            } else if (signIn) {
                if ("gotoBuildUrl".equalsIgnoreCase(key)) {
                    final Intent intent = new Intent(context, BrowserForActivity.class);
                    // 按钮链接Url
                    intent.putExtra("url", param);
                    intent.putExtra("title"
                            , bean.getTitle());
                    // 按钮的Title
                    intent.putExtra("source", source);
                    intent.putExtra("sign_in", true);
                    return intent;
                }
            }
        }
        return null;
    }

    /**
     * Picks the fragment for a module page from param's key; it returns null when param or its key
     * is null, when the key is unknown, or when a custom module's hit action matches nothing. The
     * key tests are separate ifs rather than else-ifs, but each compares a different literal, so
     * at most one assigns. normalizeTitle runs only for web actions and only when the flag is
     * true, and it can rewrite param's param before the URL is read from it.
     */
    public static BaseShopFragment createModuleView(Context context,
            HomeToDetailParam param, boolean normalizeTitle
                                                    , ArrayList<HomeToDetailParam> discountParams,
                                                    String source) {
        BaseShopFragment baseShopFragment = null;
        String key = null;
        if (param != null) {
            key = param.getKey();
        }
        if (key != null) {
            // brands passes the title rather than a URL; the jushihui, mainDress, fashionBoy,
            // dailyPick and hotSale fragments receive no values at all.
            if ("brands".equals(key)) {
                // 品牌团
                baseShopFragment = new BrandTeamTabFragment();
                ((BrandTeamTabFragment) baseShopFragment).setBrandName(param.getTitle());
            }
            if ("mingpin".equals(key)) {
                // 明品特惠
                baseShopFragment = new WebNormalFragment();
                ((WebNormalFragment) baseShopFragment).setUrl(param.getParam());
                ((WebNormalFragment) baseShopFragment)
                        .setTitleAndTip("mingpin_request_web", "B010");
                ((WebNormalFragment) baseShopFragment).setPageTag(source);
            }
            if ("jushihui".equals(key)) {
                // 聚时惠
                baseShopFragment = new WebDiscountFragment();
            }
            if ("meizhuang".equals(key)) {
                // 美妆
                baseShopFragment = new WebNormalFragment();
                ((WebNormalFragment) baseShopFragment).setUrl(param.getParam());
                ((WebNormalFragment) baseShopFragment)
                        .setTitleAndTip("meizhuang_request_web", "B013");
                ((WebNormalFragment) baseShopFragment).setPageTag(source);
            }
            if ("justBuy".equals(key)) {
                baseShopFragment = new WebNormalFragment();
                ((WebNormalFragment) baseShopFragment).setUrl(param.getParam());
                ((WebNormalFragment) baseShopFragment)
                        .setTitleAndTip("just_buy_request_web", "B022");
                ((WebNormalFragment) baseShopFragment).setPageTag(source);
            }
            if ("brandSale".equals(key)) {
                baseShopFragment = new WebNormalFragment();
                ((WebNormalFragment) baseShopFragment).setUrl(param.getParam());
                ((WebNormalFragment) baseShopFragment)
                        .setTitleAndTip("brand_sale_request_web", "B023");
                ((WebNormalFragment) baseShopFragment).setPageTag(source);
            }
            // Only this key receives discountParams, so the daily-discount page gets the whole
            // entry list along with its own URL.
            if ("discount".equals(key)) {
                // 每日特惠
                baseShopFragment = new WebDiscountFragment2();
                ((WebDiscountFragment2) baseShopFragment).setUrl(param.getParam());
                ((WebDiscountFragment2) baseShopFragment).setParams(discountParams);
                ((WebDiscountFragment2) baseShopFragment).setPageTag(source);
            }
            if ("mainDress".equals(key)) {
                // 美装
                baseShopFragment = new DressFragment();
            }
            if ("fashionBoy".equals(key)) {
                // 潮搭
                baseShopFragment = new ProductListFragment();
            }
            if ("dailyPick".equals(key)) {
                // 每日甄选
                baseShopFragment = new WaterFallFragment();
            }
            if ("hotSale".equals(key)) {
                // 热卖单品
                baseShopFragment = new ShoppingListFragment();
            }
            // 自定义模块
            if ("ziDingYi".equals(key)
                    || "banner".equals(key)
                    || "importantMarket".equals(key)
                    || "normalMarket".equals(key)
                    ) {
                // For custom, banner and market keys, the hit action rather than the key chooses
                // the fragment; an unrecognised action leaves the result null.
                String keyAction = param.getHitAction();
                if ("gotoCategory".equalsIgnoreCase(keyAction)) {
                    // -1 is the fallback passed to ParseUtils, so a param of "12" selects category
                    // 12 and a param it cannot parse gives -1.
                    int cid = ParseUtils.parseInt(param.getParam(), -1);
                    // 分类网格
                    baseShopFragment = new ShoppingTabFragment();
                    ((ShoppingTabFragment) baseShopFragment).setCategoryId(cid);
                } else if ("gotoUrl".equalsIgnoreCase(keyAction)
                        || "gotoBuildUrl".equalsIgnoreCase(keyAction)
                        || "gotoBrowserProduct".equals(keyAction)
                        || "gotoBrowserWeb".equals(keyAction)
                        ) {
                    // 网页
                    if (normalizeTitle) {
                        // Runs before the URL is read because, for gotoBrowserProduct and
                        // gotoBrowserWeb, it splits a "url||title" param and stores only the url
                        // part back into param.
                        normalizeTitle(context, param);
                    }
                    String url = param.getParam();
                    // Only gotoBuildUrl gets device, user id and source parameters appended, and
                    // an empty URL is passed through as is. gotoUrl and gotoBuildUrl match
                    // regardless of case, while the two browser actions must match exactly.
                    if (("gotoBuildUrl".equalsIgnoreCase(keyAction)
                            && !TextUtils.isEmpty(url))) {
                        url = appendUserParams(context, url, source);
                    }
                    baseShopFragment = new WebNormalFragment();
                    ((WebNormalFragment) baseShopFragment).setUrl(url);
                    ((WebNormalFragment) baseShopFragment).setPageTag(source);
                } else if ("gotoBrandProducts".equals(keyAction)) {
                    // 品牌商品列表
                    baseShopFragment = new BrandTeamProductsFragment();
                    // Same -1 fallback as the category id when the param is not a number.
                    int brandId = ParseUtils.parseInt(param.getParam(), -1);
                    ((BrandTeamProductsFragment) baseShopFragment).setBrandId(brandId);
                } else if ("gotoDressList".equals(keyAction)) {
                    // 美装
                    baseShopFragment = new DressFragment();
                }
            }
        }
        return baseShopFragment;
    }

    /**
     * Appends the device parameter string, the user id and the source to url, in that order. No
     * '?' is ever added, so url is expected to already carry a query part. A missing user id
     * becomes "0" and a null source becomes empty; for example, url "p?a=1" with no user and a
     * null source ends in "&uid=0&src=", after whatever getDeviceParams returned.
     */
    public static String appendUserParams(Context context, String url, String source) {
        String keyParam = NetworkUtils.getDeviceParams(context);
        String userId = new UserDao(context).getId();
        if (userId == null) {
            userId = "0";
        }
        if (source == null) {
            source = "";
        }
        StringBuilder builder = new StringBuilder(url);
        // The device parameters are appended as they are, with no separator added in front of
        // them.
        if (!TextUtils.isEmpty(keyParam)) {
            builder.append(keyParam);
        }
        builder.append("&uid=").append(userId);
        builder.append("&src=").append(source);
        return builder.toString();
    }

    /**
     * Returns the trimmed text, or defaultValue when text is null or only whitespace; for example,
     * "  Sale " gives "Sale" and "   " gives defaultValue.
     */
    private static String trimOrDefault(String text, String defaultValue) {
        if (text != null) {
            text = text.trim();
        }
        if (TextUtils.isEmpty(text)) {
            return defaultValue;
        } else {
            return text;
        }
    }

    /**
     * Rewrites param's title according to its hit action, and for some actions its param too; the
     * title is trimmed first and a null param is ignored. Dress lists fall back to a local string
     * only when the title is empty, URL and category actions keep the trimmed title even if it is
     * empty, and an action not listed has its title cleared to null.
     */
    private static void normalizeTitle(Context context, HomeToDetailParam param) {
        if (param == null) {
            return;
        }
        String hitAction = param.getHitAction();
        String eventParam = param.getParam();
        String title = param.getTitle();
        if (title != null) {
            title = title.trim();
        }
        if ("gotoDressList".equals(hitAction)) {
            // 没有标题时使用本地的美装标题
            if (TextUtils.isEmpty(title)) {
                param.setTitle(context.getResources().getString(R.string.index_beauty_dress));
            }
        } else if ("gotoUrl".equalsIgnoreCase(hitAction)
                || "gotoCategory".equalsIgnoreCase(hitAction)
                ) {
            param.setTitle(title);
        } else if ("gotoBuildUrl".equalsIgnoreCase(hitAction)) {
            param.setTitle(title);
        } else if ("gotoBrowserProduct".equals(hitAction)
                || "gotoBrowserWeb".equals(hitAction)
                ) {
            // 参数格式: 参数||标题
            String[] tokens = ShoppingHelper
                    .splitTrimmed(eventParam
                            , "\\|\\|");
            // Needs at least two parts with a non-empty first part, and an existing title wins
            // over the one inside the param. For example, param "123||Shoes" with an empty title
            // sets the title to "Shoes" and the param to "123".
            if (tokens != null && tokens.length > 1 && !TextUtils.isEmpty(tokens[0])) {
                if (TextUtils.isEmpty(title)) {
                    title = tokens[1];
                }
                if (!TextUtils.isEmpty(title)) {
                    param.setTitle(title);
                    param.setParam(tokens[0]);
                    return;
                }
            }
            // Reached when the param has no usable "value||title" form or no title resolves; the
            // title is cleared, but the param is left as it was.
            param.setTitle(null);
        } else if ("gotoBrandProducts".equals(hitAction)) {
            // Same split and fallback rules as the browser actions above, here for a brand id
            // followed by a title.
            String[] tokens = ShoppingHelper
                    .splitTrimmed(eventParam
                            , "\\|\\|");
            if (tokens != null && tokens.length > 1 && !TextUtils.isEmpty(tokens[0])) {
                if (TextUtils.isEmpty(title)) {
                    title = tokens[1];
                }
                if (!TextUtils.isEmpty(title)) {
                    param.setTitle(title);
                    param.setParam(tokens[0]);
                    return;
                }
            }
            param.setTitle(null);
        } else {
            param.setTitle(null);
        }
    }

    /**
     * No-op for a null param; otherwise the title becomes the trimmed given title or, when that is
     * empty, the string resource resId. The resource is looked up even when the given title ends
     * up being used.
     */
    private static void setTitleOrDefault(Context context, HomeToDetailParam param
            , String title, int resId) {
        if (param == null) {
            return;
        }
        param.setTitle(trimOrDefault(title, context.getResources().getString(resId)));
    }

    /**
     * Sends click statistics for a module and returns without sending when moduleKey is null or
     * empty. Modules with a fixed table map the click position to an event id from ModuleClickIds,
     * others send a key-value event whose value is a position, and unknown module keys send
     * nothing.
     */
    private static void reportModuleClick(Context context
            , String moduleKey, int position, ModuleEntryBean bean) {
        if (TextUtils.isEmpty(moduleKey)) {
            return;
        }

        String events[] = null;
        if ("funcModule".equals(moduleKey)) {
            // 功能模块
            events = ModuleClickIds.funcClickPositions;

            // The func module sends two events: this one carries the bean's own position, and the
            // table event below uses the position argument.
            if (bean != null) {
                StatisticsUtil.sendKvEvent(context,
                        "module_func_click_by_param"
                        , "" + bean.getPosition());
            }
        } else if ("discountModule".equals(moduleKey)) {
            // 特惠模块
            events = ModuleClickIds.discountClickPositions;
        } else if ("fashionModule".equals(moduleKey)) {
            // 潮流模块
            events = ModuleClickIds.fashionClickPositions;
        } else if ("adver".equals(moduleKey)) {
            // 广告
            if (bean != null) {
                StatisticsUtil.sendKvEvent(context,
                        "module_adver_click_by_param"
                        , "" + bean.getPosition());
            }
        } else if ("hotMarket".equals(moduleKey)) {
            // 热门市场
            if (bean != null) {
                // A case-insensitive match on the bean's item key picks the important or the
                // normal event; the value is the position argument, not bean.getPosition().
                boolean isImportant = "importantMarket".equalsIgnoreCase(bean.getItemKey());
                StatisticsUtil.sendKvEvent(context
                        , isImportant ?
                                "module_hot_market_important_click_by_param"
                                : "module_hot_market_normal_click_by_param"
                        , "" + position);
            }
        } else if ("superBuyModule".equals(moduleKey)) {
            // 超值购
            if (bean != null) {
                // Layout 1 counts as the first row; every other layout value counts as the second.
                boolean isFirstRow = (1 == bean.getItemLayout());
                StatisticsUtil.sendKvEvent(context
                        , isFirstRow ?
                                "module_super_buy_first_row_click_by_param"
                                : "module_super_buy_second_row_click_by_param"
                        , "" + position);
            }
        }

        // The bounds check keeps a position outside the module's event table from throwing; such a
        // click sends no table event.
        if (events != null && position >= 0 && position < events.length) {
            StatisticsUtil.sendEvent(context, events[position]);
            Object[] logArgs = {"home module click, module=", moduleKey
                    , " envent=", events[position]};
        }
    }

    /**
     * Opens the screen for a tapped module entry according to its item key. Statistics are
     * reported first on every call, even when bean is null or no branch matches. key is non-null
     * only when bean is non-null, so each branch can read bean directly. Browser branches start an
     * activity only when createBrowserIntent returned an Intent, while the floating-layer branches
     * always start theirs.
     */
    public static void onModuleClick(Context context, String moduleKey
            , ModuleEntryBean bean, int position, String source) {
        String key = null;
        if (bean != null) {
            key = bean.getItemKey();
        }
        reportModuleClick(context, moduleKey, position, bean);
        // [BEGIN] 自定义按钮部分 （手机商城、充值中心、彩票中心、签到、订单中心）
        if ("phoneMall".equals(key)) {
            // With signIn false, a gotoBuildUrl action yields no Intent, so only gotoUrl entries
            // open here.
            final Intent intent = createBrowserIntent(context, bean
                    , BrowserActivityPhoneMall.class
                    , false, source);
            if (intent != null) {
                StatisticsTracker.trackPage(context, "B004");
                context.startActivity(intent);
            }
            return;
        } else if ("recharge".equals(key)) {
            final Intent intent = createBrowserIntent(context, bean, BrowserActivity.class
                    , false, source);
            // caike 页面不使用宽视口
            String param = bean.getParams();
            // The params are read and trimmed again on their own, and the flag is added only to an
            // Intent that was actually built.
            if (param != null) {
                param = param.trim();
            }
            if (!TextUtils.isEmpty(param)) {
                if (intent != null && param.contains(".caike.com")) {
                    intent.putExtra("not_user_wide_viewport", true);
                }
            }
            if (intent != null) {
                StatisticsTracker.trackPage(context, "B005");
                context.startActivity(intent);
            }
            return;
        } else if ("lottery".equals(key)) {
            final Intent intent = createBrowserIntent(context, bean
                    , BrowserActivityAiCai.class
                    , false, source);
            if (intent != null) {
                StatisticsTracker.trackPage(context, "B006");
                context.startActivity(intent);
            }
            return;
        } else if ("signIn".equals(key)) {
            // Among the custom buttons only this one passes signIn true, so a gotoBuildUrl action
            // opens BrowserForActivity with the sign-in flag.
            final Intent intent = createBrowserIntent(context, bean, BrowserActivity.class
                    , true, source);
            if (intent != null) {
                StatisticsTracker.trackPage(context, "B024");
                context.startActivity(intent);
            }
            return;
        } else if ("orderForm".equals(key)) {
            final Intent intent = createBrowserIntent(context, bean
                    , BrowserActivityMyOrder.class
                    , false, source);
            if (intent != null) {
                StatisticsTracker.trackPage(context, "B007");
                context.startActivity(intent);
            }
            return;
        }
        // [END] 自定义按钮部分
        // [BEGIN] 浮层部分
        else if ("brands".equals(key)) {
            // Floating-layer entries ignore the hit action and open their own activity directly;
            // each title is added only when it is non-blank after trimming.
            final Intent intent = new Intent(context, BrandTeamActivity.class);
            putTrimmedExtra(intent, "BrandTeamActivity.title", bean.getTitle());
            context.startActivity(intent);
            StatisticsUtil.sendEvent(context, "enter_into_brand_team");
            return;
        } else if ("discount".equals(key)) {
            final Intent intent = new Intent(context, DailyDiscountActivity.class);
            // The raw, untrimmed params are passed; unlike the title, they do not go through
            // putTrimmedExtra.
            intent.putExtra("AbsWebActEntryActivity.param", bean.getParams());
            intent.putExtra("key_source", "HomeActEntry");
            putTrimmedExtra(intent, "AbsWebActEntryActivity.title", bean.getTitle());

            context.startActivity(intent);
            StatisticsUtil.sendEvent(context, "enter_into_daily_discount");
            return;
        } else if ("mainDress".equals(key)) {
            final Intent intent = new Intent(context, DressActivity.class);
            putTrimmedExtra(intent, "DressActivity.title", bean.getTitle());

            context.startActivity(intent);
            return;
        } else if ("fashionBoy".equals(key)) {
            final Intent intent = new Intent(context, FashionBoyActivity.class);
            putTrimmedExtra(intent, "FashionBoyActivity.title", bean.getTitle());

            context.startActivity(intent);

            return;
        } else if ("jushihui".equals(key)) {
            final Intent intent = new Intent(context, GatherDiscountActivity.class);
            putTrimmedExtra(intent
                    , "AbsWebActEntryActivity.title", bean.getTitle());

            context.startActivity(intent);

            return;
        } else if ("hotSale".equals(key)) {
            final Intent intent = new Intent(context, HotSaleActivity.class);
            putTrimmedExtra(intent
                    , "HotSaleActivity.title", bean.getTitle());

            context.startActivity(intent);

            return;
        } else if ("dailyPick".equals(key)) {
            final Intent intent = new Intent(context, DailyPicksActivity.class);
            putTrimmedExtra(intent
                    , "DailyPicksActivity.title", bean.getTitle());

            context.startActivity(intent);

            return;
        } else if ("meizhuang".equals(key)) {
            // putTrimmedExtra accepts a null Intent, so it can run before the null check; it
            // replaces the untrimmed title set by createBrowserIntent only when the trimmed title
            // is non-blank.
            final Intent intent = createBrowserIntent(context, bean, BrowserActivity.class
                    , true, source);
            putTrimmedExtra(intent, "title"
                            , bean.getTitle());
            if (intent != null) {
                StatisticsUtil.sendEvent(context, "meizhuang_request_web");
                StatisticsTracker.trackPage(context, "B013");
                context.startActivity(intent);
            }
            return;
        } else if ("mingpin".equals(key)) {
            final Intent intent = createBrowserIntent(context, bean, BrowserActivity.class
                    , true, source);
            putTrimmedExtra(intent, "title"
                            , bean.getTitle());

            if (intent != null) {
                StatisticsUtil.sendEvent(context, "mingpin_request_web");
                StatisticsTracker.trackPage(context, "B010");
                context.startActivity(intent);
            }
            return;
        } else if ("justBuy".equals(key)) {
            final Intent intent = createBrowserIntent(context, bean, BrowserActivity.class
                    , true, source);
            putTrimmedExtra(intent, "title"
                            , bean.getTitle());
            if (intent != null) {
                StatisticsUtil.sendEvent(context, "just_buy_request_web");
                StatisticsTracker.trackPage(context, "B022");
                context.startActivity(intent);
            }
            return;
        } else if ("brandSale".equals(key)) {
            final Intent intent = createBrowserIntent(context, bean, BrowserActivity.class
                    , true, source);
            putTrimmedExtra(intent, "title"
                            , bean.getTitle());
            if (intent != null) {
                StatisticsUtil.sendEvent(context, "brand_sale_request_web");
                StatisticsTracker.trackPage(context, "B023");
                context.startActivity(intent);
            }
            return;
        }
        // [END] 浮层部分
        // [BEGIN] 精选市场模块
        else if ("banner".equals(key)) {
            // Banner, market and custom entries share jumpToModuleEntry. They differ only in the
            // page id tracked first.
            ShoppingHelper.jumpToModuleEntry(context, bean, source);
            return;
        }
        else if ("importantMarket".equals(key)) {
            // 主要
            StatisticsTracker.trackPage(context, "B020");
            ShoppingHelper.jumpToModuleEntry(context, bean, source);
            return;
        }
        else if ("normalMarket".equals(key)) {
            // 次要
            StatisticsTracker.trackPage(context, "B021");
            ShoppingHelper.jumpToModuleEntry(context, bean, source);
            return;
        }
        // [END] 精选市场模块
        // [BEGIN] 自定义
        else if ("ziDingYi".equals(key)) {
            StatisticsTracker.trackPage(context, "B015");
            ShoppingHelper.jumpToModuleEntry(context, bean
                    , source);
            return;
        }
        // [END] 自定义
    }

    // 值非空时去掉首尾空白后放入 intent
    private static void putTrimmedExtra(Intent intent, String name, String value) {
        if (intent != null && name != null && value != null) {
            String trimmed = value.trim();
            // A value that is blank after trimming leaves any earlier extra with the same name
            // untouched.
            if (trimmed.length() > 0) {
                intent.putExtra(name, trimmed);
            }
        }
    }

    /**
     * Opens the tapped entry inside BaseActEntryActivity when the bean appears in the discount
     * entry list, and otherwise falls back to onModuleClick. Statistics are reported once on
     * either path, because onModuleClick reports on its own. key is the module key used for
     * statistics, source becomes the group title, and mysource becomes the source extra.
     */
    public static void startModuleEntry(Fragment fragment, String source, String key
            , ModuleEntryBean bean, ArrayList<String> changedIds
            , int clickPosition, String mysource) {
        boolean isJumped = false;
            ArrayList<HomeToDetailParam> paramList = DiscountModuleLoader
                    .getDiscountParams(fragment.getActivity());
            // A result of -1 from indexOfModule is treated as not found.
            int clickEntry = BaseActEntryActivity.indexOfModule(paramList, bean);

            isJumped = (clickEntry == -1) ? false : true;
            if (isJumped) {
                // 确定要跳转
                reportModuleClick(fragment.getActivity(), key, clickPosition, bean);
                Intent intent = new Intent(fragment.getActivity(), BaseActEntryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(BaseActEntryActivity.CLICK_ENTRY_KEY, clickEntry);
                // The whole entry list is wrapped as the single element of the parcelable list
                // stored under PARAMS_LIST, next to the clicked index in CLICK_ENTRY_KEY.
                ArrayList data = new ArrayList<>();
                data.add(paramList);
                // 有附带参数时才设置该字段
                if (changedIds != null) {
                    bundle.putStringArrayList("MainShopProductsFragment_result_key"
                            , changedIds);
                }
                bundle.putParcelableArrayList(BaseActEntryActivity.PARAMS_LIST, data);
                if (source != null) {
                    bundle.putString(BaseActEntryActivity.EXTRA_MODULE_GROUP_TITLE, source);
                }
                intent.putExtras(bundle);
                intent.putExtra(BaseActEntryActivity.KEY_SOURCE, mysource);
                // Started for a result with request code 519, so the reply arrives in the hosting
                // fragment's onActivityResult.
                fragment.startActivityForResult(intent, 519);
            }
        if (!isJumped) {
            // 没有浮层入口
            onModuleClick(fragment.getActivity(), key, bean, clickPosition, mysource);
        }
    }

    /**
     * Fills param's title for a module entry and reports whether the item key is known; it returns
     * false for a null bean or an unlisted key such as banner. Feature modules use the bean's
     * trimmed title or a built-in string, and the five custom buttons are recognised without
     * touching the title.
     */
    public static boolean applyModuleTitle(Context context, ModuleEntryBean bean, HomeToDetailParam param) {
        boolean handled = false;
        if (bean != null) {
            String key = bean.getItemKey();
            if ("brands".equals(key)) {
                setTitleOrDefault(context, param, bean.getTitle(), R.string.index_brand_team);
                handled = true;
            } else if ("mingpin".equals(key)) {
                setTitleOrDefault(context, param, bean.getTitle(), R.string.index_min_pin_discount);
                handled = true;
            } else if ("jushihui".equals(key)) {
                setTitleOrDefault(context, param, bean.getTitle(), R.string.index_group_discount);
                handled = true;
            } else if ("meizhuang".equals(key)) {
                setTitleOrDefault(context, param, bean.getTitle(), R.string.index_mei_zhuangin);
                handled = true;
            } else if ("discount".equals(key)) {
                setTitleOrDefault(context, param, bean.getTitle(), R.string.index_daily_discount);
                handled = true;
            } else if ("mainDress".equals(key)) {
                setTitleOrDefault(context, param, bean.getTitle(), R.string.index_beauty_dress);
                handled = true;
            } else if ("fashionBoy".equals(key)) {
                setTitleOrDefault(context, param, bean.getTitle(), R.string.index_fashion_boy);
                handled = true;
            } else if ("dailyPick".equals(key)) {
                setTitleOrDefault(context, param, bean.getTitle(), R.string.index_daily_picks);
                handled = true;
            } else if ("hotSale".equals(key)) {
                setTitleOrDefault(context, param, bean.getTitle(), R.string.index_hot_popular);
                handled = true;
            } else if ("justBuy".equals(key)) {
                setTitleOrDefault(context, param, bean.getTitle(), R.string.home_act_entry_just_buy);
                handled = true;
            } else if ("brandSale".equals(key)) {
                setTitleOrDefault(context, param, bean.getTitle(), R.string.home_act_entry_brand_sale);
                handled = true;
            } else if ("ziDingYi".equals(key)
                    || "importantMarket".equals(key)
                    || "normalMarket".equals(key)
                    ) {
                if (param != null) {
                    // The bean's title, when non-blank, replaces the existing one; normalizeTitle
                    // then applies the hit-action rules, which may clear the title or split a
                    // "value||title" param. It is called even for a null param, where it returns
                    // at once.
                    param.setTitle(trimOrDefault(bean.getTitle(), param.getTitle()));
                }
                normalizeTitle(context, param);
                handled = true;
            }  else if ("phoneMall".equals(key)
                    || "recharge".equals(key)
                    || "lottery".equals(key)
                    || "orderForm".equals(key)
                    || "signIn".equals(key)
                    ) {
                // Recognised, so the method returns true, but param's title is left unchanged.
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Gets the module loader, reusing one held in ComponentCache when there is one, and registers
     * a ModuleGroupCallback bound to this controller. Returns true only when attachCallback
     * reports success.
     */
    public final boolean load() {
        boolean started;
        Object manager = ComponentCache.getInstance()
                .takeComponent(DiscountModuleLoader.class);
        // instanceof also rejects a null from the cache, so a new loader is created in that case.
        if (manager instanceof DiscountModuleLoader) {
            dataManager = (DiscountModuleLoader) manager;
        } else {
            dataManager = DiscountModuleLoader.create(context);
        }

        if (!dataManager.attachCallback(new ModuleGroupCallback(this))) {
            // When the callback cannot be attached, the loader loads if the network is up.
            // Without a network it loads from the database.
            if (NetworkUtils.isNetworkAvailable(context)) {
                dataManager.load();
            } else {
                dataManager.loadFromDb();
            }
            started = false;
        } else {
            started = true;
        }

        return started;
    }

    /**
     * Does nothing before load has run, while a load is in progress, or when no network is
     * available.
     */
    public final void refresh() {
        if (dataManager != null) {
            if (!dataManager.isRunning()) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    dataManager.refresh();
                }
            }
        }
    }

    /**
     * True when the loader exists and is idle but no result has set hasLoaded yet, for example
     * after a network result that came back empty.
     */
    public final boolean isLoadPending() {
        return !hasLoaded
                && dataManager != null
                && !dataManager.isRunning();
    }

    /**
     * Has no effect before load has created a loader.
     */
    public final void stop() {
        if (dataManager != null) {
            dataManager.cancel();
        }
    }

}

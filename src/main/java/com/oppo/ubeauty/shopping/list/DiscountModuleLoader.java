/*
 * Loads the shopping page's module groups either from the local database or from the page-style
 * service, filters them into the groups this page shows, and hands them to a ModuleCallback. Each
 * public load method goes through startLoad, which reads two timestamps from ConstantPrefs and
 * starts a LoadTask unless one with the same timestamps is still running. The task's background
 * step filters the groups, saves or clears the database copy, and writes a JSON list of detail
 * parameters to prefs that getDiscountParams later reads back. An initial network load keeps its
 * result in moduleGroups so that a callback attached after the task ends can still receive it
 * through attachCallback.
 */
package com.oppo.ubeauty.shopping.list;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.oppo.ubeauty.basic.db.dao.ModuleEntryDao;
import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.model.JsonUtil;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.model.ThreadTask;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.shopping.component.ModuleEntryController;
import com.oppo.ubeauty.shopping.component.detail.HomeToDetailParamStore;
import com.oppo.ulike.shopping.model.HomeToDetailParam;
import com.oppo.ulike.shopping.model.ModuleEntryBean;
import com.oppo.ulike.shopping.model.PageModuleGroup.ModuleGroupBean;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShoppingService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import java.util.ArrayList;
import java.util.List;

public class DiscountModuleLoader {
    
    public interface ModuleCallback {
        
        public void onResult(List<ModuleGroupBean> modules, boolean hasAutoTag, boolean noMoreData);
    }
    
    private Context context;
    
    /**
     * Read by onResult when a task finishes, so the listener that gets a result is whichever one
     * attachCallback last stored, not the one present when the load started.
     */
    private ModuleCallback callback;
    
    /**
     * The most recent task started by startLoad; a newer start replaces it, cancelling it first
     * when the timestamps differ.
     */
    private LoadTask loadTask;
    
    /**
     * Result of a finished DOWN_DATA_TO_INIT load, held until attachCallback delivers it once and
     * sets it back to null.
     */
    private List<ModuleGroupBean> moduleGroups;
    
    public static DiscountModuleLoader create(Context context) {
        return new DiscountModuleLoader(context);
    }
    private DiscountModuleLoader(Context context) {
        this.context = context;
    }
    
    /**
     * Two requests count as the same when both stored timestamps match, so a running task for the
     * same pair is left alone and this call does nothing, even if loadType differs. A missing pref
     * reads as 0.
     */
    private void startLoad(LoadType loadType) {
        long brandLatestTime = ConstantPrefs.getLong(context, "brand_products_latest_time", 0L);
        long discountLatestTime = ConstantPrefs.getLong(context, 
                "daily_discount_latest_update_time", 0L);
        if (loadTask != null && loadTask.isRunning()) {
            if (loadTask.brandLatestTime == brandLatestTime &&
                    loadTask.discountLatestTime == discountLatestTime) {
                return;
            } else {
                // The stored timestamps changed while a task ran, so its data is outdated and it
                // is cancelled before the new task replaces it.
                loadTask.cancel();
            }
        }
        loadTask = new LoadTask(loadType, brandLatestTime, discountLatestTime);
        loadTask.execute(new Void[0]);
    }
    
    final class LoadTask extends ThreadTask {

        private final LoadType loadType;
        
        /**
         * Timestamps captured at start; startLoad compares them to decide whether a new request
         * duplicates this running task.
         */
        private final long brandLatestTime;
        
        private final long discountLatestTime;
        
        /**
         * Set only when the server sent no groups with an OK status, or sent groups that filtering
         * reduced to none.
         */
        private boolean noMoreData = false;
        
        /**
         * Becomes true once any entry examined by filterModules has tag "auto", and stays true for
         * this task.
         */
        private boolean hasAutoTag = false;
        
        public LoadTask(LoadType loadType, long brandLatestTime, long discountLatestTime) {
            super();
            this.loadType = loadType;
            this.brandLatestTime = brandLatestTime;
            this.discountLatestTime = discountLatestTime;
        }
        
        
        /**
         * Returns null for a null or empty input, otherwise a new list of the groups with a known
         * key that keep at least one entry. It also changes the input: entries are renumbered,
         * gotoBuildUrl params are rewritten, kept groups get trimmed items, and the collected
         * detail parameters replace the earlier ones in HomeToDetailParamStore and prefs.
         */
        private List<ModuleGroupBean> filterModules(List<ModuleGroupBean> moduleGroups) {
            if (ListUtils.isEmpty(moduleGroups)) {
                return null;
            }
            List<ModuleGroupBean> groups = new ArrayList<ModuleGroupBean>();
            // One position counter per known group key, indexed as in the key chain below, each
            // starting at 1. Groups sharing a key share a counter: with two "banner" groups of two
            // kept entries each, the entries get positions 1, 2, 3 and 4.
            int[] positions = new int[7];
            for (int pos = 0, groupCount = positions.length; pos < groupCount; pos++) {
                positions[pos] = 1;
            }
            
            // Detail parameters collected across all groups; isUniqueParam also checks new entries
            // against it to reject repeated unique flags.
            List<HomeToDetailParam> paramList = new ArrayList<HomeToDetailParam>();
            for (int index = 0, size = moduleGroups.size(); index < size; index++) {
                ModuleGroupBean group = moduleGroups.get(index);
                String groupKey = group.getGroupKey();
                List<ModuleEntryBean> items = group.getItems();
                
                if (groupKey == null || ListUtils.isEmpty(items)) {
                    continue;
                }
                // Maps the group key to its counter slot; an unknown key skips the whole group.
                // Only banner entries are kept whatever applyModuleTitle returns.
                int groupIndex = -1;
                boolean forceFlag = false;
                if ("banner".equals(groupKey)) {
                    groupIndex = 0;
                    forceFlag = true;
                } else if ("funcModule".equals(groupKey)) {
                    groupIndex = 1;
                } else if ("discountModule".equals(groupKey)) {
                    groupIndex = 2;
                } else if ("fashionModule".equals(groupKey)) {
                    groupIndex = 3;
                } else if ("adver".equals(groupKey)) {
                    groupIndex = 4;
                } else if ("hotMarket".equals(groupKey)) {
                    groupIndex = 5;
                } else if ("superBuyModule".equals(groupKey)) {
                    groupIndex = 6;
                } else {
                    continue;
                }
                
                List<ModuleEntryBean> itemList = new ArrayList<ModuleEntryBean>();
                List<HomeToDetailParam> myParams = new ArrayList<HomeToDetailParam>();
                for (int subIndex = 0, itemCount = items.size(); subIndex < itemCount; subIndex++) {
                    ModuleEntryBean entry = items.get(subIndex);
                    
                    // Banner entries keep their params; in other groups, a gotoBuildUrl entry with
                    // non-empty params (and an item key other than "ziDingYi") has them replaced
                    // by the URL appendUserParams builds.
                    if (groupIndex != 0) {
                        if (entry != null) {
                            String itemKey = entry.getItemKey();
                            if (!"ziDingYi".equals(itemKey)) {
                                String hitAction = entry.getHitAction();
                                String entryParams = entry.getParams();
                                if ("gotoBuildUrl".equalsIgnoreCase(hitAction) && !TextUtils.isEmpty(entryParams)) {
                                    String builtUrl = ModuleEntryController.appendUserParams(context, entryParams, "HomeActEntry");
                                    entry.setParams(builtUrl);
                                    // debug text that is built but never used
                                    new StringBuilder("key:  ").append(itemKey).append(";\n gotoBuild\uff1a   ")
                                            .append(builtUrl).toString();
                                }
                            }
                        }
                    }
                    HomeToDetailParam param = null;
                    // Discount-module entries always get a parameter; entries in other groups get
                    // one only when isUniqueParam accepts them.
                    if (groupIndex == 2 || isUniqueParam(paramList, entry)) {
                        param = new HomeToDetailParam();
                        param.setKey(entry.getItemKey());
                        param.setHitAction(entry.getHitAction());
                        param.setParam(entry.getParams());
                        param.setTitle(entry.getTitle());
                    }
                    
                    if (hasAutoTag == false) {
                        hasAutoTag = "auto".equals(entry.getTag());
                    }
                    
                    // An entry is kept when applyModuleTitle returns true, or always in a banner
                    // group; its parameter is recorded only if it exists and its title is
                    // non-empty at this point.
                    if (ModuleEntryController.applyModuleTitle(context, entry, param) || forceFlag) {
                        
                        if (param != null && !TextUtils.isEmpty(param.getTitle())) {
                            myParams.add(param);
                            paramList.add(param);
                        }
                        // Post-increment: the entry takes the current counter value, and the next
                        // kept entry under the same key gets one more.
                        int gpPos = positions[groupIndex]++;
                        entry.setPosition(gpPos);
                        itemList.add(entry);
                    }
                }
                // Groups left with no kept entries are dropped; kept groups take their index in
                // the input list as position, so positions skip numbers where groups were dropped.
                if (itemList.size() > 0) {
                    group.setPosition(index);
                    group.setItems(itemList);
                    group.setHomeToDetailParams(myParams);
                    groups.add(group);
                }
            }
            // The whole parameter list is wrapped in a bare ModuleGroupBean and serialized with
            // Gson, the form getDiscountParams parses back.
            String paramsJson = null;
            if (!ListUtils.isEmpty(paramList)) {
                HomeToDetailParamStore store = HomeToDetailParamStore.getInstance();
                if (store != null) store.setParams(paramList);
                ModuleGroupBean moduleGroupBean = new ModuleGroupBean();
                moduleGroupBean.setHomeToDetailParams(paramList);
                paramsJson = new Gson().toJson(moduleGroupBean);
            }
            // Writing an empty string when nothing was collected overwrites the previous run's
            // list.
            paramsJson = paramsJson == null ? "" : paramsJson;
            ConstantPrefs.putString(context, "key_discount_module_group_bean_json", paramsJson);
            return groups;
        }
        
        /**
         * Accepts an entry only when its friend groups include "discountTab", its hit action is
         * gotoBrowserWeb, gotoBuildUrl or gotoUrl (ignoring case), and no collected parameter has
         * the same unique flag ignoring case.
         */
        private static boolean isUniqueParam(List<HomeToDetailParam> paramList, ModuleEntryBean entry) {
            if (entry != null) {
                List<String> groups = entry.getFriendGroup();
                if (ListUtils.isEmpty(groups) || !groups.contains("discountTab")) {
                    return false;
                }
            } else {
                return false;
            }
            
            String key = entry.getHitAction();
            if (!"gotoBrowserWeb".equalsIgnoreCase(key) && 
                    !"gotoBuildUrl".equalsIgnoreCase(key) &&
                    !"gotoUrl".equalsIgnoreCase(key)) {
                return false;
            }
            String uniqueFlag = entry.getUniqueFlag();
            for (HomeToDetailParam url : paramList) {
                if (url != null && uniqueFlag.equalsIgnoreCase(url.getUniqueFlag())) {
                    return false;
                }
            }
            return true;
        }
        
        /**
         * Database loads only filter what is stored. Network loads check cancelled before creating
         * the service and again before the request, returning null when cancelled.
         */
        @Override
        protected final Object doInBackground(Object[] params) {
            List<ModuleGroupBean> moduleList = null;
            
            ModuleEntryDao dao = new ModuleEntryDao(context);
            if (loadType == LoadType.READ_FROM_DB) {
                List<ModuleGroupBean> groups = dao.loadGroups();
                moduleList = filterModules(groups);
                
            } else {
                BeautyShoppingService shoppingService = 
                        (cancelled ? null : new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(DiscountModuleLoader.this.context)));
                ResponseObject<List<ModuleGroupBean>> object = 
                        (cancelled || shoppingService == null ? null : shoppingService.getPageStyle("shopping"));
                if (!cancelled && object != null) {
                    List<ModuleGroupBean> moduleGroupList = object.getObject();
                    if (ListUtils.isEmpty(moduleGroupList)) {
                        // An empty list counts as no data only when the status is STATUS_OK; the
                        // stored groups are then cleared. Any other status leaves the database,
                        // the flags and the null result unchanged.
                        if (ShoppingJson.SERVER_STATUS.STATUS_OK.getServerStatus().equals(object.getStatus())) {
                            noMoreData = true;
                            dao.clearAll();
                        } 
                    } else {
                        List<ModuleGroupBean> filterModuleList = filterModules(moduleGroupList);
                        // The server sent groups but filtering kept none, which is treated the
                        // same as an empty answer.
                        if (filterModuleList != null && filterModuleList.isEmpty()) {
                            noMoreData = true;
                            dao.clearAll();
                            moduleList = null;
                        } else {
                            moduleList = filterModuleList;
                            // The server's list is saved rather than the filtered one: groups that
                            // filtering dropped stay in it, while kept groups already hold their
                            // trimmed items, and a later READ_FROM_DB load filters it again.
                            dao.saveGroups(moduleGroupList);
                        }
                    }
                }
            }
            
            return moduleList;
        }
        
        @Override
        protected final void onResult(Object object) {
            @SuppressWarnings("unchecked")
            List<ModuleGroupBean> modules = (List<ModuleGroupBean>) object;
            // Only the initial network load keeps its result for attachCallback; every load passes
            // its list, possibly null, and the task's flags to the current callback.
            if (loadType == LoadType.DOWN_DATA_TO_INIT) {
                moduleGroups = modules;
            }
            if (callback != null) {
                callback.onResult(modules, hasAutoTag, noMoreData);
            }
        }
        
    }
    
    /**
     * Prefers the JSON list filterModules wrote to prefs; when parsing it yields no list or an
     * empty one, falls back to HomeToDetailParamStore. Returns a new list copy, and may return
     * null or an empty list when neither source holds entries.
     */
    public static ArrayList<HomeToDetailParam> getDiscountParams(Context context) {
        String paramsJson = ConstantPrefs.getString(context, "key_discount_module_group_bean_json", null);
        ModuleGroupBean moduleGroupBean = JsonUtil.parseModuleGroupBean(paramsJson);
        List<HomeToDetailParam> myParams = 
                (moduleGroupBean != null ? moduleGroupBean.getHomeToDetailParams() : null);
        
        ArrayList<HomeToDetailParam> paramList = 
                (myParams != null ? new ArrayList<HomeToDetailParam>(myParams) : null);
        
        if (ListUtils.isEmpty(paramList)) {
            HomeToDetailParamStore store = HomeToDetailParamStore.getInstance();
            myParams = (store != null ? store.getParams() : null);
            if (myParams != null) {
                paramList = new ArrayList<HomeToDetailParam>(myParams);
            }
        }
        return paramList;
    }
    
    public final void refresh() {
        startLoad(LoadType.PULL_TO_REFRESH);
    }
    
    public final void loadFromDb() {
        startLoad(LoadType.READ_FROM_DB);
    }
    
    public final void load() {
        startLoad(LoadType.DOWN_DATA_TO_INIT);
    }
    
    /**
     * Always stores the given callback. Returns true only when an initial load has finished with a
     * non-empty kept result and the callback is non-null: the result is delivered at once with
     * noMoreData false and then dropped, so it reaches a callback once.
     */
    public final boolean attachCallback(ModuleCallback callback) {
        boolean handled = false;
        if (loadTask != null) {
            if (loadTask.loadType == LoadType.DOWN_DATA_TO_INIT) {
                if (loadTask.isRunning()) {
                    this.callback = callback;
                } else if(moduleGroups != null && !moduleGroups.isEmpty()) {
                    if (callback != null) {
                        this.callback = callback;
                        callback.onResult(moduleGroups, loadTask.hasAutoTag, false);
                        moduleGroups = null;
                        handled = true;
                    } else {
                        this.callback = callback;
                    }
                } else {
                    this.callback = callback;
                }
            } else {
                this.callback = callback;
            }
        } else {
            this.callback = callback;
        }
        return handled;
    }
    
    public final boolean isRunning() {
        return (loadTask != null && loadTask.isRunning());
    }
    
    public final void cancel() {
        if (loadTask != null) loadTask.cancel();
    }
    
}

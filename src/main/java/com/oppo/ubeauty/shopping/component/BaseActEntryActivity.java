/*
 * Shows up to four shopping modules as tabs over a ViewPager, with a title strip above it.
 * onCreate reads the module list, selected index, red-point records and source key from the
 * intent. It then either lets a subclass take over through handleIntent or calls setupContent,
 * which trims the list, restores the saved tab, removes restored fragments and wires the adapter
 * and page listener. Fragments live in a slot list sized to the modules, which the adapter and
 * page listener share. On finish the red-point records are returned as the result when present,
 * and the main tab is started unless handled is set.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import color.support.v4.app.Fragment;
import color.support.v4.app.FragmentManager;
import color.support.v4.app.FragmentTransaction;
import color.support.v4.view.ViewPager;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.component.BaseFragmentActivity;
import com.oppo.ubeauty.basic.component.PushIntentUtils;
import com.oppo.ubeauty.basic.constant.EventKeys;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.shopping.view.ActEntryTitleGroupView;
import com.oppo.ubeauty.shopping.view.BaseShopFragment;
import com.oppo.ulike.shopping.model.HomeToDetailParam;
import com.oppo.ulike.shopping.model.ModuleEntryBean;
import com.oppo.ulike.shopping.model.ShoppingBanner;

import java.util.ArrayList;
import java.util.List;

public class BaseActEntryActivity extends BaseFragmentActivity {

    public static String EXTRA_MODULE_GROUP_TITLE = "extra_module_group_title";
    public static String CLICK_ENTRY_KEY = "click_entry_key";
    public static String EXTRA_ENTER_FROM_DAILY_DISCOUNT_ALARM = "extra_enter_from_daily_discount_alarm";
    public static String EXTRA_ENTER_INIT_ACTION_DATA = "extra_enter_init_action_data";

    public static String PARAMS_LIST = "params_list";
    public static String KEY_SOURCE = "key_source";

    ActEntryTitleGroupView titleGroup;
    private ViewPager contentPager;
    /**
     * 当前Tab序号
     */
    protected int currentIndex = -1;
    /**
     * 首页的所有参数
     */
    protected ArrayList<HomeToDetailParam> homeParams;
    /**
     * Read from KEY_SOURCE and passed on to each module page that createFragment builds.
     */
    protected String sourceKey;
    /**
     * One slot per non-null module entry, filled with nulls in setupContent; getCurrentFragment
     * indexes it by pager position, so a slot can still be null.
     */
    private List<BaseShopFragment> fragments;
    /**
     * 红点记录，finish时作为结果返回
     */
    private ArrayList<String> redPointRecords;
    /**
     * 加载loading
     */
    private ClickLoadingView loadingView;
    /**
     * 标识是否推送过来的
     */
    protected boolean isFromPush;
    /**
     * When true, finish skips startMainTab; the push subclass sets it after routing a banner click
     * elsewhere.
     */
    protected boolean handled;
    BaseShopFragment currentFragment;

    /**
     * Returns the position of the matching entry, counting only entries that are non-null and have
     * a non-empty title. It returns -1 when nothing matches, the list is null or the flag is
     * empty. Example: for [A titled, B untitled, C titled with flag X] and flag X, A makes the
     * count 1, B is skipped and C makes it 2, so the result is 1.
     */
    public static int indexOfModule(ArrayList<HomeToDetailParam> list, ModuleEntryBean entry) {
        int result = -1;
        String label = null;
        if (entry != null) {
            label = entry.getUniqueFlag();
        }
        if (list != null && !TextUtils.isEmpty(label)) {
            int i;
            int index = 0;
            for (i = 0; i < list.size(); i++) {
                HomeToDetailParam info = list.get(i);
                if (info != null && !TextUtils.isEmpty(info.getTitle())) {
                    index++;
                    if (label.equals(info.getUniqueFlag())) {
                        result = index - 1;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same counting as indexOfModule, but matched against the banner's unique flag.
     */
    public static int indexOfBanner(ArrayList<HomeToDetailParam> list, ShoppingBanner banner) {
        int result = -1;
        String key = null;
        if (banner != null) {
            key = banner.getUniqueFlag();
        }

        if (list != null && !TextUtils.isEmpty(key)) {
            int i;
            int index = 0;
            for (i = 0; i < list.size(); i++) {
                HomeToDetailParam info = list.get(i);
                if (info != null && !TextUtils.isEmpty(info.getTitle())) {
                    index++;
                    if (key.equals(info.getUniqueFlag())) {
                        result = index - 1;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Builds the module page through ModuleEntryController, handing it this activity's push flag,
     * full parameter list and source key.
     */
    static BaseShopFragment createFragment(BaseActEntryActivity activity, HomeToDetailParam param, boolean loadNow) {
        final BaseShopFragment fragment = ModuleEntryController.createModuleView(activity, param, activity.isFromPush, activity.homeParams, activity.sourceKey);
        // requestLoad only runs for a non-null param. When the factory fails it returns a
        // ComingSoonFragment, so callers never get null.
        if (fragment != null && param != null && loadNow) {
            fragment.requestLoad();
        }
        // 创建失败时用空页面占位
        return fragment == null ? new ComingSoonFragment() : fragment;
    }

    /**
     * An index outside TAB_EVENTS, or a null event name at that index, sends nothing.
     */
    static void sendTabEvent(BaseActEntryActivity activity, int index) {
        if (index >= 0 && index < EventKeys.TAB_EVENTS.length) {
            final String event = EventKeys.TAB_EVENTS[index];
            if (event != null) {
                StatisticsUtil.sendEvent(activity, event);
            }
        }
    }

    /**
     * Removes each BaseShopFragment the manager holds. executePendingTransactions applies the
     * removal at once, so restored pages are gone before a new adapter is attached.
     * commitAllowingStateLoss avoids the exception a plain commit throws after state has been
     * saved.
     */
    private void removeShopFragments() {
        final FragmentManager manager = getSupportFragmentManager();
        final List<Fragment> children = manager.getFragments();
        if (!ListUtils.isEmpty(children)) {
            final FragmentTransaction transaction = manager.beginTransaction();
            for (final Fragment child : children) {
                if (child instanceof BaseShopFragment) {
                    transaction.remove(child);
                }
            }
            transaction.commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
    }

    /**
     * Returns null when the pager or slot list is not set up, or when the pager position is out of
     * range; a slot that has not been filled also yields null.
     */
    private BaseShopFragment getCurrentFragment() {
        if ((contentPager != null) && (fragments != null)) {
            final int which = contentPager.getCurrentItem();
            if ((which >= 0) && (which < fragments.size())) {
                return fragments.get(which);
            }
        }
        return null;
    }

    protected final void setupContent(Bundle savedInstanceState) {
        // 绑定数据
        if ((currentIndex < 0) || ListUtils.isEmpty(homeParams)) {
            finish();
            return;
        }
        {
            // Keeps at most the first four modules, copied into a new list; a list of six becomes
            // four.
            final List<HomeToDetailParam> tmpList = homeParams.subList(0, Math.min(4, homeParams.size()));
            homeParams = new ArrayList<HomeToDetailParam>(tmpList);
        }

        // 产品页面恢复调整
        if (savedInstanceState != null) {
            try {
                // Fragments restored by the system are cleared so the adapter builds fresh ones,
                // and a saved pager index of 0 or more replaces the index from the intent. Any
                // exception here is ignored and setup continues.
                removeShopFragments();
                final int which = savedInstanceState.getInt("current_index_saveInstance");
                if (which >= 0) {
                    currentIndex = which;
                }
            } catch (Exception e) {
            }
        }
        // An index past the trimmed list falls back to the first tab; for example, index 5 with
        // three modules becomes 0.
        if (currentIndex > (homeParams.size() - 1)) {
            currentIndex = 0;
        }
        fragments = new ArrayList<BaseShopFragment>();
        // Null entries get no slot, so the slot count can be lower than homeParams.size().
        for (HomeToDetailParam item : homeParams) {
            if (item != null) {
                fragments.add(null);
            }
        }

        titleGroup = (ActEntryTitleGroupView) findViewById(R.id.title_layout);
        titleGroup.setVisibility(View.VISIBLE);

        contentPager = (ViewPager) findViewById(R.id.shopping_base_act_entry_viewpager_content);
        contentPager.setVisibility(View.VISIBLE);

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (!ListUtils.isEmpty(homeParams)) {
            titleGroup.setOnTitleClickListener(new ActEntryTabListener(this, contentPager));
            titleGroup.setRedPointRecord(redPointRecords);
            // The strip shows the trimmed list and highlights the same index that the pager opens
            // on below.
            titleGroup.setContentDetail(homeParams);
            titleGroup.selectTitle(currentIndex);
        } else {
            titleGroup.setVisibility(View.GONE);
        }

        // The adapter and page listener share one slot list, and the adapter also receives the
        // starting index.
        contentPager.setAdapter(new ProductPagerAdapter(this, getSupportFragmentManager(), fragments, homeParams, currentIndex));
        contentPager.setOnPageChangeListener(new TabPageChangeListener(this, fragments));
        contentPager.setCurrentItem(currentIndex);
    }

    @Override
    protected final boolean isFinishOnBack() {
        return true;
    }

    /**
     * Hook for subclasses. Returning true means the subclass handles setup, and onCreate then does
     * not call setupContent. hasExtras is true when the intent supplied a non-empty module list.
     */
    protected boolean handleIntent(Intent intent, Bundle savedInstanceState, boolean hasExtras) {
        return false;
    }

    /**
     * Identity comparison with the page the pager currently shows; null never matches.
     */
    public final boolean isCurrentFragment(BaseShopFragment fragment) {
        return (fragment != null) && (fragment == getCurrentFragment());
    }

    @Override
    public void finish() {
        // Skipped when a subclass has already sent the user elsewhere.
        if (!handled) {
            startMainTab(this);
        }
        // Records go back under the same key they were read from in onCreate, but only once the
        // title strip exists.
        if (titleGroup != null && redPointRecords != null) {
            Intent data = new Intent();
            data.putExtra("MainShopProductsFragment_result_key", redPointRecords);
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_base_act_entry_activity);
        initPushHelper(this);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        sourceKey = intent.getStringExtra(KEY_SOURCE);
        isFromPush = PushIntentUtils.isFromXinge(intent);

        Bundle bundle = intent.getExtras();

        // The module list travels as the first element of a parcelable list and is cast to
        // ArrayList<HomeToDetailParam>; a missing or empty outer list leaves homeParams null.
        ArrayList listsParam = bundle != null ? bundle.getParcelableArrayList(PARAMS_LIST) : null;
        String model_title = null;
        if (bundle != null) {
            model_title = bundle.getString(EXTRA_MODULE_GROUP_TITLE);
            redPointRecords = bundle.getStringArrayList("MainShopProductsFragment_result_key");
            // The tab index defaults to 0 when this extra is absent. With no extras at all it
            // stays -1, so setupContent finishes the activity.
            currentIndex = bundle.getInt(CLICK_ENTRY_KEY, 0);
            if (listsParam != null && listsParam.size() > 0) {
                homeParams = (ArrayList<HomeToDetailParam>) listsParam.get(0);
            }
        }
        // An empty or missing group title falls back to the string resource.
        setTitle(TextUtils.isEmpty(model_title) ? getString(R.string.base_act_entry_activity_title) : model_title);
        if (!handleIntent(intent, savedInstanceState, !ListUtils.isEmpty(homeParams))) {
            setupContent(savedInstanceState);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final BaseShopFragment current = getCurrentFragment();
            // Back is consumed while the current page is a WebNormalFragment whose content is
            // ready; other pages get default key handling.
            if ((current != null) && (current instanceof WebNormalFragment) && ((WebNormalFragment) current).isContentReady()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == android.R.id.home) {
            // Up calls finish directly instead of going through the Back key path in onKeyDown.
            finish();
            result = true;

        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if ((outState != null) && (contentPager != null)) {
            // Stored under the key that setupContent reads back when the activity is recreated.
            outState.putInt("current_index_saveInstance", contentPager.getCurrentItem());
        }
        super.onSaveInstanceState(outState);
    }
}

/*
 * Shows up to three entries of a module group side by side. Each entry is a tappable cell with an
 * image, a title, a description and a tag icon that can carry a shaking red point. setGroupBean
 * stores the group and refresh binds its first items, so onFinishInflate must have built the cells
 * before refresh runs. During refresh, pending red points are collected from the old binding and
 * carried to entries with the same item key, then title colors are handed out from a pool of
 * three. applyRedPointKeys lets outside data mark, hide or reshow red points, and the shared
 * redPointShown flag stops a second icon from appearing once one is shown.
 */
package com.oppo.ubeauty.shopping.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ubeauty.dress.combination.UrlUtils;
import com.oppo.ubeauty.shopping.component.ModuleEntryController;
import com.oppo.ulike.shopping.model.ModuleEntryBean;
import com.oppo.ulike.shopping.model.PageModuleGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠专区，3等分排版模块
 */
public class HomeDiscountModuleGridView extends LinearLayout implements HomeHeaderLayout.ModuleItem{

    /**
     * Tracks one cell's tag icon and whether its red point is pending. Only an "auto" tag uses the
     * red-point states; any other tag value hides the icon and resets the state, so SHOW_IF_NEED
     * is only held while the tag is "auto".
     */
    private final class ItemTag {
        String tag;
        TagState state = TagState.HIDDEN;
        final ImageView icon;
        String itemKey;

        public ItemTag(ImageView icon) {
            super();
            this.icon = icon;
        }

        /**
         * Returns true only when the icon was actually changed. A VISIBLE request succeeds only
         * for a pending tag while no other icon in this view has claimed redPointShown, and it
         * starts the shake animation. Any other visibility is always applied and stops the
         * animation. Hiding never clears redPointShown, so a hidden icon does not free the slot
         * for another one.
         */
        final boolean updateIconVisibility(int visibility) {
            boolean result = false;

            /**
             * 红点逻辑关心“外部请求”和“内部防多个auto同时出现”两方面因素 1、外部数据来时，需要根据数据显示或者隐藏
             * 2、内部防抖动，如果已经显示了，其他稍后请求来的不应该显示
             */
            if (visibility == View.VISIBLE && state == TagState.SHOW_IF_NEED
                    && !redPointShown) {
                // Claimed before showing, so later VISIBLE requests from sibling tags fail until
                // showPendingRedPoint or applyRedPointKeys resets the flag.
                redPointShown = true;
                final TranslateAnimation shack = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(),
                        R.anim.shop_act_entry_tag_auto_shack_ani);
                icon.startAnimation(shack);
                icon.setVisibility(visibility);
                result = true;
            } else if (visibility != View.VISIBLE) {
                icon.clearAnimation();
                icon.setVisibility(visibility);
                result = true;
            }
            return result;
        }

        /**
         * Changes state only when the tag is "auto" and the icon update succeeded. So
         * applyState(VISIBLE, SHOW_IF_NEED) only works on a tag that is already pending, while
         * applyState(INVISIBLE, s) always sets s on an "auto" tag.
         */
        final boolean applyState(int visibility, TagState state) {
            boolean result = false;
            if ("auto".equalsIgnoreCase(tag)) {
                if (updateIconVisibility(visibility)) {
                    this.state = state;
                    result = true;
                }
            }
            return result;
        }

        /**
         * The state comes from redPointKey, the keys collected from the previous binding. An entry
         * keeps a pending red point across a refresh only if its itemKey was recorded. The icon of
         * an "auto" tag is only hidden here when nothing is pending; showing happens later through
         * applyState.
         */
        final void update(String tag, List<String> redPointKey, String itemKey) {
            this.tag = tag;
            this.itemKey = itemKey;
            if ("auto".equalsIgnoreCase(tag)) {
                if (redPointKey != null && redPointKey.contains(this.itemKey)) {
                    state = TagState.SHOW_IF_NEED;
                } else {
                    applyState(View.INVISIBLE, TagState.HIDDEN);
                }
            } else {
                // Non-auto tags, "hot" included, get no icon and never hold a pending red point.
                icon.clearAnimation();
                icon.setVisibility(View.GONE);
                state = TagState.HIDDEN;
            }
        }
    }

    /**
     * Binds one of the three cells: it keeps the cell's views, the bound entry and its keys, and
     * acts as the cell's click listener. colorApplied records whether the title got its color in
     * the current refresh; applyColorSlot resets it.
     */
    final class EntryItem implements View.OnClickListener {
        final ItemTag tagHolder;
        DrawableImageView image;
        TextView titleView;
        TextView descView;
        final int position;
        View root;
        ModuleEntryBean entryBean;
        String groupKey;
        String itemKey;
        boolean colorApplied;

        public EntryItem(ImageView tag, View root, int img, int title, int desc,
                         int position) {
            tagHolder = new ItemTag(tag);
            image = (DrawableImageView) root.findViewById(img);
            titleView = (TextView) root.findViewById(title);
            descView = (TextView) root.findViewById(desc);
            this.position = position;
            this.root = root;
        }

        /**
         * Second color pass in refresh. It tries the color for this position and, if another entry
         * already took it, falls back to whichever unused key the HashMap iteration yields first,
         * an order that is not fixed. The chosen color is marked used. colorApplied is set even
         * when no color was free, in which case the title keeps its old color. Entries colored by
         * applyColorSlot skip all of this.
         */
        final void applyTextColor(int color, Map<Integer, Boolean> slot) {
            if (!colorApplied) {
                final Boolean theColorUsed = slot.get(color);
                Integer toApplyColor = null;
                if (theColorUsed) {
                    Integer toOccupyColor = null;
                    for (Map.Entry<Integer, Boolean> entry : slot.entrySet()) {
                        final Integer key = entry.getKey();
                        boolean theToOccupyColorUsed = entry.getValue();
                        if (!theToOccupyColorUsed) {
                            toOccupyColor = key;
                            break;
                        }
                    }
                    toApplyColor = toOccupyColor;
                } else {
                    toApplyColor = color;
                }

                if (toApplyColor != null) {
                    slot.put(toApplyColor, true);
                    // The title color is only set when bind left the title visible, so bind must
                    // run first.
                    if (titleView.getVisibility() == View.VISIBLE) {
                        titleView.setTextColor(toApplyColor);
                    }
                }
                colorApplied = true;
            }
        }

        /**
         * A null entry clears the cell: hidden, not clickable, no tag and no keys, so
         * getModuleKeyList and getRedPointRecord skip it. Otherwise the tag update uses
         * redPointKey to carry a pending red point over to the entry with the same item key,
         * whatever position that entry now has.
         */
        final void bind(ModuleEntryBean entry, String groupKey, List<String> redPointKey) {
            if (entry == null) {
                root.setVisibility(View.GONE);
                root.setOnClickListener(null);
                tagHolder.icon.clearAnimation();
                tagHolder.icon.setVisibility(View.GONE);
                tagHolder.tag = null;
                tagHolder.state = TagState.HIDDEN;
                entryBean = null;
                this.groupKey = null;
                itemKey = null;
            } else {
                root.setOnClickListener(this);
                root.setVisibility(View.VISIBLE);
                entryBean = entry;
                this.groupKey = groupKey;
                itemKey = entry.getItemKey();
                tagHolder.update(entry.getTag(), redPointKey, itemKey);
                String title = entry.getTitle();
                if (title != null) {
                    title = title.trim();
                }
                // Blank or whitespace-only text makes the view INVISIBLE rather than GONE, so the
                // cell keeps its layout space.
                if (TextUtils.isEmpty(title)) {
                    titleView.setVisibility(View.INVISIBLE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(title);
                }
                String desc = entry.getDesc();
                if (desc != null) {
                    desc = desc.trim();
                }
                if (TextUtils.isEmpty(desc)) {
                    descView.setVisibility(View.INVISIBLE);
                } else {
                    descView.setVisibility(View.VISIBLE);
                    descView.setText(desc);
                }
                String imgUrl = entry.getImgUrl();
                if (imgUrl != null) {
                    imgUrl = UrlUtils.resolveUrl(imgUrl.trim());
                }
                // An empty or missing URL clears the image. Loaded images are registered with
                // DrawableViewHelper against this view, and refresh removes earlier registrations
                // before rebinding.
                if (TextUtils.isEmpty(imgUrl)) {
                    image.load(null, null);
                } else {
                    final String cachePath = ShoppingHelper.getCachePath(imgUrl,
                            "/ColorOS/ShoppingCenter/CacheV3/");
                    image.loadForced(imgUrl, cachePath);
                    DrawableViewHelper.register(HomeDiscountModuleGridView.this, image);
                }
            }
        }

        /**
         * Adds this cell's item key to redPointKey when its "auto" tag is still pending, skipping
         * empty keys and duplicates. refresh calls this on all three cells before rebinding, so a
         * pending red point survives a data refresh.
         */
        final void collectRedPoint(List<String> redPointKey) {
            if (redPointKey != null) {
                final boolean state = "auto".equalsIgnoreCase(tagHolder.tag)
                        && TagState.SHOW_IF_NEED == tagHolder.state;
                if (state) {
                    if (!TextUtils.isEmpty(itemKey)) {
                        if (!redPointKey.contains(itemKey)) {
                            redPointKey.add(itemKey);
                        }
                    }
                }
            }
        }

        /**
         * First color pass in refresh. Only the "discount" and "mingpin" item keys claim a fixed
         * color, theColors[0] and theColors[1] respectively, and only while that color is free. In
         * every other case colorApplied is set to false, so applyTextColor colors the title in the
         * second pass. Example: items a, discount, b. Here discount takes color 0. Then a asks for
         * color 0, finds it used and takes a free one, and b gets color 2 unless a already took
         * it.
         */
        final void applyColorSlot(int[] theColors, Map<Integer, Boolean> slot) {
            {
                Integer toApplyColor = null;
                if ("discount".equals(itemKey)) {
                    Boolean usedFirst = slot.get(theColors[0]);
                    if (!usedFirst) {
                        toApplyColor = theColors[0];
                        slot.put(toApplyColor, true);
                    }
                } else if ("mingpin".equals(itemKey)) {
                    Boolean usedFirst = slot.get(theColors[1]);
                    if (!usedFirst) {
                        toApplyColor = theColors[1];
                        slot.put(toApplyColor, true);
                    }
                }
                if (toApplyColor != null) {
                    colorApplied = true;
                    if (titleView.getVisibility() == View.VISIBLE) {
                        titleView.setTextColor(toApplyColor);
                    }
                } else {
                    // Resetting here is what lets a rebound cell get a fresh color on each
                    // refresh, since applyTextColor does nothing once colorApplied is true.
                    colorApplied = false;
                }
            }
        }

        /**
         * Picks a statistics event from the tag and the item key: a visible "auto" icon or a "hot"
         * tag on the listed keys. Other keys send nothing. Then it hides the red point and opens
         * the entry.
         */
        @Override
        public final void onClick(View v) {
            String event = null;
            {
                if ("auto".equalsIgnoreCase(tagHolder.tag)
                        && tagHolder.icon != null
                        && tagHolder.icon.getVisibility() == View.VISIBLE) {
                    if ("brands".equals(tagHolder.itemKey)) {
                        event = "main_shopping_enter_brand_team_with_red_point";
                    } else if ("discount".equals(tagHolder.itemKey)) {
                        event = "main_shopping_enter_discount_with_red_point";
                    } else if ("mainDress".equals(tagHolder.itemKey)) {
                        event = "main_shopping_enter_dress_with_red_point";
                    }
                }
                if ("hot".equalsIgnoreCase(tagHolder.tag)) {
                    if ("brands".equals(tagHolder.itemKey)) {
                        event = "main_shopping_enter_brand_team_with_hot_flag";
                    } else if ("discount".equals(tagHolder.itemKey)) {
                        event = "main_shopping_enter_discount_with_hot_flag";
                    } else if ("mingpin".equals(tagHolder.itemKey)) {
                        event = "main_shopping_enter_mingpin_with_hot_flag";
                    } else if ("jushihui".equals(tagHolder.itemKey)) {
                        event = "main_shopping_enter_jushihui_with_hot_flag";
                    } else if ("mainDress".equals(tagHolder.itemKey)) {
                        event = "main_shopping_enter_dress_with_hot_flag";
                    } else if ("fashionBoy".equals(tagHolder.itemKey)) {
                        event = "main_shopping_enter_fashionboy_with_hot_flag";
                    } else if ("meizhuang".equals(tagHolder.itemKey)) {
                        event = "main_shopping_enter_meizhuang_with_hot_flag";
                    } else if ("ziDingYi".equals(tagHolder.itemKey)) {
                        event = "main_shopping_enter_zidingyi_with_hot_flag";
                    }
                }

                if (!TextUtils.isEmpty(event)) {
                    StatisticsUtil.sendEvent(getContext(), event);
                }
            }

            // Hidden before getRedPointRecord runs below, so the clicked entry is left out of the
            // record passed on.
            tagHolder.applyState(View.INVISIBLE, TagState.HIDDEN);

            // The parent must be a HomeHeaderLayout, since it is cast to reach the fragment.
            ModuleEntryController.startModuleEntry(
                    ((HomeHeaderLayout) getParent()).getFragment(),
                    groupBean != null ? groupBean.getTitle() : null,
                    groupKey,
                    entryBean,
                    getRedPointRecord(),
                    position,
                    "HomeActEntry");
        }

    }

    // the three entry items
    private EntryItem[] entryViews;

    // divider
    private View secondDivider;
    // divider
    private View firstDivider;
    private PageModuleGroup.ModuleGroupBean groupBean;
    /**
     * Shared by the three ItemTags. It becomes true once one icon is shown, and further VISIBLE
     * requests fail until showPendingRedPoint or applyRedPointKeys sets it back to false.
     */
    private boolean redPointShown;

    public HomeDiscountModuleGridView(Context context) {
        super(context);
        defaultHeight = getResources().getDimensionPixelSize(
                R.dimen.home_discount_module_layout_height);
    }

    public HomeDiscountModuleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultHeight = getResources().getDimensionPixelSize(
                R.dimen.home_discount_module_layout_height);
    }

    /**
     * Resets the shared flag and shows the first pending "auto" icon in position order. The loop
     * stops at the first success, so at most one icon becomes visible here.
     */
    private void showPendingRedPoint() {
        this.redPointShown = false;
        final EntryItem[] entryViews = this.entryViews;
        for (EntryItem entryItem : entryViews) {
            final boolean applyState = entryItem.tagHolder.applyState(View.VISIBLE,
                    TagState.SHOW_IF_NEED);
            if (applyState) {
                break;
            }
        }
    }

    /**
     * Returns the item keys of all cells whose "auto" tag is still pending, in position order, or
     * null when there are none.
     */
    private ArrayList<String> getRedPointRecord() {
        ArrayList<String> redPointRecordKey = null;
        final EntryItem[] entryViews2 = this.entryViews;
        for (EntryItem entryItem : entryViews2) {
            if ("auto".equalsIgnoreCase(entryItem.tagHolder.tag) && entryItem.tagHolder.state == TagState.SHOW_IF_NEED) {
                if (redPointRecordKey == null) {
                    redPointRecordKey = new ArrayList<>();
                }
                redPointRecordKey.add(entryItem.itemKey);
            }
        }
        return redPointRecordKey;
    }

    /**
     * Sets the view GONE when there is no group or no items. Otherwise the order matters: old
     * image registrations are removed, pending red points are collected from the old binding, then
     * the first items are bound and colored, and the remaining cells are cleared.
     */
    @SuppressLint("UseSparseArrays")
    @Override
    public final void refresh() {
        List<ModuleEntryBean> items = groupBean != null ? groupBean.getItems() : null;
        if (ListUtils.isEmpty(items)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // Items beyond the third are ignored; with items present this is 1 to 3.
            final int itemSize = Math.min(3, items.size());
            DrawableViewHelper.remove(this);
            ArrayList<String> redPointKey = new ArrayList<>();
            final EntryItem[] entryViews2 = this.entryViews;
            for (EntryItem entryItem : entryViews2) {
                entryItem.collectRedPoint(redPointKey);
            }

            // Index i is the default title color for position i in applyTextColor; indexes 0 and 1
            // are also the fixed colors claimed by applyColorSlot.
            final int[] theColors = {
                    getResources().getColor(
                            R.color.home_module_discount_item_textcolor),
                    getResources().getColor(
                            R.color.home_module_cod_item_textcolor),
                    getResources().getColor(
                            R.color.home_module_brand_sale_item_textcolor)
            };

            // Tracks which colors a title already uses in this refresh; all start free.
            Map<Integer, Boolean> slot = new HashMap<Integer, Boolean>();
            slot.put(theColors[0], false);
            slot.put(theColors[1], false);
            slot.put(theColors[2], false);

            for (int index = 0; index < itemSize; index++) {
                final ModuleEntryBean entry = items.get(index);
                final String groupKey = groupBean.getGroupKey();
                entryViews[index].bind(entry, groupKey, redPointKey);
                entryViews[index].applyColorSlot(theColors, slot);
            }

            // Runs only after every cell is bound and has claimed its fixed color, so a fixed
            // color is never given away to an earlier position.
            for (int index = 0; index < itemSize; index++) {
                entryViews[index].applyTextColor(theColors[index], slot);
            }

            // Cells past itemSize are cleared so that old entries do not linger.
            for (int index = itemSize; index < 3; index++) {
                entryViews[index].bind(null, null, null);
            }
            // The dividers follow the count: one cell shows none, two show only the first, three
            // show both.
            switch (itemSize) {
                case 2: {
                    firstDivider.setVisibility(View.VISIBLE);
                    secondDivider.setVisibility(View.GONE);
                    break;
                }
                default:
                case 3: {
                    firstDivider.setVisibility(View.VISIBLE);
                    secondDivider.setVisibility(View.VISIBLE);
                    break;
                }
                case 1: {
                    firstDivider.setVisibility(View.GONE);
                    secondDivider.setVisibility(View.GONE);
                    break;
                }
            }

        }
    }

    @Override
    public final void applyScrollOffset(int offset) {
        // Passes this view's top plus the scroll offset to DrawableViewHelper for the images
        // registered in bind.
        DrawableViewHelper.refresh(getContext(), this, getTop() + offset);
    }

    @Override
    public final boolean isSameGroup(HomeHeaderLayout.ModuleItem r) {
        // A null other item or a null group key never matches.
        final String srcGroupKey = r != null ? r.getGroupKey() : null;
        final String tarGroupKey = getGroupKey();
        return srcGroupKey != null && srcGroupKey.equals(tarGroupKey);
    }

    /**
     * Applies red-point keys from outside data. It returns true when any primary key matches a
     * cell's item key, ignoring case. Matching cells are hidden and marked pending, then the first
     * pending one is shown. A non-null secondary list hides and clears every cell whose key is
     * empty or absent from it. With the last flag set, the shared flag is reset and each pending
     * icon is asked to show, so the first one in position order appears.
     */
    public final boolean applyRedPointKeys(List<String> primary, ArrayList<String> secondary, boolean isRedPointShownAlreadyInPreviousRequest) {
        boolean isPrimaryPointClicked = false;
        if (!ListUtils.isEmpty(primary)) {
            for (String key : primary) {
                final EntryItem[] entryViews2 = entryViews;
                for (EntryItem item : entryViews2) {
                    if (key.equalsIgnoreCase(item.itemKey)) {
                        isPrimaryPointClicked = true;
                        // INVISIBLE always succeeds for an "auto" tag, so this is how a cell
                        // becomes pending without yet showing its icon.
                        item.tagHolder.applyState(View.INVISIBLE, TagState.SHOW_IF_NEED);
                    }
                }
            }
            showPendingRedPoint();
        }
        if (secondary != null) {
            final EntryItem[] entryViews3 = entryViews;
            for (EntryItem entryItem : entryViews3) {
                if (TextUtils.isEmpty(entryItem.itemKey)
                        || !secondary.contains(entryItem.itemKey)) {
                    entryItem.tagHolder.applyState(View.INVISIBLE, TagState.HIDDEN);
                }
            }
            showPendingRedPoint();
        }
        if (isRedPointShownAlreadyInPreviousRequest) {
            this.redPointShown = false;
            final EntryItem[] entryViews4 = this.entryViews;
            for (EntryItem entryItem : entryViews4) {
                // Only cells in SHOW_IF_NEED can show here, and those always have an "auto" tag.
                entryItem.tagHolder.updateIconVisibility(View.VISIBLE);
            }
        }
        return isPrimaryPointClicked;
    }

    @Override
    public String getGroupKey() {
        return groupBean != null ? groupBean.getGroupKey() : null;
    }

    /**
     * The initializer runs before the constructor body, which replaces this value with the module
     * dimension, so WRAP_CONTENT does not remain after construction.
     */
    private int defaultHeight = LayoutParams.WRAP_CONTENT;

    /**
     * Uses a third of the group's height in dp, converted to pixels, when that height is positive:
     * a height of 300 gives 100dp. Otherwise it uses the default dimension.
     */
    @Override
    public int getLayoutParamsHeight() {
        int height = defaultHeight;
        if (groupBean != null) {
            final int cubeHeight = groupBean.getHeight();
            if (cubeHeight > 0) {
                height = DisplayUtils.dipToPx(getContext(), cubeHeight / 3f);
            }
        }
        return height;
    }

    /**
     * Returns null before inflation. After that it gives the item keys of bound cells in position
     * order, skipping cleared cells.
     */
    public List<String> getModuleKeyList(){
        List<String> moduleKeyList = null;
        if (entryViews != null) {
            moduleKeyList = new ArrayList<>();
            for (EntryItem entryItem : entryViews) {
                if (entryItem.itemKey != null) {
                    moduleKeyList.add(entryItem.itemKey);
                }
            }
        }
        return moduleKeyList;
    }

    @Override
    protected void onFinishInflate() {
        // Only looks up views here; click listeners are attached per cell in bind.
        super.onFinishInflate();
        firstDivider = findViewById(R.id.divider_1);
        secondDivider = findViewById(R.id.divider_2);

        final View item1 = findViewById(R.id.item_rl_1);
        final View item2 = findViewById(R.id.item_rl_2);
        final View item3 = findViewById(R.id.item_rl_3);

        final ImageView flag1 = (ImageView) findViewById(R.id.pos_1_flag);
        final ImageView flag2 = (ImageView) findViewById(R.id.pos_2_flag);
        final ImageView flag3 = (ImageView) findViewById(R.id.pos_3_flag);

        // Positions 0..2 match ids pos_1..pos_3 and the indexes used in refresh.
        entryViews = new EntryItem[]{
                new EntryItem(flag1, item1, R.id.pos_1_img,
                        R.id.pos_1_title, R.id.pos_1_desc, 0),
                new EntryItem(flag2, item2, R.id.pos_2_img,
                        R.id.pos_2_title, R.id.pos_2_desc, 1),
                new EntryItem(flag3, item3, R.id.pos_3_img,
                        R.id.pos_3_title, R.id.pos_3_desc, 2)};

    }

    @Override
    public void setGroupBean(PageModuleGroup.ModuleGroupBean groupBean) {
        this.groupBean = groupBean;
    }
    /**
     * HIDDEN means no red point is pending. SHOW_IF_NEED means one is pending and may be shown
     * when no other icon in this view is showing.
     */
    private enum TagState {
        HIDDEN, SHOW_IF_NEED
    }
}

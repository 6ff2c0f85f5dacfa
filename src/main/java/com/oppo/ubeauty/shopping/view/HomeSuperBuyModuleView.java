/*
 * Shows a module group as a title image over two rows of entry cells: two slots in row one, five
 * in row two. refresh() maps each entry's type setting to a RowLayoutType, binds the entry to the
 * next free slot of the row its layout number picks, and sizes the cell from that pattern's spans.
 * A row is hidden when its entries mix patterns or their count differs from the pattern's column
 * count. The view is hidden when the group has no entries or both rows fail. setGroupBean must
 * come before refresh, which relies on the cells from onFinishInflate.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ubeauty.dress.combination.UrlUtils;
import com.oppo.ubeauty.shopping.component.ModuleEntryController;
import com.oppo.ulike.shopping.model.ModuleEntryBean;
import com.oppo.ulike.shopping.model.PageModuleGroup;

import java.util.List;

/**
 * 首页 “超级购”模块布局
 */
public class HomeSuperBuyModuleView extends LinearLayout implements HomeHeaderLayout.ModuleItem
{
    public static String TAG = HomeSuperBuyModuleView.class.getSimpleName();

    /**
     * Each constant pairs a span pattern string with a column count and per-column spans. The
     * pattern is matched against an entry's type setting, and the spans always total five, so one
     * span is a fifth of the row's usable width.
     */
    protected enum RowLayoutType
    { 
        FIRST_ROW_TYPE_1("1/1"), // 一列，1
        FIRST_ROW_TYPE_2("2/3"), // 两列，2+3
        FIRST_ROW_TYPE_3("3/2"), // 两列，3+2
        
        SECOND_ROW_TYPE_1("11111"), // 五列，1+1+1+1+1
        SECOND_ROW_TYPE_2("2/3"), // 两列，2+3
        SECOND_ROW_TYPE_3("3/2"), // 两列，3+2
        SECOND_ROW_TYPE_4("2/111"), // 四列，2+1+1+1
        SECOND_ROW_TYPE_5("3/11"), // 三列，3+1+1
        SECOND_ROW_TYPE_6("111/2"), // 四列，1+1+1+2
        SECOND_ROW_TYPE_7("11/3"), // 三列，1+1+3
        ;

        
        private String ratio = "";
        /**
         * columnCount and spans stay 0 and null until getItemWidth first runs for a constant; enum
         * constants are singletons, so the values then persist for every later caller.
         */
        private int columnCount = 0;
        private int[] spans = null;

        RowLayoutType(String str)
        {
            this.ratio = str;
        }

        /**
         * Returns the first constant in declaration order whose pattern equals the text, ignoring
         * case. So "2/3" and "3/2" resolve to the FIRST_ROW constants, whose spans match the
         * second-row ones. Null, empty or unknown text gives null, and refresh then skips the
         * entry.
         */
        public static RowLayoutType fromString(String pattern)
        {
            if (!TextUtils.isEmpty(pattern))
            {
                for (RowLayoutType e : RowLayoutType.values())
                {
                    if (e.ratio.equalsIgnoreCase(pattern))
                    {
                        return e;
                    }
                }
            }
            return null;
        }
        
        /**
         * Gives the span of one column, or -1 when the position is out of range or getItemWidth
         * has not yet filled spans.
         */
        public final int getSpan(int position)
        {
            return position >= 0 && spans != null && position < spans.length ? spans[position] : -1;
        }

        /**
         * Fills columnCount and spans for this constant, then returns the pixel width of the
         * column at position, or -1 when that position has no span.
         */
        public final int getItemWidth(Context context, int position)
        {
            int itemWidth = -1;
            switch (this)
            {
            case FIRST_ROW_TYPE_1:
                columnCount = 1;
                spans = new int[] { 5 };
                break;
            case FIRST_ROW_TYPE_2:
                columnCount = 2;
                spans = new int[] { 2, 3 };
                break;
            case FIRST_ROW_TYPE_3:
                columnCount = 2;
                spans = new int[] { 3, 2 };
                break;

            case SECOND_ROW_TYPE_1:
                columnCount = 5;
                spans = new int[] { 1, 1, 1, 1, 1 };
                break;
            case SECOND_ROW_TYPE_2:
                columnCount = 2;
                spans = new int[] { 2, 3 };
                break;
            case SECOND_ROW_TYPE_3:
                columnCount = 2;
                spans = new int[] { 3, 2 };
                break;
            case SECOND_ROW_TYPE_4:
                columnCount = 4;
                spans = new int[] { 2, 1, 1, 1 };
                break;
            case SECOND_ROW_TYPE_5:
                columnCount = 3;
                spans = new int[] { 3, 1, 1 };
                break;
            case SECOND_ROW_TYPE_6:
                columnCount = 4;
                spans = new int[] { 1, 1, 1, 2 };
                break;
            case SECOND_ROW_TYPE_7:
                columnCount = 3;
                spans = new int[] { 1, 1, 3 };
                break;

            default:
                columnCount = 0;
                spans = null;
                break;
            }

            // contentWidth (screen width minus both edge paddings) and entryGap live in the outer
            // class's static fields; they are read once, on the first call from any constant, and
            // reused afterwards.
            if (contentWidth == -1 || entryGap == -1)
            {
                contentWidth = DisplayUtils.getScreenWidth(context)
                        - context.getResources().getDimensionPixelSize(R.dimen.basic_home_page_edge_padding) * 2;
                entryGap = context.getResources().getDimensionPixelSize(R.dimen.basic_home_page_entry_gap);
            }
            // The row's usable width is contentWidth less one gap between each pair of columns,
            // and a column gets span/5 of it. For example, with contentWidth 1000, entryGap 10 and
            // "2/111": 1000 - 3*10 = 970, so column 0 is 0.2*2*970 = 388 and columns 1-3 are 194
            // each, summing to 970.
            itemWidth = columnCount > 0 && spans != null && position < spans.length ? (int) (0.2F * spans[position] * (contentWidth - entryGap
                    * (columnCount - 1))) : itemWidth;
            return itemWidth;
        }

        public final String getRatio()
        {
            return ratio;
        }

        public final int getColumnCount()
        {
            return columnCount;
        }
    }
    /** 标题图片 */
    private DrawableImageView titleImage;
    private View divider;
    private LinearLayout firstRow;
    private LinearLayout secondRow;
    private PageModuleGroup.ModuleGroupBean groupBean;
    /**
     * Shared by all instances and read by RowLayoutType; -1 means not yet computed.
     */
    private static int contentWidth = -1;
    private static int entryGap = -1;
    /**
     * Seven cells: indices 0-1 form the first row and 2-6 the second.
     */
    private EntryItem[] itemViews;

    protected Context context;

    public HomeSuperBuyModuleView(Context context)
    {
        super(context);
        this.context = context;
    }

    public HomeSuperBuyModuleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public final void refresh()
    {
        List<ModuleEntryBean> items = groupBean != null ? groupBean.getItems() : null;
        // No group or no entries hides the whole module and skips binding.
        if (ListUtils.isEmpty(items))
        {
            setVisibility(View.GONE);
            return;
        }
        // Visibilities are reset first because an earlier refresh may have hidden either row or
        // the divider.
        setVisibility(View.VISIBLE);
        firstRow.setVisibility(View.VISIBLE);
        secondRow.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        DrawableViewHelper.remove(this);

        String imgStr = groupBean.getImgUrl();
        // The URL is trimmed and resolved before the empty check, so a blank URL counts as no
        // image.
        if (imgStr != null)
        {
            imgStr = UrlUtils.resolveUrl(imgStr.trim());
        }
        if (TextUtils.isEmpty(imgStr))
        {
            titleImage.load(null, null);
        }
        else
        {
            String cacheFilePath = ShoppingHelper.getCachePath(imgStr, "/ColorOS/ShoppingCenter/CacheV3/");
            titleImage.loadForced(imgStr, cacheFilePath);
            DrawableViewHelper.register(this, titleImage);
        }

        // Every slot starts unbound, so cells from a previous group do not linger.
        for (int i = 0; i < itemViews.length; i++)
        {
            itemViews[i].clear();
        }
        int row1index = 0;
        int row2index = 0;
        RowLayoutType row1type = null;
        RowLayoutType row2type = null;
        for (ModuleEntryBean item : items)
        {
            if (item != null)
            {
                RowLayoutType rowType = RowLayoutType.fromString(item.getItemTypeSetting());
                if (rowType != null)
                {
                    // Layout 1 entries fill slots 0-1 and layout 2 entries fill slots 2-6. Once a
                    // row's slots are full, or the layout is neither 1 nor 2, the entry is
                    // dropped.
                    if (1 == item.getItemLayout() && row1index <= 1)
                    {
                        // 第一类型
                        if (row1type != null)
                        {
                            // An entry whose pattern differs from the row's earlier entries hides
                            // the row, clears the next free slot and is skipped without advancing
                            // the index; for example, "1/1" followed by "2/3" in row one.
                            if (row1type != rowType)
                            {
                                // 配置错误
                                firstRow.setVisibility(View.GONE);
                                itemViews[row1index].bind(null, null);                                
                                continue;
                            }
                        }
                        itemViews[row1index].bind(item, rowType);
                        row1index += 1;
                        row1type = rowType;
                    }
                    else if (2 == item.getItemLayout() && row2index <= 4)
                    {
                        // 第二类型
                        if (row2type != null)
                        {
                            if (row2type != rowType)
                            {
                                // 配置错误
                                secondRow.setVisibility(View.GONE);
                                itemViews[row2index + 2].bind(null, null);   
                                continue;
                            }
                        }
                        // Row-two entries are offset by 2 into itemViews, so the fifth one lands
                        // in slot 6.
                        itemViews[row2index + 2].bind(item, rowType);
                        row2index += 1;
                        row2type = rowType;
                    }
                }
            }
        }

        boolean row1ok = true;
        boolean row2ok = true;

        // A row passes only when the bound count equals the pattern's columns; for example,
        // "11111" with four entries gives 5 != 4, so row two and the divider are hidden.
        // getColumnCount is valid here because bind already called getItemWidth on the same
        // constant.
        if (row1type == null || row1index == 0 || row1type.getColumnCount() != row1index)
        {
            row1ok = false;
            firstRow.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        if (row2type == null || row2index == 0 || row2type.getColumnCount() != row2index)
        {
            row2ok = false;
            secondRow.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        if (!row1ok && !row2ok)
        {
            setVisibility(View.GONE);
        }
        else
        {
            // Slots left without an entry are hidden again so only bound cells show.
            for (int i = 0; i < itemViews.length; i++)
            {
                if (itemViews[i].entry == null)
                {
                    itemViews[i].clear();
                }
            }
        }
    }

    @Override
    public final void applyScrollOffset(int offset)
    {
        // Passes this view and its top, shifted by the scroll offset, to
        // DrawableViewHelper.refresh.
        DrawableViewHelper.refresh(getContext(), this, getTop() + offset);
    }
    
    @Override
    public final boolean isSameGroup(HomeHeaderLayout.ModuleItem item)
    {
        // A null item, or a null key on either side, gives false.
        String key = item != null ? item.getGroupKey() : null;
        return key != null && key.equals(getGroupKey());
    }
    
    @Override
    public String getGroupKey()
    {
        return groupBean != null ? groupBean.getGroupKey() : null;
    }
    
    @Override
    public int getLayoutParamsHeight()
    {
        return LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        titleImage = (DrawableImageView) findViewById(R.id.super_buy_module_title_img);
        divider = findViewById(R.id.divider_2);
        firstRow = (LinearLayout) findViewById(R.id.super_buy_first_row_ll);
        secondRow = (LinearLayout) findViewById(R.id.super_buy_second_row_ll);
        
        // Cells must be created here, after inflation, because EntryItem looks up its views in its
        // constructor. The last argument is the column within the row, used for the span lookup
        // and reported on click.
        itemViews = new EntryItem[7];
        itemViews[0] = new EntryItem(R.id.item_rl_1, R.id.pos_1_img, R.id.pos_1_title, R.id.pos_1_desc, 0); // 第一行
        itemViews[1] = new EntryItem(R.id.item_rl_2, R.id.pos_2_img, R.id.pos_2_title, R.id.pos_2_desc, 1);
        itemViews[2] = new EntryItem(R.id.item_rl_3, R.id.pos_3_img, R.id.pos_3_title, R.id.pos_3_desc, 0); // 第二行
        itemViews[3] = new EntryItem(R.id.item_rl_4, R.id.pos_4_img, R.id.pos_4_title, R.id.pos_4_desc, 1);
        itemViews[4] = new EntryItem(R.id.item_rl_5, R.id.pos_5_img, R.id.pos_5_title, R.id.pos_5_desc, 2);
        itemViews[5] = new EntryItem(R.id.item_rl_6, R.id.pos_6_img, R.id.pos_6_title, R.id.pos_6_desc, 3);
        itemViews[6] = new EntryItem(R.id.item_rl_7, R.id.pos_7_img, R.id.pos_7_title, R.id.pos_7_desc, 4);
    }

    @Override
    public void setGroupBean(PageModuleGroup.ModuleGroupBean bean)
    {
        groupBean = bean;        
    }
    
    /**
     * Holds one cell's views and its bound entry; entry is null while the cell is unbound.
     * indented records whether bind moved the title off centre, so that change can be undone once.
     */
    final class EntryItem implements View.OnClickListener
    {
        View itemView;
        DrawableImageView image;
        TextView titleView;
        TextView descView;
        ModuleEntryBean entry;
        final int position;
        boolean indented;

        public EntryItem(int itemId, int imageId, int titleId, int descId, int position)
        {
            itemView = findViewById(itemId);
            image = (DrawableImageView) findViewById(imageId);
            titleView = (TextView) findViewById(titleId);
            descView = (TextView) findViewById(descId);
            this.position = position;
        }
        
        /**
         * Hiding the cell and dropping its listener and entry makes it inert; refresh relies on a
         * null entry to spot unused slots.
         */
        private void clear()
        {
            itemView.setVisibility(View.GONE);
            itemView.setOnClickListener(null);
            entry = null;
        }

        final void bind(ModuleEntryBean item, RowLayoutType rowType)
        {
            if (item == null || rowType == null)
            {
                clear();
                return;
            }
            // A position beyond the pattern's spans yields -1, which clears the cell instead of
            // showing it; for example, slot 1 of row one under "1/1".
            int itemWidth = rowType.getItemWidth(getContext(), position);
            if (item == null || itemWidth <= 0)
            {
                clear();
                return;
            }
            
            // Only layout 2 entries touch text alignment; the span check runs after getItemWidth,
            // so spans is already filled.
            if (item.getItemLayout() == 2)
            {
                // 宽的入口：标题左对齐并缩进，描述与标题左对齐
                boolean shouldIndent = rowType.getSpan(position) > 1;
                // Layout params that are not RelativeLayout.LayoutParams throw here; the exception
                // is printed and binding goes on with the alignment unchanged.
                try
                {
                    RelativeLayout.LayoutParams p1 = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                    RelativeLayout.LayoutParams p2 = (RelativeLayout.LayoutParams) descView.getLayoutParams();
                    if (shouldIndent)
                    {
                        // 需要缩进
                        indented = true;
                        int leftMargin = DisplayUtils.dipToPx(getContext(), 12.0F);
                        // A subject of 0 removes the centring rule, which lets the left margin
                        // take effect.
                        p1.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                        p2.addRule(RelativeLayout.ALIGN_LEFT, titleView.getId());
                        p1.leftMargin = leftMargin;
                    }
                    else
                    {
                        // Centring is restored only when an earlier bind indented this cell, since
                        // cells are reused across refreshes.
                        if (indented)
                        {
                            indented = false;
                            p1.leftMargin = 0;
                            p1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                            p2.addRule(RelativeLayout.ALIGN_LEFT, 0);
                            p2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            // These are LinearLayout params; only the width changes, set to the computed column
            // width.
            LayoutParams params = (LayoutParams) itemView.getLayoutParams();
            if (params == null)
            {
                params = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
            }
            else
            {
                params.width = itemWidth;
            }
            itemView.setLayoutParams(params);
            itemView.setOnClickListener(this);
            itemView.setVisibility(View.VISIBLE);

            entry = item;
            
            String titleStr = item.getTitle();
            if (titleStr != null)
            {
                titleStr = titleStr.trim();
            }
            // INVISIBLE rather than GONE keeps the space of an empty title or description, so the
            // other views in the cell do not shift.
            if (TextUtils.isEmpty(titleStr))
            {
                titleView.setVisibility(View.INVISIBLE);
            }
            else
            {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(titleStr);
            }

            String descStr = item.getDesc();
            if (descStr != null)
            {
                descStr = descStr.trim();
            }
            if (TextUtils.isEmpty(descStr))
            {
                descView.setVisibility(View.INVISIBLE);
            }
            else
            {
                descView.setVisibility(View.VISIBLE);
                descView.setText(descStr);
            }

            String imgStr = item.getImgUrl();
            if (imgStr != null)
            {
                imgStr = UrlUtils.resolveUrl(imgStr.trim());
            }
            if (TextUtils.isEmpty(imgStr))
            {
                image.load(null, null);
            }
            else
            {
                String cacheFilePath = ShoppingHelper.getCachePath(imgStr, "/ColorOS/ShoppingCenter/CacheV3/");
                image.loadForced(imgStr, cacheFilePath);
                // Registered with the outer view so applyScrollOffset can load it later.
                DrawableViewHelper.register(HomeSuperBuyModuleView.this, image);
            }
        }

        @Override
        public final void onClick(View view)
        {
            // Reports the group key, the bound entry, the cell's column within its row and a fixed
            // source tag; clicks on an unbound cell do nothing.
            if (entry != null)
            {
                ModuleEntryController.onModuleClick(getContext(), getGroupKey(), entry, position, "HomeActEntry");
            }
        }
    }
}

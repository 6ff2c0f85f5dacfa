/*
 * A single tappable entry cell, with icon, title and red point, used in a horizontal function
 * module. bind fills it from a ModuleEntryBean: it picks a bundled icon for known item keys, loads
 * a remote image through a cache path, and stores some entry params in ConstantPrefs. refresh
 * reloads the image and hides the sign-in red point once today's sign-in is recorded. Clicks
 * record the sign-in day, hide the point and hand the entry to ModuleEntryController. The day
 * stored under "key_enter_sign_in_date_latest" links bind, refresh and clicks.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.component.DeskCornerMarkManager;
import com.oppo.ubeauty.basic.component.DeskCornerMarkService;
import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.util.DateUtil;
import com.oppo.ubeauty.basic.util.StorageUtils;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ubeauty.dress.combination.UrlUtils;
import com.oppo.ubeauty.shopping.component.ModuleEntryController;
import com.oppo.ulike.shopping.model.ModuleEntryBean;

public class HomeHorizontalItemView extends RelativeLayout implements View.OnClickListener {
    private DrawableImageView imageView;
    private ImageView redPoint;
    private ModuleEntryBean entry;
    private String groupKey;
    private int position;
    private TextView titleView;

    public HomeHorizontalItemView(Context context) {
        super(context);
        initView(context);
    }

    public HomeHorizontalItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public HomeHorizontalItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    /**
     * Inflates the children into this view; all three ids must exist in that layout, because later
     * methods use the fields without null checks on the image or title.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.shopping_module_horizontal_item, this);
        setGravity(Gravity.CENTER_VERTICAL);
        this.imageView = (DrawableImageView) findViewById(R.id.item_img);
        this.titleView = (TextView) findViewById(R.id.item_title);
        this.redPoint = (ImageView) findViewById(R.id.red_point);
    }

    /**
     * Works only while the cell is visible. The red point is hidden only for a signIn entry whose
     * point is showing and whose stored day equals today's formatted date.
     */
    public final void refresh() {
        if (getVisibility() == View.VISIBLE) {
            this.imageView.reload();
            if (!(this.entry == null || !"signIn".equalsIgnoreCase(this.entry.getItemKey()) || this.redPoint == null || this.redPoint.getVisibility() != 0)) {
                String currentDay = ConstantPrefs.getString(getContext(), "key_enter_sign_in_date_latest", null);
                if (!TextUtils.isEmpty(currentDay) && DateUtil.formatDate(System.currentTimeMillis()).equalsIgnoreCase(currentDay)) {
                    hideRedPoint();
                }
            }
        }
    }

    /**
     * A null entry hides the cell and drops the click listener but keeps the previous entry,
     * groupKey and position.
     */
    public final void bind(ModuleEntryBean entry, String groupKey, int position) {
        if (entry == null) {
            setOnClickListener(null);
            setVisibility(View.GONE);
        } else {
            setOnClickListener(this);
            setVisibility(View.VISIBLE);
            this.entry = entry;
            this.groupKey = groupKey;
            this.position = position;
            this.titleView.setText(this.entry.getTitle());
            String itemKey = this.entry.getItemKey();
            int resId;
            // resId is a bundled fallback icon, with 0 meaning none. signIn stores "params||title"
            // and orderForm stores its params on every bind.
            if ("phoneMall".equals(itemKey)) {
                resId = R.drawable.shop_module_phone_mall;
            } else if ("recharge".equals(itemKey)) {
                resId = R.drawable.shop_module_recharge;
            } else if ("lottery".equals(itemKey)) {
                resId = R.drawable.shop_module_lottery_ticket;
            } else if ("signIn".equals(itemKey)) {
                ConstantPrefs.putString(getContext(), "key_notify_sign_in_url_and_title", this.entry.getParams() + "||" + this.entry.getTitle());
                resId = R.drawable.shop_module_sign_in;
            } else if ("orderForm".equals(itemKey)) {
                ConstantPrefs.putString(getContext(), "key_my_order_html_address", this.entry.getParams());
                resId = R.drawable.shop_module_order_form;
            } else {
                resId = 0;
            }
            String url = this.entry.getImgUrl();
            if (url != null) {
                url = url.trim();
            }
            if (url != null) {
                url = UrlUtils.resolveUrl(url);
            }
            // When there is no URL, any earlier load is cleared and the bundled icon is shown, or
            // nothing if resId is 0.
            if (TextUtils.isEmpty(url)) {
                this.imageView.load(null, null);
                if (resId != 0) {
                    this.imageView.setImageResource(resId);
                } else {
                    this.imageView.setImageDrawable(null);
                }
                this.imageView.invalidate();
            } else {
                String path = ShoppingHelper.getCachePath(url, "/ColorOS/ShoppingCenter/CacheV3/");
                // The placeholder is used only when the image file is not yet cached and a bundled
                // icon exists.
                if (!StorageUtils.isRegularFile(path) && resId != 0) {
                    this.imageView.loadWithPlaceholder(url, path, resId);
                } else {
                    this.imageView.load(url, path);
                }
            }
            // Only a signIn entry can keep its red point.
            if (!"signIn".equalsIgnoreCase(this.entry.getItemKey())) {
                hideRedPoint();
            }
            // The point is shown for signIn when it is currently GONE and either corner-mark state
            // 1 is set or no sign-in day was ever stored. The event is sent only on that change
            // from GONE, so rebinding a cell that already shows the point does not repeat it.
            if (this.entry != null && "signIn".equalsIgnoreCase(this.entry.getItemKey()) && this.redPoint != null && this.redPoint.getVisibility() == View.GONE
                    && (DeskCornerMarkManager.hasRedPointState(getContext(), 1) || TextUtils.isEmpty(ConstantPrefs.getString(getContext(), "key_enter_sign_in_date_latest", null)))) {
                this.redPoint.setVisibility(View.VISIBLE);
                StatisticsUtil.sendEvent(getContext(), "sign_in_red_point_show");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (this.entry != null && "signIn".equalsIgnoreCase(this.entry.getItemKey())) {
            recordSignInClick(getContext());
        }
        hideRedPoint();
        // Passes the index given at bind as the click position.
        ModuleEntryController.onModuleClick(getContext(), this.groupKey, this.entry, this.position, "HomeActEntry");
    }

    /**
     * Static so the sign-in can be recorded without a cell. The alarm is scheduled only on the
     * first record of a day, including when no day was stored yet. The day is then overwritten,
     * the red-point state is cleared and the event is sent on every call.
     */
    public static void recordSignInClick(Context context) {
        String currentDay = DateUtil.formatDate(System.currentTimeMillis());
        String latestDay = ConstantPrefs.getString(context, "key_enter_sign_in_date_latest", null);
        if (!currentDay.equalsIgnoreCase(latestDay)) {
            DeskCornerMarkService.scheduleAlarm(context);
        }
        ConstantPrefs.putString(context, "key_enter_sign_in_date_latest", currentDay);
        DeskCornerMarkManager.clearRedPointState(context, 1, 163);
        StatisticsUtil.sendEvent(context, "sign_in_red_point_click");
    }

    private void hideRedPoint() {
        // Changes only VISIBLE to GONE; an INVISIBLE point is left alone.
        if (this.redPoint != null && this.redPoint.getVisibility() == View.VISIBLE) {
            this.redPoint.setVisibility(View.GONE);
        }
    }
}

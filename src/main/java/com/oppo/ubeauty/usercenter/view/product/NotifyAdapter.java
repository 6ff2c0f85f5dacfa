/*
 * Backs a list of user notifications with an in-memory list that callers replace, extend or clear.
 * Each row shows the sender's head image, trigger text, body and a formatted date. When a
 * notification carries data holding an order id and an image path separated by two bars, that
 * image replaces the head image and a NotifyClickListener bound to the order id goes on the row
 * layout. Subclasses reuse the list, context, resources and inflater fields.
 */
package com.oppo.ubeauty.usercenter.view.product;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ubeauty.dress.combination.UrlUtils;
import com.oppo.ubeauty.usercenter.address.TextHelper;
import com.oppo.ulike.shopping.model.UserNotify;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NotifyAdapter extends BaseAdapter {
    /**
     * The constructor and replaceNotifies copy entries into this list, and getNotifies returns the
     * live list, so callers who change it must call notifyDataSetChanged themselves.
     */
    protected final List<UserNotify> notifies = new ArrayList<UserNotify>();
    protected Context context;
    protected Resources resources;
    protected LayoutInflater inflater;

    public NotifyAdapter(Context context, List<UserNotify> list) {
        this.context = context;
        this.resources = context.getResources();
        this.inflater = ((LayoutInflater) this.context.getSystemService("layout_inflater"));
        if (list != null)
            this.notifies.addAll(list);
    }

    /**
     * A new SimpleDateFormat is built on each call, with year, month and day in that order and the
     * device's default locale; time is milliseconds since the epoch.
     */
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5", Locale.getDefault()).format(Long.valueOf(time));
    }

    public final void clear() {
        this.notifies.clear();
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and leaves the current entries and views untouched, unlike clear.
     */
    public final void replaceNotifies(List<UserNotify> list) {
        if (list != null) {
            this.notifies.clear();
            this.notifies.addAll(list);
            notifyDataSetChanged();
        }
    }

    public final List<UserNotify> getNotifies() {
        return this.notifies;
    }

    /**
     * Inserting at getCount() is the same as adding at the end; a null list adds nothing but still
     * triggers a refresh.
     */
    public final void appendNotifies(List<UserNotify> list) {
        if (list != null)
            this.notifies.addAll(getCount(), list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.notifies.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing, and getView skips binding for a
        // null item.
        if ((position < 0) || (position >= getCount()))
            return null;
        return this.notifies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated once and its child views are cached in a ViewHolder tag; recycled rows
        // reuse that holder.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.usercenter_nofity_express_adapter, null);
            holder = new ViewHolder();
            holder.image = ((DrawableImageView) convertView.findViewById(R.id.notify_img));
            holder.triggerBody = ((TextView) convertView.findViewById(R.id.notify_triggle_body));
            holder.time = ((TextView) convertView.findViewById(R.id.notify_time));
            holder.body = ((TextView) convertView.findViewById(R.id.notify_body));
            holder.layout = ((RelativeLayout) convertView.findViewById(R.id.rl_notify_layout));

            holder.image.load(null, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserNotify notify = (UserNotify) getItem(position);
        NotifyClickListener clickListener;
        if (notify != null) {
            holder.time.setText(formatDate(notify.getNotifyTime()));
            String headUrl;
            if (notify != null) {
                headUrl = TextHelper.toDisplayText(notify.getHeadUrl());
                // Clearing first drops whatever image a recycled row last showed before the new
                // head URL loads into the shared cache directory.
                holder.image.load(null, null);
                holder.image.load(headUrl, ShoppingHelper.getCachePath(headUrl, "/ColorOS/ShoppingCenter/CacheV3/"));
            }
            holder.triggerBody.setText(notify.getTriggleBody());
            holder.body.setText(notify.getNotifyBody());
            // The listener is reset on each bind so that a recycled row never keeps the listener
            // of an earlier notification that had order data.
            holder.layout.setOnClickListener(null);
            String notifyData = notify.getNotifyData();
            if (!TextUtils.isEmpty(notifyData)) {
                // Notify data is "<orderId>||<imagePath>"
                String[] parts = ShoppingHelper.splitTrimmed(notifyData, "\\|\\|");
                // With data "123||a/b.jpg", parts[0] gives order id "123" and the resolved image
                // replaces the head image; data "123" alone keeps the head image but still makes
                // the row clickable.
                if ((parts != null) && (parts.length > 0)) {
                    String orderId = parts[0];
                    if (parts.length > 1) {
                        String imagePath = parts[1];
                        if (!TextUtils.isEmpty(imagePath)) {
                            String imageUrl = UrlUtils.resolveUrl(imagePath);
                            holder.image.load(imageUrl, ShoppingHelper.getCachePath(imageUrl, "/ColorOS/ShoppingCenter/CacheV3/"));
                        }
                    }
                    clickListener = new NotifyClickListener(this, notify, orderId);
                    holder.layout.setOnClickListener(clickListener);
                }
            }
        }
        return convertView;
    }

    /**
     * Caches the five child views of one inflated row.
     */
    private static final class ViewHolder {
        private DrawableImageView image;
        private TextView triggerBody;
        private TextView time;
        private TextView body;
        private RelativeLayout layout;
    }
}

/*
 * Renders system notifications with its own layout, reusing the list, inflater and date formatting
 * inherited from NotifyAdapter. Each row shows the sender's head image, the sender's name with a
 * verified badge, the date, and a body with its bracketed titles colored. This adapter adds no
 * click handling to its rows.
 */
package com.oppo.ubeauty.usercenter.view.product;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.SpanUtils;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ubeauty.usercenter.address.ColorSpanHelper;
import com.oppo.ubeauty.usercenter.address.TextHelper;
import com.oppo.ulike.shopping.model.UserNotify;

import java.util.List;

public final class SystemNotifyAdapter extends NotifyAdapter {
    public SystemNotifyAdapter(Context context, List<UserNotify> list) {
        super(context, list);
    }

    /**
     * Fallback name, read from string resources, used when the notification has no nickname.
     */
    private String getDefaultUserName() {
        return this.resources.getString(R.string.str_default_user_name);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        SpannableStringBuilder nameBuilder;
        // A row is inflated once and its four child views are cached in a ViewHolder tag; recycled
        // rows reuse it.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.usercenter_nofity_system_adapter, null);
            holder = new ViewHolder();
            holder.image = ((DrawableImageView) convertView.findViewById(R.id.oiv_notify_head));
            holder.who = ((TextView) convertView.findViewById(R.id.tv_notify_who));
            holder.time = ((TextView) convertView.findViewById(R.id.tv_notify_time));
            holder.content = ((TextView) convertView.findViewById(R.id.tv_notify_content));
            holder.image.load(null, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserNotify notify = (UserNotify) getItem(position);
        if (notify != null) {
            if (notify != null) {
                String headUrl = TextHelper.toDisplayText(notify.getHeadUrl());
                // Clearing first drops the previous image of a recycled row before the new head
                // URL loads.
                holder.image.load(null, null);
                holder.image.load(headUrl, ShoppingHelper.getCachePath(headUrl, "/ColorOS/ShoppingCenter/CacheV3/"));
                String nickname = notify.getSendNickname();
                // A nickname that passes the user id check is shown as the anonymous-user string,
                // so a raw id is not displayed; a null nickname falls back to the default name.
                if (ShoppingHelper.isValidUserId(nickname))
                    nickname = this.context.getString(R.string.str_anonymous_user);
                String name = nickname == null ? getDefaultUserName() : nickname;
                nameBuilder = SpanUtils.buildVerifiedBadge(this.context, name, 100);
                holder.who.setText(nameBuilder);
            } else {
                holder.image.load(null, null);
                String name = getDefaultUserName();
                nameBuilder = SpanUtils.buildVerifiedBadge(this.context, name, 999);
                holder.who.setText(nameBuilder);
            }
            holder.time.setText(formatDate(notify.getNotifyTime()));
            String notifyBody = notify.getNotifyBody();
            SpannableStringBuilder bodyBuilder;
            // An empty or null body sets null text, which clears any content a recycled row still
            // showed.
            if (TextUtils.isEmpty(notifyBody)) {
                bodyBuilder = null;
            } else {
                // Highlight the text enclosed in 《》
                int color = this.resources.getColor(R.color.user_high_light_color);
                bodyBuilder = new SpannableStringBuilder(notifyBody);
                // The builder wraps the same string that highlightBetween scans, so the offsets it
                // finds match the builder's text; the span uses user_high_light_color.
                ColorSpanHelper.highlightBetween(bodyBuilder, notifyBody, "\u300a", "\u300b", color);
            }
            holder.content.setText(bodyBuilder);
        }
        return convertView;
    }

    private static final class ViewHolder {
        private DrawableImageView image;
        private TextView who;
        private TextView time;
        private TextView content;
    }
}

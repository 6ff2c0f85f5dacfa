package com.oppo.ubeauty.usercenter.view.product;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.model.NotifyCountManager;
import com.oppo.ubeauty.basic.util.ParseUtils;
import com.oppo.ubeauty.basic.common.SpanUtils;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.usercenter.address.ColorSpanHelper;
import com.oppo.ulike.shopping.model.UserNotify;
import com.oppo.ulike.v2.model.UlikeUser;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for notification rows whose type picks an icon and whose notifyData holds a count
 * shown in a badge.
 */
public final class SystemNotifyListAdapter extends BaseAdapter {
    final List<UserNotify> notifies = new ArrayList<UserNotify>();
    Context context;
    private Resources resources;
    private LayoutInflater inflater;
    /**
     * Used by NotifyItemClickListener to show the network and login error messages.
     */
    ToastHelper listener;

    public SystemNotifyListAdapter(Context context, ToastHelper toastHelper) {
        this.context = context;
        this.resources = context.getResources();
        this.inflater = ((LayoutInflater) context.getSystemService("layout_inflater"));
        this.listener = toastHelper;
    }

    private String getString(int resId) {
        return this.resources.getString(resId);
    }

    /**
     * Binds the count badge, the type icon and the title for one row.
     */
    private void bindView(ViewHolder viewHolder, UserNotify notify) {
        if (notify != null) {
            String notifyData = notify.getNotifyData();
            int count = -1;
            // Empty or unparseable notifyData gives -1. Example: "12" shows "N", "3" shows "3",
            // and 0 or below leaves the badge visibility unchanged.
            if (!TextUtils.isEmpty(notifyData))
                count = ParseUtils.parseInt(notifyData, -1);
            if (count > 9) {
                viewHolder.num.setVisibility(View.VISIBLE);
                viewHolder.num.setText("N");
            } else if (count > 0) {
                viewHolder.num.setVisibility(View.VISIBLE);
                viewHolder.num.setText(notifyData);
            }
            // Types other than 151, 152 and 153 leave the image as it was.
            switch (notify.getNotifyType()) {
                case 151:
                    viewHolder.image.setImageResource(R.drawable.msg_notify_icon_express);
                    break;
                case 152:
                    viewHolder.image.setImageResource(R.drawable.msg_notify_icon_order);
                    break;
                case 153:
                    viewHolder.image.setImageResource(R.drawable.msg_notify_icon_system);
                    break;
            }
            String triggleBody = notify.getTriggleBody();
            // triggleBody is shown as the name; only null falls back to the default user name.
            String name = triggleBody == null ? getString(R.string.str_default_user_name) : triggleBody;
            SpannableStringBuilder nameBuilder = SpanUtils.buildVerifiedBadge(this.context, name, 100);
            viewHolder.who.setText(nameBuilder);
        } else {
            viewHolder.image.setImageResource(R.drawable.basic_default_head);
            String name = getString(R.string.str_default_user_name);
            SpannableStringBuilder nameBuilder = SpanUtils.buildVerifiedBadge(this.context, name, 999);
            viewHolder.who.setText(nameBuilder);
        }
    }

    /**
     * Marks the notify at the given position as read and stores the remaining unread system notify count.
     */
    static void markAsRead(SystemNotifyListAdapter adapter, int position) {
        // Throws IndexOutOfBoundsException for a position outside the list; status 1 means read,
        // while status 0 counts as unread below.
        adapter.notifies.get(position).setStatus(1);
        // Without a stored user, only the item's status changes and no count is saved.
        UlikeUser user = new UserDao(adapter.context).getFirstUser();
        if (user != null) {
            int size = adapter.notifies.size();
            if (size > 0) {
                int unreadCount = 0;
                for (int index = 0; index < size; index++) {
                    UserNotify notify = adapter.notifies.get(index);
                    // Only type 153 items at status 0 add to the total, with missing or
                    // unparseable data counting as 0. Example: such items with "3" and "abc" give
                    // 3.
                    if ((notify.getNotifyType() == 153) && (notify.getStatus() == 0)) {
                        String notifyData = notify.getNotifyData();
                        int count = -1;
                        if (!TextUtils.isEmpty(notifyData))
                            count = ParseUtils.parseInt(notifyData, -1);
                        if (count == -1)
                            count = 0;
                        unreadCount += count;
                    }
                }
                NotifyCountManager.getInstance();
                // The total is stored for the first user's id.
                NotifyCountManager.setNotifyCount(adapter.context, user.getId(), unreadCount);
            }
        }
    }

    public final void clear() {
        this.notifies.clear();
        notifyDataSetChanged();
    }
    public final void replaceNotifies(List<UserNotify> list) {
        if (list != null) {
            this.notifies.clear();
            this.notifies.addAll(list);
            notifyDataSetChanged();
        }
    }

    public final List<UserNotify> getNotifies() {
        // Returns the live backing list; changes made through it do not call notifyDataSetChanged.
        return this.notifies;
    }

    public final void appendNotifies(List<UserNotify> list) {
        // Items are added at the end; notifyDataSetChanged runs even when the list is null.
        if (list != null)
            this.notifies.addAll(getCount(), list);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.notifies.size();
    }

    @Override
    public final Object getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if ((position < 0) || (position >= getCount()))
            return null;
        return this.notifies.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int i, View replaceView, ViewGroup parent) {
        SpannableStringBuilder bodyBuilder = null;
        ViewHolder holder;
        if (replaceView == null) {
            replaceView = this.inflater.inflate(R.layout.usercenter_nofity_adapter, null);
            holder = new ViewHolder();
            holder.image = ((ImageView) replaceView.findViewById(R.id.notify_img));
            holder.who = ((TextView) replaceView.findViewById(R.id.tv_notify_who));
            holder.content = ((TextView) replaceView.findViewById(R.id.tv_notify_content));
            holder.num = ((TextView) replaceView.findViewById(R.id.tv_notify_num));
            // The badge is hidden only when the row is inflated; bindView shows it again for
            // counts above 0.
            holder.num.setVisibility(View.GONE);
            float textSize = this.resources.getDimension(R.dimen.dimen_notify_content_middle);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, and getDimension already returns pixels, so
            // the size is not scaled a second time.
            holder.content.setTextSize(0, textSize);
            replaceView.setTag(holder);
        } else {
            holder = (ViewHolder) replaceView.getTag();
        }
        UserNotify notify = (UserNotify) getItem(i);
        if (notify != null) {
            bindView(holder, notify);
            String notifyBody = notify.getNotifyBody();
            if (!TextUtils.isEmpty(notifyBody)) {
                // Highlight the text enclosed in 《》
                int color = this.resources.getColor(R.color.user_high_light_color);
                bodyBuilder = new SpannableStringBuilder(notifyBody);
                ColorSpanHelper.highlightBetween(bodyBuilder, notifyBody, "\u300a", "\u300b", color);
            }
            holder.content.setText(bodyBuilder);
        } else {
            // A null item shows the upgrade hint in place of a body.
            holder.content.setText(getString(R.string.str_hint_upgrade));
            if (notify != null)
                bindView(holder, notify);
        }
        // A new listener is made on every bind, so a recycled row always carries its current item,
        // which may be null, along with its holder and position.
        replaceView.setOnClickListener(new NotifyItemClickListener(this, notify, holder, i));
        return replaceView;
    }

    static final class ViewHolder {
        private ImageView image;
        private TextView who;
        private TextView content;
        TextView num;
    }

}

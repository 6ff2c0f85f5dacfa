/*
 * Shows a publish timestamp as separate day, month and weekday labels. onFinishInflate must run
 * before setPublishTime, because the three labels are looked up there. Each label is filled from a
 * Calendar set to the given millisecond time in the default time zone.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 购物中心生活头部发布时间显示的view
 */
public class ShopDailyPublishDateView extends RelativeLayout {
    private TextView dayText, monthText, weekText;

    public ShopDailyPublishDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dayText = (TextView) findViewById(R.id.txv_day);
        monthText = (TextView) findViewById(R.id.txv_month);
        weekText = (TextView) findViewById(R.id.txv_week);
        // setScaleY exists only from API level 11, so the 6% vertical stretch of the day label is
        // applied only there.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            dayText.setScaleY(1.06f);
        }
    }

    /**
     * 显示发布时间
     * 
     * @param time
     *            时间
     */
    public void setPublishTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));

        String[] weekArray = getResources().getStringArray(R.array.week_array);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives 0-6. For example,
        // Wednesday (4) gives index 3. The clamps keep the index inside a shorter week_array.
        int positon = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (positon >= weekArray.length) {
            positon = weekArray.length - 1;
        }
        if (positon < 0) {
            positon = 0;
        }
        String week = weekArray[positon];

        StringBuffer monthBuf = new StringBuffer();
        // Calendar months start at 0, so 1 is added. March, stored as 2, is shown as 3 followed by
        // the month suffix.
        monthBuf.append(String.valueOf(calendar.get(Calendar.MONTH) + 1))
                .append(getResources().getString(R.string.month));
        int date = calendar.get(Calendar.DATE);
        // Days below 10 get a leading zero, so the 7th shows as 07.
        String day = date < 10 ? "0" + date : String.valueOf(date);
        weekText.setText(week);
        monthText.setText(monthBuf.toString());
        dayText.setText(day);
    }

}

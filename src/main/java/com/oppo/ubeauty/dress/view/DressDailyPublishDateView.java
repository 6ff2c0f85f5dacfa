/*
 * Shows a timestamp split across day, month, week and hour text views, and nextHourStart gives the
 * start of the following hour. The views are looked up in onFinishInflate, so setDate must come
 * after inflation.
 */
package com.oppo.ubeauty.dress.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间显示View
 */
public class DressDailyPublishDateView extends RelativeLayout {
    
    /**
     * The four text views stay null until onFinishInflate runs.
     */
    private TextView dayText;
    
    private TextView monthText;
    
    private TextView weekText;
    
    private TextView hourText;

    public DressDailyPublishDateView(Context context) {
        super(context);
    }

    public DressDailyPublishDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dayText = (TextView) findViewById(R.id.txv_day);
        monthText = (TextView) findViewById(R.id.txv_month);
        weekText = (TextView) findViewById(R.id.txv_week);
        hourText = (TextView) findViewById(R.id.txv_hour);
    }
    
    /**
     * 获取下一个小时的开始时间戳，毫秒为单位
     */
    public static long nextHourStart(final Calendar calendar, final long time) {
    	// Times that are zero or negative give 0 instead of a time.
    	if (time <= 0) {
			return 0;
		}
    	
    	// Adds one hour and then strips that time's minutes, seconds and milliseconds in the
    	// calendar's zone; for example 10:25:30.500 becomes 11:25:30.500 and then 11:00:00.000.
    	long nextHourTime = time + 60L * 60L * 1000L;
    	// The caller's calendar is reused and is left set to the time one hour later.
    	calendar.setTime(new Date(nextHourTime));
    	int minute = calendar.get(Calendar.MINUTE);
    	int second = calendar.get(Calendar.SECOND);
    	int millisecond = calendar.get(Calendar.MILLISECOND);
    	
    	// The subtracted amount is at most (59*60+59)*1000+999 ms, which fits in int arithmetic.
    	return nextHourTime - (minute * 60 + second) * 1000 - millisecond;
    }
    
    /**
     * 设置时间
     */
    public final void setDate(final long time, boolean showSuffix) {
        // Uses the default time zone and locale.
        Calendar calendar = Calendar.getInstance();
        
        calendar.setTime(new Date(time));
        
        String[] weeks = getResources().getStringArray(R.array.week_array);
        int weeksLen = weeks.length;
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so index 0 is Sunday; the index is clamped to the
        // bounds of week_array.
        int weekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if(weekIndex >= weeksLen){
            weekIndex = weeksLen - 1;
        }
        if(weekIndex < 0){
            weekIndex = 0;
        }
        String week = weeks[weekIndex];
        // MONTH is zero-based, hence the +1; March gives 3 followed by the month string.
        String month = (calendar.get(Calendar.MONTH) + 1) + getResources().getString(R.string.month);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String dayTxt = "";
        // Day and hour are zero-padded to two digits, so 5 becomes 05, and the hour always shows
        // :00 for minutes.
        if (day < 10) {
            dayTxt = "0" + day;
        } else {
            dayTxt = String.valueOf(day);
        }
        
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String hourTxt = "";
        if (hour < 10) {
            hourTxt = "0" + hour;
        } else {
            hourTxt = String.valueOf(hour);
        }
        hourTxt = hourTxt + ":00";
        // With showSuffix, the day string is appended to the day and the publish string to the
        // hour.
        if(showSuffix){
            dayTxt = dayTxt + getResources().getString(R.string.day);
            hourTxt = hourTxt + getResources().getString(R.string.publish);
        }
        
        weekText.setText(week);
        monthText.setText(month);
        dayText.setText(dayTxt);
        hourText.setText(hourTxt);
    }
}

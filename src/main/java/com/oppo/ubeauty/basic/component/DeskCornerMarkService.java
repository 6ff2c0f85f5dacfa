/*
 * Runs once for each alarm: it decides whether to add a badge to the launcher icon, schedules the
 * next run and stops. It passes 163 to addCornerMark when a sign-in date is stored and differs
 * from today's formatted date. Each run replaces the pending alarm with one for tomorrow at 17:00
 * plus a random delay.
 */
package com.oppo.ubeauty.basic.component;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.util.DateUtil;

import java.util.Calendar;

public class DeskCornerMarkService extends Service{

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent skips both the check and the rescheduling, but the service still stops.
		if(intent != null) {
			String latestDate = ConstantPrefs.getString(DeskCornerMarkService.this, "key_enter_sign_in_date_latest", null);
			String[] arrStr = {"check is need show desk corner mark of SignIn. \n latestDateStr:" + latestDate};
			boolean isShow = false;
			// No stored date means no badge. A stored date equal to today's string shows none;
			// yesterday's shows one.
			if(!TextUtils.isEmpty(latestDate) && !latestDate.equalsIgnoreCase(DateUtil.formatDate(System.currentTimeMillis()))) {
				isShow = true;
			}
			if(isShow) {
				DeskCornerMarkManager.addCornerMark(DeskCornerMarkService.this, 163);
			}
			
			scheduleAlarm(DeskCornerMarkService.this);
		}
		stopSelf(startId);
		return super.onStartCommand(intent, flags, startId);
	}

	public static void scheduleAlarm(Context context) {
		// Random offset in [0, 10800000) ms, so the alarm lands between 17:00 and just before
		// 20:00.
		int interval_ms = (int)(10800000d * Math.random());
		long curTimeMillis = System.currentTimeMillis();
		
		Calendar calendarTest = Calendar.getInstance();
		calendarTest.setTimeInMillis(curTimeMillis);
		// Always the next day, even when called before 17:00. Seconds and milliseconds from the
		// current time are kept, since only the hour and minute are set.
		calendarTest.add(Calendar.DAY_OF_MONTH, 1);
		int hour = 17;
		calendarTest.set(Calendar.HOUR_OF_DAY, hour);
		calendarTest.set(Calendar.MINUTE, 0);
		calendarTest.add(Calendar.MILLISECOND, interval_ms);
		long millisForAlarm = calendarTest.getTimeInMillis();
		String[] arrStr = {
				"DeskCornerMarkService" + " setAlarmPlan：" + DateUtil.formatDateTime(millisForAlarm)};
		
		Intent intent = new Intent(context, DeskCornerMarkService.class);

		PendingIntent pendingIntent = PendingIntent.getService(context, 1, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		// The same request code and intent match the earlier PendingIntent, so cancel followed by
		// set leaves a single alarm.
		alarmManager.cancel(pendingIntent);

		alarmManager.set(AlarmManager.RTC_WAKEUP, millisForAlarm, pendingIntent);
	}
}

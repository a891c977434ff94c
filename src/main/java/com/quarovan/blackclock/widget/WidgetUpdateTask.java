/*
 * Runs on the TimerService timer thread and redraws the clock widgets. It formats the current time
 * and reads color and text size from the "info" preferences into the service's fields. It then
 * pushes one RemoteViews to every instance of TimeWidgetProvider.
 */
package com.quarovan.blackclock.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.quarovan.blackclock.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimerTask;

final class WidgetUpdateTask extends TimerTask {
	private TimerService service;

	WidgetUpdateTask(TimerService service) {
		this.service = service;
	}

	public final void run() {
		// "hh" is the 12-hour clock with no AM/PM marker, so 14:05 shows as 02:05.
		String timeNow = new SimpleDateFormat("hh:mm").format(new Date());

		AppWidgetManager manager = AppWidgetManager.getInstance(service.getApplicationContext());
		RemoteViews updateViews = new RemoteViews(service.getPackageName(), R.layout.time_appwidget);
		updateViews.setTextViewText(R.id.textView, timeNow);
		service.prefs = service.getSharedPreferences("info", Context.MODE_APPEND);
		service.color = service.prefs.getInt("color", Color.WHITE);
		// Text size falls back to 30 sp when no deskSize has been saved.
		service.deskSize = service.prefs.getFloat("deskSize", 30);
		updateViews.setTextColor(R.id.textView, service.color);
		updateViews.setTextViewTextSize(R.id.textView, TypedValue.COMPLEX_UNIT_SP, service.deskSize);
		// Updating by ComponentName reaches every instance of the provider without needing their
		// ids.
		ComponentName componentName = new ComponentName(service.getApplicationContext(), TimeWidgetProvider.class);
		manager.updateAppWidget(componentName, updateViews);
	}
}

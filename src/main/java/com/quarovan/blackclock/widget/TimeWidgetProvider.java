/*
 * Ties the clock widget's lifetime to TimerService: the service starts when the first widget
 * instance is added (onEnabled) and stops when the last one is removed (onDisabled). The other
 * callbacks only defer to the base class, and the widget's content comes from the service's timer.
 */
package com.quarovan.blackclock.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

public class TimeWidgetProvider extends AppWidgetProvider {

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {
		Intent intent = new Intent(context, TimerService.class);
		context.stopService(intent);
	}

	@Override
	public void onEnabled(Context context) {
		Intent intent = new Intent(context, TimerService.class);
		context.startService(intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

}

/*
 * On an app-widget update broadcast, rebuilds the text widget from the "info" preferences: the
 * signature text, its color and its size. A tap on the text opens Splash. When a key is unset, a
 * fixed signature string, white and size 13 apply.
 */
package com.quarovan.blackclock.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.quarovan.blackclock.R;
import com.quarovan.blackclock.Splash;

public class QingyuAppWidgetProvider extends BroadcastReceiver {
	private SharedPreferences prefs;
	private String signText;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.text_yu);
			Intent mainIntent = new Intent(context, Splash.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
					PendingIntent.FLAG_IMMUTABLE);
			views.setOnClickPendingIntent(R.id.tv_t, pendingIntent);

			// Preferences are read on every update, so changes saved elsewhere show up on the next
			// refresh.
			prefs = context.getSharedPreferences("info", Context.MODE_PRIVATE);
			signText = prefs.getString("signText", "我的签名");
			int color = prefs.getInt("color", Color.WHITE);
			int textSizeInt = prefs.getInt("textSizeOther", 13);

			views.setTextViewText(R.id.tv_t, signText);
			views.setTextColor(R.id.tv_t, color);
			// Integer arithmetic scales the stored size to four fifths and truncates: 13 gives 52
			// / 5 = 10 sp.
			views.setTextViewTextSize(R.id.tv_t, TypedValue.COMPLEX_UNIT_SP, textSizeInt * 4 / 5);

			// The ids come from the broadcast, so only the widgets it names get the new views.
			int[] appWidgetId = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
			AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views);
		}
	}
}

/*
 * Refreshes an image widget on each app-widget update broadcast. A tap on the widget opens Splash.
 * The widget shows the bitmap from the app's temp file on external storage when it decodes, and
 * otherwise an image packaged as a class-path resource.
 */
package com.quarovan.blackclock.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.RemoteViews;

import com.quarovan.blackclock.R;
import com.quarovan.blackclock.Splash;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImgAppWidgetProvider extends BroadcastReceiver {
	private File imageFile;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		// The temp-file path is set only when external storage is mounted; otherwise imageFile is
		// not assigned here.
		if (sdCardExist) {
			imageFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.quarovan.blackclock"
					+ "/.temp/temp");
		}
		if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.img_widget);
			Intent mainIntent = new Intent(context, Splash.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
					PendingIntent.FLAG_IMMUTABLE);
			views.setOnClickPendingIntent(R.id.img_widget, pendingIntent);

			// decodeFile returns null for a missing or unreadable file, and that null selects the
			// packaged fallback image below.
			Bitmap bitmap = BitmapFactory.decodeFile("" + imageFile);
			if (bitmap != null) {
				views.setImageViewBitmap(R.id.iv_img, bitmap);
			} else {
				// try-with-resources closes the resource stream after decoding, even if decoding
				// throws.
				try (InputStream image = this.getClass().getResourceAsStream("/res/drawable/my_image.png")) {
					views.setImageViewBitmap(R.id.iv_img, BitmapFactory.decodeStream(image));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// The ids come from the broadcast, so only the widgets named in it are redrawn.
			int[] appWidgetId = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
			AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views);
		}
	}
}

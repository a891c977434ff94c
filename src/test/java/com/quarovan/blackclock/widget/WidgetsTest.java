/*
 * Robolectric tests for three home-screen widgets: a picture widget, a signature widget and a time
 * widget. The helper update binds widget id 7 to a provider's component and checks that the
 * manifest declares that receiver. It then delivers the update broadcast straight to the provider
 * and returns the view the shadow manager inflated from the RemoteViews. The picture and signature
 * tests set up a cached file or preferences first, and call update on the other provider to check
 * that a tap on the first widget still starts Splash. The time test installs ShadowProviderUpdates
 * so that provider-wide updates reach the bound id, and checks that the service is started and
 * then stopped.
 */
package com.quarovan.blackclock.widget;

import static com.quarovan.blackclock.Screens.isNow;
import static com.quarovan.blackclock.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.quarovan.blackclock.R;
import com.quarovan.blackclock.Splash;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
	/**
	 * Application shared by the helper and every test for preferences, the package manager and
	 * started components.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

	@Before
	public void mountStorage() {
		// Reports external storage as mounted, which the picture test needs to write its cache
		// file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Adds a widget of the receiver as a launcher does and hands the receiver the update broadcast,
	 * as Android does for the component that the manifest names.
	 */
	private View update(BroadcastReceiver provider) {
		ComponentName component = new ComponentName(app, provider.getClass());
		// Every call binds the same id 7, so updates within one test address the same widget id.
		int id = 7;
		widgets.bindAppWidgetId(id, component);
		Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id});
		// Fails unless the manifest declares exactly one receiver for this component and action.
		assertEquals(1, app.getPackageManager().queryBroadcastReceivers(update, 0).size());
		provider.onReceive(app, update);
		return widgets.getViewFor(id);
	}

	/** Android's update of every widget of a provider, which Robolectric leaves out. */
	@Implements(AppWidgetManager.class)
	public static class ShadowProviderUpdates extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// Forwards a component-wide update to the id-array overload, once for all ids bound to
			// the provider.
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	@Test
	public void pictureWidgetShowsTheCachedPictureElseTheBundledOneAndOpensSplash() throws Exception {
		// Cached picture path under external storage; the red PNG written here should win over the
		// bundled picture.
		File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/com.quarovan.blackclock/.temp/temp");
		cache.getParentFile().mkdirs();
		Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(cache)) {
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		View widget = update(new ImgAppWidgetProvider());
		ImageView picture = widget.findViewById(R.id.iv_img);
		assertEquals(Color.RED, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0));

		// Deleting the cache makes the provider fall back to the bundled picture, whose corner
		// pixel is checked next.
		cache.delete();
		widget = update(new ImgAppWidgetProvider());
		picture = widget.findViewById(R.id.iv_img);
		assertEquals(Color.rgb(70, 130, 180), ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0));
		// The other widget's update leaves this tap working.
		update(new QingyuAppWidgetProvider());
		widget.findViewById(R.id.img_widget).performClick();
		assertEquals(Splash.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void signatureWidgetShowsTheSignatureInTheChosenColourAndSize() {
		prefs().edit().putString("signText", "早睡早起").putInt("color", Color.CYAN).putInt("textSizeOther", 20).commit();
		View widget = update(new QingyuAppWidgetProvider());
		TextView sign = widget.findViewById(R.id.tv_t);
		assertEquals("早睡早起", sign.getText().toString());
		assertEquals(Color.CYAN, sign.getCurrentTextColor());
		// The stored size of 20 is expected to show as exactly 16 pixels.
		assertEquals(16f, sign.getTextSize(), 0f);
		update(new ImgAppWidgetProvider());
		sign.performClick();
		assertEquals(Splash.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@Config(shadows = ShadowProviderUpdates.class)
	public void timeWidgetStartsTheServiceWhichShowsTheTime() throws Exception {
		prefs().edit().putInt("color", Color.YELLOW).putFloat("deskSize", 40f).commit();
		// Creating the widget runs the provider's update, which is expected to start TimerService.
		int id = widgets.createWidget(TimeWidgetProvider.class, R.layout.time_appwidget);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(TimerService.class.getName(), started.getComponent().getClassName());
		ServiceController<TimerService> service = Robolectric.buildService(TimerService.class, started).create();
		TextView time = widgets.getViewFor(id).findViewById(R.id.textView);
		// Polls up to 3 s for the service to put text into the widget.
		for (int i = 0; i < 30 && time.getText().length() == 0; i++) {
			Thread.sleep(100);
		}
		// The shown text must match the current time in "hh:mm" form.
		assertTrue(isNow("hh:mm", time.getText()));
		assertEquals(Color.YELLOW, time.getCurrentTextColor());
		assertEquals(40f, time.getTextSize(), 0f);
		// Sends the disable broadcast straight to the provider that the manager holds for this id.
		widgets.getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		assertEquals(TimerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// Destroys the service built above so that it does not keep updating after the test.
		service.destroy();
	}
}

package com.quarovan.blackclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import java.security.Permission;
import java.time.Duration;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests do as a user does: start a screen, tap, drag, wait, press Back twice. */
public final class Screens {

	/** Sets the zone so that it is about 3 p.m. here, where 12- and 24-hour times differ. */
	public static void afternoon() {
		int utcHour = (int) (System.currentTimeMillis() / 3600000 % 24);
		int offset = (15 - utcHour + 24) % 24;
		TimeZone.setDefault(TimeZone.getTimeZone(offset > 12 ? "GMT-" + (24 - offset) + ":00" : "GMT+" + offset + ":00"));
	}

	/** Whether the text is the time now, or a second ago, in the given format. */
	public static boolean isNow(String format, CharSequence shown) {
		long now = System.currentTimeMillis();
		return shown.toString().equals(DateFormat.format(format, now).toString())
				|| shown.toString().equals(DateFormat.format(format, now - 1000).toString());
	}

	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("info", Context.MODE_PRIVATE);
	}

	public static <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** The class name of the screen that the activity opened last. */
	public static String opened(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	public static void waitFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A finger down and up on the view, as the settings rows take it. */
	public static void touch(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** The user drags the bar to the given progress. */
	public static void drag(SeekBar bar, int progress) {
		bar.setProgress(progress);
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
	}

	/** Runs the action with System.exit refused, and tells whether it tried to end the process. */
	public static boolean exits(Callable<?> action) throws Exception {
		AtomicBoolean exited = new AtomicBoolean();
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exited.set(true);
				throw new SecurityException("exit");
			}
		});
		try {
			action.call();
		} catch (SecurityException exit) {
			// the refused exit
		} finally {
			System.setSecurityManager(old);
		}
		return exited.get();
	}
}

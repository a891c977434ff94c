/*
 * Robolectric checks of three alternative clock screens. Each test starts a screen and lets the
 * main looper run for 200 ms so the clock and battery views fill in. It then compares their texts
 * with the current time, DateTimeUtil's date strings and the level 64 posted before every test.
 * Finally it taps a view and checks which screen opens.
 */
package com.quarovan.blackclock;

import static com.quarovan.blackclock.Screens.isNow;
import static com.quarovan.blackclock.Screens.opened;
import static com.quarovan.blackclock.Screens.prefs;
import static com.quarovan.blackclock.Screens.start;
import static com.quarovan.blackclock.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarovan.blackclock.datetime.DateTimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ClocksTest {

	/**
	 * A sticky broadcast stays available, so a screen that registers for battery changes on start
	 * gets level 64 at once.
	 */
	@Before
	public void battery() {
		RuntimeEnvironment.getApplication().sendStickyBroadcast(
				new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 64));
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void twoShowsTimeDateBatteryAndMovesOnADoubleTap() {
		TwoLayout clock = start(TwoLayout.class);
		waitFor(200);
		assertTrue(isNow("HH:mmss", clock.hourText.getText()));
		assertEquals(DateTimeUtil.getDateAndWeek(), text(clock, R.id.tv_year));
		assertEquals("64%", text(clock, R.id.tv_level));
		ViewGroup.LayoutParams mask = clock.upView.getLayoutParams();
		// The moving mask starts with a height from 0 up to, but below, three fifths of the
		// screen.
		assertTrue(mask.height >= 0 && mask.height < clock.screenHeight * 3 / 5);
		// Two clicks with no time between them count as a double tap; a new LayoutParams object
		// afterwards shows that the clock moved.
		clock.upView.performClick();
		clock.upView.performClick();
		waitFor(10);
		assertNotSame(mask, clock.upView.getLayoutParams());
		clock.yearText.performClick();
		assertEquals(Sitting.class.getName(), opened(clock));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void threeShowsHourMinuteMonthDayWeekdayAndBattery() {
		// 12-hour mode, so the hour view must show the hh form.
		prefs().edit().putBoolean("isTwentyFourHours", false).commit();
		ThereLayout clock = start(ThereLayout.class);
		waitFor(200);
		assertTrue(isNow("hh", clock.hourView.getText()));
		assertTrue(isNow(" mm", clock.minView.getText()));
		assertEquals(" " + DateTimeUtil.getMonthDay(), text(clock, R.id.tv_there_mon));
		assertEquals(" " + DateTimeUtil.getWeekDay(), text(clock, R.id.tv_there_son));
		assertEquals(" 64%", text(clock, R.id.tv_there_level));
		DisplayMetrics metrics = clock.getResources().getDisplayMetrics();
		// Expected size is 11 × (4320 / widthPixels, integer division) × density, within half a
		// pixel; for example a 640-pixel-wide screen at density 2 gives 11 × 6 × 2 = 132.
		assertEquals(11 * (4320 / metrics.widthPixels) * metrics.density, clock.hourView.getTextSize(), 0.5f);
		clock.minView.performClick();
		assertEquals(Sitting.class.getName(), opened(clock));
	}

	@Test
	public void sixShowsTheSignatureAndATapOnItOpensTheSignatureScreen() {
		prefs().edit().putString("signText", "早睡早起").commit();
		SixLayout clock = start(SixLayout.class);
		waitFor(200);
		assertTrue(isNow("HH:mmss", clock.hourView.getText()));
		assertEquals(DateTimeUtil.getDateAndWeek(), text(clock, R.id.tv_year));
		assertEquals("64%", text(clock, R.id.tv_level));
		assertEquals("早睡早起", text(clock, R.id.tv_sign));
		clock.findViewById(R.id.tv_sign).performClick();
		assertEquals(SetSign.class.getName(), opened(clock));
		// Opening SetSign also finishes the clock.
		assertTrue(clock.isFinishing());
	}
}

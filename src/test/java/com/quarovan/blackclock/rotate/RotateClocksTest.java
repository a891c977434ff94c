/*
 * Robolectric tests for the two rotating-hand clock screens. Each test builds the screen, checks
 * its date and battery text, sends a time broadcast and checks that the hour, minute and second
 * hands turn to the current time in the zone. It then checks that a tap opens Sitting and that
 * destroying the screen stops its one-second ticks. The shared helpers go broadcast, then pump the
 * main looper, then read the three RotationAnimations, then compare them with Time. The comparison
 * runs once at once, and again after the second hand's target changes, with tolerances widened by
 * one second.
 */
package com.quarovan.blackclock.rotate;

import static com.quarovan.blackclock.Screens.opened;
import static com.quarovan.blackclock.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarovan.blackclock.R;
import com.quarovan.blackclock.Sitting;
import com.quarovan.blackclock.datetime.DateTimeUtil;

import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RotateClocksTest {

	@Before
	public void batteryAndClock() {
		// Sets the device's wall clock to a fixed instant before each test.
		SystemClock.setCurrentTimeMillis(1797431250000L);
		// A sticky broadcast stays readable after it is sent, so the screens can pick up level 33
		// and show it as "33%".
		RuntimeEnvironment.getApplication().sendStickyBroadcast(
				new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 33));
	}

	/** The angle that the hand's turn goes to, checked against where it must point. */
	private static void assertTurnedTo(float expected, RotationAnimation turn, float tolerance) {
		float to = turn.getToDegrees();
		// Wraps the gap between the angles into [-180, 180) before comparing. For expected 359 and
		// to 1, (358 % 360 + 540) % 360 - 180 gives -2, so 359 and 1 count as 2 degrees apart
		// rather than 358.
		assertTrue(expected + " vs " + to, Math.abs(((expected - to) % 360 + 540) % 360 - 180) <= tolerance);
	}

	/**
	 * Sends the time broadcast, then checks that the hands turn to the time in the zone, at once and
	 * again after the next tick of the one-second timer.
	 */
	private static void assertHandsFollow(Activity clock, Intent broadcast, String zone) throws Exception {
		clock.sendBroadcast(broadcast);
		// The turn is caught as it starts: here a drawn frame ends it at once.
		View hourHand = clock.findViewById(R.id.hour_hands);
		// Runs at most 20 main-looper tasks until the hour hand has an animation; if none appears,
		// the casts below give null and the checks fail.
		for (int i = 0; i < 20 && hourHand.getAnimation() == null; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		RotationAnimation[] hands = new RotationAnimation[3];
		int[] ids = {R.id.hour_hands, R.id.minute_hands, R.id.second_hands};
		for (int i = 0; i < 3; i++) {
			hands[i] = (RotationAnimation) clock.findViewById(ids[i]).getAnimation();
		}
		assertHandsAt(hands, zone, 0);
		waitFor(1000);
		// Notes the second hand's target before the tick, so a change shows that the timer fired
		// again.
		float second = hands[2].getToDegrees();
		// Polls up to 30 times 100 ms, idling the looper each time so that a posted tick runs.
		for (int i = 0; i < 30 && second == hands[2].getToDegrees(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(second != hands[2].getToDegrees());
		assertHandsAt(hands, zone, 1);
	}

	/** Once the screen is destroyed, its one-second timer posts no more ticks. */
	private static void assertTicksStopOnDestroy(ActivityController<?> screen, Handler redraw) throws Exception {
		screen.pause().stop().destroy();
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(1500);
		// No message with what 1 may still be queued on the redraw handler after destroy.
		assertFalse(redraw.hasMessages(1));
	}

	/**
	 * Checks the hands against the device's clock, which Time reads as the clock screens do, at
	 * most the given seconds behind.
	 */
	private static void assertHandsAt(RotationAnimation[] hands, String zone, int behind) {
		Time now = new Time(zone);
		now.setToNow();
		float seconds = now.second;
		float minutes = now.minute + seconds / 60f;
		float hours = now.hour + minutes / 60f;
		// Each second behind moves the hour hand 1/120 degree, the minute hand 0.1 degree and the
		// second hand 6 degrees. For behind 1 the hour tolerance is 0.01 + 1/120.
		assertTurnedTo(hours / 12 * 360, hands[0], 0.01f + behind / 120f);
		assertTurnedTo(minutes / 60 * 360, hands[1], 0.01f + behind / 10f);
		assertTurnedTo(seconds * 6, hands[2], 0.01f + behind * 6);
	}

	@Test
	public void fourTurnsItsHandsEachSecondToTheTimeInANewZone() throws Exception {
		ActivityController<FourRotateAnimLayout> screen = Robolectric.buildActivity(FourRotateAnimLayout.class).setup();
		FourRotateAnimLayout clock = screen.get();
		waitFor(200);
		assertEquals(DateTimeUtil.getMonthDay() + " " + DateTimeUtil.getWeekDay(), clock.dateText.getText().toString());
		assertEquals("33%", ((TextView) clock.findViewById(R.id.tv_four_level)).getText().toString());
		ViewGroup.LayoutParams touchArea = clock.touchView.getLayoutParams();
		// The touch area must be at least 1 pixel and at most half the screen, plus 1 for
		// rounding.
		assertTrue(touchArea.width >= 1 && touchArea.width <= clock.screenWidth / 2 + 1);
		assertTrue(touchArea.height >= 1 && touchArea.height <= clock.screenHeight / 2 + 1);
		assertHandsFollow(clock, new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", "Asia/Kolkata"),
				"Asia/Kolkata");
		clock.findViewById(R.id.dial).performClick();
		assertEquals(Sitting.class.getName(), opened(clock));
		assertTicksStopOnDestroy(screen, clock.redrawHandler);
	}

	@Test
	public void fiveTurnsItsHandsEachSecondAfterTheTimeIsSet() throws Exception {
		ActivityController<FiveRotateAnimLayout> screen = Robolectric.buildActivity(FiveRotateAnimLayout.class).setup();
		FiveRotateAnimLayout clock = screen.get();
		waitFor(200);
		assertEquals("33%", ((TextView) clock.findViewById(R.id.tv_four_level)).getText().toString());
		assertHandsFollow(clock, new Intent(Intent.ACTION_TIME_CHANGED), TimeZone.getDefault().getID());
		clock.dateText.performClick();
		assertEquals(Sitting.class.getName(), opened(clock));
		assertTicksStopOnDestroy(screen, clock.redrawHandler);
	}
}

/*
 * Robolectric checks of the main clock screen, drawn with native graphics so bitmap pixels can be
 * read. Tests set preferences and a sticky battery level, start MainActivity, and advance the main
 * looper's clock. They cover the time text and its size spans, the battery icon bands, the wake
 * lock, and picking and caching a picture. They also cover the timed and double-tap moves, opening
 * settings and the two-press exit.
 */
package com.quarovan.blackclock;

import static com.quarovan.blackclock.Screens.afternoon;
import static com.quarovan.blackclock.Screens.isNow;
import static com.quarovan.blackclock.Screens.prefs;
import static com.quarovan.blackclock.Screens.start;
import static com.quarovan.blackclock.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quarovan.blackclock.datetime.DateTimeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	/**
	 * Captured when each test instance is made and put back after it, since afternoon() changes
	 * the JVM-wide default zone.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	private static void battery(int level) {
		RuntimeEnvironment.getApplication().sendStickyBroadcast(
				new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level));
	}

	private static int pixel(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
	}

	/** How many pixels of the battery icon's middle row are filled: its band. */
	private static int filled(ImageView icon) {
		Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
		int count = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			// Transparent pixels have alpha 0, so only drawn ones are counted.
			count += Color.alpha(bitmap.getPixel(x, bitmap.getHeight() / 2)) > 0 ? 1 : 0;
		}
		return count;
	}

	@Test
	public void showsTimeDateBatteryAndTheBundledPicture() {
		// Near 3 p.m., so 12- and 24-hour texts differ and the default 24-hour format is really
		// checked.
		afternoon();
		battery(85);
		MainActivity clock = start(MainActivity.class);
		waitFor(200);
		assertTrue(clock.hourText.getText().toString(), isNow("HH:mmss", clock.hourText.getText()));
		assertEquals(DateTimeUtil.getDateAndWeek(), clock.yearText.getText().toString());
		assertEquals("85%", ((android.widget.TextView) clock.findViewById(R.id.tv_level)).getText().toString());
		// 85 lies in the 71 to 90 band, which fills 38 pixels.
		assertEquals(38, filled(clock.findViewById(R.id.iv_battery)));
		assertEquals(Color.rgb(70, 130, 180), pixel(clock.findViewById(R.id.iv_laugh)));
		// Auto wake is on by default, so a wake lock must be held.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void twelveHoursWithoutSecondsHasOneSpan() {
		afternoon();
		prefs().edit().putBoolean("isTwentyFourHours", false).putBoolean("isSs", false)
				.putBoolean("isAutoWake", false).commit();
		MainActivity clock = start(MainActivity.class);
		Spanned time = (Spanned) clock.hourText.getText();
		assertTrue(time.toString(), isNow("hh:mm", time));
		// Without seconds the text carries a single size span.
		assertEquals(1, time.getSpans(0, time.length(), AbsoluteSizeSpan.class).length);
		assertEquals(null, ShadowPowerManager.getLatestWakeLock());
	}

	@Test
	public void secondsAreDrawnInTheSmallSize() {
		prefs().edit().putInt("textSize", 70).putInt("textSizeOther", 20).commit();
		MainActivity clock = start(MainActivity.class);
		Spanned time = (Spanned) clock.hourText.getText();
		// In HH:mmss the seconds sit at indexes 5 and 6; the last span covering them must be the
		// small size 20.
		AbsoluteSizeSpan[] seconds = time.getSpans(5, 7, AbsoluteSizeSpan.class);
		assertEquals(20, seconds[seconds.length - 1].getSize());
		// The first character, part of the hours, carries the large size 70.
		assertEquals(70, time.getSpans(0, 1, AbsoluteSizeSpan.class)[0].getSize());
	}

	@Test
	public void batteryIconFollowsTheSixBandsAndKeepsTheLastOneOutsideThem() {
		MainActivity clock = start(MainActivity.class);
		ImageView icon = clock.findViewById(R.id.iv_battery);
		// Pairs of level and filled pixels: 91–100 give 48, 71–90 give 38, 51–70 give 29, 31–50
		// give 19, 16–30 give 10 and 0–15 give 5. The values 150 and -1 follow level 0, so
		// expecting 5 checks that an out-of-range level leaves the icon as level 0 drew it.
		int[][] bands = {{100, 48}, {91, 48}, {90, 38}, {71, 38}, {70, 29}, {51, 29}, {50, 19}, {31, 19},
				{30, 10}, {16, 10}, {15, 5}, {0, 5}, {150, 5}, {-1, 5}};
		for (int[] band : bands) {
			battery(band[0]);
			// Each level gets 30 s of looper time to reach the icon.
			waitFor(30000);
			assertEquals("level " + band[0], band[1], filled(icon));
		}
	}

	@Test
	public void pickedPictureShowsAndIsSavedToTheCache() throws Exception {
		File cache = new File(Environment.getExternalStorageDirectory(),
				"Android/data/com.quarovan.blackclock/.temp/temp");
		cache.delete();
		MainActivity clock = start(MainActivity.class);
		clock.findViewById(R.id.iv_laugh).performClick();
		// Tapping the picture must start a chooser for a result.
		Intent request = shadowOf(clock).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, request.getAction());

		File picked = File.createTempFile("picked", ".png");
		Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(picked)) {
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Returns the 64 × 64 red PNG as the picked picture.
		shadowOf(clock).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertEquals(Color.RED, pixel(clock.findViewById(R.id.iv_laugh)));
		// Sleeps in real time between looper idles, for up to about 5 s, until the saved toast
		// appears.
		for (int i = 0; i < 50 && !"已保存".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(100);
			waitFor(10);
		}
		assertEquals("已保存", ShadowToast.getTextOfLatestToast());
		assertEquals(Color.RED, BitmapFactory.decodeFile(cache.getPath()).getPixel(0, 0));
		// Window alpha is back at 1 after the pick.
		assertEquals(1f, clock.getWindow().getAttributes().alpha, 0f);

		// A fresh instance shows the cached picture rather than the bundled one.
		assertEquals(Color.RED, pixel(start(MainActivity.class).findViewById(R.id.iv_laugh)));
	}

	@Test
	public void clockMovesEveryDelayAndAtOnceOnADoubleTapButNotASingleTap() {
		prefs().edit().putLong("delayMs", 120000).commit();
		MainActivity clock = start(MainActivity.class);
		ViewGroup.LayoutParams before = clock.upView.getLayoutParams();
		// At 119 s of the 120 s delay the clock has not moved.
		waitFor(119000);
		assertSame(before, clock.upView.getLayoutParams());
		// The delay elapses at 120 s and the clock moves.
		waitFor(1000);
		assertNotSame(before, clock.upView.getLayoutParams());

		before = clock.upView.getLayoutParams();
		clock.downView.performClick();
		waitFor(10);
		assertSame(before, clock.upView.getLayoutParams());
		clock.downView.performClick();
		waitFor(10);
		// A second tap 10 ms after the first makes a double tap and moves it.
		assertNotSame(before, clock.upView.getLayoutParams());
	}

	@Test
	public void tappingTheTimeOpensSettings() {
		MainActivity clock = start(MainActivity.class);
		clock.hourText.performClick();
		assertEquals(Sitting.class.getName(), Screens.opened(clock));
		assertTrue(clock.isFinishing());
	}

	@Test
	public void firstBackOnlyToastsAndASecondWithinTwoSecondsExits() throws Exception {
		MainActivity clock = start(MainActivity.class);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first Back is consumed and only toasts.
		assertTrue(clock.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(clock.isFinishing());
		// The second Back within two seconds tries System.exit, which exits() refuses and reports.
		assertTrue(Screens.exits(() -> clock.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
		assertTrue(clock.isFinishing());
	}
}

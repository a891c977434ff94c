/*
 * Checks how the app starts and the screens around About. On first use Splash opens About and
 * creates the picture folder; later it opens the stored clock layout. Closing About stores the
 * first-use flag and opens MainActivity only the first time. The support screen Md copies its text
 * and closes.
 */
package com.quarovan.blackclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.quarovan.blackclock.rotate.FiveRotateAnimLayout;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void mountStorage() {
		// Storage is reported as mounted so Splash can create its folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void firstUseMakesThePictureFolderAndOpensAbout() {
		File folder = new File("mnt/sdcard/Android/data/com.quarovan.blackclock/.imageClock/");
		// Removed first, so its presence afterwards shows that Splash made it.
		folder.delete();
		Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertEquals(About.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(folder.isDirectory());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void laterStartOpensTheSavedClock() {
		// Not first use, and layout 5, which the test expects to map to FiveRotateAnimLayout.
		RuntimeEnvironment.getApplication().getSharedPreferences("info", Context.MODE_PRIVATE).edit()
				.putBoolean("isFirstUse", false).putInt("layoutNum", 5).commit();
		Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Runs tasks posted to the main looper, so a launch posted during Splash's start still
		// happens before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(FiveRotateAnimLayout.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void closingAboutOnFirstUseMarksItDoneAndOpensTheClock() {
		About about = Screens.start(About.class);
		about.findViewById(R.id.iv_about_back).performClick();
		// Read with default true, so only a stored false passes.
		assertFalse(Screens.prefs().getBoolean("isFirstUse", true));
		assertEquals(MainActivity.class.getName(), Screens.opened(about));
		assertTrue(about.isFinishing());
	}

	@Test
	public void closingAboutLaterOnlyReturnsAndItsButtonOpensSupport() {
		Screens.prefs().edit().putBoolean("isFirstUse", false).commit();
		About about = Screens.start(About.class);
		about.findViewById(R.id.btn_md).performClick();
		assertEquals(Md.class.getName(), Screens.opened(about));
		about.findViewById(R.id.iv_about_back).performClick();
		// The Md intent was already taken by opened, so this shows that closing About after first
		// use starts nothing.
		assertNull(shadowOf(about).getNextStartedActivity());
		assertTrue(about.isFinishing());
	}

	@Test
	public void supportScreenCopiesItsTextAndItsArrowCloses() {
		Md md = Screens.start(Md.class);
		md.findViewById(R.id.btn_2).performClick();
		ClipboardManager clipboard = (ClipboardManager) md.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied text must begin with this fixed marker.
		assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("#吱口令#"));
		assertEquals("复制成功，非常感谢~", ShadowToast.getTextOfLatestToast());
		md.findViewById(R.id.iv_m_back).performClick();
		assertTrue(md.isFinishing());
	}
}

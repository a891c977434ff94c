package com.quarovan.blackclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void firstUseMakesThePictureFolderAndOpensAbout() {
		File folder = new File("mnt/sdcard/Android/data/com.quarovan.blackclock/.imageClock/");
		folder.delete();
		Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertEquals(About.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(folder.isDirectory());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void laterStartOpensTheSavedClock() {
		RuntimeEnvironment.getApplication().getSharedPreferences("info", Context.MODE_PRIVATE).edit()
				.putBoolean("isFirstUse", false).putInt("layoutNum", 5).commit();
		Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(FiveRotateAnimLayout.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}

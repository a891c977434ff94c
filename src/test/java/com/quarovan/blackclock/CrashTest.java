/*
 * Checks how errors that escape a thread are handled: the error text goes to the clipboard, a
 * toast shows it, and the process is ended. OutOfMemoryError gets a fixed message instead.
 */
package com.quarovan.blackclock;

import static com.quarovan.blackclock.Screens.exits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CrashTest {

	/** Runs the failing work on its own thread, where its error escapes as a crash does. */
	private static boolean crash(Runnable failing) throws Exception {
		Thread crashing = new Thread(failing);
		// True only if System.exit was attempted and Robolectric also recorded a kill of this
		// process's pid.
		return exits(() -> {
			crashing.start();
			crashing.join();
			return null;
		}) && ShadowProcess.wasKilled(Process.myPid());
	}

	private static String clipboard() {
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
	}

	@Test
	public void crashIsCopiedToTheClipboardAndToastedThenTheProcessEnds() throws Exception {
		assertTrue(crash(() -> {
			throw new IllegalStateException("boom");
		}));
		assertTrue(clipboard().startsWith("java.lang.IllegalStateException: boom"));
		// The toast starts with a fixed prefix and carries the same exception text as the
		// clipboard.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("<哎呀程序出现了点小问题呢>"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("java.lang.IllegalStateException: boom"));
	}

	@Test
	public void outOfMemoryHasItsOwnToast() throws Exception {
		assertTrue(crash(() -> {
			throw new OutOfMemoryError("picture");
		}));
		assertTrue(clipboard().startsWith("java.lang.OutOfMemoryError: picture"));
		// For OutOfMemoryError the toast is exactly this fixed text, without the stack trace.
		assertEquals("堆内存溢出，尝试低分辨率图片或低质量图片，程序即将退出", ShadowToast.getTextOfLatestToast());
	}
}

/*
 * Robolectric checks of the settings screens. Sitting stores its bars and toggles when left by the
 * back arrow or Back, then opens the clock chosen by layoutNum. Its colour popups change the
 * colour only on OK, restore defaults rewrites the stored defaults, and without mounted storage
 * nothing is saved. TextSizeSitting, TextFontSitting, ClockLayoutSitting and SetSign each store
 * their own choice, and SetSign asks before leaving unsaved.
 */
package com.quarovan.blackclock;

import static com.quarovan.blackclock.Screens.drag;
import static com.quarovan.blackclock.Screens.opened;
import static com.quarovan.blackclock.Screens.prefs;
import static com.quarovan.blackclock.Screens.start;
import static com.quarovan.blackclock.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void mountStorage() {
		// Sitting writes its settings only when storage is mounted, as
		// withoutStorageNothingIsStoredAndAToastSaysSo shows.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static int image(ImageView view) {
		// Resource id the drawable was created from, used to tell the on and off pictures apart.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void barsAndTogglesAreStoredByTheBackArrowWhichOpensTheChosenClock() {
		// Layout 2 makes the back arrow open TwoLayout.
		prefs().edit().putInt("layoutNum", 2).commit();
		Sitting sitting = start(Sitting.class);
		drag(sitting.tpSeekBar, 100);
		// Progress is one less than the minutes: 4 shows 5 and is stored as 5 × 60000 = 300000 ms.
		drag(sitting.timeSeekBar, 4);
		assertEquals("5", sitting.timeText.getText().toString());
		// touch sends a down and an up, which these rows react to; each toggle starts on and goes
		// off.
		touch(sitting.findViewById(R.id.btn_sic_time));
		touch(sitting.findViewById(R.id.btn_unlock));
		touch(sitting.findViewById(R.id.btn_ss));
		assertEquals(R.drawable.pic_false, image(sitting.timeIcon));
		assertEquals(R.drawable.pic_false, image(sitting.unlockIcon));
		assertEquals(R.drawable.pic_false, image(sitting.ssImage));
		// The back arrow writes every value at once, then opens the chosen clock.
		sitting.findViewById(R.id.iv_sitting_back).performClick();

		assertEquals(100, prefs().getInt("imageAlpha", 0));
		assertEquals(300000, prefs().getLong("delayMs", 0));
		// The clock-format row turns 24-hour mode off.
		assertFalse(prefs().getBoolean("isTwentyFourHours", true));
		assertFalse(prefs().getBoolean("isAutoWake", true));
		assertFalse(prefs().getBoolean("isSs", true));
		assertEquals(TwoLayout.class.getName(), opened(sitting));
		assertTrue(sitting.isFinishing());
	}

	@Test
	public void rowsOpenTextSizeFontLayoutAndAbout() {
		Sitting sitting = start(Sitting.class);
		// Each row opens its screen; opened takes the latest started intent.
		touch(sitting.findViewById(R.id.btn_text_size));
		assertEquals(TextSizeSitting.class.getName(), opened(sitting));
		touch(sitting.findViewById(R.id.btn_text_font));
		assertEquals(TextFontSitting.class.getName(), opened(sitting));
		touch(sitting.findViewById(R.id.btn_about));
		assertEquals(About.class.getName(), opened(sitting));
		touch(sitting.findViewById(R.id.btn_layout_set));
		assertEquals(ClockLayoutSitting.class.getName(), opened(sitting));
		// Leaving for another settings screen also finishes Sitting.
		assertTrue(sitting.isFinishing());
	}

	@Test
	public void colourPickedOnTheWheelIsStoredByOk() {
		Sitting sitting = start(Sitting.class);
		touch(sitting.findViewById(R.id.btn_color));
		assertTrue(sitting.colorPopup.isShowing());
		sitting.colorPicker.setColor(Color.RED);
		// OK closes the popup and stores the wheel's colour.
		sitting.colorPopup.getContentView().findViewById(R.id.btn_color_sure).performClick();
		assertFalse(sitting.colorPopup.isShowing());
		assertEquals(Color.RED, prefs().getInt("color", 0));
		// The window is back at full alpha once the popup closes.
		assertEquals(1f, sitting.getWindow().getAttributes().alpha, 0f);
	}

	@Test
	public void cancelInTheColourPopupRestoresTheOldColour() {
		prefs().edit().putInt("color", Color.BLUE).commit();
		Sitting sitting = start(Sitting.class);
		touch(sitting.findViewById(R.id.btn_color));
		sitting.colorPicker.setColor(Color.RED);
		sitting.colorPopup.getContentView().findViewById(R.id.btn_color_cancel).performClick();
		// Cancel puts both the field and the stored value back to blue.
		assertEquals(Color.BLUE, sitting.color);
		assertEquals(Color.BLUE, prefs().getInt("color", 0));
		// Back after the popup has closed saves and opens the clock, as the back arrow does.
		sitting.onBackPressed();
		assertTrue(prefs().contains("imageAlpha"));
		assertEquals(MainActivity.class.getName(), opened(sitting));
	}

	@Test
	public void hexEntryTakesSixDigitsAndRefusesBadText() {
		Sitting sitting = start(Sitting.class);
		touch(sitting.findViewById(R.id.btn_color));
		// The hex entry popup opens from a button in the colour popup.
		sitting.colorPopup.getContentView().findViewById(R.id.btn_color_pik).performClick();
		EditText hex = sitting.colorPickPopup.getContentView().findViewById(R.id.et_color);

		// g is not a hex digit, so a toast reports it and the popup stays open.
		hex.setText("0g0000");
		sitting.colorPickPopup.getContentView().findViewById(R.id.btn_color_sure_pik).performClick();
		assertEquals("字符格式错误", ShadowToast.getTextOfLatestToast());
		assertTrue(sitting.colorPickPopup.isShowing());

		// Surrounding spaces are dropped, and 00ff00 becomes opaque green, Color.GREEN.
		hex.setText(" 00ff00 ");
		sitting.colorPickPopup.getContentView().findViewById(R.id.btn_color_sure_pik).performClick();
		assertFalse(sitting.colorPickPopup.isShowing());
		assertEquals(Color.GREEN, sitting.colorPicker.getColor());
		// Hex entry only sets the wheel; the colour popup's OK stores it.
		sitting.colorPopup.getContentView().findViewById(R.id.btn_color_sure).performClick();
		assertEquals(Color.GREEN, prefs().getInt("color", 0));
	}

	@Test
	public void restoreDefaultsStoresTheDefaults() {
		// Every value starts away from its default, so each check below proves a write.
		prefs().edit().putInt("color", Color.RED).putInt("imageAlpha", 9).putLong("delayMs", 60000)
				.putInt("textSize", 99).putInt("textSizeOther", 30).putBoolean("isTwentyFourHours", false)
				.putBoolean("isSs", false).putBoolean("isAutoWake", false).commit();
		Sitting sitting = start(Sitting.class);
		touch(sitting.findViewById(R.id.btn_default));
		sitting.defaultPopup.getContentView().findViewById(R.id.btn_default_sure).performClick();
		assertFalse(sitting.defaultPopup.isShowing());
		// Defaults: 10 minutes (600000 ms), alpha 255, white, text sizes 60 and 15, and all three
		// toggles on.
		assertEquals("10", sitting.timeText.getText().toString());
		assertEquals(255, sitting.tpSeekBar.getProgress());
		assertEquals(Color.WHITE, prefs().getInt("color", 0));
		assertEquals(255, prefs().getInt("imageAlpha", 0));
		assertEquals(600000, prefs().getLong("delayMs", 0));
		assertEquals(60, prefs().getInt("textSize", 0));
		assertEquals(15, prefs().getInt("textSizeOther", 0));
		assertTrue(prefs().getBoolean("isTwentyFourHours", false));
		assertTrue(prefs().getBoolean("isSs", false));
		assertTrue(prefs().getBoolean("isAutoWake", false));
	}

	@Test
	public void withoutStorageNothingIsStoredAndAToastSaysSo() {
		// Storage is reported as removed for this test only; mountStorage mounts it for the
		// others.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Sitting sitting = start(Sitting.class);
		drag(sitting.tpSeekBar, 100);
		sitting.findViewById(R.id.iv_sitting_back).performClick();
		assertEquals("保存设置不成功，请检查SD卡", ShadowToast.getTextOfLatestToast());
		// The alpha value must not be stored at all.
		assertFalse(prefs().contains("imageAlpha"));
	}

	@Test
	public void textSizeBarsPreviewAndAreStoredOnLeaving() {
		TextSizeSitting sizes = start(TextSizeSitting.class);
		drag(sizes.findViewById(R.id.seekBar_text_size), 35);
		drag(sizes.findViewById(R.id.seekBar_desk_size), 10);
		// The bars preview with an offset: text bar 35 gives size 55 and desk bar 10 gives 15.
		assertEquals(55f, sizes.hourView.getTextSize(), 0f);
		assertEquals(15f, sizes.yearView.getTextSize(), 0f);
		sizes.findViewById(R.id.iv_sitting_back).performClick();
		assertEquals(55, prefs().getInt("textSize", 0));
		assertEquals(15, prefs().getInt("textSizeOther", 0));
		// The desk size is also stored as a float.
		assertEquals(15f, prefs().getFloat("deskSize", 0), 0f);
		assertTrue(sizes.isFinishing());
	}

	@Test
	public void chosenFontIsStoredAndTheClockDrawsWithIt() {
		TextFontSitting fonts = start(TextFontSitting.class);
		// Font 0 is marked on start.
		assertTrue(fonts.fontView0.getBackground() != null);
		fonts.fontView3.performClick();
		assertNull(fonts.fontView0.getBackground());
		// Clicking font 3 moves the mark to it.
		assertEquals(R.drawable.choose_done, shadowOf(fonts.fontView3.getBackground()).getCreatedFromResId());
		fonts.findViewById(R.id.iv_font_back).performClick();
		assertEquals(3, prefs().getInt("textFont", 0));

		MainActivity clock = start(MainActivity.class);
		TextView plain = new TextView(clock);
		// The clock's typefaces differ from a plain TextView's, showing that font 3 is applied.
		assertTrue(clock.hourText.getTypeface() != plain.getTypeface());
		assertTrue(clock.yearText.getTypeface() != plain.getTypeface());
	}

	@Test
	public void layoutChooserStoresTheChoiceAtOnceAndItsArrowReturnsToSettings() {
		ClockLayoutSitting chooser = start(ClockLayoutSitting.class);
		// The main layout is marked on start.
		assertEquals(R.drawable.on, image(chooser.mainIcon));
		chooser.findViewById(R.id.iv_four_p).performClick();
		// The choice is stored on click, before the arrow is pressed.
		assertEquals(4, prefs().getInt("layoutNum", 0));
		assertEquals(R.drawable.on, image(chooser.fourIcon));
		assertEquals(R.drawable.transparent, image(chooser.mainIcon));
		chooser.findViewById(R.id.iv_layout_back).performClick();
		assertEquals(Sitting.class.getName(), opened(chooser));
		assertTrue(chooser.isFinishing());
	}

	@Test
	public void signatureIsSavedTrimmedAndOpensClockSix() {
		SetSign sign = start(SetSign.class);
		// Spaces on both sides must be trimmed off before saving.
		sign.signEdit.setText("  早睡早起  ");
		sign.findViewById(R.id.btn_save_sign).performClick();
		assertEquals("早睡早起", prefs().getString("signText", null));
		assertEquals(SixLayout.class.getName(), opened(sign));
		assertTrue(sign.isFinishing());
	}

	@Test
	public void backOnTheSignatureAsksFirstCancelStaysAndConfirmLeavesUnsaved() {
		SetSign sign = start(SetSign.class);
		sign.signEdit.setText("不要保存");
		// Back does not leave at once; it shows a confirm popup.
		sign.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
				new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		assertTrue(sign.backPopup.isShowing());
		sign.backPopup.getContentView().findViewById(R.id.btn_back_cancel).performClick();
		assertFalse(sign.backPopup.isShowing());
		assertFalse(sign.isFinishing());

		// The back arrow asks too, and confirming leaves for SixLayout without saving.
		sign.findViewById(R.id.iv_about_back).performClick();
		sign.backPopup.getContentView().findViewById(R.id.btn_back_sure).performClick();
		assertEquals(SixLayout.class.getName(), opened(sign));
		assertTrue(sign.isFinishing());
		assertFalse(prefs().contains("signText"));
	}
}

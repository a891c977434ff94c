/*
 * Full-screen clock activity that shows the time, a date line, a battery icon with a percentage
 * and a signature text, all styled from the "info" preferences. onCreate reads the color, the
 * sizes, the time format, the refresh delay, the font and the auto-wake settings. It then sends
 * messages 1 and 3 to the handler at once and message 7 after 100 ms, and registers a battery
 * receiver. The handler, the receiver and the click listener are built from this activity, so they
 * can use its fields that are not private. The wake lock exists only when auto-wake is on, and is
 * held between onResume and onPause.
 */
package com.quarovan.blackclock;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarovan.blackclock.datetime.DateTimeUtil;

public class SixLayout extends Activity {

	private ImageView batteryView;
	private TextView signView, levelView;

	private int levelIcon;
	private Bitmap batteryBitmap;

	private PowerManager powerManager;
	private PowerManager.WakeLock wakeLock;
	private SharedPreferences prefs;
	private WindowManager windowManager;
	private BatteryLevelReceiver batteryReceiver;

	TextView hourView, yearView;
	View upView;

	String timeFormat, fontFile;
	private String signText;
	int color, textSizeOther, textSize, fontIndex, level, screenHeight;

	boolean destroyed = false;
	long delayMs = 600000, lastUpdate = 0;
	Boolean showSeconds;
	private Boolean isTwentyFour, autoWake;

	// 时分用大字号，秒用小字号
	static void updateTimeText(SixLayout layout, int bigSize, int smallSize) {
		// The format sets the shape of the string: "HH:mmss" gives seven characters such as
		// "09:3045", so indexes 0–5 hold hours and minutes and 5–7 hold the seconds, while "HH:mm"
		// gives only five characters.
		String time = DateTimeUtil.formatDate(layout.timeFormat);
		SpannableString content = new SpannableString(time);
		content.setSpan(new AbsoluteSizeSpan(bigSize, true), 0, 5,
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		// The seconds span is added only when the format has seconds, because with "HH:mm" the
		// string ends at index 5.
		if (layout.showSeconds)
			content.setSpan(new AbsoluteSizeSpan(smallSize, true), 5, 7,
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);

		// Index 0 keeps the view's own typeface; any other index loads fontFile from assets, and
		// onCreate sets fontFile for indexes 1 to 7.
		if (layout.fontIndex != 0) {
			Typeface tfLight = Typeface.createFromAsset(layout.getAssets(), layout.fontFile);
			layout.hourView.setTypeface(tfLight);
		}
		layout.hourView.setText(content, TextView.BufferType.SPANNABLE);
	}

	protected final void refreshLevelText() {
		if (fontIndex != 0) {
			Typeface tfLight = Typeface.createFromAsset(getAssets(), fontFile);
			levelView.setTypeface(tfLight);
		}
		levelView.setText(level + "%");
	}

	/**
	 * Draws the battery icon for the current level, tinted with the given color.
	 */
	protected final void tintBatteryIcon(int color) {
		int iconLevel = levelIcon;

		// Picks a band from level: 85 gives level_80, 16 gives level_20 and 15 gives level_10. A
		// level outside 0–100 keeps the icon chosen last.
		if ((level <= 100) && (level > 90)) {
			iconLevel = R.drawable.level_100;
		} else if ((level <= 90) && (level > 70)) {
			iconLevel = R.drawable.level_80;
		} else if ((level <= 70) && (level > 50)) {
			iconLevel = R.drawable.level_60;
		} else if ((level <= 50) && (level > 30)) {
			iconLevel = R.drawable.level_40;
		} else if ((level <= 30) && (level > 15)) {
			iconLevel = R.drawable.level_20;
		} else if ((level <= 15) && (level >= 0)) {
			iconLevel = R.drawable.level_10;
		}
		levelIcon = iconLevel;

		batteryBitmap = BitmapFactory.decodeResource(getResources(), iconLevel);

		// Only the icon's alpha mask is drawn, filled with the paint color, so the icon takes the
		// clock color whatever colors the drawable has.
		Bitmap alphaBitmap = Bitmap.createBitmap(batteryBitmap.getWidth(),
				batteryBitmap.getHeight(), Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(alphaBitmap);
		Paint paint = new Paint();
		paint.setColor(color);
		canvas.drawBitmap(batteryBitmap.extractAlpha(), 0, 0, paint);

		batteryView.setImageBitmap(alphaBitmap);
	}

	private View.OnClickListener clickListener = new SixLayoutClickListener(this);

	Handler handler = new SixLayoutHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.six_layout);
		levelView = (TextView) findViewById(R.id.tv_level);
		batteryView = (ImageView) findViewById(R.id.iv_battery);
		hourView = (TextView) findViewById(R.id.tv_hour);
		yearView = (TextView) findViewById(R.id.tv_year);
		upView = findViewById(R.id.view_up);
		signView = (TextView) findViewById(R.id.tv_sign);

		windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
		screenHeight = windowManager.getDefaultDisplay().getHeight();

		prefs = getSharedPreferences("info", MODE_APPEND);
		destroyed = false;
		color = prefs.getInt("color", Color.WHITE);
		// The default white leaves the text colors from the layout file unchanged.
		if (color != Color.WHITE) {
			hourView.setTextColor(color);
			yearView.setTextColor(color);
			levelView.setTextColor(color);
			signView.setTextColor(color);
		}

		textSizeOther = prefs.getInt("textSizeOther", 15);
		yearView.setTextSize(textSizeOther);
		levelView.setTextSize(textSizeOther);
		// The signature is 4/5 of the other size, using integer division: 15 gives 12.
		signView.setTextSize(4 * textSizeOther / 5);

		textSize = prefs.getInt("textSize", 60);

		// A stored 1 means "not set", so any other stored value replaces the 600000 ms default.
		Long tempMs = prefs.getLong("delayMs", 1);
		if (tempMs != 1)
			delayMs = tempMs;

		isTwentyFour = prefs.getBoolean("isTwentyFourHours", true);
		showSeconds = prefs.getBoolean("isSs", true);
		// The hour uses "HH" for 24-hour time and "hh" for 12-hour time. Seconds follow the
		// minutes with no separator, which matches the span indexes in updateTimeText.
		if (isTwentyFour) {
			if (showSeconds)
				timeFormat = "HH:mmss";
			else
				timeFormat = "HH:mm";
		} else {
			if (showSeconds)
				timeFormat = "hh:mmss";
			else
				timeFormat = "hh:mm";
		}
		autoWake = prefs.getBoolean("isAutoWake", true);
		// Without auto-wake, wakeLock stays null, which onPause and onResume check for.
		if (autoWake) {
			powerManager = (PowerManager) getSystemService(POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(
					PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
		}

		signText = prefs.getString("signText", "我的签名");
		signView.setText(signText);

		fontIndex = prefs.getInt("textFont", 0);
		// Indexes other than 1–7 leave fontFile unset; it is read only when fontIndex is not 0.
		switch (fontIndex) {
		case 1:
			fontFile = "qz.ttf";
			break;
		case 2:
			fontFile = "lg.ttf";
			break;
		case 3:
			fontFile = "impact.ttf";
			break;
		case 4:
			fontFile = "dft.ttf";
			break;
		case 5:
			fontFile = "dd.ttf";
			break;
		case 6:
			fontFile = "ddf.ttf";
			break;
		case 7:
			fontFile = "sb.ttf";
			break;
		}

		handler.sendEmptyMessage(1);
		handler.sendEmptyMessage(3);

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		batteryReceiver = new BatteryLevelReceiver(this);
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
		// state as soon as it is registered. onDestroy must unregister it.
		this.registerReceiver(batteryReceiver, filter);
		handler.sendEmptyMessageDelayed(7, 100);

		hourView.setOnClickListener(clickListener);
		yearView.setOnClickListener(clickListener);
		upView.setOnClickListener(clickListener);
		signView.setOnClickListener(clickListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sets destroyed so that objects holding this activity can check whether it is gone.
		destroyed = true;
		this.unregisterReceiver(batteryReceiver);
		batteryReceiver = null;
	}

	// 退出键调用事件处理
	private long lastBackPress = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Returning true consumes the Back key, so a single press does not close the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// For example, presses at t and t+1500 ms exit the app. Presses at t and t+2500 ms
			// show the toast again and restart the timer.
			if (System.currentTimeMillis() - lastBackPress > 2000) {
				Toast.makeText(this.getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
						.show();

				lastBackPress = System.currentTimeMillis();
			}

			else {
				// System.exit ends the whole process, not just this activity.
				finish();
				System.exit(0);
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	@Override
	protected void onPause() {

		super.onPause();
		// Releasing here, paired with acquire in onResume, keeps the screen bright only while this
		// activity is in the foreground.
		if (wakeLock != null)
			wakeLock.release();
	}

	@Override
	protected void onResume() {

		super.onResume();
		if (wakeLock != null)
			wakeLock.acquire();
	}

}

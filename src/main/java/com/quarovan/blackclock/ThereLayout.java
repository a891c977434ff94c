/*
 * Clock activity with the hour and the minute in separate large views, a month line, a week line,
 * and a battery icon with a percentage. onCreate scales the text sizes from the screen width, and
 * reads the color, the time format, the refresh delay, the wake lock setting and the font from the
 * "info" preferences. As in SixLayout, the handler gets messages 1 and 3 at once and message 7
 * after 100 ms. A battery receiver is registered in onCreate and removed in onDestroy.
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
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class ThereLayout extends Activity {

	private TextView levelView;
	TextView hourView, minView, monView, weekView;
	View upView;

	private int levelIcon;
	private Bitmap batteryBitmap;
	private ImageView batteryView;

	private PowerManager powerManager;
	private PowerManager.WakeLock wakeLock;
	private SharedPreferences prefs;
	private WindowManager windowManager;
	private ThereLayoutBatteryReceiver batteryReceiver;

	String hourFormat, minFormat, fontFile;
	int color, fontIndex, level;

	boolean destroyed = false;
	long delayMs = 600000, lastUpdate = 0;
	private Boolean isTwentyFour, autoWake;

	private int screenWidth;
	int screenHeight;

	/**
	 * Converts sp to pixels with the current display metrics, and the cast truncates; 4 sp at a
	 * scale of 3.0 gives 12 px.
	 */
	private int spToPx(int sp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				getResources().getDisplayMetrics());
	}

	protected final void refreshLevelText() {
		if (fontIndex != 0) {
			Typeface tfLight = Typeface.createFromAsset(getAssets(), fontFile);
			levelView.setTypeface(tfLight);
		}
		// The text gets a leading space, for example " 85%".
		levelView.setText(" " + level + "%");
	}

	protected final void tintBatteryIcon(int color) {
		int iconLevel = levelIcon;

		// Same bands as in SixLayout: 85 gives level_80 and 15 gives level_10. A level outside
		// 0–100 keeps the icon chosen last.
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

		// Only the icon's alpha mask is filled with the paint color, so the icon follows the clock
		// color.
		Bitmap alphaBitmap = Bitmap.createBitmap(batteryBitmap.getWidth(),
				batteryBitmap.getHeight(), Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(alphaBitmap);
		Paint paint = new Paint();
		paint.setColor(color);
		canvas.drawBitmap(batteryBitmap.extractAlpha(), 0, 0, paint);
		batteryView.setImageBitmap(alphaBitmap);
	}

	private View.OnClickListener clickListener = new ThereLayoutClickListener(this);

	Handler handler = new ThereLayoutHandler(this);

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.there_layout);

		levelView = (TextView) findViewById(R.id.tv_there_level);
		batteryView = (ImageView) findViewById(R.id.iv_there_battery);

		hourView = (TextView) findViewById(R.id.tv_there_hour);
		minView = (TextView) findViewById(R.id.tv_there_min);
		monView = (TextView) findViewById(R.id.tv_there_mon);
		weekView = (TextView) findViewById(R.id.tv_there_son);

		upView = findViewById(R.id.view_up);

		windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();

		// 按屏幕宽度缩放字号
		int offset = 4320 / screenWidth;

		// offset uses integer division. A 1080 px wide screen gives 4: the level, month and week
		// lines get 4 sp, the hour 44 sp and the minute 20 sp. A 720 px screen gives 6, and widths
		// over 4320 give 0. Sizes are converted to px first and then set in px units.
		levelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(offset));
		hourView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(11 * offset));
		minView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(5 * offset));
		monView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(offset));
		weekView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(offset));

		prefs = getSharedPreferences("info", MODE_APPEND);

		destroyed = false;
		color = prefs.getInt("color", Color.WHITE);
		// The default white leaves the colors from the layout file unchanged.
		if (color != Color.WHITE) {
			hourView.setTextColor(color);
			minView.setTextColor(color);
			monView.setTextColor(color);
			weekView.setTextColor(color);
			levelView.setTextColor(color);
		}

		// A stored 1 means "not set"; any other value replaces the 600000 ms default.
		Long tempMs = prefs.getLong("delayMs", 1);
		if (tempMs != 1)
			delayMs = tempMs;

		isTwentyFour = prefs.getBoolean("isTwentyFourHours", true);
		// Only the hour pattern changes, to "HH" for 24-hour or "hh" for 12-hour time; minutes use
		// "mm" in both modes.
		if (isTwentyFour) {
			hourFormat = "HH";
			minFormat = "mm";
		} else {
			hourFormat = "hh";
			minFormat = "mm";
		}

		autoWake = prefs.getBoolean("isAutoWake", true);
		// Without auto-wake, wakeLock stays null, which onPause and onResume check for.
		if (autoWake) {
			powerManager = (PowerManager) getSystemService(POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(
					PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
		}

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
		batteryReceiver = new ThereLayoutBatteryReceiver(this);
		// Because the battery broadcast is sticky, the receiver gets the current state as soon as
		// it is registered.
		this.registerReceiver(batteryReceiver, filter);
		handler.sendEmptyMessageDelayed(7, 100);

		hourView.setOnClickListener(clickListener);
		minView.setOnClickListener(clickListener);
		monView.setOnClickListener(clickListener);
		weekView.setOnClickListener(clickListener);
		upView.setOnClickListener(clickListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		this.unregisterReceiver(batteryReceiver);
		batteryReceiver = null;
	}

	// 退出键调用事件处理
	private long lastBackPress = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// A second Back press within 2000 ms exits.
		// Otherwise a toast is shown.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (System.currentTimeMillis() - lastBackPress > 2000) {
				Toast.makeText(this.getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
						.show();

				lastBackPress = System.currentTimeMillis();
			}

			else {
				// System.exit ends the whole process after the activity finishes.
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
		// Paired with acquire in onResume, so the screen is kept bright only while this activity
		// is in the foreground.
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

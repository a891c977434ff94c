/*
 * Shows a full-screen clock in the second layout style. onCreate reads the "info" preferences for
 * color, text sizes, refresh delay, time format, auto wake and font. It then sends the handler
 * messages 1 and 3, and message 7 100 ms later, and registers a battery receiver. The listener,
 * handler and receiver are each built with this activity, which keeps its state in package-visible
 * fields. onDestroy sets destroyed and unregisters the receiver, and the wake lock follows resume
 * and pause.
 */
package com.quarovan.blackclock;

import android.app.Activity;
import android.content.Context;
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

public class TwoLayout extends Activity{
	
	TextView hourText,yearText;
	private ImageView batteryImage;
	private TextView levelText;
	View upView;
	/**
	 * Chosen in onCreate from the 24-hour and ss flags; its first five characters are always hours
	 * and minutes.
	 */
	String timeFormat;
	private WindowManager windowManager;
	private Bitmap levelBitmap;
	int color,textSize,textSizeOther;
	private SharedPreferences prefs;
	int screenHeight;
	private Boolean is24Hour,autoWake;
	private PowerManager.WakeLock wakeLock;
	private PowerManager powerManager;
	int level;
	private int levelIcon;
	int fontIndex;
	String fontFile;
	private TwoLayoutBatteryReceiver batteryReceiver;
	boolean destroyed = false;
	Boolean ssEnabled;
	/**
	 * Ten minutes in milliseconds unless onCreate finds a stored delayMs.
	 */
	long delayMs = 600000,lastUpdate=0;
	private View.OnClickListener clickListener = new TwoLayoutClickListener(
			this);
	Handler handler = new TwoLayoutHandler(this);
	private long lastBackPress = 0;
	float fadeLevelOther, fadeLevel;

	void setFadeLevelOther(float fadeLevelOther) {
		this.fadeLevelOther = fadeLevelOther;
	}

	void setFadeLevel(float fadeLevel) {
		this.fadeLevel = fadeLevel;
	}

	/**
	 * With "HH:mmss" at 09:41:07 the text is "09:4107": "09:41" gets hourSize dp and "07" gets
	 * secondSize dp. Without seconds the text is five characters long, so the first span covers
	 * all of it.
	 */
	void updateHourText(int hourSize, int secondSize) {
		String time = DateTimeUtil.formatDate(this.timeFormat);
		SpannableString spannable = new SpannableString(time);
		spannable.setSpan(new AbsoluteSizeSpan(hourSize, true), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (this.ssEnabled) {
			spannable.setSpan(new AbsoluteSizeSpan(secondSize, true), 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// When a font is chosen, the typeface is loaded from assets on each call; index 0 keeps
		// the view's default.
		if (this.fontIndex != 0) {
			Typeface typeface = Typeface.createFromAsset(getAssets(),
					this.fontFile);
			this.hourText.setTypeface(typeface);
		}
		this.hourText.setText(spannable, TextView.BufferType.SPANNABLE);
	}

	protected final void refreshLevelText() {
		if (this.fontIndex != 0) {
			Typeface typeface = Typeface.createFromAsset(getAssets(),
					this.fontFile);
			this.levelText.setTypeface(typeface);
		}

		// A level of 57 shows as "57%".
		this.levelText.setText(level + "%");
	}

	protected final void tintBatteryIcon(int color) {
		// Levels 91–100, 71–90, 51–70, 31–50, 16–30 and 0–15 pick the 100, 80, 60, 40, 20 and 10
		// icons, so 57 picks level_60. A value outside 0–100 matches none and keeps the previous
		// icon.
		if ((level <= 100) && (level > 90)) {
			this.levelIcon = R.drawable.level_100;
		} else if ((level <= 90) && (level > 70)) {
			this.levelIcon = R.drawable.level_80;
		} else if ((level <= 70) && (level > 50)) {
			this.levelIcon = R.drawable.level_60;
		} else if ((level <= 50) && (level > 30)) {
			this.levelIcon = R.drawable.level_40;
		} else if ((level <= 30) && (level > 15)) {
			this.levelIcon = R.drawable.level_20;
		} else if ((level <= 15) && (level >= 0)) {
			this.levelIcon = R.drawable.level_10;
		}

		this.levelBitmap = BitmapFactory.decodeResource(this.getResources(),
				levelIcon);
		// extractAlpha keeps only the icon's shape. Drawing that mask with the paint colors every
		// opaque pixel in the given color, so one drawable serves any text color.
		Bitmap alphaBitmap = Bitmap.createBitmap(
				this.levelBitmap.getWidth(), this.levelBitmap
						.getHeight(), Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(alphaBitmap);
		Paint paint = new Paint();
		paint.setColor(color);
		canvas.drawBitmap(this.levelBitmap.extractAlpha(), 0.0F,
				0.0F, paint);
		this.batteryImage.setImageBitmap(alphaBitmap);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		
		super.onCreate(bundle);
		
		setContentView(R.layout.two_layout);
		
		//get view 控件
		levelText = (TextView) findViewById(R.id.tv_level);
		batteryImage = (ImageView) findViewById(R.id.iv_battery);
		hourText = (TextView) findViewById(R.id.tv_hour);
		yearText = (TextView) findViewById(R.id.tv_year);
		upView = findViewById(R.id.view_up);
		
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		
		prefs = getSharedPreferences("info", Context.MODE_APPEND);

		destroyed = false;
		// White is read as "no color set", so the layout's own text colors stay.
		color = prefs.getInt("color", Color.WHITE);
		
		if (color != Color.WHITE) {
			hourText.setTextColor(color);
			yearText.setTextColor(color);
			levelText.setTextColor(color);
		}
		textSizeOther = prefs.getInt("textSizeOther", 15);

		yearText.setTextSize(textSizeOther);
		levelText.setTextSize(textSizeOther);
		textSize = prefs.getInt("textSize", 60);

		// A missing key returns the sentinel 1, which keeps the 600000 ms default.
		Long tempMs = prefs.getLong("delayMs", 1);

		if (tempMs != 1L) {
			delayMs = tempMs;
		}

		is24Hour = prefs.getBoolean("isTwentyFourHours", true);
		ssEnabled = prefs.getBoolean("isSs", true);

		// There are four formats: 24-hour or 12-hour hours, with seconds written straight after
		// the minutes when ss is on, as in "hh:mmss".
		if (is24Hour == true) {
			if (ssEnabled == true) {
				timeFormat = "HH:mmss";
			} else {
				timeFormat = "HH:mm";
			}
		} else {
			if (ssEnabled == true) {
				timeFormat = "hh:mmss";
			} else {
				timeFormat = "hh:mm";
			}
		}

		autoWake = this.prefs.getBoolean("isAutoWake", true);

		// The lock exists only when auto wake is on. It is taken in
		// onResume and released in onPause.
		if (this.autoWake == true) {
			this.powerManager = ((PowerManager) getSystemService(POWER_SERVICE));
			this.wakeLock = this.powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
		}

		// Indexes 1 to 7 map to font files in the assets. Index 0, the default, leaves fontFile
		// null, and no typeface is set.
		fontIndex = this.prefs.getInt("textFont", 0);
		switch (this.fontIndex) {
		case 1:
			this.fontFile = "qz.ttf";
			break;
		case 2:
			this.fontFile = "lg.ttf";
			break;
		case 3:
			this.fontFile = "impact.ttf";
			break;
		case 4:
			this.fontFile = "dft.ttf";
			break;
		case 5:
			this.fontFile = "dd.ttf";
			break;
		case 6:
			this.fontFile = "ddf.ttf";
			break;
		case 7:
			this.fontFile = "sb.ttf";
			break;
		}

		// Messages 1 and 3 go out before the receiver is registered, while message 7 waits 100 ms.
		this.handler.sendEmptyMessage(1);
		this.handler.sendEmptyMessage(3);

		IntentFilter intentFilter = new IntentFilter();
		// ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state
		// without waiting for a change.
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		this.batteryReceiver = new TwoLayoutBatteryReceiver(this);
		registerReceiver(batteryReceiver, intentFilter);
		
		this.handler.sendEmptyMessageDelayed(7, 100L);
		
		hourText.setOnClickListener(clickListener);
		yearText.setOnClickListener(clickListener);
		upView.setOnClickListener(clickListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// destroyed stays false until this point. Unregistering pairs with the registration in
		// onCreate.
		destroyed = true;
		unregisterReceiver(batteryReceiver);
		batteryReceiver = null;
	}
	
	/**
	 * On a Back key down the first press shows a short toast. A second press
	 * within 2000 ms finishes and ends the process. Other keys get the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	  {
	    boolean flag = true;
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
	    {
	      // lastBackPress starts at 0, so the first press always shows the toast. Presses at 5000
	      // and 6500 ms are 1500 ms apart and exit, while a press at 7600 after one at 5000 shows
	      // the toast again. Returning true stops the default Back handling.
	      if (System.currentTimeMillis() - this.lastBackPress > 2000L)
	      {
	        Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
	        this.lastBackPress = System.currentTimeMillis();
	      }
	      else
	      {
	        finish();
	        System.exit(0);
	      }
	    }
	    else
	    {
	      flag = super.onKeyDown(keyCode, event);
	    }
	    return flag;
	  }

	/**
	 * WakeLock is reference counted by default, so each release here balances one acquire from the
	 * preceding onResume.
	 */
	protected void onPause() {
		super.onPause();
		if (this.wakeLock != null){
			this.wakeLock.release();
		}
		
	}

	protected void onResume() {
		super.onResume();
		if (this.wakeLock != null){
			this.wakeLock.acquire();
		}
		
	}
}

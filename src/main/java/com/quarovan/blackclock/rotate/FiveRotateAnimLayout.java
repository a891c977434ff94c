/*
 * Runs an analog clock whose hour, minute and second hands are re-animated each second, with a
 * date line, a battery readout and a touch area of random size. onCreate reads color, text size,
 * delay and wake settings from the "info" preferences, tints the hand and dial images, prepares
 * three rotation animations and starts a daemon Timer whose FiveTickTask posts to redrawHandler,
 * which calls rotateHands. messageHandler repeats the date, touch-area and battery refreshes,
 * FiveBatteryReceiver stores batteryLevel, and FiveTimeChangeReceiver redraws after clock or zone
 * changes. The helpers share package fields like time, stopped, delayMs and color; onDestroy sets
 * stopped and cancels the timer.
 */
package com.quarovan.blackclock.rotate;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarovan.blackclock.R;

import java.util.Timer;
import java.util.TimerTask;

public class FiveRotateAnimLayout extends Activity {
	Time time;
	private ImageView hourHand = null;
	private ImageView minuteHand = null;// 定义表盘小时、分钟、秒三个指针
	private ImageView secondHand = null;
	private ImageView dialView = null;
	/**
	 * Set in onDestroy; once true, messageHandler no longer re-posts its repeating messages.
	 */
	boolean stopped = false;
	private float hourValue;
	/**
	 * Gap between random touch-area resizes: 10 minutes unless preferences store another delayMs.
	 */
	long delayMs = 10 * 60 * 1000;
	long lastClickTime = 0;
	TextView dateText;
	private TextView levelText;
	private ImageView batteryIcon;
	/**
	 * Written by FiveBatteryReceiver but only displayed when message 7 runs, every 30 s.
	 */
	int batteryLevel;
	int levelDrawable;
	private float secondValue;
	private float minuteValue;
	private boolean receiverRegistered;
	View touchView;

	int screenWidth;
	int screenHeight;
	private SharedPreferences prefs;
	private WindowManager windowManager;
	private Boolean isAutoWake;
	int color;
	private PowerManager powerManager;
	private PowerManager.WakeLock wakeLock;
	private LinearLayout changeLayout;
	private int textSize;

	private RotationAnimation secondAnim = null;
	private RotationAnimation hourAnim = null;
	private RotationAnimation minuteAnim = null;
	
	private View.OnClickListener clickListener = new FiveClickListener(this);
	
	Handler messageHandler = new FiveMessageHandler(this);

	Handler redrawHandler = new FiveRedrawHandler(this);

	private long lastBackPressTime = 0;

	private FiveBatteryReceiver batteryReceiver;

	private Timer timer = new Timer(true);

	private TimerTask tickTask = new FiveTickTask(this);
	
	private final BroadcastReceiver timeReceiver = new FiveTimeChangeReceiver(this);
	/**
	 * Recolors a drawable: extractAlpha keeps only the shape's alpha mask, and drawing that mask
	 * with a Paint set to color fills the shape in color on a same-size ARGB_4444 bitmap. color
	 * must already hold the preference value, as onCreate ensures.
	 */
	private Bitmap createTintedBitmap(int drawableId) {
        Bitmap baseBitmap = BitmapFactory.decodeResource(getResources(), drawableId);
        Bitmap bitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawBitmap(baseBitmap.extractAlpha(), 0, 0, paint);
        return bitmap;
    }
	/**
	 * Animates each hand from where its last animation ended to the angle for the current time. A
	 * target of 360° is used only for a value of exactly 0, so the hand sweeps forward over the
	 * top, and the next call starts from 0 rather than 360. Example: second 59 targets 354°,
	 * second 0 runs 354° to 360°, second 1 runs 0° to 6°.
	 */
	final void rotateHands() {
		float hourFrom, minuteFrom, secondFrom;
		hourFrom = hourAnim.getToDegrees() == 360f ? 0 : hourAnim.getToDegrees();
		hourAnim.setFromDegrees(hourFrom);
		minuteFrom = minuteAnim.getToDegrees() == 360f ? 0 : minuteAnim.getToDegrees();
		minuteAnim.setFromDegrees(minuteFrom);
		secondFrom = secondAnim.getToDegrees() == 360f ? 0 : secondAnim.getToDegrees();
		secondAnim.setFromDegrees(secondFrom);
		// Start angles must be read above before the targets below replace them, or each animation
		// would begin where it ends.
		updateTime();
		if (this.hourValue == 0) {
			hourAnim.setToDegrees(360f);
		} else {
			// hourValue runs from 0 to under 12, like the dial: 15:15:00 gives 3.25 / 12 * 360 =
			// 97.5°.
			hourAnim.setToDegrees((this.hourValue / 12) * 360);
		}
		if (this.minuteValue == 0) {
			minuteAnim.setToDegrees(360f);
		} else {
			minuteAnim.setToDegrees((this.minuteValue / 60) * 360);
		}
		if (this.secondValue == 0) {
			secondAnim.setToDegrees(360f);
		} else {
			secondAnim.setToDegrees((this.secondValue / 60) * 360);
		}

		this.hourHand.startAnimation(hourAnim);
		this.minuteHand.startAnimation(minuteAnim);
		this.secondHand.startAnimation(secondAnim);
	}

	/**
	 * Registers the time receiver for clock and zone changes with redrawHandler as scheduler, so
	 * its onReceive runs on that handler's thread like the ticks. It then swaps in a default-zone
	 * Time, dropping any zone set earlier, and refreshes the hand values.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!receiverRegistered) {
			this.receiverRegistered = true;
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_TIME_CHANGED);
			filter
					.addAction(Intent.ACTION_TIMEZONE_CHANGED);
			registerReceiver(this.timeReceiver, filter, null,
					this.redrawHandler);
		}
		time = new Time();
		updateTime();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.five_rotate_clock);

		this.hourHand = ((ImageView) findViewById(R.id.hour_hands));
		this.minuteHand = ((ImageView) findViewById(R.id.minute_hands));
		this.secondHand = ((ImageView) findViewById(R.id.second_hands));
		this.dialView = ((ImageView) findViewById(R.id.dial));
		this.dateText = ((TextView) findViewById(R.id.tv_four_year));
		this.levelText = ((TextView) findViewById(R.id.tv_four_level));
		this.batteryIcon = ((ImageView) findViewById(R.id.iv_four_battery));
		this.touchView = findViewById(R.id.view_up);
		this.changeLayout = (LinearLayout) findViewById(R.id.ll_five_change);
		changeLayout.setOnClickListener(clickListener);
		dialView.setOnClickListener(clickListener);
		dateText.setOnClickListener(clickListener);
		touchView.setOnClickListener(clickListener);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		
		prefs = getSharedPreferences("info", MODE_APPEND);
		stopped = false;
		// 获得当前字体颜色作属性
		this.color = prefs.getInt("color", Color.WHITE);
		if (this.color != Color.WHITE) {
			dateText.setTextColor(this.color);
			levelText.setTextColor(this.color);
		}
		// 当前预览的字体大小
		this.textSize = prefs.getInt("textSizeOther", 15);
		dateText.setTextSize(textSize);
		levelText.setTextSize(textSize);
		// 当前时钟的状态属性
		Long savedDelayMs = Long.valueOf(prefs
				.getLong("delayMs", 1));
		// 1 is the fallback meaning nothing was stored, so the 10-minute default stays.
		if(savedDelayMs != 1 ){
		this.delayMs = savedDelayMs;
		}
		this.isAutoWake = prefs.getBoolean("isAutoWake", true);
		if (isAutoWake) {
			powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		batteryReceiver = new FiveBatteryReceiver(this);
		// Battery changes are a sticky broadcast, so registering also hands the receiver the
		// current level.
		registerReceiver(batteryReceiver, filter);

		// Starts the three repeating jobs; the battery refresh waits 100 ms, and later runs are
		// re-posted by the handler itself.
		messageHandler.sendEmptyMessageDelayed(7, 100L);
		messageHandler.sendEmptyMessage(1);
		messageHandler.sendEmptyMessage(3);

		
		this.secondAnim = new RotationAnimation(0.0F, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.9F);
		this.minuteAnim = new RotationAnimation(0.0F, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.8F);
		this.hourAnim = new RotationAnimation(0.0F, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.7F);
		LinearInterpolator lir = new LinearInterpolator();
		this.secondAnim.setInterpolator(lir);
		this.minuteAnim.setInterpolator(lir);
		this.hourAnim.setInterpolator(lir);

		this.time = new Time();
		updateTime();

		// Targets are set before rotateHands so its first animation starts from the current angle
		// rather than 0°. Example: at 3:15:30 the hour target is 3.2583 / 12 * 360 ≈ 97.75°.
		this.hourAnim.setToDegrees((this.hourValue / 12) * 360);
		this.minuteAnim.setToDegrees((this.minuteValue / 60) * 360);
		this.secondAnim.setToDegrees((this.secondValue / 60) * 360);

		this.rotateHands();
		// Durations are set after the first rotateHands call; later ticks animate each step over
		// 1000 ms, the tick period.
		this.secondAnim.setDuration(1000L);
		this.minuteAnim.setDuration(1000L);
		this.hourAnim.setDuration(1000L);

		
		Bitmap tintedBitmap = createTintedBitmap(R.drawable.hands_c);
		hourHand.setImageBitmap(tintedBitmap);
		tintedBitmap = createTintedBitmap(R.drawable.hands_b);
		minuteHand.setImageBitmap(tintedBitmap);
		tintedBitmap = createTintedBitmap(R.drawable.hands_a);
		secondHand.setImageBitmap(tintedBitmap);
		tintedBitmap = createTintedBitmap(R.drawable.clock);
		dialView.setImageBitmap(tintedBitmap);
		// First tick after 1 s, then every 1 s; each becomes one rotateHands call through
		// redrawHandler.
		this.timer.schedule(this.tickTask, 1000L, 1000L);
		
	}

	/**
	 * Setting stopped ends the message loops at their next run, cancelling the timer ends the
	 * ticks, and the battery receiver from onCreate is released; the time receiver is released in
	 * onDetachedFromWindow.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.stopped = true;
		this.timer.cancel();
		unregisterReceiver(this.batteryReceiver);
		this.batteryReceiver = null;
		
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (this.receiverRegistered) {
			unregisterReceiver(this.timeReceiver);
			this.receiverRegistered = false;
		}
	}

	/**
	 * Fractions carry down: 3:15:30 gives secondValue 30, minuteValue 15.5 and hourValue 3.2583.
	 */
	private void updateTime() {
		this.time.setToNow();
		int hour = this.time.hour;
		int minute = this.time.minute;
		int second = this.time.second;
		this.secondValue = second;
		this.minuteValue = (minute + this.secondValue / 60.0f);
		// hour % 12 folds the 24-hour value onto the dial: 15 becomes 3, and both 0 and 12 become
		// 0.
		this.hourValue = (hour % 12 + this.minuteValue / 60.0F);
	}

	// 电池级别提示
	protected final void updateLevelText() {
		levelText.setText(batteryLevel + "%");
	}

	// 电池动画更新
	protected final void updateBatteryIcon(int tintColor) {
		// Picks one of six icons by level: 91–100 level_100, 71–90 level_80, 51–70 level_60, 31–50
		// level_40, 16–30 level_20, 0–15 level_10; 57, for example, picks level_60. Outside 0–100
		// no branch matches and the previous icon id is reused. The icon is then tinted like
		// createTintedBitmap, but with tintColor.
		if (batteryLevel <= 100 && batteryLevel > 90)
			levelDrawable = R.drawable.level_100;// 100指电量等级，此类推
		else if (batteryLevel <= 90 && batteryLevel > 70)
			levelDrawable = R.drawable.level_80;
		else if (batteryLevel <= 70 && batteryLevel > 50)
			levelDrawable = R.drawable.level_60;
		else if (batteryLevel <= 50 && batteryLevel > 30)
			levelDrawable = R.drawable.level_40;
		else if (batteryLevel <= 30 && batteryLevel > 15)
			levelDrawable = R.drawable.level_20;
		else if (batteryLevel <= 15 && batteryLevel >= 0)
			levelDrawable = R.drawable.level_10;

		Bitmap baseBitmap = BitmapFactory
				.decodeResource(getResources(), levelDrawable);
		Bitmap alphaBitmap = Bitmap.createBitmap(baseBitmap.getWidth(),
				baseBitmap.getHeight(), Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(alphaBitmap);
		Paint paint = new Paint();
		paint.setColor(tintColor);
		canvas.drawBitmap(baseBitmap.extractAlpha(), 0, 0, paint);
		this.batteryIcon.setImageBitmap(alphaBitmap);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// A second Back press within 2000 ms exits; otherwise
		// a toast shows and the time is stored. Returning true keeps the first press from closing
		// the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (System.currentTimeMillis() - this.lastBackPressTime <= 2000L) {
				finish();
				System.exit(0);// 退出
				return flag;
			} else
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
						.show();
			this.lastBackPressTime = System.currentTimeMillis();

		} else
			flag = super.onKeyDown(keyCode, event);
		return flag;

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the lock taken in onResume so the screen may turn off while this screen isn't
		// in front; wakeLock is null when isAutoWake is false.
		if(wakeLock != null){
	        wakeLock.release();  
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(wakeLock != null){
        wakeLock.acquire();  
		}
	}

	
}

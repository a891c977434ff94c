/*
 * Full-screen clock showing the time, date, battery level and a picture, styled from the "info"
 * preferences, which are read once in onCreate. onCreate loads colour, sizes, font, picture
 * opacity, mask interval and time format, then starts the handler with messages 1 and 3, and with
 * message 7 after registering a battery receiver. setTimeText, refreshLevelText and
 * updateBatteryIcon redraw parts of the screen from the shared fields. pickImage and
 * onActivityResult show a chosen picture and cache it in tempFile.
 */
package com.quarovan.blackclock;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quarovan.blackclock.datetime.DateTimeUtil;

import java.io.File;
import java.io.FileOutputStream;

public class MainActivity extends Activity {
	/* 变量 */
	/** UI参数 */
	// 颜色，字号，字体，辅助字号
	int color, textSize, fontIndex, textSizeOther;
	// 日期文字
	TextView hourText;
	TextView yearText;
	// 图片
	private Bitmap levelBitmap;
	private Bitmap pickedBitmap;
	private AssetFileDescriptor pickedFileDescriptor;
	private File tempFile;
	private ImageView laughImage, batteryIcon;
	private int levelIcon;
	String timeFormat;
	private int imageAlpha;
	/**
	 * Mask refresh interval in milliseconds: 3 * 60 * 1000 = 180000 by default. A stored "delayMs"
	 * other than 1 replaces it, because 1 marks a missing entry.
	 */
	long delayMs = 3 * 60 * 1000;
	// 电池电量文字
	private TextView levelText;
	int level;
	String fontFile;
	float fadeLevel;
	float fadeLevelOther;
	private Boolean is24Hour;
	private Boolean autoWake;
	Boolean showSeconds;

	/** 电源广播协议 */
	private BatteryReceiver batteryReceiver;

	/** 弹窗 */
	PopupWindow waitingPopup;

	/** s电源管理器 */
	private PowerManager powerManager;

	/** 应用有关变量 */
	long lastTick = 0;

	/** 控制变量全局变量 */
	View upView, downView;

	/** 电源锁 */
	private PowerManager.WakeLock wakeLock;

	/** 上次按返回键的时间 */
	private long lastBackPress = 0;

	/** 参数存储 */
	private SharedPreferences prefs;

	/* 自定义Handler */
	Handler refreshHandler = new MainHandler(this);

	/* 变量初始化结束 */

	/* 方法 */

	/**
	 * 显示时间，分别设置时分和秒的字号
	 */
	void setTimeText(int hourSize, int secondSize) {
		// With seconds shown the format is "HH:mmss" or "hh:mmss", e.g. "09:4512". Characters 0 to
		// 5 ("09:45") get hourSize and characters 5 to 7 ("12") get secondSize. Without seconds
		// the string has only five characters and only the first span is set.
		String time = DateTimeUtil.formatDate(timeFormat);
		SpannableString timeText = new SpannableString(time);
		timeText.setSpan(new AbsoluteSizeSpan(hourSize, true), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		if (showSeconds) {
			timeText.setSpan(new AbsoluteSizeSpan(secondSize, true), 5, 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		}
		// Index 0 keeps the view's default typeface; any other index loads fontFile from the
		// assets on every call.
		if (fontIndex != 0) {
			Typeface tf = Typeface.createFromAsset(getAssets(), fontFile);
			hourText.setTypeface(tf);
		}
		hourText.setText(timeText, TextView.BufferType.SPANNABLE);
	}

	protected final void refreshLevelText() {
		if (fontIndex != 0) {
			Typeface tf = Typeface.createFromAsset(getAssets(), fontFile);
			levelText.setTypeface(tf);
		}
		levelText.setText(level + "%");
	}

	/**
	 * 给图片渲染颜色
	 *
	 * @param color2 颜色值
	 */
	protected final void updateBatteryIcon(int color2) {
		// Thresholds: above 90 gives level_100, 71 to 90 level_80, 51 to 70 level_60, 31 to 50
		// level_40, 16 to 30 level_20, and 0 to 15 level_10; e.g. 75 gives level_80. A level
		// outside 0 to 100 keeps the previous icon.
		if (level <= 100 && level > 90) {
			levelIcon = R.drawable.level_100;
		} else if (level <= 90 && level > 70) {
			levelIcon = R.drawable.level_80;
		} else if (level <= 70 && level > 50) {
			levelIcon = R.drawable.level_60;
		} else if (level <= 50 && level > 30) {
			levelIcon = R.drawable.level_40;
		} else if (level <= 30 && level > 15) {
			levelIcon = R.drawable.level_20;
		} else if (level <= 15 && level >= 0) {
			levelIcon = R.drawable.level_10;
		}
		levelBitmap = BitmapFactory.decodeResource(getResources(), levelIcon);
		Bitmap alphaBitmap = Bitmap.createBitmap(levelBitmap.getWidth(), levelBitmap.getHeight(),
				Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(alphaBitmap);
		Paint paint = new Paint();
		paint.setColor(color2);
		// extractAlpha keeps only the icon's shape, and drawing it with this paint fills that
		// shape with color2 on a transparent bitmap of the same size, which tints the icon.
		canvas.drawBitmap(levelBitmap.extractAlpha(), 0, 0, paint);
		batteryIcon.setImageBitmap(alphaBitmap);
	}

	/**
	 * 选择图片
	 */
	public final void pickImage() {
		Intent getImageByalbum = new Intent(Intent.ACTION_GET_CONTENT);
		getImageByalbum.setType("image/*");// 相片类型
		getImageByalbum.addCategory(Intent.CATEGORY_OPENABLE);
		try {
			// Request code 2333 is what onActivityResult matches. If no app can handle the
			// chooser, the exception is swallowed and nothing happens.
			startActivityForResult(Intent.createChooser(getImageByalbum, "111"), 2333);
		} catch (ActivityNotFoundException ex) {
		}
	}

	/**
	 * 显示图片渲染悬浮提示
	 */
	protected final void showWaitingPopup() {
		View waitingLayout = LayoutInflater.from(this).inflate(R.layout.pic_waiting, null);
		waitingPopup = new PopupWindow(waitingLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
				true);
		waitingPopup.setContentView(waitingLayout);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Dims the activity window to 30% opacity behind the popup; hideWaitingPopup sets it back
		// to full.
		params.alpha = 0.3f;
		getWindow().setAttributes(params);
		waitingPopup.setOnDismissListener(new MainDismissListener(this));
		View rootView = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
		waitingPopup.setTouchable(false);
		waitingPopup.setBackgroundDrawable(null);
		waitingPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
	}

	/**
	 * 恢复窗口透明度
	 */
	public final void hideWaitingPopup() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 1f;
		getWindow().setAttributes(params);
	}

	/**
	 * 保持图片
	 */
	public final void saveTempImage() {
		// Writes the picked bitmap as a lossless PNG over tempFile, the same path that onCreate
		// decodes at startup. Any failure, including a null tempFile, is caught and only logged.
		if (pickedBitmap != null) {
			try {
				FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
				pickedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
				fileOutputStream.flush();
				fileOutputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 2333:
			// Without data the method returns before super.onActivityResult; with data it breaks
			// out of the switch and then calls super.
			if (data != null) {
				try {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// Decodes at a quarter of the width and height, so a 4000 x 3000 photo becomes
					// 1000 x 750.
					opts.inSampleSize = 4;
					opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
					opts.inPurgeable = true;
					opts.inInputShareable = true;
					pickedFileDescriptor = this.getContentResolver().openAssetFileDescriptor(data.getData(), "r");
					pickedBitmap = BitmapFactory.decodeFileDescriptor(pickedFileDescriptor.getFileDescriptor(), null, opts);
					pickedFileDescriptor.close();
					laughImage.setImageBitmap(pickedBitmap);
					// The picture is shown first, and then a SaveThread built from this activity
					// starts on its own thread. A failure in any step above shows a short toast
					// asking the user to check storage and permissions.
					Thread saveImageThread = new SaveThread(this);
					saveImageThread.start();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "设置不成功，检查下sd卡或相关权限", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				break;
			}
			return;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/* Activity生命周期 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// 找到电池有关控件
		levelText = (TextView) findViewById(R.id.tv_level);
		batteryIcon = (ImageView) findViewById(R.id.iv_battery);
		// 时间匹配
		hourText = (TextView) findViewById(R.id.tv_hour);
		// 搞笑图片
		laughImage = (ImageView) findViewById(R.id.iv_laugh);
		// 年月日周
		yearText = (TextView) findViewById(R.id.tv_year);
		// 上观察者
		upView = findViewById(R.id.view_up);
		// 下观察者
		downView = findViewById(R.id.view_down);
		// 得到设置
		prefs = getSharedPreferences("info", MODE_APPEND);
		// 重置退出所有标志
		destroyed = false;
		// 文字颜色
		color = prefs.getInt("color", Color.WHITE);
		// White is the default, so only a stored non-white colour is applied to the three texts.
		if (color != Color.WHITE) {
			hourText.setTextColor(color);
			yearText.setTextColor(color);
			levelText.setTextColor(color);
		}
		// 辅助文本字体大小
		textSizeOther = prefs.getInt("textSizeOther", 15);
		yearText.setTextSize(textSizeOther);
		levelText.setTextSize(textSizeOther);
		// 时间字体大小
		textSize = prefs.getInt("textSize", 60);
		// 字体
		fontIndex = prefs.getInt("textFont", 0);
		// Indexes 1 to 7 map to font assets; 0, the default, and any other value leave fontFile
		// unset.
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
		// 透明度
		imageAlpha = prefs.getInt("imageAlpha", 254);
		// 254 is both the default and the value treated as unchanged, so only another stored value
		// is applied to the picture's alpha.
		if (imageAlpha != 254) {
			laughImage.setImageAlpha(imageAlpha);
		}
		// 切换间隔
		Long tempMs = prefs.getLong("delayMs", 1);
		if (tempMs != 1) {
			delayMs = tempMs;
		}
		// 12/24小时
		is24Hour = prefs.getBoolean("isTwentyFourHours", true);
		// 显示秒
		showSeconds = prefs.getBoolean("isSs", true);
		// 格式化时间
		if (is24Hour) {
			if (showSeconds) {
				timeFormat = "HH:mmss";
			} else {
				timeFormat = "HH:mm";
			}
		} else {
			if (showSeconds) {
				timeFormat = "hh:mmss";
			} else {
				timeFormat = "hh:mm";
			}
		}
		// 是否保持屏幕常亮
		autoWake = prefs.getBoolean("isAutoWake", true);
		// The wake lock is only created here. onResume acquires it and onPause releases it, and
		// when autoWake is false both skip it because it stays null.
		if (autoWake) {
			// 电源锁
			powerManager = (PowerManager) getSystemService(POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
		}
		// 初始化缓存文件
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// When external storage is not mounted, tempFile stays null. The decode below then
			// gets the path "null", finds nothing and falls back to my_image.
			tempFile = new File(Environment.getExternalStorageDirectory()
					+ "/Android/data/com.quarovan.blackclock/.temp/temp");
		}
		// 加载缓存图片
		Bitmap bitmap;
		bitmap = BitmapFactory.decodeFile(tempFile + "");
		if (bitmap != null) {
			laughImage.setImageBitmap(bitmap);
		} else {
			laughImage.setImageResource(R.drawable.my_image);
		}
		// Handler刷新时间
		refreshHandler.sendEmptyMessage(1);
		// Handler刷新遮罩
		refreshHandler.sendEmptyMessage(3);
		// 注册电池广播
		IntentFilter filter = new IntentFilter();
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
		// battery state as well as later changes.
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		batteryReceiver = new BatteryReceiver(this);
		this.registerReceiver(batteryReceiver, filter);
		// 刷新电池电量指示
		refreshHandler.sendEmptyMessageDelayed(7, 100);
		// 监听器
		laughImage.setOnClickListener(clickListener);
		hourText.setOnClickListener(clickListener);
		yearText.setOnClickListener(clickListener);
		upView.setOnClickListener(clickListener);
		downView.setOnClickListener(clickListener);

		// 自定义文件夹
		File filef = new File(
				Environment.getExternalStorageDirectory() + "/Android/data/com.quarovan.blackclock/.temp");

		if (!filef.exists()) {
			filef.mkdirs();
		}

	}

	@Override
	protected void onDestroy() {
		// After the base teardown, the destroyed flag is raised and the receiver registered in
		// onCreate is unregistered, so it stops getting broadcasts.
		super.onDestroy();
		// 退出标志
		destroyed = true;
		// 解除注册广播
		unregisterReceiver(batteryReceiver);
		batteryReceiver = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// The back key is consumed. A press more than 2000 ms after the last shows a toast and
			// stores the time, and a press within 2000 ms finishes and ends the process: presses
			// at 0 and 1500 ms exit, while presses at 0 and 2500 ms only show the toast twice.
			if (System.currentTimeMillis() - lastBackPress > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPress = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock != null) wakeLock.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (wakeLock != null) wakeLock.acquire();
	}

	/** 监听器 **/
	private View.OnClickListener clickListener = new MainClickListener(this);

	/** 退出标志 **/
	boolean destroyed = false;
}

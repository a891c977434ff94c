/*
 * Settings screen for the clock: onCreate reads color, image alpha, delay, 24-hour, auto-wake, the
 * "isSs" flag and the layout number from the "info" preferences, then shows them on two seek bars
 * and several true/false icons. Touch and click listeners built with this activity edit the
 * package-visible fields and call back into the popup, restore and save methods. Three popups
 * handle color choice (a color wheel with saturation and value bars), a second color entry box,
 * and a restore-defaults confirmation. On back, saveSettings writes the staged fields in one
 * commit and openLayoutActivity starts the screen chosen by layoutNum.
 */
package com.quarovan.blackclock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.quarovan.blackclock.datetime.DateTimeUtil;
import com.quarovan.blackclock.rotate.FiveRotateAnimLayout;
import com.quarovan.blackclock.rotate.FourRotateAnimLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

public class Sitting extends Activity {

	private SharedPreferences prefs;
	// 界面链接定位控件
	ImageView ssImage;
	TextView timeText;
	ImageView timeIcon;
	ImageView unlockIcon;
	private ImageView backImage;
	private TextView topSpace;
	// 界面链接定位控件（按钮）
	private Button aboutButton;
	private Button colorButton;
	private Button defaultButton;
	private Button sicTimeButton;
	private Button layoutSetButton;
	private Button textSizeButton;
	private Button unlockButton;
	private Button textFontButton;
	private Button ssButton;
	private TextView virtualBar;
	// 各控件common数据
	int color, imageAlpha, twentyFourHourIcon, autoWakeIcon, ssIcon;
	/**
	 * These flags are boxed, and saveSettings unboxes them through putBoolean, so each must be set
	 * before saving; onCreate does this.
	 */
	Boolean twentyFourHours, autoWake, ssEnabled;
	/**
	 * The three-minute initial value is always replaced in onCreate by the stored value or by a
	 * ten-minute default.
	 */
	long delayMs = 3 * 60 * 1000;
	private int layoutNum;
	/**
	 * -1 means no text size has been chosen yet. saveSettings writes both sizes only when textSize
	 * differs from -1, and textSizeOther is written alongside it whatever its own value is.
	 */
	int textSizeOther = -1;
	int textSize = -1;
	private SharedPreferences.Editor editor;
	/**
	 * The popup fields stay null until their popup is first shown, which is why onBackPressed,
	 * onPause and onDestroy check them for null.
	 */
	PopupWindow colorPopup;
	PopupWindow colorPickPopup;
	PopupWindow defaultPopup;
	// 颜色选择弹出层控件
	private Button colorSureButton;
	private Button colorCancelButton;
	private Button colorPickButton;
	// 拾色弹出层控件
	private Button surePikButton;
	private Button cancelPikButton;
	EditText colorEdit;
	/**
	 * A snapshot of color taken when the color popup opens; restoreColor copies it back.
	 */
	int colorBackup;
	ColorPicker colorPicker;
	// 还原默认弹出层控件
	private Button defaultSureButton;
	private Button defaultCancelButton;
	// 透明度调节条
	SeekBar tpSeekBar;
	// 时间调节条
	SeekBar timeSeekBar;
	// 获取一个bitmap对象
	Bitmap screenshot;

	// 监听事件实例化
	private View.OnTouchListener touchListener = new SittingTouchListener(this);
	/**
	 * As with touchListener, one instance serves many views, including buttons in every popup, and
	 * must tell them apart by the view it receives.
	 */
	private View.OnClickListener clickListener = new SittingClickListener(this);

	/**
	 * 获取虚拟按键栏高度
	 */
	@SuppressLint("NewApi")
	private int getNavigationBarHeight() {
		// Returns 0 when the reflective call below fails.
		int navigationBarHeight = 0;
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();

		try {
			@SuppressWarnings("rawtypes")
			Class c = Class.forName("android.view.Display");
			@SuppressWarnings("unchecked")
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, metrics);
			// Real height minus usable height gives the navigation bar height; for example, 1920 −
			// 1794 = 126 px.
			navigationBarHeight = metrics.heightPixels
					- windowManager.getDefaultDisplay().getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return navigationBarHeight;
	}

	/**
	 * 颜色选择按钮弹出层
	 */
	@SuppressLint("NewApi")
	protected final void showColorPopup() {
		// a)将自定义的布局文件转换成View对象
		View v = LayoutInflater.from(this).inflate(R.layout.popup_color, null);
		// b)创建PopupWindow对象
		this.colorPopup = new PopupWindow(v, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		// c)通过setContentView方法设置PopupWindow显示的内容
		this.colorPopup.setContentView(v);
		// 颜色选择弹出层控件
		this.colorPicker = (ColorPicker) v.findViewById(R.id.picker);
		// The saturation and value bars are attached to the picker below, so moving them changes
		// the picker's color.
		SaturationBar saturationBar = (SaturationBar) v
				.findViewById(R.id.saturationbar);
		ValueBar valueBar = (ValueBar) v.findViewById(R.id.valuebar);
		this.colorSureButton = (Button) v.findViewById(R.id.btn_color_sure);
		this.colorCancelButton = (Button) v.findViewById(R.id.btn_color_cancel);
		this.colorPickButton = (Button) v.findViewById(R.id.btn_color_pik);
		// 设置监听
		this.colorSureButton.setOnClickListener(this.clickListener);
		this.colorCancelButton.setOnClickListener(this.clickListener);
		this.colorPickButton.setOnClickListener(this.clickListener);

		// To get the color
		this.colorPicker.addSaturationBar(saturationBar);
		this.colorPicker.addValueBar(valueBar);

		// The wheel opens on the current color, and the old-center half shows that same color for
		// comparison.
		this.colorPicker.setColor(this.color);// 提供启动时颜色的定位
		this.colorPicker.setOldCenterColor(this.color);
		this.colorBackup = this.color;// 提供颜色备份对象以便动态颜色改回原来的颜色

		// 获取当前选中颜色
		this.colorPicker
				.setOnColorChangedListener(new ColorChangeListener(this));

		// 设置窗口半透明
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The activity window is dimmed to 30% opacity while the popup is open; restoreWindowAlpha
		// sets it back to 1.0.
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
		this.colorPopup.setOnDismissListener(new SittingDismissListener(this));

		/**
		 * 取得父Activity Layout布局的View对象 这个view对象可以是Activity中的任何一个长或者宽不为0的组件对象
		 */
		View rootview = LayoutInflater.from(this).inflate(R.layout.sitting,
				null);

		this.colorPopup.setBackgroundDrawable(null);
		// A new popup and a new anchor view are created on every call, and the popup is placed at
		// the top-left of the screen.
		this.colorPopup.showAtLocation(rootview, Gravity.NO_GRAVITY, 0, 0);
	}

	/**
	 * 拾色按钮弹出层
	 */
	protected final void showColorPickPopup() {
		// a)将自定义的布局文件转换成View对象
		View v = LayoutInflater.from(this).inflate(R.layout.popup_color_pik,
				null);
		// b)创建PopupWindow对象
		this.colorPickPopup = new PopupWindow(v, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		// c)通过setContentView方法设置PopupWindow显示的内容
		this.colorPickPopup.setContentView(v);
		this.surePikButton = (Button) v.findViewById(R.id.btn_color_sure_pik);
		this.cancelPikButton = (Button) v
				.findViewById(R.id.btn_color_cancel_pik);
		// The entered text is read through this package-visible field after the popup is shown.
		this.colorEdit = (EditText) v.findViewById(R.id.et_color);
		// 设置监听
		this.surePikButton.setOnClickListener(this.clickListener);
		this.cancelPikButton.setOnClickListener(this.clickListener);

		/**
		 * 取得父Activity Layout布局的View对象 这个view对象可以是Activity中的任何一个长或者宽不为0的组件对象
		 */
		View rootview = LayoutInflater.from(this).inflate(R.layout.sitting,
				null);

		this.colorPickPopup.setBackgroundDrawable(null);
		// Same top-left placement as the other popups.
		this.colorPickPopup.showAtLocation(rootview, Gravity.NO_GRAVITY, 0, 0);
	}

	/**
	 * 还原默认按钮弹出层
	 */
	protected final void showDefaultPopup() {
		// a)将自定义的布局文件转换成View对象
		View v = LayoutInflater.from(this).inflate(
				R.layout.popup_default_dialog, null);
		// b)创建PopupWindow对象
		this.defaultPopup = new PopupWindow(v, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		// c)通过setContentView方法设置PopupWindow显示的内容
		this.defaultPopup.setContentView(v);

		this.defaultSureButton = (Button) v.findViewById(R.id.btn_default_sure);
		this.defaultCancelButton = (Button) v
				.findViewById(R.id.btn_default_cancel);

		// The confirm and cancel buttons share the activity-wide click listener.
		this.defaultSureButton.setOnClickListener(this.clickListener);
		this.defaultCancelButton.setOnClickListener(this.clickListener);

		/**
		 * 取得父Activity Layout布局的View对象 这个view对象可以是Activity中的任何一个长或者宽不为0的组件对象
		 */
		View rootview = LayoutInflater.from(this).inflate(R.layout.sitting,
				null);

		this.defaultPopup.setBackgroundDrawable(null);
		this.defaultPopup.showAtLocation(rootview, Gravity.NO_GRAVITY, 0, 0);
	}

	/**
	 * 还原窗口的透明度
	 */
	public final void restoreWindowAlpha() {
		// 还原透明度
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Undoes the 0.3 dimming applied in showColorPopup.
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);
	}

	/**
	 * 还原颜色为原来颜色
	 */
	public final void restoreColor() {
		// Only the in-memory field is reverted; nothing is written to the preferences here.
		this.color = this.colorBackup;
	}

	void setClockTextSize(int textSize) {
		this.textSize = textSize;
	}

	void setOtherTextSize(int textSizeOther) {
		this.textSizeOther = textSizeOther;
	}

	/**
	 * 保存颜色，时钟下次打开时使用
	 */
	public final void applyColor(View view) {
		// Writes just the color with a synchronous commit, without waiting for saveSettings.
		this.prefs.edit().putInt("color", this.color).commit();
	}

	/**
	 * 保存图片
	 */
	public final void saveScreenshot() {
		// Nothing happens when no screenshot has been captured.
		if (this.screenshot != null) {
			File specificFile = null;
			// 状态检查看SD是否准备好
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				// When storage is not mounted, specificFile stays null, so the stream constructor
				// throws and the catch below shows the toast.
				specificFile = new File(
						"mnt/sdcard/Android/data/com.quarovan.blackclock/.imageClock/.image.png");
			}

			try {
				FileOutputStream fileOutputStream = new FileOutputStream(
						specificFile);
				// PNG is lossless, so the quality value of 80 has no effect on the output.
				this.screenshot.compress(Bitmap.CompressFormat.PNG, 80,// 压缩文件
						fileOutputStream);
				// The bitmap is recycled right after compressing and before the stream is closed.
				this.screenshot.recycle();
				fileOutputStream.flush();
				fileOutputStream.close();
			} catch (Exception e) {
				Toast.makeText(this, "保存设置不成功，请检查SD卡或相关权限", Toast.LENGTH_LONG)
						.show();
				e.printStackTrace();
			}
		}
	}

	/**
	 * 打开布局界面
	 */
	protected final void openLayoutActivity() {
		Intent intent = null;
		// Values 1 to 6 each map to one layout activity; any other value leaves the intent null,
		// and nothing is started.
		switch (this.layoutNum) {
		case 1:
			intent = new Intent(this, MainActivity.class);
			break;
		case 2:
			intent = new Intent(this, TwoLayout.class);
			break;
		case 3:
			intent = new Intent(this, ThereLayout.class);
			break;
		case 4:
			intent = new Intent(this, FourRotateAnimLayout.class);
			break;
		case 5:
			intent = new Intent(this, FiveRotateAnimLayout.class);
			break;
		case 6:
			intent = new Intent(this, SixLayout.class);
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	/**
	 * 保存设置
	 */
	// 第一步：检查是否有SD卡
	public final void saveSettings() {
		// 状态检查看SD是否准备好
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			this.editor = this.prefs.edit();// 获得代表这个文件状态的对象
			this.editor.putInt("color", this.color);
			this.editor.putInt("imageAlpha", this.imageAlpha);
			this.editor.putLong("delayMs", this.delayMs);
			this.editor.putBoolean("isTwentyFourHours", this.twentyFourHours);
			this.editor.putBoolean("isAutoWake", this.autoWake);
			// The text sizes are written only after setClockTextSize has replaced the -1 sentinel.
			if (this.textSize != -1) {
				this.editor.putInt("textSize", this.textSize);
				this.editor.putInt("textSizeOther", this.textSizeOther);
			}
			this.editor.putBoolean("isSs", this.ssEnabled);
			// commit writes synchronously, so the values are stored before openLayoutActivity
			// starts the next screen.
			this.editor.commit();// 执行
		} else {
			Toast.makeText(this, "保存设置不成功，请检查SD卡", Toast.LENGTH_LONG).show();
		}
	}

	// 重写系统键监听事件 back直接跳转到主界面
	@Override
	public void onBackPressed() {
		// Settings are saved and the chosen layout opened unless the color popup is showing.
		if (this.colorPopup == null || !this.colorPopup.isShowing()) {
			// The order is save, then start the chosen layout, then finish this screen.
			saveSettings();
			openLayoutActivity();
			finish();
		} else {
			showColorPopup();
		}
		// This runs in both branches, after the layout switch or after the popup is shown again.
		super.onBackPressed();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 过滤系统状态栏
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sitting);

		// "info" is the same preferences file that SetSign uses.
		this.prefs = getSharedPreferences("info", Context.MODE_APPEND);

		this.colorButton = (Button) findViewById(R.id.btn_color);
		this.tpSeekBar = (SeekBar) findViewById(R.id.sb_tp);
		this.timeSeekBar = (SeekBar) findViewById(R.id.sb_time);
		this.aboutButton = (Button) findViewById(R.id.btn_about);
		this.timeText = (TextView) findViewById(R.id.tv_time);
		this.defaultButton = (Button) findViewById(R.id.btn_default);
		this.backImage = (ImageView) findViewById(R.id.iv_sitting_back);

		this.virtualBar = (TextView) findViewById(R.id.v_vir);
		this.sicTimeButton = (Button) findViewById(R.id.btn_sic_time);
		this.layoutSetButton = (Button) findViewById(R.id.btn_layout_set);
		this.textSizeButton = (Button) findViewById(R.id.btn_text_size);
		this.unlockButton = (Button) findViewById(R.id.btn_unlock);
		this.textFontButton = (Button) findViewById(R.id.btn_text_font);
		this.ssButton = (Button) findViewById(R.id.btn_ss);
		this.ssImage = (ImageView) findViewById(R.id.iv_ss);

		// 各控件支持触摸监听
		this.aboutButton.setOnTouchListener(this.touchListener);
		this.sicTimeButton.setOnTouchListener(this.touchListener);
		this.layoutSetButton.setOnTouchListener(this.touchListener);
		this.textSizeButton.setOnTouchListener(this.touchListener);
		this.unlockButton.setOnTouchListener(this.touchListener);
		this.colorButton.setOnTouchListener(this.touchListener);
		this.textFontButton.setOnTouchListener(this.touchListener);
		this.ssButton.setOnTouchListener(this.touchListener);
		this.defaultButton.setOnTouchListener(this.touchListener);

		// back注册监听
		this.backImage.setOnClickListener(this.clickListener);

		this.timeIcon = (ImageView) findViewById(R.id.iv_time);
		this.unlockIcon = (ImageView) findViewById(R.id.iv_unlock);

		// The bottom spacer is sized to the navigation bar measured above.
		this.virtualBar.setHeight(getNavigationBarHeight());

		this.topSpace = (TextView) findViewById(R.id.v_high_sitting);
		// 自动设置矩形顶部的高度
		if (Build.VERSION.SDK_INT >= 19) {
			this.topSpace.setHeight(DateTimeUtil.getStatusBarHeight(this));
			this.topSpace.setVisibility(View.VISIBLE);
		} else {
			this.topSpace.setHeight(0);
			this.topSpace.setVisibility(View.GONE);
		}



		// 获取颜色、透明度等参数
		this.color = this.prefs.getInt("color", Color.WHITE);
		this.imageAlpha = this.prefs.getInt("imageAlpha", 254);
		// The default is 10 × 60 × 1000 = 600000 ms.
		this.delayMs = this.prefs.getLong("delayMs", 10 * 60 * 1000);
		this.twentyFourHours = this.prefs.getBoolean("isTwentyFourHours", true);
		this.ssEnabled = this.prefs.getBoolean("isSs", true);
		if (this.ssEnabled) {
			this.ssIcon = R.drawable.pic_true;
		} else {
			this.ssIcon = R.drawable.pic_false;
		}
		this.ssImage.setImageResource(this.ssIcon);
		if (this.twentyFourHours) {
			this.twentyFourHourIcon = R.drawable.pic_true;
		} else {
			this.twentyFourHourIcon = R.drawable.pic_false;
		}
		this.autoWake = this.prefs.getBoolean("isAutoWake", true);
		if (this.autoWake) {
			this.autoWakeIcon = R.drawable.pic_true;
		} else {
			this.autoWakeIcon = R.drawable.pic_false;
		}
		this.timeIcon.setImageResource(this.twentyFourHourIcon);
		this.unlockIcon.setImageResource(this.autoWakeIcon);

		// The default of 1 opens MainActivity in openLayoutActivity.
		this.layoutNum = this.prefs.getInt("layoutNum", 1);
		// 将透明度的进度条设为保存的值
		this.tpSeekBar.setMax(255);// 设置进度条的最大值
		// With a maximum of 255, the bar spans the full 0 to 255 alpha range, and the stored alpha
		// maps straight to progress.
		this.tpSeekBar.setProgress(this.imageAlpha);// 设置进度条的位置
		this.tpSeekBar
				.setOnSeekBarChangeListener(new BrightnessSeekListener(this));

		// 将时间进度条设为保存的分钟数
		this.timeText.setText(String.valueOf(this.delayMs / (60 * 1000)));
		// The minute bar runs from 0 to 25.
		this.timeSeekBar.setMax(25);
		// The cast applies to delayMs before the division; for example, 600000 / 60000 gives
		// progress 10.
		this.timeSeekBar.setProgress((int) this.delayMs / (60 * 1000));
		this.timeSeekBar.setOnSeekBarChangeListener(new MinuteSeekListener(this));
	}

	/**
	 * 当窗体失去焦点时，取消popupWindow
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Only the two color popups are closed on pause; the restore-defaults popup is closed in
		// onDestroy.
		if (this.colorPopup != null) {
			this.colorPopup.dismiss();
		}
		if (this.colorPickPopup != null) {
			this.colorPickPopup.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This closes the restore-defaults popup if it was ever created.
		if (this.defaultPopup != null) {
			this.defaultPopup.dismiss();
		}
	}
}

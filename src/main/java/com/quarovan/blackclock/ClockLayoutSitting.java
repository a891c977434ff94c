/*
 * Settings screen for choosing one of six clock layouts, stored as an int under "layoutNum" in the
 * "info" preferences. onCreate builds the views, reads the saved number (default 1) and marks that
 * layout's icon with the "on" drawable. Taps on the six highlight views go to one shared pick
 * listener, and both the back button and the back key lead to the Sitting screen. resetIcons and
 * saveLayout are public so the listeners can clear the marks and persist the chosen layoutNum.
 */
package com.quarovan.blackclock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarovan.blackclock.datetime.DateTimeUtil;

public class ClockLayoutSitting extends Activity {
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private TextView highAboutView;
	private ImageView backButton;
	ImageView mainIcon;
	ImageView twoIcon;
	ImageView thereIcon;
	ImageView fourIcon;
	ImageView fiveIcon;
	ImageView sixIcon;
	private ImageView mainIconHighlight;
	private ImageView twoIconHighlight;
	private ImageView thereIconHighlight;
	private ImageView fourIconHighlight;
	private ImageView fiveIconHighlight;
	private ImageView sixIconHighlight;
	/**
	 * Currently chosen layout, 1 to 6 for main through six; set from preferences in onCreate and
	 * written out by saveLayout.
	 */
	int layoutNum;

	/**
	 * 重置所有图标为透明
	 */
	public final void resetIcons() {
		// Clears every mark, so that afterwards only the newly chosen icon is set to "on".
		mainIcon.setImageResource(R.drawable.transparent);
		twoIcon.setImageResource(R.drawable.transparent);
		thereIcon.setImageResource(R.drawable.transparent);
		fourIcon.setImageResource(R.drawable.transparent);
		fiveIcon.setImageResource(R.drawable.transparent);
		sixIcon.setImageResource(R.drawable.transparent);
	}

	/**
	 * 保存布局
	 */
	public final void saveLayout() {
		// The layout number is written only when external storage reports mounted; otherwise a
		// long toast asks the user to check the SD card and nothing is saved. commit writes
		// synchronously.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			prefsEditor = prefs.edit();
			prefsEditor.putInt("layoutNum", layoutNum);
			prefsEditor.commit();
		} else {
			Toast.makeText(this, "保存设置不成功，请检查SD卡", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onBackPressed() {
		// Opens the Sitting screen and finishes this one, rather than only returning to whatever
		// screen was below it.
		startActivity(new Intent(this, Sitting.class));
		finish();
		super.onBackPressed();
	}

	/* 点击事件监听器 */
	private View.OnClickListener layoutClickListener = new ClockLayoutPickListener(this);
	/**
	 * Both listeners are built in field initializers, so they already exist when onCreate attaches
	 * them.
	 */
	private View.OnClickListener backClickListener = new ClockLayoutBackListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window flags are added before super.onCreate and setContentView, so the layout is
		// drawn under translucent status and navigation bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			//透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// 透明导航栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clock_layout);
		// 参数存储
		prefs = getSharedPreferences("info", MODE_APPEND);
		// 返回按钮
		backButton = (ImageView) findViewById(R.id.iv_layout_back);
		backButton.setOnClickListener(backClickListener);
		// 为透明状态栏增大顶部
		highAboutView = (TextView) findViewById(R.id.v_high_about);
		// On API 19 and up the spacer takes the status bar height, so the content starts below the
		// translucent bar; on older versions it collapses to zero and is hidden.
		if (Build.VERSION.SDK_INT >= 19) {
			int statusHigh = DateTimeUtil.getStatusBarHeight(this);
			highAboutView.setHeight(statusHigh);
			highAboutView.setVisibility(View.VISIBLE);
		} else {
			highAboutView.setHeight(0);
			highAboutView.setVisibility(View.GONE);
		}
		// 布局图标
		mainIcon = (ImageView) findViewById(R.id.iv_main);
		twoIcon = (ImageView) findViewById(R.id.iv_two);
		thereIcon = (ImageView) findViewById(R.id.iv_there);
		fourIcon = (ImageView) findViewById(R.id.iv_four);
		fiveIcon = (ImageView) findViewById(R.id.iv_five);
		sixIcon = (ImageView) findViewById(R.id.iv_six);
		// 布局高光图标
		mainIconHighlight = (ImageView) findViewById(R.id.iv_main_p);
		twoIconHighlight = (ImageView) findViewById(R.id.iv_two_p);
		thereIconHighlight = (ImageView) findViewById(R.id.iv_there_p);
		fourIconHighlight = (ImageView) findViewById(R.id.iv_four_p);
		fiveIconHighlight = (ImageView) findViewById(R.id.iv_five_p);
		sixIconHighlight = (ImageView) findViewById(R.id.iv_six_p);
		// 监听器
		mainIconHighlight.setOnClickListener(layoutClickListener);
		twoIconHighlight.setOnClickListener(layoutClickListener);
		thereIconHighlight.setOnClickListener(layoutClickListener);
		fourIconHighlight.setOnClickListener(layoutClickListener);
		fiveIconHighlight.setOnClickListener(layoutClickListener);
		sixIconHighlight.setOnClickListener(layoutClickListener);
		// 当前布局标记
		layoutNum = prefs.getInt("layoutNum", 1);
		// A stored value outside 1 to 6 matches no case and leaves all six icons unmarked.
		switch (layoutNum) {
		case 6:
			sixIcon.setImageResource(R.drawable.on);
			break;
		case 5:
			fiveIcon.setImageResource(R.drawable.on);
			break;
		case 4:
			fourIcon.setImageResource(R.drawable.on);
			break;
		case 3:
			thereIcon.setImageResource(R.drawable.on);
			break;
		case 2:
			twoIcon.setImageResource(R.drawable.on);
			break;
		case 1:
			mainIcon.setImageResource(R.drawable.on);
			break;

		default:
			break;
		}
	}
}

/*
 * Shows the about screen and keeps the first-use flag in the "info" preferences. onCreate lets the
 * window draw under translucent system bars on API 19 and up, sizes a top spacer to the status bar
 * height, and hands the back image and the button to listener objects. goBack reads isFirstUse,
 * which counts as true when missing; on first use it stores false and starts MainActivity, so the
 * clock follows the about screen only once, and later calls start nothing.
 */
package com.quarovan.blackclock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarovan.blackclock.datetime.DateTimeUtil;

/**
 * About screen. Splash opens it on first use; Sitting opens it from its about row.
 */
public class About extends Activity {

	private TextView aboutTopSpace;
	private ImageView aboutBackImage;
	private Button mdButton;
	private SharedPreferences prefs;

	/**
	 * On first use marks it done and opens the clock; otherwise finish returns to Sitting.
	 */
	public final void goBack() {
		if (this.prefs.getBoolean("isFirstUse", true)) {
			// commit() writes synchronously, so the flag is already stored when the next screen
			// starts.
			this.prefs.edit().putBoolean("isFirstUse", false).commit();
			startActivity(new Intent(this, MainActivity.class));
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 过滤系统状态栏
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		// Assigned before the click listeners are attached, so no click can reach goBack while
		// prefs is unset.
		this.prefs = getSharedPreferences("info", Context.MODE_APPEND);

		this.aboutTopSpace = (TextView) findViewById(R.id.v_high_about);
		this.aboutBackImage = (ImageView) findViewById(R.id.iv_about_back);
		this.aboutBackImage.setOnClickListener(new AboutCloseListener(this));
		this.mdButton = (Button) findViewById(R.id.btn_md);
		this.mdButton.setOnClickListener(new OpenMdListener(this));

		// 自动设置矩形顶部的高度
		if (Build.VERSION.SDK_INT >= 19) {
			this.aboutTopSpace.setHeight(DateTimeUtil.getStatusBarHeight(this));
			this.aboutTopSpace.setVisibility(View.VISIBLE);
		} else {
			this.aboutTopSpace.setHeight(0);
			this.aboutTopSpace.setVisibility(View.GONE);
		}
	}
}

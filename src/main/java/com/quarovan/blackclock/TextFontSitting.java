/*
 * Settings screen for picking one of eight clock fonts. onCreate lays the window under translucent
 * system bars on API 19 and later. It sizes two spacer views to the status bar and navigation bar
 * heights, and marks the stored "textFont" choice with the choose_done background. A
 * TextFontClickListener built from this activity receives clicks from the back button and the
 * eight font views, and can use the fields that are not private. onDestroy writes fontIndex back
 * to the preferences.
 */
package com.quarovan.blackclock;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarovan.blackclock.datetime.DateTimeUtil;

import java.lang.reflect.Method;

public class TextFontSitting extends Activity {

	private TextView statusBarView, virtualBarView;
	private ImageView backView;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	ImageView fontView0, fontView1, fontView2, fontView3, fontView4, fontView5,
			fontView6, fontView7;
	
	int	fontIndex;

	// 虚拟导航栏高度 = 真实屏幕高度 - 可用高度
	private int navBarHeight() {
		WindowManager windowManager = (WindowManager) this
				.getSystemService(WINDOW_SERVICE);

		Display display = windowManager.getDefaultDisplay();

		DisplayMetrics dm = new DisplayMetrics();
		int navigationBarHeight = 0;
		try {
			@SuppressWarnings("rawtypes")
			Class c = Class.forName("android.view.Display");
			@SuppressWarnings("unchecked")
			Method method = c.getMethod("getRealMetrics",
					DisplayMetrics.class);
			method.invoke(display, dm);
			navigationBarHeight = dm.heightPixels
					- windowManager.getDefaultDisplay().getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return navigationBarHeight;
	}

	/**
	 * Clears the highlight from all eight font views, so that only one can be marked afterwards.
	 */
	protected final void clearBackgrounds() {

		fontView0.setBackgroundDrawable(null);
		fontView1.setBackgroundDrawable(null);
		fontView2.setBackgroundDrawable(null);
		fontView3.setBackgroundDrawable(null);
		fontView4.setBackgroundDrawable(null);
		fontView5.setBackgroundDrawable(null);
		fontView6.setBackgroundDrawable(null);
		fontView7.setBackgroundDrawable(null);
	}

	private View.OnClickListener clickListener = new TextFontClickListener(this);

	/**
	 * Commits only when external storage is mounted; otherwise nothing is saved and a toast is
	 * shown.
	 */
	public final void saveFont() {
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			editor = prefs.edit();
			editor.putInt("textFont", fontIndex);
			editor.commit();
		} else {
			Toast.makeText(this, "保存设置不成功，请检查SD卡", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The flags are added before the content is set, so the layout is drawn under the
		// translucent status and navigation bars.
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_font_sitting);

		prefs = getSharedPreferences("info", MODE_APPEND);

		backView = (ImageView) findViewById(R.id.iv_font_back);
		backView.setOnClickListener(clickListener);

		fontView0 = (ImageView) findViewById(R.id.iv_choose_00);
		fontView1 = (ImageView) findViewById(R.id.iv_choose_01);
		fontView2 = (ImageView) findViewById(R.id.iv_choose_02);
		fontView3 = (ImageView) findViewById(R.id.iv_choose_03);
		fontView4 = (ImageView) findViewById(R.id.iv_choose_04);
		fontView5 = (ImageView) findViewById(R.id.iv_choose_05);
		fontView6 = (ImageView) findViewById(R.id.iv_choose_06);
		fontView7 = (ImageView) findViewById(R.id.iv_choose_07);

		fontView0.setOnClickListener(clickListener);
		fontView1.setOnClickListener(clickListener);
		fontView2.setOnClickListener(clickListener);
		fontView3.setOnClickListener(clickListener);
		fontView4.setOnClickListener(clickListener);
		fontView5.setOnClickListener(clickListener);
		fontView6.setOnClickListener(clickListener);
		fontView7.setOnClickListener(clickListener);

		statusBarView = (TextView) findViewById(R.id.v_high_sitting);

		// The spacer takes the status bar height only when the bars are translucent, which keeps
		// content below the bar. On older versions it is hidden with zero height.
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			statusBarView.setHeight(DateTimeUtil.getStatusBarHeight(this));
			statusBarView.setVisibility(View.VISIBLE);
		} else {
			statusBarView.setHeight(0);
			statusBarView.setVisibility(View.GONE);
		}

		virtualBarView = (TextView) findViewById(R.id.v_vir);
		virtualBarView.setHeight(this.navBarHeight());

		fontIndex = prefs.getInt("textFont", 0);
		// An index outside 0–7 highlights no view.
		switch (fontIndex) {
		case 0:
			fontView0.setBackgroundResource(R.drawable.choose_done);
			break;
		case 1:
			fontView1.setBackgroundResource(R.drawable.choose_done);
			break;
		case 2:
			fontView2.setBackgroundResource(R.drawable.choose_done);
			break;
		case 3:
			fontView3.setBackgroundResource(R.drawable.choose_done);
			break;
		case 4:
			fontView4.setBackgroundResource(R.drawable.choose_done);
			break;
		case 5:
			fontView5.setBackgroundResource(R.drawable.choose_done);
			break;
		case 6:
			fontView6.setBackgroundResource(R.drawable.choose_done);
			break;
		case 7:
			fontView7.setBackgroundResource(R.drawable.choose_done);
			break;
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Saving here stores the current choice whichever way the screen is left.
		saveFont();
		finish();
	}
}

/*
 * Settings screen for clock text sizes, with a live preview. onCreate loads the font, the sizes
 * and the seconds setting, and shows a sample time in the chosen font. It connects two seek bars
 * to TextSizeSeekListener and TextSizeOffsetSeekListener, which are built from this activity and
 * can reach updatePreview and the size fields that are not private. onDestroy saves textSize,
 * deskSize and textSizeOther.
 */
package com.quarovan.blackclock;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quarovan.blackclock.datetime.DateTimeUtil;

public class TextSizeSitting extends Activity {

	private TextView statusBarView;
	private ImageView backView;
	private SeekBar textSizeBar, deskSizeBar;

	TextView hourView, yearView;

	private Boolean showSeconds;
	private String sampleText, fontFile;
	private int fontIndex;
	int textSize, textSizeOther;
	float deskSize;

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	/**
	 * sampleText always has seven characters because it is formatted with "HH:mmss". Indexes 0–5
	 * hold hours and minutes and 5–7 hold the seconds, so both spans fit whatever the seconds
	 * setting.
	 */
	final void updatePreview(int offsetBig, int offsetSmall) {
		SpannableString  content = new SpannableString(sampleText);
		content.setSpan(new AbsoluteSizeSpan(offsetBig, true), 0, 5,
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		content.setSpan(new AbsoluteSizeSpan(offsetSmall, true), 5, 7,
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		if (showSeconds)
			content.setSpan(new AbsoluteSizeSpan(offsetSmall, true), 5, 7,
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		
		// The same typeface is applied to both the time and the date line.
		if (fontIndex != 0) {
			Typeface tfLight = Typeface.createFromAsset(getAssets(), fontFile);
			hourView.setTypeface(tfLight);
			yearView.setTypeface(tfLight);
		}

		hourView.setText(content, TextView.BufferType.SPANNABLE);
		yearView.setText("" + DateTimeUtil.getDateAndWeek());
	}

	/**
	 * As on the font screen, the settings are committed only when external storage is mounted.
	 */
	public final void saveSettings() {
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {

			editor = prefs.edit();
			editor.putInt("textSize", textSize);
			editor.putFloat("deskSize", deskSize);
			editor.putInt("textSizeOther", textSizeOther);
			editor.commit();
		} else {
			Toast.makeText(this, "保存设置不成功，请检查SD卡", Toast.LENGTH_LONG).show();
		}
	}

	private View.OnClickListener clickListener = new TextSizeClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		if (android.os.Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_size_sitting);
		prefs = getSharedPreferences("info", MODE_APPEND);

		// The sample is formatted once, so the preview shows the time the screen opened, not a
		// running clock.
		sampleText = DateTimeUtil.formatDate("HH:mmss");
		showSeconds = prefs.getBoolean("isSs", true);

		backView = (ImageView) findViewById(R.id.iv_sitting_back);
		backView.setOnClickListener(clickListener);

		hourView = (TextView) findViewById(R.id.tv_hour_view);
		yearView = (TextView) findViewById(R.id.tv_year_view);

		textSizeBar = (SeekBar) findViewById(R.id.seekBar_text_size);
		deskSizeBar = (SeekBar) findViewById(R.id.seekBar_desk_size);

		statusBarView = (TextView) findViewById(R.id.v_high_sitting);

		if (android.os.Build.VERSION.SDK_INT >= 19) {
			statusBarView.setHeight(DateTimeUtil.getStatusBarHeight(this));
			statusBarView.setVisibility(View.VISIBLE);
		} else {
			statusBarView.setHeight(0);
			statusBarView.setVisibility(View.GONE);
		}

		fontIndex = prefs.getInt("textFont", 0);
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

		textSize = prefs.getInt("textSize", 60);
		deskSize = prefs.getFloat("deskSize", 30f);
		textSizeOther = prefs.getInt("textSizeOther", 15);

		// Progress is the size minus 20; a size of 60 gives progress 40.
		textSizeBar.setProgress(textSize - 20);
		hourView.setTextSize(textSize);
		yearView.setTextSize(textSizeOther);

		updatePreview(textSize, textSizeOther);

		// After the max is raised from the SeekBar default of 100 to 126, progress is set again,
		// because the earlier call clamps values above 100. A size of 140 would show 100 instead
		// of 120.
		textSizeBar.setMax(126);
		textSizeBar.setProgress(textSize - 20);
		textSizeBar.setOnSeekBarChangeListener(new TextSizeSeekListener(this));

		deskSizeBar.setMax(126);
		// Desk size is offset by 5, so the default 30 gives progress 25; the cast drops any
		// fraction.
		deskSizeBar.setProgress((int)deskSize - 5);
		deskSizeBar.setOnSeekBarChangeListener(new TextSizeOffsetSeekListener(this));
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		saveSettings();
		finish();
	}
}

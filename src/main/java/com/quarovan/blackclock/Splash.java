/*
 * Start-up activity that branches on the "isFirstUse" preference. On first use it creates a folder
 * for custom images on external storage, or shows a toast when storage is not mounted, then opens
 * About and finishes. Otherwise it posts a SplashFinisher after 1 ms. openLayout starts one of six
 * clock activities, chosen by the stored "layoutNum" (default 1).
 */
package com.quarovan.blackclock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.quarovan.blackclock.rotate.FiveRotateAnimLayout;
import com.quarovan.blackclock.rotate.FourRotateAnimLayout;

import java.io.File;

public class Splash extends Activity {

	private SharedPreferences prefs;
	private Boolean firstUse;
	private int layoutNum;
	
	public final void openLayout() {
		// A layoutNum outside 1–6 starts no activity.
		switch (layoutNum) {
		case 1:
			startActivity(new Intent(this, MainActivity.class));
			break;
		case 2:
			startActivity(new Intent(this, TwoLayout.class));
			break;
		case 3:
			startActivity(new Intent(this, ThereLayout.class));
			break;
		case 4:
			startActivity(new Intent(this, FourRotateAnimLayout.class));
			break;
		case 5:
			startActivity(new Intent(this, FiveRotateAnimLayout.class));
			break;
		case 6:
			startActivity(new Intent(this, SixLayout.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences("info", MODE_APPEND);
		firstUse = prefs.getBoolean("isFirstUse", true);
		layoutNum = prefs.getInt("layoutNum", 1);

		if (firstUse) {
			// 创建自定义图片文件夹
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				File image = new File(
						"mnt/sdcard/Android/data/com.quarovan.blackclock/.imageClock/");
				// mkdirs also creates any missing parent folders; its result is not checked.
				if (!image.exists()) {
					image.mkdirs();
				}
			} else
				Toast.makeText(
						this,
						"创建文件夹不成功，可能会影响设置自定义图片，请检查SD卡或权限",
						Toast.LENGTH_LONG).show();
			
			Intent intent = new Intent(this, About.class);
			startActivity(intent);
			finish();
		} else
			new Handler().postDelayed(new SplashFinisher(this), 1);
	}

}

/*
 * Shows a full-screen page whose window is laid out under translucent status and navigation bars
 * on API 19 and later. Two spacer views are sized to the status bar height and the navigation bar
 * height so that content stays clear of both bars. The back image and one button hand their clicks
 * to listener objects built with this activity.
 */
package com.quarovan.blackclock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarovan.blackclock.datetime.DateTimeUtil;

import java.lang.reflect.Method;

public class Md extends Activity {

	private TextView topHeightView;
	private ImageView backImage;
	private Button actionButton;
	private TextView virtualBar;
	/**
	 * 获取虚拟按键栏高度
	 */
	@SuppressLint("NewApi")
	private int getNavigationBarHeight() {
	  // Stays 0 when the reflective lookup below fails, so the spacer view then takes no height.
	  int navigationBarHeight = 0;  
	  WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);  
	  Display display = windowManager.getDefaultDisplay();  
	  DisplayMetrics metrics = new DisplayMetrics();  

	      // getRealMetrics is looked up by reflection and fills the metrics with the full physical
	      // display size, including the area taken by the navigation bar.
	      try {  
	          @SuppressWarnings("rawtypes")  
	          Class c = Class.forName("android.view.Display");  
	          @SuppressWarnings("unchecked")  
	          Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);  
	          method.invoke(display, metrics);  
	          // getHeight excludes the navigation bar, so the difference is its height; for
	          // example, a real height of 1920 and a usable height of 1794 give 126 px.
	          navigationBarHeight = metrics.heightPixels - windowManager.getDefaultDisplay().getHeight();  
	      } catch (Exception e) {  
	          e.printStackTrace();  
	      }  
	      return navigationBarHeight;    
	  }

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 过滤系统状态栏
		if (Build.VERSION.SDK_INT >= 19) {
			// These flags are added before super.onCreate and setContentView, so the window draws
			// behind both system bars; the spacer views set below fill the space the bars cover.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_d);


		topHeightView = (TextView) findViewById(R.id.v_high_m);
		backImage = (ImageView) findViewById(R.id.iv_m_back);
		backImage.setOnClickListener(new MdBackListener(this));
		// 自动设置矩形顶部的高度
		if (Build.VERSION.SDK_INT >= 19) {
			// Below API 19 the bars are not translucent, so the top spacer is collapsed instead.
			topHeightView.setHeight(DateTimeUtil.getStatusBarHeight(this));
			topHeightView.setVisibility(View.VISIBLE);
		} else {
			topHeightView.setHeight(0);
			topHeightView.setVisibility(View.GONE);
		}
		
		virtualBar = (TextView) findViewById(R.id.v_vir);
		// The bottom spacer reserves room for the on-screen navigation bar.
		virtualBar.setHeight(getNavigationBarHeight());
		
		actionButton = (Button) findViewById(R.id.btn_2);
		actionButton.setOnClickListener(new CopyListener(this));

	}
}

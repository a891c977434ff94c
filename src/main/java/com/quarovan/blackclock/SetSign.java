/*
 * Edits a signature text stored under "signText" in the "info" shared preferences, with a default
 * used when nothing is stored yet. onCreate loads the text and a stored line-spacing multiplier,
 * then sizes the edit box and the save button as fractions of the screen width. One click listener
 * serves the save button, the back image and both buttons of the back-confirmation popup. The
 * hardware back key is intercepted to show that popup rather than leave the screen.
 */
package com.quarovan.blackclock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quarovan.blackclock.datetime.DateTimeUtil;

public class SetSign extends Activity {

	private TextView aboutTopSpace;
	private ImageView aboutBackImage;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	EditText signEdit;
	private Button saveButton;
	private Button sureButton;
	private Button cancelButton;
	String signText;
	private int screenWidth;
	private WindowManager windowManager;
	private float lineSpacing;
	/**
	 * A single instance is shared by every clickable view here, so it has to tell its sources
	 * apart by the view it receives.
	 */
	private View.OnClickListener clickListener = new SetSignClickListener(this);
	/**
	 * Replaced with a new window each time showBackDialog runs.
	 */
	PopupWindow backPopup;
	/**
	 * 返回确认弹出层
	 */
	protected final void showBackDialog() {
		// a)将自定义的布局文件转换成View对象
		View v = LayoutInflater.from(this).inflate(R.layout.popup_back_dialog,
				null);
		// b)创建PopupWindow对象
		backPopup = new PopupWindow(v, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		// c)通过setContentView方法设置PopupWindow显示的内容
		backPopup.setContentView(v);

		// These fields are overwritten with the buttons of the newest popup every time the dialog
		// is shown.
		this.sureButton = (Button) v.findViewById(R.id.btn_back_sure);
		this.cancelButton = (Button) v.findViewById(R.id.btn_back_cancel);

		this.sureButton.setOnClickListener(clickListener);
		this.cancelButton.setOnClickListener(clickListener);

		/**
		 * 取得父Activity Layout布局的View对象这个view对象可以是Activity中的任何一个长或者宽不为0的组件对象
		 */
		View rootview = LayoutInflater.from(this).inflate(R.layout.set_sign,
				null);
		
		// The PopupWindow is created with focusable set to true, so it takes key and touch input
		// while it is shown. NO_GRAVITY with an offset of 0,0 places it at the top-left of the
		// screen.
		backPopup.setBackgroundDrawable(null);
		backPopup.showAtLocation(rootview, Gravity.NO_GRAVITY, 0, 0);
	}

	/**
	 * 保存签名
	 */
	// 第一步：检查是否有SD卡
	public final void saveSign() {
		// 状态检查看SD是否准备好
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			// Only the signText field is written, not the EditText contents, so a caller must copy
			// the edited text into signText before calling this method.
			this.editor = this.prefs.edit();// 获得代表这个文件状态的对象
			this.editor.putString("signText", this.signText);
			this.editor.commit();// 执行
		} else {
			// When external storage is not mounted, nothing is written and only this message
			// appears.
			Toast.makeText(this, "保存设置不成功，请检查SD卡", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 打开SixLayout界面
	 */
	public final void openSixLayout() {
		// finish() runs right after the start, so pressing back from SixLayout does not come back
		// to this screen.
		Intent intent = new Intent(this, SixLayout.class);
		startActivity(intent);
		finish();
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//过滤系统状态栏
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_sign);

		// "info" is the same preferences file that Sitting reads and writes.
		this.prefs = getSharedPreferences("info", Context.MODE_APPEND);
		this.windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		this.screenWidth = this.windowManager.getDefaultDisplay().getWidth();
		
		// The default is used only when no "signText" key has been saved yet.
		this.signText = this.prefs.getString("signText", "我的签名");

		this.aboutTopSpace = (TextView) findViewById(R.id.v_high_about);
		this.aboutBackImage = (ImageView) findViewById(R.id.iv_about_back);
		this.signEdit=(EditText) findViewById(R.id.et_set_sign);
		// The stored value is passed as the spacing multiplier, with 1.0f as the extra spacing
		// added to each line.
		this.lineSpacing = this.prefs.getFloat("lineSpacing", 1.0f);
		this.signEdit.setLineSpacing(1.0f, this.lineSpacing);
        this.signEdit.setMaxLines(15); 
        LayoutParams layoutParams = this.signEdit.getLayoutParams();
        // The edit box gets four fifths of the screen width; for example, 1080 px gives 864 px.
        layoutParams.width = this.screenWidth * 4 / 5;
        this.signEdit.setLayoutParams(layoutParams);
		this.signEdit.setText(this.signText);
		this.saveButton=(Button) findViewById(R.id.btn_save_sign);
//		设置各控件大小
		layoutParams = this.saveButton.getLayoutParams();
		// The save button gets half the width; for example, 1080 px gives 540 px.
		layoutParams.width = this.screenWidth / 2;
		this.saveButton.setLayoutParams(layoutParams);
		
//		布局绑定点击事件 
		this.saveButton.setOnClickListener(clickListener);
		this.aboutBackImage.setOnClickListener(this.clickListener);
	
		// 自动设置矩形顶部的高度
		if (Build.VERSION.SDK_INT >= 19) {
			// Below API 19 there is no translucent status bar to clear, so the spacer is hidden.
			aboutTopSpace.setHeight(DateTimeUtil.getStatusBarHeight(this));
			aboutTopSpace.setVisibility(View.VISIBLE);
		} else {
			aboutTopSpace.setHeight(0);
			aboutTopSpace.setVisibility(View.GONE);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean last;
		// A back key-down opens the confirmation popup and returns true to consume the event, so
		// the activity is not finished here. Every other key falls through to the default
		// handling.
		if ((event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
			showBackDialog();
			last = true;
		}else{
			last = super.onKeyDown(keyCode, event);
		}
		
		return last;
    }
}

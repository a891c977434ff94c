/*
 * Handles settings-screen buttons: restoring defaults, confirming or cancelling the color popup,
 * entering a color as hex text, and going back to the chosen layout. Values are written into
 * Sitting's fields and views; the default reset and the back button call saveSettings to store
 * them.
 */
package com.quarovan.blackclock;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

final class SittingClickListener implements View.OnClickListener {
	
	private Sitting sitting;

	SittingClickListener(Sitting sitting) {
		this.sitting = sitting;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		case R.id.btn_default_sure:
			Bitmap imageBitmap = null;

			try {
				// The default image is read as a classpath resource. Any failure in reading or
				// saving shows a toast, and the remaining defaults are still applied.
				imageBitmap = BitmapFactory
						.decodeStream(getClass().getResourceAsStream(
								"/res/drawable/my_image.png"));
				this.sitting.screenshot = imageBitmap;
				this.sitting.saveScreenshot();
			} catch (Exception e) {
				Toast.makeText(this.sitting.getApplicationContext(),
						"设置不成功，检查下sd卡或相关权限", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			// 600000 ms is 10 minutes, so the seek bar is set to 10 and the label shows 10.
			this.sitting.delayMs = 600000;

			int delayMins = (int) this.sitting.delayMs / 60000;

			this.sitting.timeSeekBar.setProgress(delayMins);

			this.sitting.timeText.setText("" + this.sitting.delayMs / 60000);
			this.sitting.imageAlpha = 255;
			this.sitting.tpSeekBar.setProgress(this.sitting.imageAlpha);
			this.sitting.setClockTextSize(60);
			this.sitting.setOtherTextSize(15);
			// White matches the "no color set" value read by TwoLayout.
			this.sitting.color = Color.WHITE;
			this.sitting.twentyFourHourIcon = R.drawable.pic_true;
			this.sitting.timeIcon.setImageResource(this.sitting.twentyFourHourIcon);
			this.sitting.twentyFourHours = true;
			this.sitting.ssIcon = R.drawable.pic_true;
			this.sitting.ssImage.setImageResource(this.sitting.ssIcon);
			this.sitting.ssEnabled = true;
			this.sitting.autoWakeIcon = R.drawable.pic_true;
			this.sitting.unlockIcon.setImageResource(this.sitting.autoWakeIcon);
			this.sitting.autoWake = true;
			this.sitting.saveSettings();
		// The reset case has no break and falls through here, so it also dismisses the default
		// popup.
		case R.id.btn_default_cancel:
			sitting.defaultPopup.dismiss();
			break;
		case R.id.btn_color_pik:
			sitting.showColorPickPopup();
			break;
		case R.id.btn_color_sure:
			sitting.colorPopup.dismiss();
			sitting.applyColor(null);
			break;
		case R.id.btn_color_cancel:
			sitting.restoreColor();
			sitting.colorPopup.dismiss();
			sitting.applyColor(null);
			break;
		case R.id.btn_color_sure_pik:
			// Prefixing "#ff" makes the color opaque: typing 00ff00 gives #ff00ff00, opaque green.
			// Text that parseColor rejects lands in the catch and shows a format-error toast.
			String str = "#ff" + this.sitting.colorEdit.getText().toString().trim();
			try {
				this.sitting.color = Color.parseColor(str);
				this.sitting.colorPicker.setColor(this.sitting.color);
				this.sitting.colorPicker.setNewCenterColor(this.sitting.color);
				this.sitting.colorBackup = this.sitting.color;
				this.sitting.colorPickPopup.dismiss();
			} catch (Exception e) {
				Toast.makeText(this.sitting.getApplicationContext(), "字符格式错误", Toast.LENGTH_SHORT)
						.show();
				e.printStackTrace();
			}
			break;
		case R.id.btn_color_cancel_pik:
			sitting.colorPickPopup.dismiss();
			break;
		case R.id.iv_sitting_back:
			sitting.saveSettings();
			sitting.openLayoutActivity();
			sitting.finish();
			break;
		}
	}
}

/*
 * Gives the settings rows press feedback and actions. The text size, font and about rows open
 * those screens over Sitting, and the layout row replaces Sitting with the layout picker. The
 * default and color rows open popups. Three rows toggle the 24-hour, autoWake and ss flags, each
 * with its icon.
 */
package com.quarovan.blackclock;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

/**
 * Acts on release, not on click. Down highlights the row, up runs the action, and cancel only
 * restores the color. Returning true consumes every event.
 */
final class SittingTouchListener implements View.OnTouchListener {
	private Sitting sitting;

	SittingTouchListener(Sitting sitting) {
		this.sitting = sitting;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setBackgroundColor(sitting.getResources().getColor(
					R.color.item_pressed_color));
			break;
		case MotionEvent.ACTION_UP:
			switch (v.getId()) {
			default:
				break;
			case R.id.btn_text_size: {
				// saveSettings runs before every screen change, so the choices made here are
				// stored before leaving.
				sitting.saveSettings();
				Intent intent = new Intent(sitting, TextSizeSitting.class);
				sitting.startActivity(intent);
				break;
			}
			case R.id.btn_text_font: {
				sitting.saveSettings();
				Intent intent = new Intent(sitting, TextFontSitting.class);
				sitting.startActivity(intent);
				break;
			}
			case R.id.btn_layout_set: {
				sitting.saveSettings();
				Intent intent = new Intent(sitting, ClockLayoutSitting.class);
				sitting.startActivity(intent);
				// Unlike the other openers, this one finishes Sitting; the picker's back button
				// then starts a new Sitting.
				sitting.finish();
				break;
			}
			case R.id.btn_default:
				sitting.showDefaultPopup();
				break;
			case R.id.btn_about: {
				sitting.saveSettings();
				Intent intent = new Intent(sitting, About.class);
				sitting.startActivity(intent);
				break;
			}
			case R.id.btn_sic_time:
				// Each toggle flips its flag and sets the matching icon together, pic_true for on
				// and pic_false for off. The flag is not saved here but when saveSettings later
				// runs.
				if (sitting.twentyFourHours == true) {
					sitting.twentyFourHourIcon = R.drawable.pic_false;
					sitting.timeIcon.setImageResource(sitting.twentyFourHourIcon);
					sitting.twentyFourHours = false;
				} else {
					sitting.twentyFourHourIcon = R.drawable.pic_true;
					sitting.timeIcon.setImageResource(sitting.twentyFourHourIcon);
					sitting.twentyFourHours = true;
				}
				break;
			case R.id.btn_unlock:
				if (sitting.autoWake == false) {
					sitting.autoWakeIcon = R.drawable.pic_true;
					sitting.unlockIcon.setImageResource(sitting.autoWakeIcon);
					sitting.autoWake = true;
				} else {
					sitting.autoWakeIcon = R.drawable.pic_false;
					sitting.unlockIcon.setImageResource(sitting.autoWakeIcon);
					sitting.autoWake = false;
				}
				break;
			case R.id.btn_color:
				sitting.showColorPopup();
				break;
			case R.id.btn_ss:
				if (sitting.ssEnabled == true) {
					sitting.ssIcon = R.drawable.pic_false;
					sitting.ssImage.setImageResource(sitting.ssIcon);
					sitting.ssEnabled = false;
				} else {
					sitting.ssIcon = R.drawable.pic_true;
					sitting.ssImage.setImageResource(sitting.ssIcon);
					sitting.ssEnabled = true;
				}
				break;
			}

			// The normal color returns after any release, including on rows whose id matches no
			// case.
			v.setBackgroundColor(sitting.getResources()
					.getColor(R.color.sitting_item_color));
			break;
		case MotionEvent.ACTION_CANCEL:
			v.setBackgroundColor(sitting.getResources()
					.getColor(R.color.sitting_item_color));
			break;
		}

		// Consuming the down event is what lets the later up and cancel events for this touch
		// reach this listener.
		return true;
	}
}

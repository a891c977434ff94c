/*
 * Handles clicks on the font settings screen: the back button saves the chosen font and closes the
 * screen, and each of the eight choice views selects its font.
 */
package com.quarovan.blackclock;

import android.view.View;

final class TextFontClickListener implements View.OnClickListener {
	private TextFontSitting act;

	TextFontClickListener(TextFontSitting sitting) {
		act = sitting;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.iv_font_back:
			// Leaving by this button always calls saveFont first; view ids that match no case are
			// ignored.
			act.saveFont();
			act.finish();
			break;
		// 字体选择
		case R.id.iv_choose_00:
			// Each choice calls clearBackgrounds before marking the tapped view with choose_done
			// and storing its index, 0 to 7, in the same numbering MainActivity maps to font
			// assets.
			act.clearBackgrounds();
			act.fontView0.setBackgroundResource(R.drawable.choose_done);
			act.fontIndex = 0;
			break;
		case R.id.iv_choose_01:
			act.clearBackgrounds();
			act.fontView1.setBackgroundResource(R.drawable.choose_done);
			act.fontIndex = 1;
			break;
		case R.id.iv_choose_02:
			act.clearBackgrounds();
			act.fontView2.setBackgroundResource(R.drawable.choose_done);
			act.fontIndex = 2;
			break;
		case R.id.iv_choose_03:
			act.clearBackgrounds();
			act.fontView3.setBackgroundResource(R.drawable.choose_done);
			act.fontIndex = 3;
			break;
		case R.id.iv_choose_04:
			act.clearBackgrounds();
			act.fontView4.setBackgroundResource(R.drawable.choose_done);
			act.fontIndex = 4;
			break;
		case R.id.iv_choose_05:
			act.clearBackgrounds();
			act.fontView5.setBackgroundResource(R.drawable.choose_done);
			act.fontIndex = 5;
			break;
		case R.id.iv_choose_06:
			act.clearBackgrounds();
			act.fontView6.setBackgroundResource(R.drawable.choose_done);
			act.fontIndex = 6;
			break;
		case R.id.iv_choose_07:
			act.clearBackgrounds();
			act.fontView7.setBackgroundResource(R.drawable.choose_done);
			act.fontIndex = 7;
			break;
		}
	}
}

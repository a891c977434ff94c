/*
 * Lets the user pick one of six clock layouts. Each icon click resets the icons, marks the clicked
 * one with the on image and stores its number, 1 to 6, in the picker's layoutNum, then saves.
 */
package com.quarovan.blackclock;

import android.view.View;

final class ClockLayoutPickListener implements View.OnClickListener
{
	private ClockLayoutSitting sitting;
	
	ClockLayoutPickListener(ClockLayoutSitting sitting)
	{
		this.sitting = sitting;
	}
	
	public final void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.iv_main_p:
				sitting.resetIcons();
				sitting.mainIcon.setImageResource(R.drawable.on);
				sitting.layoutNum = 1;
				break;
			case R.id.iv_two_p:
				sitting.resetIcons();
				sitting.twoIcon.setImageResource(R.drawable.on);
				sitting.layoutNum = 2;
				break;
			case R.id.iv_there_p:
				sitting.resetIcons();
				sitting.thereIcon.setImageResource(R.drawable.on);
				sitting.layoutNum = 3;
				break;
			case R.id.iv_four_p:
				sitting.resetIcons();
				sitting.fourIcon.setImageResource(R.drawable.on);
				sitting.layoutNum = 4;
				break;
			case R.id.iv_five_p:
				sitting.resetIcons();
				sitting.fiveIcon.setImageResource(R.drawable.on);
				sitting.layoutNum = 5;
				break;
			case R.id.iv_six_p:
				sitting.resetIcons();
				sitting.sixIcon.setImageResource(R.drawable.on);
				sitting.layoutNum = 6;
				break;
		}
		// saveLayout runs after the switch on every click, even for a view whose id matches no
		// case; that click saves the unchanged layoutNum.
		sitting.saveLayout();
	}
}

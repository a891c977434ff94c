/*
 * Returns from the layout picker to the settings screen when the back icon is clicked. It starts
 * Sitting and finishes the picker, so the picker does not stay on the back stack.
 */
package com.quarovan.blackclock;

import android.content.Intent;
import android.view.View;

final class ClockLayoutBackListener implements View.OnClickListener
{
	private ClockLayoutSitting sitting;
	
	ClockLayoutBackListener(ClockLayoutSitting sitting)
	{
		this.sitting = sitting;
	}
	
	public final void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.iv_layout_back:
				Intent intent = new Intent(sitting, Sitting.class);
				sitting.startActivity(intent);
				sitting.finish();
		}
	}
}

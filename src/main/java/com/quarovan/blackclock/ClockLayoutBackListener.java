package com.quarovan.blackclock;

import android.content.Intent;
import android.view.View;

final class ClockLayoutBackListener implements View.OnClickListener
{
	private ClockLayoutSitting sitting;
	
	ClockLayoutBackListener(ClockLayoutSitting paramClockLayoutSitting)
	{
		this.sitting = paramClockLayoutSitting;
	}
	
	/**
	 * Only the back icon is handled. It opens Sitting and finishes this screen, so pressing back
	 * does not return here.
	 */
	public final void onClick(View paramView)
	{
		switch (paramView.getId())
		{
			case R.id.iv_layout_back:
				Intent localIntent = new Intent(sitting, Sitting.class);
				sitting.startActivity(localIntent);
				sitting.finish();
		}
	}
}

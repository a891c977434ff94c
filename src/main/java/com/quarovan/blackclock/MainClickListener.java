/*
 * Routes main-screen clicks: the fade views react to a quick second tap, the hour and date texts
 * open Sitting, and the image view starts an image pick.
 */
package com.quarovan.blackclock;

import android.content.Intent;
import android.view.View;

final class MainClickListener implements View.OnClickListener
{
	private MainActivity activity;
	
	MainClickListener(MainActivity mainActivity)
	{
		this.activity = mainActivity;
	}
	
	public final void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.view_up:
			case R.id.view_down:
				// With taps at 1000 and 1200 ms, the first only records its time and the second,
				// within 380 ms, resends message 3 at once.
				if (System.currentTimeMillis() - this.activity.lastTick > 380L)
				{
					this.activity.lastTick = System.currentTimeMillis();
					break;
				}
				this.activity.refreshHandler.removeMessages(3);
				this.activity.refreshHandler.sendEmptyMessage(3);
				break;
			case R.id.tv_hour:
			case R.id.tv_year:
				Intent intent = new Intent(this.activity, Sitting.class);
				this.activity.startActivity(intent);
				this.activity.finish();
				break;
			case R.id.iv_laugh:
				this.activity.pickImage();
				break;
		}
	}
}

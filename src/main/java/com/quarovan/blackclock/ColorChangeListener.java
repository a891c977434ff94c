package com.quarovan.blackclock;

import com.quarovan.blackclock.colorpicker.ColorPickListener;

public class ColorChangeListener implements ColorPickListener{
	
	final Sitting sitting;
	
	ColorChangeListener(Sitting paramSitting)
	{
		this.sitting = paramSitting;
	}
	
	/**
	 * Only stores the picked color. Nothing is applied or saved here.
	 */
	@Override
	public void onColorPicked(int paramInt)
	{
		this.sitting.color = paramInt;
	}
	
}

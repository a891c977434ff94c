/*
 * Copies every color the picker reports into the settings screen's color field, so the live choice
 * is held there until it is confirmed or restored.
 */
package com.quarovan.blackclock;

import com.larswerkman.holocolorpicker.ColorPicker;

public class ColorChangeListener implements ColorPicker.OnColorChangedListener{
	
	final Sitting sitting;
	
	ColorChangeListener(Sitting sitting)
	{
		this.sitting = sitting;
	}
	
	@Override
	public void onColorChanged(int color)
	{
		this.sitting.color = color;
	}
	
}

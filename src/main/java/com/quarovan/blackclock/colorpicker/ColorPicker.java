package com.quarovan.blackclock.colorpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The HoloColorPicker wheel under the names the settings screen uses.
 */
public class ColorPicker extends com.larswerkman.holocolorpicker.ColorPicker {

	public ColorPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCenterColor(int color) {
		setNewCenterColor(color);
	}

	public void setOnColorChangedListener(ColorPickListener listener) {
		super.setOnColorChangedListener(listener::onColorPicked);
	}
}

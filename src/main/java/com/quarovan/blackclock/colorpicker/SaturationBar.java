package com.quarovan.blackclock.colorpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The HoloColorPicker SaturationBar, inflated from popup_color.
 */
public class SaturationBar extends com.larswerkman.holocolorpicker.SaturationBar {

	public SaturationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

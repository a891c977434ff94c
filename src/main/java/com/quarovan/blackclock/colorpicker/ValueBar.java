package com.quarovan.blackclock.colorpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The HoloColorPicker ValueBar, inflated from popup_color.
 */
public class ValueBar extends com.larswerkman.holocolorpicker.ValueBar {

	public ValueBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

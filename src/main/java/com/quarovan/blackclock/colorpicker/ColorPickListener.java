package com.quarovan.blackclock.colorpicker;

/**
 * Told the colour each time the picker's colour changes.
 */
public interface ColorPickListener {
	void onColorPicked(int color);
}

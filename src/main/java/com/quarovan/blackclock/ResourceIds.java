/*
 * Holds two fixed tables of raw integer ids, five in colorIds and six in styleIds.
 */
package com.quarovan.blackclock;

public final class ResourceIds {
	public static final int[] colorIds = {2130771974, 2130771975, 2130771976,
			2130771977, 2130771978};
	public static final int[] styleIds = {2130771968, 2130771969, 2130771970,
			2130771971, 2130771972, 2130771973};
}

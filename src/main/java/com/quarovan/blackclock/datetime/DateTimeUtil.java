/*
 * Static text helpers for the clock: date and weekday strings built with Android's DateFormat and
 * Calendar, and the status bar height of an activity's window. Both weekday methods map
 * Calendar.DAY_OF_WEEK to a Chinese numeral through one shared static field, which each call
 * overwrites.
 */
package com.quarovan.blackclock.datetime;

import android.app.Activity;
import android.graphics.Rect;
import android.text.format.DateFormat;

import java.lang.reflect.Field;
import java.util.Calendar;

public final class DateTimeUtil {
	private static String WeekNum = null;

	/** 获取状态栏的高度 */
	public static int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// frame.top is the top of the visible display area. While the status bar shows, that is
		// the bar's height.
		int statusBarHeight = frame.top;

		// If it is 0, the code reads the status_bar_height resource id from the platform's
		// internal dimen class by reflection and converts it to pixels. On any exception the stack
		// trace is printed and 0 is returned.
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = Integer.parseInt(field.get(o).toString());
				statusBarHeight = activity.getResources()
						.getDimensionPixelSize(x);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		return statusBarHeight;
	}

	/** 返回形如 yyyy年MM月dd日 | 星期X 的字符串 */
	public static String getDateAndWeek() {
		CharSequence ca = DateFormat.format("yyyy年MM月dd日",
				System.currentTimeMillis());
		Calendar c = Calendar.getInstance();
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so 1 maps to 天. A Wednesday (4)
		// gives a string ending in " | 星期三".
		WeekNum = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(WeekNum)) {
			WeekNum = "天";
		} else if ("2".equals(WeekNum)) {
			WeekNum = "一";
		} else if ("3".equals(WeekNum)) {
			WeekNum = "二";
		} else if ("4".equals(WeekNum)) {
			WeekNum = "三";
		} else if ("5".equals(WeekNum)) {
			WeekNum = "四";
		} else if ("6".equals(WeekNum)) {
			WeekNum = "五";
		} else if ("7".equals(WeekNum)) {
			WeekNum = "六";
		}
		return ca + " | 星期" + WeekNum;
	}
	
	public static String formatDate(String formatstr)
	{
		// Uses DateFormat pattern letters, so "MM月dd日" returns the same text as getMonthDay.
		return DateFormat.format(formatstr,System.currentTimeMillis()).toString();  		
	}
	public static String getMonthDay() {
		return DateFormat.format("MM月dd日", System.currentTimeMillis()).toString();
	}

	/**
	 * Uses the same weekday mapping without the date, for example "星期六" on a Saturday.
	 */
	public static String getWeekDay() {
		Calendar c = Calendar.getInstance();
		WeekNum = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(WeekNum)) {
			WeekNum = "天";
		} else if ("2".equals(WeekNum)) {
			WeekNum = "一";
		} else if ("3".equals(WeekNum)) {
			WeekNum = "二";
		} else if ("4".equals(WeekNum)) {
			WeekNum = "三";
		} else if ("5".equals(WeekNum)) {
			WeekNum = "四";
		} else if ("6".equals(WeekNum)) {
			WeekNum = "五";
		} else if ("7".equals(WeekNum)) {
			WeekNum = "六";
		}
		return "星期" + WeekNum;
	}
}

/*
 * An Animation that turns its target from fromDegrees to toDegrees around a pivot. The constructor
 * sets the X pivot to half the view's width and takes the Y pivot value as a fraction of the
 * view's height; both angles start at zero, so callers set them through setFromDegrees and
 * setToDegrees. initialize turns the pivot fractions into pixels, and applyTransformation
 * interpolates the angle on each frame.
 */
package com.quarovan.blackclock.rotate;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class RotationAnimation extends Animation {

	private int pivotXType;

	private int pivotYType;

	private float pivotXValue;

	private float pivotYValue;

	private float fromDegrees;

	private float toDegrees;

	private float pivotX;

	private float pivotY;

	public RotationAnimation(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType,
			float pivotYValue) {
		this.pivotXType = 0;
		this.pivotYType = 0;
		this.pivotXValue = 0.0f;
		this.pivotYValue = 0.0f;
		this.fromDegrees = 0.0f;
		this.toDegrees = 0.0f;
		this.pivotXValue = 0.5f;
		this.pivotXType = Animation.RELATIVE_TO_SELF;
		this.pivotYValue = pivotYValue;
		this.pivotYType = Animation.RELATIVE_TO_SELF;
	}

	public final float getToDegrees() {
		return this.toDegrees;
	}


	public final void setFromDegrees(float fromDegrees) {
		this.fromDegrees = fromDegrees;
	}

	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear interpolation between the two angles: from 0, to 90 at interpolatedTime 0.5 gives
		// 45 degrees.
		float degrees = this.fromDegrees + ((this.toDegrees - this.fromDegrees) * interpolatedTime);
		// A pivot of exactly (0,0) takes the single-argument setRotate, which rotates around the
		// view's origin.
		if ((this.pivotX == 0.0) && (this.pivotY == 0.0)) {
			t.getMatrix().setRotate(degrees);
		} else {
			t.getMatrix().setRotate(degrees, this.pivotX, this.pivotY);
		}
	}

	public final void setToDegrees(float toDegrees) {
		this.toDegrees = toDegrees;
	}

	public final void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// With RELATIVE_TO_SELF, resolveSize multiplies the value by the view's own size; e.g. 0.5
		// on a 200-pixel-wide view gives pivotX 100.
		this.pivotX = resolveSize(this.pivotXType, this.pivotXValue, width, parentWidth);
		this.pivotY = resolveSize(this.pivotYType, this.pivotYValue, height, parentHeight);
	}
}

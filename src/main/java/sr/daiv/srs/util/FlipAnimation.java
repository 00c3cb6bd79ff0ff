/*
 * Rotates a view about the Y axis around a fixed pivot while moving it along the camera's Z axis.
 * initialize must run before applyTransformation because it creates the Camera. The screen density
 * read in the constructor scales down the perspective term.
 */
package sr.daiv.srs.util;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
	private final float fromDegrees;
	private final float toDegrees;
	private final float pivotX;
	private final float pivotY;
	private final float depth;
	private final boolean reverse;
	private Camera camera;
	float scale = 1.0f;

	public FlipAnimation(Context context, float fromDegrees, float toDegrees,
			float pivotX, float pivotY, float depth, boolean reverse) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		this.depth = depth;
		this.reverse = reverse;
		this.scale = context.getResources().getDisplayMetrics().density;
		Log.e("scale", scale + "");
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float fromDeg = fromDegrees;
		// Linear interpolation. For example, going from 0 to 180 degrees, time 0.5 gives 90.
		float degrees = fromDeg + (toDegrees - fromDeg) * interpolatedTime;
		final float pX = pivotX;
		final float pY = pivotY;
		final Camera camera = this.camera;
		final Matrix matrix = t.getMatrix();

		camera.save();
		// With reverse set, the Z offset grows from 0 to depth. Otherwise it shrinks from depth
		// back to 0.
		if (reverse) {
			camera.translate(0.0f, 0.0f, depth * interpolatedTime);
		} else {
			camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
		}
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		float[] mValues = { 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f };// 初始化合适大小的float数组
		matrix.getValues(mValues);// 从matrix中复制9个值到mValues中
		// Index 6 is the x perspective term of the 3x3 matrix.
		mValues[6] /= scale;// 按屏幕密度修正透视效果
		matrix.setValues(mValues);// matrix重新赋值
		// Shifting before and after makes the rotation happen around (pivotX, pivotY) instead of
		// the view's top-left corner.
		matrix.preTranslate(-pX, -pY);
		matrix.postTranslate(pX, pY);
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

}

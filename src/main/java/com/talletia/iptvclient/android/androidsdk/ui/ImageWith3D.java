/*
 * Turns a Gallery into a cover-flow strip. Each child is drawn through a static transformation
 * that rotates it about the Y axis in proportion to its distance from the strip centre, and a
 * child near the centre is recorded as the centre child. A custom drawing order draws the selected
 * child last so it sits on top of its overlapping neighbours. pointToPosition uses the cached
 * spacing to resolve touches on overlapping children. Touch-down coordinates are stored so
 * isClickCentre can test the press against the centre child, and horizontal flings are slowed.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

public class ImageWith3D extends Gallery {

	private static String LOG_TAG = "ImageWith3D";

	/**
	 * Shared by every child's transformation; transformImageBitmap saves and restores it around
	 * each use so one child's rotation does not carry into the next.
	 */
	private Camera mCamera = new Camera();
	/**
	 * Upper bound in degrees on the Y rotation, and also the threshold below which the extra zoom
	 * translation is applied.
	 */
	private int mMaxRotationAngle = 48;
	/**
	 * Combined with the maximum angle into one constant Z translation: -50 - 48 = -98 with the
	 * defaults.
	 */
	private int mMaxZoom = -50;
	/**
	 * Copy of the gallery spacing, kept because pointToPosition needs to know whether children
	 * overlap (negative spacing).
	 */
	private int m_iSpacing = 0;
	/**
	 * Horizontal centre of the content area, computed only in onSizeChanged, so it is 0 until the
	 * first size is known.
	 */
	private int mCoveflowCenter;
	private Rect mTouchFrame;
	private int m_iLastClickX = 0;
	private int m_iLastClickY = 0;
	/**
	 * Child last found within 20 px of the centre while drawing; it is null until then, so
	 * isClickCentre needs at least one such draw first.
	 */
	private View m_vewCenterChild = null;
	/**
	 * Number of positions at each end of the adapter that getChildDrawingOrder treats as edge
	 * cases.
	 */
	private int m_iHalfScreenCount = 4;

	public ImageWith3D(Context context) {
		super(context);
		// Static transformations make Gallery call getChildStaticTransformation for each child;
		// the drawing-order flag enables getChildDrawingOrder.
		this.setStaticTransformationsEnabled(true);
		this.setChildrenDrawingOrderEnabled(true);
	}

	public ImageWith3D(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setStaticTransformationsEnabled(true);
		this.setChildrenDrawingOrderEnabled(true);
	}

	public ImageWith3D(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setStaticTransformationsEnabled(true);
		this.setChildrenDrawingOrderEnabled(true);
	}

	public int getMaxRotationAngle() {
		return mMaxRotationAngle;
	}

	public void setMaxRotationAngle(int maxRotationAngle) {
		mMaxRotationAngle = maxRotationAngle;
	}

	public int getMaxZoom() {
		return mMaxZoom;
	}

	public void setMaxZoom(int maxZoom) {
		mMaxZoom = maxZoom;
	}

	/**
	 * Midpoint between the paddings: width 800 with padding 20 left and 40 right gives 740 / 2 +
	 * 20 = 390.
	 */
	private int getCenterOfCoverflow() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
				+ getPaddingLeft();
	}

	private static int getCenterOfView(View view) {
		return view.getLeft() + view.getWidth() / 2;
	}

	@Override
	public void setSpacing(int iSpacing) {
		// Cached before delegating so pointToPosition can check the sign of the spacing.
		m_iSpacing = iSpacing;
		super.setSpacing(iSpacing);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the down point is kept, in this view's coordinates, for isClickCentre.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			m_iLastClickX = (int) event.getX();
			m_iLastClickY = (int) event.getY();
			LogEx.d(LOG_TAG, "m_iLastClickX=" + m_iLastClickX + ";m_iLastClickY=" + m_iLastClickY);
		}

		boolean bResult = false;
		// Any exception from Gallery's handling is swallowed and the event is reported as
		// unhandled.
		try {
			bResult = super.onTouchEvent(event);
		} catch (Exception eExp) {
		}

		return bResult;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {

		final int iChildCenter = getCenterOfView(child);
		final int iChildWidth = child.getWidth();
		int iRotationAngle = 0;

		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		// A child whose centre is within 20 px of the strip centre is drawn flat and becomes the
		// centre child; children must be ImageViews or the casts throw.
		if (Math.abs(iChildCenter - mCoveflowCenter) < 20) {
			transformImageBitmap((ImageView) child, t, 0);
			m_vewCenterChild = child;

		} else {
			LogEx.d(LOG_TAG, "==iChildCenter != mCoveflowCenter==");
			// Angle scales with the offset measured in half child widths: width 200 and offset 50
			// give 50 * 2 / 200 * 48 = 24 degrees, while offset 150 gives 72, clamped to 48 below.
			// Children right of centre get negative angles.
			iRotationAngle = (int) ((float) (mCoveflowCenter - iChildCenter) * 2.0
					/ iChildWidth * mMaxRotationAngle);

			LogEx.d(LOG_TAG, "iRotationAngle: " + iRotationAngle);

			if (Math.abs(iRotationAngle) > mMaxRotationAngle) {
				iRotationAngle = (iRotationAngle < 0) ? -mMaxRotationAngle
						: mMaxRotationAngle;
			}

			LogEx.d(LOG_TAG, "end iRotationAngle: " + iRotationAngle);

			transformImageBitmap((ImageView) child, t, iRotationAngle);
		}

		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The centre is recomputed before the superclass handles the resize, so transforms use the
		// new width.
		mCoveflowCenter = getCenterOfCoverflow();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Tests the last touch-down point against the centre child's bounds in this gallery's
	 * coordinates; a press on any other child returns false.
	 */
	public boolean isClickCentre() {
		Rect rtCentreView = new Rect(m_vewCenterChild.getLeft(),
				m_vewCenterChild.getTop(), m_vewCenterChild.getRight(),
				m_vewCenterChild.getBottom());

		LogEx.d(LOG_TAG, "getLeft=" + m_vewCenterChild.getLeft());
		LogEx.d(LOG_TAG, "getTop=" + m_vewCenterChild.getTop());
		LogEx.d(LOG_TAG, "getRight=" + m_vewCenterChild.getRight());
		LogEx.d(LOG_TAG, "getBottom=" + m_vewCenterChild.getBottom());

		if (rtCentreView.contains(m_iLastClickX, m_iLastClickY)) {
			LogEx.d(LOG_TAG, "click centre.");
			return true;
		} else {
			LogEx.d(LOG_TAG, "click not centre.");
			return false;
		}
	}

	/**
	 * Maps drawing step i to the child index drawn at that step, so the selected child comes last.
	 * Children left of it draw in order, then those right of it from the far end inward. The
	 * selected index is taken as the position near the start, as childCount - getCount() +
	 * position near the end, and as childCount / 2 otherwise. Example: 7 children with selection 2
	 * give 0, 1, 6, 5, 4, 3, 2.
	 */
	protected int getChildDrawingOrder(int childCount, int i) {

		LogEx.d(LOG_TAG, "===============" + "childCount: " + childCount
				+ ",getSelectedItemPosition:" + getSelectedItemPosition()
				+ ",i:" + i + "================");
		if (getSelectedItemPosition() < m_iHalfScreenCount) {
			if (i == getSelectedItemPosition()) {
				return childCount - 1;
			}
			if (i < getSelectedItemPosition()) {
				return i;
			}
			return childCount + getSelectedItemPosition() - 1 - i;
		} else if (getSelectedItemPosition() > (getCount() - m_iHalfScreenCount)) {
			if (childCount - getCount() + getSelectedItemPosition() == i) {
				return childCount - 1;
			}
			if (childCount - getCount() + getSelectedItemPosition() > i) {
				return i;
			}
			return childCount * 2 - getCount() + getSelectedItemPosition() - 1
					- i;
		} else {
			// Middle case with 7 children: 0, 1, 2, 6, 5, 4, 3.
			int iTemp = childCount / 2;
			if (i < iTemp) {
				LogEx.d(LOG_TAG, "getChildDrawingOrder: " + i);
				return i;
			}

			LogEx.d(LOG_TAG, "getChildDrawingOrder: " + (childCount - i - 1
					+ iTemp));
			return childCount - i - 1 + iTemp;
		}
	}

	private void transformImageBitmap(ImageView child, Transformation t,
			int rotationAngle) {
		mCamera.save();
		final Matrix imageMatrix = t.getMatrix();
		final int imageHeight = child.getLayoutParams().height;
		final int imageWidth = child.getLayoutParams().width;
		final int rotation = Math.abs(rotationAngle);

		// Every child is first pushed back by a fixed 20 units.
		mCamera.translate(0.0f, 0.0f, -20.0f);
		// As the angle of the view gets less, zoom in
		if (rotation < mMaxRotationAngle) {
			// The amount does not depend on the angle: every child below the maximum angle,
			// including the flat centre one, gets the same extra translation, while fully rotated
			// children get none.
			float zoomAmount = (float) (mMaxZoom - (mMaxRotationAngle * 1.0));
			LogEx.d("MyTest", zoomAmount + " : " + rotation);
			mCamera.translate(0.0f, 0.0f, zoomAmount);
		}

		mCamera.rotateY(rotationAngle);
		mCamera.getMatrix(imageMatrix);
		// Shifting the origin to the child's centre before and back after makes the rotation pivot
		// on the middle of the image; the size comes from the layout params, not the measured
		// size.
		imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
		imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));
		mCamera.restore();
	}

	/**
	 * Scans children from the highest index down and returns the adapter position of a visible
	 * child whose hit rectangle contains the point, or INVALID_POSITION; the Rect is allocated
	 * once and reused.
	 */
	public int pointToPosition(int x, int y) {

		Rect frame = mTouchFrame;
		if (frame == null) {
			mTouchFrame = new Rect();
			frame = mTouchFrame;
		}

		final int count = getChildCount();

		int position = INVALID_POSITION;
		boolean inView = false;
		for (int i = count - 1; i >= 0; i--) {
			final View child = getChildAt(i);

			if (child.getVisibility() == View.VISIBLE) {
				child.getHitRect(frame);

				if (frame.contains(x, y)) {
					position = getFirstVisiblePosition() + i;
					inView = true;
				} else {
					if (inView) {
						break;
					}
					continue;
				}

				// with overlapping children, keep looking to the left of the centre
				if (m_iSpacing < 0 && x > getCenterOfCoverflow()) {
					// With inView set, a lower-index child that also contains the point overwrites
					// position, and the first miss after that stops the scan, so on the right half
					// the leftmost of the overlapping hits wins.
					inView = true;
					continue;
				}
				break;
			}
		}

		return position;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Horizontal velocity is quartered, so 2000 px/s becomes 500 and flings travel less far;
		// vertical velocity passes through unchanged.
		return super.onFling(e1, e2, velocityX / 4, velocityY);
	}
}

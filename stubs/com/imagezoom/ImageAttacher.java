// Small replacement for the outside pinch-zoom library that no registry serves: it makes an
// ImageView zoomable by pinch, the image fitted to the view at 1x and kept between MIN_ZOOM and MAX_ZOOM.
package com.imagezoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class ImageAttacher extends ScaleGestureDetector.SimpleOnScaleGestureListener implements View.OnTouchListener,
		View.OnLayoutChangeListener {

	public static float MIN_ZOOM = 1.0f;
	public static float MAX_ZOOM = 3.0f;

	public interface OnMatrixChangedListener {
		void onMatrixChanged(RectF rect);
	}

	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	private final ImageView imageView;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector tapDetector;
	private final Matrix zoom = new Matrix();
	private float scale = 1.0f;
	private OnMatrixChangedListener matrixListener;
	private OnPhotoTapListener photoTapListener;

	public ImageAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		imageView.addOnLayoutChangeListener(this);
		scaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
		tapDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				RectF rect = getDisplayRect();
				if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
					photoTapListener.onPhotoTap(ImageAttacher.this.imageView, (e.getX() - rect.left) / rect.width(),
							(e.getY() - rect.top) / rect.height());
				}
				return true;
			}
		});
		update();
	}

	public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
		matrixListener = listener;
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		photoTapListener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		tapDetector.onTouchEvent(event);
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// keeps a pager from taking the pinch as a swipe
		imageView.getParent().requestDisallowInterceptTouchEvent(true);
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float target = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, scale * detector.getScaleFactor()));
		zoom.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
		scale = target;
		update();
		return true;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
			int oldBottom) {
		update();
	}

	private Matrix getDrawMatrix() {
		Matrix matrix = new Matrix();
		Drawable d = imageView.getDrawable();
		if (d != null && imageView.getWidth() > 0 && imageView.getHeight() > 0) {
			matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, imageView.getWidth(), imageView.getHeight()), Matrix.ScaleToFit.CENTER);
		}
		matrix.postConcat(zoom);
		return matrix;
	}

	private RectF getDisplayRect() {
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		imageView.getImageMatrix().mapRect(rect);
		return rect;
	}

	private void update() {
		imageView.setImageMatrix(getDrawMatrix());
		RectF rect = getDisplayRect();
		if (matrixListener != null && rect != null) {
			matrixListener.onMatrixChanged(rect);
		}
	}
}

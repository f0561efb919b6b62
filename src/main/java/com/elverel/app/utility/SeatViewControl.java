/*
 * Shows a seat-map image scaled to keep its aspect ratio and marks the chosen seat with a filled
 * rectangle of a size the caller gives. A touch or setTouchPoint moves the marked point. Each such
 * move also re-centres an oval drawable and shifts its bitmap shader, using the bitmap-to-view
 * size ratio, so the bitmap pixel under the point sits at the oval's centre. setImageBitmap
 * creates that drawable, so it must run before setTouchPoint. After every draw a MSG_DRAW_FINISH
 * message goes to the handler set by setDrawHandler.
 */
package com.elverel.app.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class SeatViewControl extends ImageView {
	/**
	 * Half the side of the square bounds given to the oval drawable, in view pixels, so the oval
	 * is 280 by 280.
	 */
	private static final int RADIUS = 140;
	public static final int MSG_DRAW_FINISH = 0x00;
	private ShapeDrawable drawable;
	private float mBitmapWidth;
	private float mBitmapHeight;
	private int mTouchX = 0;
	private int mTouchY = 0;
	private int mCircleWidth = 0;
	private int mCircleHeight = 0;
	private Matrix matrix = new Matrix();
	private Paint pBorder = null;
	private Handler mDrawHandler;
	/**
	 * Bitmap pixels per view pixel on each axis. They are recomputed on every move because the
	 * view size can change; a 1200-wide bitmap in a 600-wide view gives 2.
	 */
	private float mCircleScaleWidth;
	private float mCircleScaleHeight;

	public SeatViewControl(Context context) {
		super(context);
		initialPen();
	}

	public SeatViewControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialPen();
	}

	public SeatViewControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialPen();
	}// constructor

	private void initialPen() {
		pBorder = new Paint();
		pBorder.setAntiAlias(true);
		// The eight-digit string is read as alpha followed by RGB, so the seat rectangle is drawn
		// with its own transparency.
		pBorder.setColor(Color.parseColor("#776b6dce"));
	}

	/**
	 * 設定繪圖完成的執行緒
	 * 
	 * @param DrawHandler
	 *            繪圖完成的執行緒
	 */
	public void setDrawHandler(Handler DrawHandler) {
		mDrawHandler = DrawHandler;
	}// setDrawHandler

	/**
	 * 設定被選取的座位
	 * 
	 * @param x
	 *            X座標
	 * @param y
	 *            Y座標
	 */
	public void setTargetSeat(int x, int y) {
		// Only stores the point. Unlike setTouchPoint it moves no shader and does not invalidate,
		// so the change shows on the view's next draw.
		mTouchX = x;
		mTouchY = y;
	}// setTargetSeat

	/**
	 * 設定選取的中心點，提供其他元件繪製圓形或方形
	 * 
	 * @param x
	 *            X軸
	 * @param y
	 *            Y軸
	 * @param CircleWidth
	 *            圓形或方形寬(依照座位大小)
	 * @param CircleHeight
	 *            圓形或方形高
	 */
	public void setTouchPoint(int x, int y, int CircleWidth, int CircleHeight) {
		mTouchX = x;
		mTouchY = y;

		mCircleWidth = CircleWidth;
		mCircleHeight = CircleHeight;

		mCircleScaleWidth = mBitmapWidth / getWidth();
		mCircleScaleHeight = mBitmapHeight / getHeight();

		// In the drawable's local space, (RADIUS, RADIUS) is the oval centre, so shifting by
		// RADIUS minus the scaled touch puts that bitmap pixel there. For example, scale 2 and
		// touch x 100 give 140 - 200 = -60, so bitmap x 200 lands at local x 140.
		matrix.setTranslate(RADIUS - (float) mTouchX * mCircleScaleWidth,RADIUS - (float) mTouchY * mCircleScaleHeight);
		// Dereferences drawable without a check, so setImageBitmap with a non-null bitmap must
		// already have been called.
		drawable.getPaint().getShader().setLocalMatrix(matrix);
		drawable.setBounds(mTouchX - RADIUS, mTouchY - RADIUS, mTouchX + RADIUS,mTouchY + RADIUS);
		invalidate();
	}// setTouchPoint

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (getDrawable() != null) {
			int nWidth = MeasureSpec.getSize(widthMeasureSpec);
			int nHeight = MeasureSpec.getSize(heightMeasureSpec);

			// Derives one side from the other to keep the image's ratio. For a 600x400 image
			// measured 900 wide, the height becomes 900*400/600 = 600. A taller image derives the
			// width from the height instead, and a square image takes the else branch.
			if (getDrawable().getIntrinsicHeight() > getDrawable().getIntrinsicWidth()) {
				nWidth = nHeight * getDrawable().getIntrinsicWidth() / getDrawable().getIntrinsicHeight();
			}else {
				nHeight = nWidth * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
			}// if

			setMeasuredDimension(nWidth, nHeight);
		}// if

	}// onMeasure

	@Override
	public void setImageBitmap(Bitmap bmp) {
		super.setImageBitmap(bmp);

		if (bmp != null) {
			// The scaled copy keeps the bitmap's own size, and CLAMP repeats the edge pixels
			// wherever the oval reaches past the bitmap.
			BitmapShader skin = new BitmapShader(Bitmap.createScaledBitmap(bmp, bmp.getWidth(), bmp.getHeight(), true),
					Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

			drawable = new ShapeDrawable(new OvalShape());
			drawable.getPaint().setShader(skin);
			drawable.setBounds(mTouchX - RADIUS, mTouchY - RADIUS, mTouchX + RADIUS, mTouchY + RADIUS);
			drawable.getPaint().getShader().setLocalMatrix(matrix);

			mBitmapWidth = bmp.getWidth();
			mBitmapHeight = bmp.getHeight();
		}// if

	}// setImageBitmap

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mTouchX = (int) event.getX();
		mTouchY = (int) event.getY();

		// Clamps so the rectangle stays inside the view: with width 600 and mCircleWidth 40, x
		// stays within 20..580. If the view is smaller than the rectangle, the later clamp wins,
		// giving half the width for x and the far edge for y.
		if (mTouchX > this.getWidth() - mCircleWidth / 2)
			mTouchX = this.getWidth() - mCircleWidth / 2;

		if (mTouchX < mCircleWidth / 2)
			mTouchX = mCircleWidth / 2;

		if (mTouchY < mCircleHeight / 2)
			mTouchY = mCircleHeight / 2;

		if (mTouchY > this.getHeight() - mCircleHeight / 2)
			mTouchY = this.getHeight() - mCircleHeight / 2;

		mCircleScaleWidth = mBitmapWidth / getWidth();
		mCircleScaleHeight = mBitmapHeight / getHeight();

		matrix.setTranslate(RADIUS - (float) mTouchX * mCircleScaleWidth,RADIUS - (float) mTouchY * mCircleScaleHeight);
		// Before the first bitmap there is no drawable; the matrix waits for setImageBitmap.
		if (drawable != null) {
			drawable.getPaint().getShader().setLocalMatrix(matrix);
			drawable.setBounds(mTouchX - RADIUS, mTouchY - RADIUS, mTouchX + RADIUS,mTouchY + RADIUS);
		}
		invalidate();

		// Returning true claims the whole gesture, so move events keep arriving and the mark
		// follows the finger.
		return true;
	}// onTouchEvent

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Centred with integer halves, so an odd size such as 41 draws 40 pixels wide.
		canvas.drawRect(mTouchX - mCircleWidth / 2, mTouchY - mCircleHeight / 2, mTouchX + mCircleWidth / 2, mTouchY
				+ mCircleHeight / 2, pBorder);

		if (mDrawHandler != null) {
			// Sent after every draw, including redraws that no touch caused.
			mDrawHandler.sendEmptyMessage(MSG_DRAW_FINISH);
		}// if

	}// onDraw
}// SeatViewControl

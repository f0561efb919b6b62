/*
 * Rescales an inflated view tree from the size it was designed for to the device screen, and loads
 * or clears images named by view tags. The five-argument constructor picks a fill flag from the
 * two aspect ratios and hands both sizes to the native "view-adjuster" library. resetViewChild
 * then walks the tree recursively, passing margins, sizes, padding and text sizes through the
 * native converters. resetImageUnit and releaseImageUnit walk the tree the same way, decoding
 * drawables through readBitmap or dropping them. The no-argument constructor never sends any sizes
 * to the native side.
 */
package com.garsalix.Utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.InputStream;

public class ViewAdjuster {

	/**
	 * Read only by the five-argument constructor; the no-argument constructor leaves it false.
	 */
	private boolean isFillAllScreen;

	/**
	 * Skips setScreenWidthAndHeight, so the native converters get no sizes from this instance.
	 */
	public ViewAdjuster() {
		this.isFillAllScreen = false;
	}
	
	public ViewAdjuster(int iOriginalWidth, int iOriginalHeight, int iScreenWidth, int iScreenHeight, boolean isFillScreen) {
		this.isFillAllScreen = isFillScreen;

		// Compares height/width aspect ratios in float. Without isFillScreen, a 480x800 layout
		// (1.667) on a 1080x1920 screen (1.778) passes false and a layout relatively taller than
		// the screen passes true; isFillScreen turns both round. A zero width gives infinity or NaN
		// instead of throwing, and NaN compares false.
		float fOriginal = (float) iOriginalHeight / iOriginalWidth;
		float fBase = (float) iScreenHeight / iScreenWidth;

		if(fOriginal > fBase){
			setScreenWidthAndHeight(iOriginalWidth, iOriginalHeight, iScreenWidth, iScreenHeight, !isFillAllScreen);
		}else{
			setScreenWidthAndHeight(iOriginalWidth, iOriginalHeight, iScreenWidth, iScreenHeight, isFillAllScreen);
		}
	}
	
	/**
	 * Passes through the ratio held by the native library.
	 */
	public float getScreenScaleRatio(){
		return getRatio();
	}

	/**
	 * Each tagged ImageView gets a bitmap decoded from the drawable whose name is its String tag,
	 * and each tagged ViewGroup gets one as its background. A tag that is not a String throws
	 * ClassCastException. A name that matches no drawable gives id 0, readBitmap returns null, and
	 * the view ends up with no image.
	 */
	public void resetImageUnit(Context context, ViewGroup vg) {
		int iChildCount = vg.getChildCount();
		for (int i = 0; i < iChildCount; i++) {
			View oj = vg.getChildAt(i);
			// Only filters out a null child, since every child is already a View.
			if (oj instanceof View) {
				if (oj instanceof ImageView) {
					ImageView ivOJ = (ImageView) oj;
					String strImageName = (String) ivOJ.getTag();
					if (strImageName != null) {
						int drawableResourceId = context.getResources().getIdentifier(strImageName, "drawable", context.getPackageName());
						ivOJ.setImageBitmap(readBitmap(context, drawableResourceId,1));
					}
				} else if (oj instanceof ViewGroup) {
					ViewGroup vgOJ = (ViewGroup) oj;
					String strViewGroupName = (String) vgOJ.getTag();
					if (strViewGroupName != null) {
						int drawableResourceId = context.getResources().getIdentifier(strViewGroupName, "drawable", context.getPackageName());
						vgOJ.setBackgroundDrawable(new BitmapDrawable(readBitmap(context, drawableResourceId, 1)));
					}
					// Recurses whether or not the group had a tag, so nested image views are
					// reached too.
					resetImageUnit(context, vgOJ);
				}
			}
		}
	}

	/**
	 * Decodes a raw resource with inSampleSize set to sample: 1 keeps full size, and 2 halves each
	 * side, for a quarter of the pixels. Any exception, such as an unknown id, is printed and
	 * gives null.
	 */
	public Bitmap readBitmap(Context context, int resid, int sample) {
		BitmapFactory.Options opt = new BitmapFactory.Options();

		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		opt.inSampleSize = sample;

		Bitmap bitmap = null;

		// 获取资源图片
		InputStream is;
		try {
			is = context.getResources().openRawResource(resid);
			bitmap = BitmapFactory.decodeStream(is, null, opt);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Null-safe mirror of resetImageUnit: image views lose their bitmap and background, and groups
	 * lose their background before their children are cleared.
	 */
	@SuppressLint("NewApi")
	public void releaseImageUnit(Context context, ViewGroup vg) {
		if (vg != null) {
			int iChildCount = vg.getChildCount();
			for (int i = 0; i < iChildCount; i++) {
				View oj = vg.getChildAt(i);
				if (oj instanceof View) {
					if (oj instanceof ImageView) {
						ImageView ivOJ = (ImageView) oj;
						ivOJ.setImageBitmap(null);
						ivOJ.setImageDrawable(null);
						// setBackground exists only from API 16, so older devices take the
						// setBackgroundDrawable path.
						if(Build.VERSION.SDK_INT < 16) {  
							ivOJ.setBackgroundDrawable(null);
				        } else {  
				        	ivOJ.setBackground(null);  
				        }
					} else if (oj instanceof ViewGroup) {
						ViewGroup vgOJ = (ViewGroup) oj;
						if(Build.VERSION.SDK_INT < 16) {  
							vgOJ.setBackgroundDrawable(null);
				        } else {  
				        	vgOJ.setBackground(null);  
				        }
						releaseImageUnit(context, vgOJ);
					} else {
						View v = (View) oj;
						v.setBackgroundDrawable(null);
					}
				}
			}
		}
	}

	/**
	 * Set all the child values from the original width Or height to screen
	 * screen width and screen width Or height
	 * 
	 * @param vg
	 *            , ViewGroup Object
	 */
	public void resetViewChild(Context context, ViewGroup vg) {
		// RelativeLayout children get their own margins, size and padding converted before
		// recursion. The other listed container types are only recursed into, so their own params
		// are left unchanged.
		int iChildCount = vg.getChildCount();
		for (int i = 0; i < iChildCount; i++) {
			View oj = vg.getChildAt(i);
			if (oj instanceof RelativeLayout) {
				RelativeLayout rlOj = (RelativeLayout) oj;
				if (rlOj.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
					RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) rlOj.getLayoutParams();
					// If any margin is positive, all four are converted, with the left and right
					// margins on the X axis and the top and bottom margins on the Y axis.
					if (rllp.leftMargin > 0 || rllp.topMargin > 0 || rllp.rightMargin > 0 || rllp.bottomMargin > 0) {
						rllp.setMargins(convertLayoutPointXToScreenPointX(rllp.leftMargin), convertLayoutPointYToScreenPointY(rllp.topMargin),
														convertLayoutPointXToScreenPointX(rllp.rightMargin), convertLayoutPointYToScreenPointY(rllp.bottomMargin));
					}
					// MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative, so only explicit sizes
					// are rescaled.
					if (rllp.width > 0 || rllp.height > 0) {
						if (rllp.width > 0) {
							rllp.width = convertLayoutWidthToScreenWidth(rllp.width);
						}
						if (rllp.height > 0) {
							rllp.height = convertLayoutHeightToScreenHeight(rllp.height);
						}
					}
					rlOj.setLayoutParams(rllp);
				} else if (rlOj.getLayoutParams() instanceof LinearLayout.LayoutParams) {
					LinearLayout.LayoutParams lllp = (LinearLayout.LayoutParams) rlOj.getLayoutParams();
					if (lllp.width > 0 || lllp.height > 0) {
						if (lllp.width > 0) {
							lllp.width = convertLayoutWidthToScreenWidth(lllp.width);
						}
						if (lllp.height > 0) {
							lllp.height = convertLayoutHeightToScreenHeight(lllp.height);
						}
					}
				}
				// Padding uses the single sample-ratio converter rather than the per-axis ones.
				if (rlOj.getPaddingTop() > 0 || rlOj.getPaddingLeft() > 0 || rlOj.getPaddingRight() > 0 || rlOj.getPaddingBottom() > 0) {
					rlOj.setPadding(	convertSampleRatio(rlOj.getPaddingLeft()), 
							convertSampleRatio(rlOj.getPaddingTop()),
							convertSampleRatio(rlOj.getPaddingRight()),
							convertSampleRatio(rlOj.getPaddingBottom()));
				}
				resetViewChild(context, (ViewGroup) oj);
			} else if (oj instanceof LinearLayout) {
				resetViewChild(context, (ViewGroup) oj);
			} else if (oj instanceof TableLayout) {
				resetViewChild(context, (ViewGroup) oj);
			} else if (oj instanceof ScrollView) {
				resetViewChild(context, (ViewGroup) oj);
			} else if (oj instanceof TableRow) {
				resetViewChild(context, (ViewGroup) oj);
			} else if (oj instanceof TableLayout) {
				resetViewChild(context, (ViewGroup) oj);
			} else if (oj instanceof RadioGroup) {
				resetViewChild(context, (ViewGroup) oj);
			} else {
				// for the View or Its subclass , this exclude the ViewGroup and
				// its subclass
				View v = (View) oj;

				// Any ViewGroup type not listed above, such as a FrameLayout, lands here as a leaf
				// and its children are never visited.
				if (v != null) {
					if (oj instanceof TextView) {// for TextView , TextSize
						TextView tv = (TextView) oj;
						// In pixels, matching getTextSize, which
						// reports pixels.
						tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, convertLayoutTextSizeToScreenTextSize(tv.getTextSize()));
						// When the typeface reports bold, the paint is also set to draw fake bold.
						if(tv.getTypeface() != null && tv.getTypeface().isBold()){
							tv.getPaint().setFakeBoldText(true);
						}
						// Set the margin with subclass RelativeLayout in the TextView 
						if (tv.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
							RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) tv.getLayoutParams();
							if (rllp.leftMargin > 0 || rllp.topMargin > 0 || rllp.rightMargin > 0 || rllp.bottomMargin > 0) {
								rllp.setMargins(	convertLayoutPointXToScreenPointX(rllp.leftMargin), 
										convertLayoutPointYToScreenPointY(rllp.topMargin),
										convertLayoutPointXToScreenPointX(rllp.rightMargin),
										convertLayoutPointYToScreenPointY(rllp.bottomMargin));
							}
						} else if (tv.getLayoutParams() instanceof LinearLayout.LayoutParams) { // Set
							// the
							// Margin
							// with
							// subclass
							// LinearLayout
							// in
							// the
							// TextView
							LinearLayout.LayoutParams lllp = (LinearLayout.LayoutParams) tv.getLayoutParams();
							if (lllp.leftMargin > 0 || lllp.topMargin > 0 || lllp.rightMargin > 0 || lllp.bottomMargin > 0) {
								lllp.setMargins(	convertLayoutPointXToScreenPointX(lllp.leftMargin), 
										convertLayoutPointYToScreenPointY(lllp.topMargin),
										convertLayoutPointXToScreenPointX(lllp.rightMargin),
										convertLayoutPointYToScreenPointY(lllp.bottomMargin));
							}
						}
					}

					// Needs every leaf to have layout params; a view without them throws
					// NullPointerException on the next line.
					ViewGroup.LayoutParams lp = v.getLayoutParams();

					// Leaf sizes go through convertSampleRatio, unlike the RelativeLayout branch,
					// which uses the width and height converters.
					if (lp.width > 0 || lp.height > 0) {
						if (lp.width > 0) {
							lp.width = convertSampleRatio(lp.width);
						}
						if (lp.height > 0) {
							lp.height = convertSampleRatio(lp.height);
						}
						v.setLayoutParams(lp);
					}

					if (v.getPaddingTop() > 0 || v.getPaddingLeft() > 0 || v.getPaddingRight() > 0 || v.getPaddingBottom() > 0) {
						v.setPadding(	convertSampleRatio(v.getPaddingLeft()), 
								convertSampleRatio(v.getPaddingTop()),
								convertSampleRatio(v.getPaddingRight()),
								convertSampleRatio(v.getPaddingBottom()));
					}
				}
			}
		}
	}

	/** a native method that adjust the screen parameters with a ratio */
	private native int convertSampleRatio(int y);

	/** a native method that get the ratio with original screen */
	private native float getRatio();

	/**
	 * The five-argument constructor is the only shown caller, passing sizes and the fill flag it
	 * picked.
	 */
	private native void setScreenWidthAndHeight(int iOriginalWidth, int iOriginalHeight, int iScreenWidth, int iScreenHeight, boolean isFillScreen);
	
	private native int convertLayoutHeightToScreenHeight(int iLayoutHeight);

	private native int convertLayoutPointYToScreenPointY(int iLayoutPointY);

	private native int convertLayoutPointXToScreenPointX(int iLayoutPointX);

	private native int convertLayoutWidthToScreenWidth(int iLayoutWidth);

	private native float convertLayoutTextSizeToScreenTextSize(float layoutTextSize);
	
	static {
		// Runs once when the class is first initialized, before any native method can be called;
		// if the library is not packaged, loading throws UnsatisfiedLinkError.
		System.loadLibrary("view-adjuster");
	}
}

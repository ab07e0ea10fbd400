/*
 * Draws a horizontal seek bar whose filled part grows from the track's midpoint toward the thumb,
 * and turns touch drags into an integer progress between a minimum and a maximum. Style attributes
 * or bundled drawables supply the images and range. onMeasure sets the view size and places the
 * thumb from the current progress. onTouchEvent moves the thumb, stores the clamped progress and
 * reports press, change and release to an optional listener. onDraw reads the shared thumbX,
 * viewWidth and viewHeight fields to lay out all three drawables.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.myview;

import app.analytics.AnalyticsLogger;

import app.compat.ColorCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

public class CenterPopupSeekBar extends View {
	public final Drawable thumbDrawable;
	public final Drawable progressDrawable;
	public final Drawable backgroundDrawable;
	public final int thumbHeight;
	public final int thumbWidth;
	public final int trackHeight;
	public OnProgressChangeListener listener;

	/**
	 * Horizontal centre of the thumb in view pixels; onMeasure, setProgress and drag moves write
	 * it, and onDraw reads it.
	 */
	public int thumbX;
	public int maxProgress;
	public int minProgress = 0;
	public int progress;
	/**
	 * Set to 1 on press; move events change progress only while it is 1.
	 */
	public int dragging;
	/**
	 * Starts as the background's intrinsic size and is replaced by the resolved size in onMeasure.
	 */
	public int viewWidth;
	public int viewHeight;

	// Receives the touch lifecycle: press, drag updates and release
	public interface OnProgressChangeListener
	{
		void onStartTrackingTouch(int thumbCenterX);

		void onProgressChanged(int progress, int thumbCenterX);

		void onStopTrackingTouch(CenterPopupSeekBar seekBar);
	}

	public CenterPopupSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		trackHeight = 12;
		thumbX = 0;

		// Indexes used: 5 thumb, 4 progress fill, 0 background, 3 progress, 2 min, 1 max; a
		// missing drawable falls back to a bundled one, and missing numbers default to 50, 0 and
		// 100.
		TypedArray a = context.obtainStyledAttributes(attrs, AnalyticsLogger.styleable, 0, 0);

		Drawable drawable = a.getDrawable(5);
		if (drawable == null) {
			thumbDrawable = ColorCompat.DrawableLoader.load(context, R.drawable.shape_font_select_thum);
		} else {
			thumbDrawable = drawable;
		}

		Drawable drawable2 = a.getDrawable(4);
		if (drawable2 == null) {
			progressDrawable = ColorCompat.DrawableLoader.load(context, R.drawable.tumo_size_progress);
		} else {
			progressDrawable = drawable2;
		}

		Drawable drawable3 = a.getDrawable(0);
		if (drawable3 == null) {
			backgroundDrawable = ColorCompat.DrawableLoader.load(context, R.drawable.tumo_size_progress);
		} else {
			backgroundDrawable = drawable3;
		}

		progress = a.getInt(3, 50);
		minProgress = a.getInt(2, 0);
		maxProgress = a.getInt(1, 100);
		viewHeight = backgroundDrawable.getIntrinsicHeight();
		viewWidth = backgroundDrawable.getIntrinsicWidth();
		thumbHeight = thumbDrawable.getIntrinsicHeight();
		thumbWidth = thumbDrawable.getIntrinsicWidth();
		a.recycle();
	}

	/**
	 * Copies the view's pressed state, set in onTouchEvent, onto the thumb and redraws it only
	 * when its state actually changed.
	 */
	@Override
	public final void drawableStateChanged() {
		super.drawableStateChanged();

		Drawable d = thumbDrawable;
		if (d != null && d.isStateful()) {
			int[] state = getDrawableState();
			if (d.setState(state)) {
				invalidateDrawable(d);
			}
		}
	}


	public int getMaxProgress() {
		return maxProgress;
	}

	public int getMinProgress() {
		return minProgress;
	}

	public int getProgress() {
		return progress;
	}


	@Override
	public final synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		//draw background
		backgroundDrawable.setBounds(thumbWidth / 2, viewHeight / 2 - trackHeight / 2, viewWidth - thumbWidth / 2, viewHeight / 2 + trackHeight / 2);
		backgroundDrawable.draw(canvas);

		// The fill spans from the midpoint to the thumb, e.g. viewWidth 200 and thumbX 150 give
		// 100..150, while thumbX 40 gives 40..100.
		if (thumbX > viewWidth / 2) {
			//draw progress
			progressDrawable.setBounds(viewWidth / 2, viewHeight / 2 - trackHeight / 2, thumbX, viewHeight / 2 + trackHeight / 2);
		} else if (thumbX < viewWidth / 2) {
			progressDrawable.setBounds(thumbX, viewHeight / 2 - trackHeight / 2, viewWidth / 2, viewHeight / 2 + trackHeight / 2);
		} else {
			// When the thumb sits exactly at the midpoint, the left edge is pushed half a thumb to
			// the right of it.
			progressDrawable.setBounds(thumbX + thumbWidth / 2, viewHeight / 2 - trackHeight / 2, viewWidth / 2, viewHeight / 2 + trackHeight / 2);
		}
		progressDrawable.draw(canvas);

		//draw thumb
		thumbDrawable.setBounds(thumbX - thumbWidth / 2, 0, thumbX + thumbWidth / 2, thumbHeight);
		thumbDrawable.draw(canvas);

	}


	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthSize = 0;
		int heightSize = 0;
		int d = 0;

		d = thumbDrawable == null ? 0 : thumbDrawable.getIntrinsicHeight();

		if (progressDrawable != null) {
			widthSize = Math.max(widthSize, Math.min(0, progressDrawable.getIntrinsicWidth()));
			heightSize = Math.min(0, progressDrawable.getIntrinsicHeight());
			heightSize = Math.max(d, Math.max(trackHeight, heightSize));
		}
		heightSize += 0;
		widthSize += 0;

		// Finish up by sending our desired min size back up to our parent
		viewWidth =  resolveSizeAndState(widthSize, widthMeasureSpec, 0);
		viewHeight =  resolveSizeAndState(heightSize, heightMeasureSpec, 0);

		// Maps progress linearly into thumbWidth/2 .. viewWidth - thumbWidth/2 using integer
		// division, e.g. width 200, thumb 20, range 0..100, progress 50 gives 180*50/100+10 = 100;
		// maxProgress must differ from minProgress or this divides by zero.
		thumbX = (viewWidth - thumbWidth) * (progress - minProgress) / (maxProgress - minProgress) + thumbWidth / 2;

		// The reported width is one thumb wider than viewWidth.
		setMeasuredDimension(viewWidth + thumbWidth, viewHeight);


	}


	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		float touchProgress;
		int progress;

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				dragging = 1;
				setPressed(true);
				// Keeps a scrolling parent from taking over the gesture while the thumb is
				// dragged.
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				if(listener != null)
				{
					// Reports the thumb's centre from the bounds set in the last onDraw, not the
					// touch position.
					Rect r = thumbDrawable.getBounds();
					listener.onStartTrackingTouch(r.centerX());
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (dragging == 1) {

					// Within half a thumb of either end the fraction is 0 or 1; otherwise it is
					// the distance along the travel, e.g. width 200, thumb 20, x 100 gives 90/180
					// = 0.5.
					if (event.getX() <= thumbWidth / 2) {
						touchProgress = 0;
					} else if (event.getX() >= viewWidth - thumbWidth / 2) {
						touchProgress = 1;
					} else {
						touchProgress = Math.abs(event.getX() - thumbWidth / 2) / (viewWidth - thumbWidth);
					}

					// The cast truncates, so with range 0..100 a fraction of 0.999 gives 99.
					progress = (int) (touchProgress * (maxProgress - minProgress));

					// The thumb follows the truncated progress rather than the raw touch x, so it
					// moves in whole steps.
					thumbX = (viewWidth - thumbWidth) * progress / (maxProgress - minProgress) + thumbWidth / 2;


					// Adds the minimum back so the stored value lies in minProgress..maxProgress
					// before the clamps below.
					this.progress = progress + minProgress;
					if (progress > maxProgress) {
						this.progress = maxProgress;
					} else if (this.progress < minProgress) {
						this.progress = minProgress;
					}
					if(listener != null)
					{
						// These bounds still come from the previous onDraw, because the invalidate
						// below redraws later.
						Rect r = thumbDrawable.getBounds();

						listener.onProgressChanged(this.progress, r.centerX());

					}
				}
				// Requests a redraw on every move event.
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				// Clearing the pressed state lets drawableStateChanged restore the thumb's normal
				// look.
				setPressed(false);
				invalidate();
				if (listener != null)
					listener.onStopTrackingTouch(CenterPopupSeekBar.this);
				break;
			case MotionEvent.ACTION_CANCEL:

				break;
			default:
				break;
		}

		// Returning true for every action keeps the rest of the gesture coming to this view.
		return true;
	}

	/**
	 * The range setters neither move the thumb nor redraw.
	 */
	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}
	public void setMinProgress(int minProgress) {
		this.minProgress = minProgress;
	}
	public void setOnSeekBarChangeListener(OnProgressChangeListener l) {
		this.listener = l;
	}
	/**
	 * Values above the minimum and up to the maximum are stored; anything else stores minProgress,
	 * e.g. range 0..100 turns 150 into 0.
	 */
	public void setProgress(int progress) {
		if( progress <= maxProgress && progress > minProgress) {
			this.progress = progress;
		} else {
			this.progress = minProgress;
		}
		// Position uses the argument, not the stored value; at the ends it is pulled half a thumb
		// inward, e.g. width 200, thumb 20, progress 100 gives 200 - 10 = 190.
		thumbX = (viewWidth) * (progress-minProgress) / (maxProgress-minProgress) + (progress==maxProgress ? -thumbWidth/2 : (progress==minProgress ? thumbWidth/2 : 0));
		invalidate();
	}

}

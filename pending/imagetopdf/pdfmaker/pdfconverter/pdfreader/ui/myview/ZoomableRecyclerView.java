/*
 * Draws a RecyclerView's content through a pan-and-zoom transform and drives that transform from
 * pinch, double-tap and one-finger drag gestures. onMeasure records the view size, and each scale
 * change derives the pan bounds minTranslateX and minTranslateY from it. dispatchDraw applies
 * translateX, translateY and scale to the canvas before the children are drawn. ScaleListener
 * changes scale and offset directly during a pinch, while DoubleTapListener and the end of a pinch
 * hand start and target scales to animateZoom; onTouchEvent pans when zoomed in. None of this runs
 * until setEnableScale(true), and RecyclerView's own touch handling still runs in either case.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.myview;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppHelper;
import gesture.GestureHelper;
import launcher.ZoomAnimatorListener;
import launcher.ZoomAnimatorUpdateListener;
import res.AnalyticsLogger;

@SuppressLint("ClickableViewAccessibility")
public class ZoomableRecyclerView extends RecyclerView {

    /**
     * Property names under which animateZoom stores the animated scale and offsets in its
     * PropertyValuesHolders; the values come from AppHelper.decodeString when the class loads.
     */
    public static final String scaleProperty;
    public static final String translateXProperty;
    public static final String translateYProperty;

    static {
        AppHelper.decodeString("", "");
        scaleProperty = AppHelper.decodeString("", "");
        translateXProperty = AppHelper.decodeString("", "");
        translateYProperty = AppHelper.decodeString("", "");



    }

    // The current scale
    public float scale;

    // Usually 1.0 on initialization, but can be changed in the XML
    public float baseScale;

    // The minimum scale allowed
    public float minScale;

    // The maximum scale allowed
    public float maxScale;

    // translate
    public float translateX;
    /**
     * Together with translateX: the canvas offset in screen pixels, applied before scaling. While
     * zoomed in past 1, panning keeps it in [minTranslate, 0], so it is zero or negative.
     */
    public float translateY;

    // Events
    public float lastTouchX;
    /**
     * lastTouchX and lastTouchY hold the previous position of the dragging pointer. A value of -1,
     * set on ACTION_UP or ACTION_CANCEL, marks that no drag is in progress, and the fallback path
     * in ACTION_MOVE checks for it.
     */
    public float lastTouchY;
    /**
     * Id of the pointer whose movement pans the view; ACTION_POINTER_UP hands it to another finger
     * when this one lifts.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * True between onScale and onScaleEnd; one-finger panning is suppressed meanwhile so pinch and
     * drag don't both move the offset.
     */
    public boolean scaling = false;
    /**
     * Starts false, so every touch goes straight to RecyclerView until setEnableScale(true).
     */
    public boolean scaleEnabled = false;

    // Animator
    public int animDuration;

    /**
     * Content point kept fixed on screen during a zoom. The pinch and double-tap listeners set it
     * and animateZoom reads it, so it must be set before animateZoom is called.
     */
    public float focusX;
    public float focusY;

    /**
     * Most negative allowed offset, viewWidth*(1-scale) and likewise for height. For width 1000
     * and scale 2 it is -1000, so the doubled content's right edge can reach the view's right edge
     * but not pass it.
     */
    public float minTranslateX;
    public float minTranslateY;

    // Width and height of the view
    public float viewWidth;
    /**
     * Taken from the measure specs in onMeasure and unscaled; they are zero before the first
     * measure pass, which makes every bound zero.
     */
    public float viewHeight;

    /**
     * Both detectors are fed every touch event by onTouchEvent while scaling is enabled.
     */
    public ScaleGestureDetector scaleDetector;
    public GestureHelper gestureDetector;

    /**
     * Builds both detectors, then reads the attributes by index from
     * AnalyticsLogger.zoomableRecyclerViewAttrs: index 2 is the minimum scale (default 0.5), 1 the
     * maximum (4), 0 the base scale (1) and 3 the animation duration in ms (300). Scale starts at
     * the base scale.
     */
    public ZoomableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Creates the scale gesture detector
        scaleDetector = new ScaleGestureDetector( getContext(), new ScaleListener() );
        // Creates the double tap detector
        gestureDetector = new GestureHelper( getContext(), new DoubleTapListener() );

        // Gets custom attributes values, if any
        if(attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes( attrs, AnalyticsLogger.zoomableRecyclerViewAttrs, 0, 0 );
            minScale = a.getFloat( 2, 0.5f );
            maxScale = a.getFloat( 1, 4f );
            baseScale = a.getFloat( 0, 1f );
            scale = baseScale;
            animDuration = a.getInteger( 3, 300 );
            // The TypedArray goes back to the framework pool and must not be read afterwards.
            a.recycle();
        } else {
            minScale = 0.5f;
            maxScale = 4f;
            baseScale = 1f;
            scale = 1f;
            animDuration = 300;
        }
    }

    /**
     * Translates first and then scales, so a child point p lands at translate + scale*p; in the
     * reverse order the offset would be multiplied by scale. save and restore keep the transform
     * from leaking into later drawing on the same canvas.
     */
    @SuppressLint("WrongConstant")
    @Override
    public final void dispatchDraw( Canvas canvas ) {
        canvas.save();
        canvas.translate( translateX, translateY );
        canvas.scale( scale, scale );
        super.dispatchDraw( canvas );
        canvas.restore();
    }

    /**
     * Clamps a proposed offset to [minTranslateX, 0] and [minTranslateY, 0] and returns it as {x,
     * y}. It reads the bound fields, so callers set them for the target scale first. Example: with
     * bounds of -1000, an input of -1200 gives -1000 and an input of 50 gives 0.
     */
    public final float[] constrainOffsets( float translationX, float translationY ) {
        float destX = translationX;
        float destY = translationY;

        // At or below 1 the proposal comes back unchanged; this tests the field scale at call
        // time, not the scale the caller is moving to.
        if( scale <= 1 ) {
            return new float[] {destX, destY};
        }

        // Checks the horizontal bounds
        if ( translationX > 0 ) {
            destX = 0;
        }
        else if ( translationX < minTranslateX ) {
            destX = minTranslateX;
        }

        // Checks the vertical bounds
        if ( translationY > 0 ) {
            destY = 0;
        }
        else if ( translationY < minTranslateY ) {
            destY = minTranslateY;
        }

        return new float[] {destX, destY};
    }

    /*
     * Custom scale animation
     */
    public ValueAnimator zoomAnimator;
    /**
     * Animates scale from scaleFrom to scaleTo, and the offsets to a target that keeps
     * focusX/focusY fixed on screen. zoomAnimator is built on the first call and reused; a call
     * made while it runs is ignored, so a second double tap mid-animation does nothing.
     */
    public final void animateZoom( final float scaleFrom, final float scaleTo ) {
        if (zoomAnimator == null) {
            zoomAnimator = new ValueAnimator();
            zoomAnimator.setInterpolator( new DecelerateInterpolator() );
            zoomAnimator.addUpdateListener( new ZoomAnimatorUpdateListener( ZoomableRecyclerView.this ) );
            zoomAnimator.addListener( new ZoomAnimatorListener( ZoomableRecyclerView.this ) );
        }
        if(zoomAnimator.isRunning()) {
            return;
        }

        // Bounds for the target scale, set before constrainOffsets reads them.
        minTranslateX = viewWidth - ( viewWidth * scaleTo );
        minTranslateY = viewHeight - ( viewHeight * scaleTo );

        final float viewportX = translateX;
        final float viewportY = translateY;

        // New offset = old - focus*(scaleTo - scaleFrom). Example: translateX 0, focusX 200,
        // scaling 1 to 4 gives -600, and content x 200 is then drawn at -600 + 4*200 = 200, where
        // it was before.
        float[] constrained = constrainOffsets( (viewportX - focusX * (scaleTo - scaleFrom)),
                                                (viewportY - focusY * (scaleTo - scaleFrom))
                                              );

        // From here on the local scale shadows the field; each holder carries a start and an end
        // value under its property name.
        PropertyValuesHolder scale = PropertyValuesHolder.ofFloat(      scaleProperty,       new float[]{ scaleFrom, scaleTo } );
        PropertyValuesHolder translX = PropertyValuesHolder.ofFloat( translateXProperty, new float[]{ viewportX, constrained[0] } );
        PropertyValuesHolder translY = PropertyValuesHolder.ofFloat( translateYProperty, new float[]{ viewportY, constrained[1] } );

        zoomAnimator.setValues( scale, translX, translY );
        zoomAnimator.setDuration( animDuration );
        zoomAnimator.start();
    }

    /*
     * Detects the onDoubleTap event
     * The first tap zooms in the view, the second tap zooms out
     */
    public final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * At exactly the base scale a double tap zooms to maxScale around the tap point; at any
         * other scale it zooms back to baseScale. The test is exact float equality, so a pinch
         * that leaves scale slightly off baseScale takes the zoom-out branch.
         */
        @Override
        public final boolean onDoubleTap( MotionEvent e ) {

            float scaleFrom;
            float scaleTo;

            if( scale == baseScale ) {
                scaleFrom = baseScale;
                scaleTo = maxScale;
                focusX = e.getX();
                focusY = e.getY();
            } else {
                scaleFrom = scale;
                scaleTo = baseScale;

                // With baseScale 1 this focus makes animateZoom's target offset zero: from scale 4
                // with translateX -600 the focus is 200, and -600 - 200*(1-4) = 0. At scaleFrom 1
                // the tap point is used instead, avoiding a division by zero.
                focusX = scaleFrom == 1 ? e.getX() : -translateX / ( scaleFrom - 1 );
                focusY = scaleFrom == 1 ? e.getY() : -translateY / ( scaleFrom - 1 );
            }

            animateZoom( scaleFrom, scaleTo );

            // SimpleOnGestureListener returns false here, so this return alone does not mark the
            // event consumed.
            return super.onDoubleTap( e );
        }
    }

    /*
     * Detects the scale events
     * focus changes too
     */
    public final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        /**
         * Returning true accepts the gesture, so onScale calls follow.
         */
        @Override
        public final boolean onScaleBegin( ScaleGestureDetector detector ) {
            return true;
        }

        @Override
        public final boolean onScale( ScaleGestureDetector detector ) {

            // Keeps the scale from before this step, for the offset correction below.
            float scaleBy = scale;

            scale *= detector.getScaleFactor();
            // Clamped to [minScale, maxScale]; at a limit the old and new scale are equal, so the
            // offset change below is zero.
            scale = Math.max( minScale, Math.min( scale, maxScale ) );

            // Updates boundaries
            minTranslateX = viewWidth - ( viewWidth * scale );
            minTranslateY = viewHeight - ( viewHeight * scale);

            // Pans after scaling
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();

            // Translate the X and Y axis
            translateX += ( focusX * (scaleBy - scale) );
            // Adding focus*(old - new) keeps the point under the fingers still. Example: scale 1
            // to 1.5 with focus 400 subtracts 200, and content x 400 is drawn at -200 + 1.5*400 =
            // 400. The offset is not clamped here.
            translateY += ( focusY * (scaleBy - scale) );

            scaling = true;

            // Requests a redraw so dispatchDraw applies the new transform.
            invalidate();

            return true;
        }

        @Override
        public final void onScaleEnd( ScaleGestureDetector detector ) {
            // A pinch that ends at or below the base scale animates back to it; above it, the
            // pinch result stays as it is.
            if( scale <= baseScale ) {
                // Same focus formula as the double-tap zoom-out. At scale 1 with zero offset it is
                // 0/0, which gives NaN, and the lines below replace NaN with 0.
                focusX = -translateX / ( scale - 1 );
                focusY = -translateY / ( scale - 1 );

                focusX = Float.isNaN( focusX ) ? 0 : focusX;
                focusY = Float.isNaN( focusY ) ? 0 : focusY;

                animateZoom( scale, baseScale );
            }

            // Cleared after the animation starts, so panning resumes with the next move.
            scaling = false;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        // Stores the width and height of the view
        viewWidth =  MeasureSpec.getSize( widthMeasureSpec );
        // Stores the sizes offered by the measure specs, not the final measured size; these feed
        // the pan bounds.
        viewHeight =  MeasureSpec.getSize( heightMeasureSpec );

        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
    }

    /*
     * Touch events
     */
    @Override
    public final boolean onTouchEvent( MotionEvent event ) {
        // Scaling disabled: plain RecyclerView behavior, with no detectors and no panning.
        if (!scaleEnabled) {
            return super.onTouchEvent(event);
        }

        boolean consumed = false;

        consumed = scaleDetector.onTouchEvent( event );
        // The detector call sits on the left of ||, so it runs for every event even when the scale
        // detector already consumed it.
        consumed = gestureDetector.impl.detector.onTouchEvent( event ) || consumed;

        switch( event.getActionMasked() ) {
            case MotionEvent.ACTION_DOWN: {
                // For ACTION_DOWN the action index is 0, the only pointer.
                final int pointerIndex = event.getActionIndex();
                final float x = event.getX( pointerIndex );
                final float y = event.getY( pointerIndex );

                // Remember where we started (for dragging)
                lastTouchX = x;
                lastTouchY = y;
                // Save the ID of this pointer (for dragging)
                activePointerId = event.getPointerId( 0 );
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                try {
                    // Find the index of the active pointer and fetch its position
                    final int pointerIndex = event.findPointerIndex( activePointerId );
                    // findPointerIndex gives -1 when the active pointer is not in this event;
                    // reading that index throws, and the catch block below takes over.
                    final float x = event.getX( pointerIndex );
                    final float y = event.getY( pointerIndex );

                    // Calculate the distance moved
                    if( !scaling ) {
                        // Pans only when zoomed in past 1 and not mid-pinch: the delta from the
                        // last position is added, then clamped to [minTranslate, 0]. Example:
                        // bound -1000, offset -990 and dx -30 give -1020, stored as -1000.
                        if( scale > 1 ) {
                            final float dx = x - lastTouchX;
                            final float dy = y - lastTouchY;

                            translateX += dx;
                            translateY += dy;

                            float destX = translateX;
                            float destY = translateY;

                            // Checks the horizontal bounds
                            if ( translateX > 0 ) {
                                destX = 0;
                            }
                            else if ( translateX < minTranslateX ) {
                                destX = minTranslateX;
                            }

                            // Checks the vertical bounds
                            if ( translateY > 0 ) {
                                destY = 0;
                            }
                            else if ( translateY < minTranslateY ) {
                                destY = minTranslateY;
                            }

                            translateX = destX;
                            translateY = destY;
                        }
                    }

                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");

                    invalidate();

                    // Remember this touch position for the next move event
                    lastTouchX = x;
                    // Updated even when nothing panned, so the next delta starts from here instead
                    // of jumping.
                    lastTouchY = y;
                } catch( Exception e ) {
                    // Fallback that uses the primary pointer's position; a lastTouchX of -1 means
                    // the drag was reset, so no delta is taken from it.
                    final float x = event.getX();
                    final float y = event.getY();

                    if( !scaling && scale > 1 && lastTouchX != -1 ) {
                        // Calculate the distance moved
                        final float dx = x - lastTouchX;
                        final float dy = y - lastTouchY;

                        translateX += dx;
                        translateY += dy;

                        float destX = translateX;
                        float destY = translateY;

                        // Checks the horizontal bounds
                        if ( translateX > 0 ) {
                            destX = 0;
                        }
                        else if ( translateX < minTranslateX ) {
                            destX = minTranslateX;
                        }

                        // Checks the vertical bounds
                        if ( translateY > 0 ) {
                            destY = 0;
                        }
                        else if ( translateY < minTranslateY ) {
                            destY = minTranslateY;
                        }

                        translateX = destX;
                        translateY = destY;
                    }

                    invalidate();

                    // Remember this touch position for the next move event
                    lastTouchX = x;
                    lastTouchY = y;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                // -1 marks that no drag is in progress, for the fallback path.
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                lastTouchX = -1;
                lastTouchY = -1;
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                lastTouchX = -1;
                lastTouchY = -1;
                break;
            }

            // If the lifted pointer was the active one, the other of the first two pointers takes
            // over, and its position becomes the last touch so the next move doesn't jump.
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = event.getActionIndex();
                final int pointerId = event.getPointerId( pointerIndex );
                if( pointerId == activePointerId ) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastTouchX = event.getX( newPointerIndex );
                    lastTouchY = event.getY( newPointerIndex );
                    activePointerId = event.getPointerId( newPointerIndex );
                }
                break;
            }
        }

        // RecyclerView still gets every event, so its own scrolling runs alongside the zoom.
        return super.onTouchEvent( event ) || consumed;
    }

    /*
     * Enables or disable scale in view
     */
    public void setEnableScale( boolean enable ) {
        // Setting the current value again does nothing.
        if( scaleEnabled == enable ) {
            return;
        }

        scaleEnabled = enable;

        // Resets zoom when scaling is disabled
        if( scaleEnabled == false && scale != 1f ) {
            // Disabling while zoomed animates back to scale 1, not to baseScale, around whatever
            // focus the last gesture left.
            animateZoom( scale, 1f );
        }
    }
}

package app.imaging;

import android.view.MotionEvent;

import androidx.appcompat.imgtopdf.editimage.myview.GestureCropImageView;

/**
 * Detects rotation gestures made with two pointers. It calculates the
 * rotation angle between two pointers and notifies
 * a listener of the rotation event.
 */
public final class RotationGestureDetector {

    private static final int INVALID_POINTER_ID = -1;
    
    /**
     * Interface listener to be implemented by user and called when a
     * rotation gesture is detected.
     */
    public static interface RotationListener
    {
        public void onRotation(RotationGestureDetector rotationDetector);
    }

    
    /**
     * Listener that ignores rotation events.
     */
    public static class GestureRotationListener implements RotationListener
    {  
        @Override
        public void onRotation(RotationGestureDetector rotationDetector) {
            // Does nothing by default.
        }
        
    }

    public int firstPointerIndex;
    public int secondPointerIndex;
    public float angle;
    public boolean justStarted;
    public float firstX;
    public float firstY;
    public float centerX;
    public float centerY;
    public final RotationListener listener;
    
    /**
     * Constructor of the RotationGestureDetector class.
     * @param listener Listener class that listens to RotationGestureDetector events
     */
    public RotationGestureDetector(GestureCropImageView.b_2 listener) {
        this.listener = listener;
        this.firstPointerIndex = INVALID_POINTER_ID;
        this.secondPointerIndex = INVALID_POINTER_ID;
    }
    
    public void onTouchEvent(MotionEvent event) {
        // Get the action in bits. We need to explicitly 
        // use the action masks to receive multi-touch events
        int action = event.getActionMasked();
        
        switch(action) {
        // Invoked when the screen is FIRST touched
        case MotionEvent.ACTION_DOWN:
            // Set the first focus point on the center
            centerX = event.getX();
            centerY = event.getY();
            // Set the firstPointerIndex to the 0th ID
            firstPointerIndex = event.findPointerIndex(event.getPointerId(0));
            // Set the angle to 0
            angle = 0;
            justStarted = true;
            break;
        // Invoked when the last pointer leaves the screen
        case MotionEvent.ACTION_UP:
            firstPointerIndex = INVALID_POINTER_ID;
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // If the second pointer is removed, 
            // set it to the invalid state (-1)
            secondPointerIndex = INVALID_POINTER_ID;
            break;
        // Invoked when a second (or other secondary)
        // fingers touch the screen
        case MotionEvent.ACTION_POINTER_DOWN:
            // First focus point is set to the X,Y coordinates that triggered the event
            firstX = event.getX();
            firstY = event.getY();
            // Grabs the ID of the second pointer
            int actionIndex = event.getActionIndex();
            int cardinalPointerId = event.getPointerId(actionIndex);
            // Finds the index of the second pointer
            secondPointerIndex = event.findPointerIndex(cardinalPointerId);
            // Set the angle to 0
            angle = 0;
            justStarted = true;
            break;
        // Invoked when fingers are moved while still pressed on the screen
        case MotionEvent.ACTION_MOVE:
            // If both pointers exist
            if (firstPointerIndex != INVALID_POINTER_ID 
                    && secondPointerIndex != INVALID_POINTER_ID 
                    && event.getPointerCount() > secondPointerIndex) {
                // Set the current focus points on their respective X,Y coordinates
                // when the event occurs.
                float currentFirstX = event.getX(firstPointerIndex);
                float currentFirstY = event.getY(firstPointerIndex);
                float currentSecondX = event.getX(secondPointerIndex);
                float currentSecondY = event.getY(secondPointerIndex);
                
                if (justStarted) {
                    angle = 0;
                    justStarted = false;
                } else {
                    angle = getAngle(currentFirstX, currentFirstY, currentSecondX, currentSecondY);
                }
                if (listener != null) {
                	listener.onRotation(this);
                }
                
                centerX = currentFirstX;
                centerY = currentFirstY;
                firstX = currentSecondX;
                firstY = currentSecondY;
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * Returns the angle the line between the two pointers turned since the last event
     * @return angle in degrees
     */
    private float getAngle(float currentFirstX, float currentFirstY, float currentSecondX, float currentSecondY) {
        // Calculates the angles of the line between the pointers,
        // before and now, using the static Math.atan2()
        float angleToFirst = (float)Math.toDegrees(
                (float)Math.atan2(firstY-centerY, firstX-centerX)
        );
        float angleToSecond = (float)Math.toDegrees(
                (float)Math.atan2(currentSecondY-currentFirstY, currentSecondX-currentFirstX)
        );
        // Finds the angle in respect to the point of origin
        float rawAngle = (angleToSecond % 360) - (angleToFirst % 360);
        // Declares and tests the angle on the desired sign
        float angle = rawAngle;
        // If the angle is smaller than -180, adjust the range the 180+overflow
        if (angle < -180) {
            angle += 360;
        } 
        // If the angle is larger than 180, adjust the range to -180+overflow
        else if (angle > 180) {
            angle -= 360;
        }
        
        return angle;
    }
}

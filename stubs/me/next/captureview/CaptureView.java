// Stand-in for the capture view library, which no registry serves: a drag draws the region's
// rectangle, and lifting the finger hands the Rect, its corners as dragged, to the CaptureListener.
package me.next.captureview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch events edit one shared region and each redraws it; onDraw sorts a copy, so a drag up or
 * left still draws, while a cancel empties the region and tells the listener.
 */
public class CaptureView extends View {

    private final Paint paint = new Paint();
    private final Rect region = new Rect();
    private CaptureListener listener;

    public CaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4.0f);
        paint.setColor(Color.RED);
    }

    public void setCaptureListener(CaptureListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect shown = new Rect(region);
        shown.sort();
        canvas.drawRect(shown, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                region.set(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                region.right = x;
                region.bottom = y;
                break;
            case MotionEvent.ACTION_UP:
                region.right = x;
                region.bottom = y;
                listener.onCapture(new Rect(region));
                break;
            case MotionEvent.ACTION_CANCEL:
                region.setEmpty();
                listener.onCancel();
                break;
        }
        invalidate();
        return true;
    }
}

/*
 * A FrameLayout that draws a translucent black layer over its children after they draw. It also
 * claims every touch gesture for itself, so no child can be interacted with.
 */
package me.next.oneshot.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class DarkFrameLayout extends FrameLayout {

    /**
     * An alpha of 143 out of 255 makes the overlay about 56% opaque.
     */
    private int alpha = 143;
    /**
     * One Paint is created in the constructor and reused on every draw, with only its color reset.
     */
    private Paint paint;

    public DarkFrameLayout(Context context) {
        this(context, null);
    }

    public DarkFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DarkFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn by super first, so the overlay then covers them instead of sitting
        // underneath.
        super.dispatchDraw(canvas);
        drawOverlay(canvas);
    }

    private void drawOverlay(Canvas canvas) {
        paint.setColor(Color.argb(alpha, 0, 0, 0));
        // The rectangle spans the measured width and the current height, covering the whole
        // layout.
        canvas.drawRect(0.0f, 0.0f, getMeasuredWidth(), getHeight(), paint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for every event intercepts gestures before they reach any child.
        return true;
    }
}

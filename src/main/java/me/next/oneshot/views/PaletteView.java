/*
 * A drawing view that turns each touch gesture into a Path with its own Paint, with linear undo
 * and redo. paths and paints are parallel lists, and pathCount is how many of them are shown. Undo
 * and redo only move pathCount. Starting a new stroke drops any undone entries beyond pathCount
 * before appending. Stroke width and color changes are stored and copied into a Paint only when
 * the next stroke starts.
 */
package me.next.oneshot.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PaletteView extends View {

    private Paint.Cap strokeCap = Paint.Cap.ROUND;
    private Paint.Style strokeStyle = Paint.Style.STROKE;
    private float strokeWidth = 8.0f;
    private int strokeColor = Color.BLACK;
    private boolean touching;
    private float lastX = 0, lastY = 0;
    /**
     * Invariant: 0 <= pathCount <= paths.size(), and paths and paints always have the same length.
     */
    private int pathCount = 0;
    /**
     * Entries at or beyond pathCount are undone strokes kept for redo until the next stroke
     * starts.
     */
    private List<Path> paths;
    private List<Paint> paints;

    public PaletteView(Context context) {
        this(context, null);
    }

    public PaletteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaletteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paths = new ArrayList<>();
        paints = new ArrayList<>();
        initPaths();
    }

    /**
     * Begins with one empty Path, so the lists are never empty after construction and pathCount
     * starts at 1.
     */
    private void initPaths() {
        paths.add(new Path());
        paints.add(createPaint());
        pathCount++;
    }

    /**
     * Each stroke gets a new Paint from the current fields, so later setter calls leave earlier
     * strokes unchanged.
     */
    private Paint createPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(strokeStyle);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(strokeCap);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setColor(strokeColor);
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the first pathCount paths are drawn, which is how undone strokes disappear without
        // being deleted.
        for (int i = 0; i < pathCount; i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every touch-down starts and commits a new path, so the following MOVE events
                // extend that stroke through getCurrentPath.
                commitPath(startPath(event));
                touching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                getCurrentPath().lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (touching) {
                    lastX = 0;
                    lastY = 0;
                    touching = false;
                }
                break;
        }
        // Redraws after every event, including ones no case handles.
        invalidate();
        // Returning true keeps the view receiving the MOVE and UP events of the gesture.
        return true;
    }

    /**
     * Example: after three strokes, paths has 4 entries and pathCount is 4. Undoing twice sets
     * pathCount to 2. A new stroke then removes indices 3 and 2 and appends, leaving 3 entries and
     * pathCount 3.
     */
    private void commitPath(Path newPath) {
        // We've branched out on a undo-ed status
        if (pathCount != paths.size()) {
            // Remove all un-committed paths and paints
            for (int i = paths.size() - 1; i >= pathCount; i--) {
                paths.remove(i);
                paints.remove(i);
            }
        }
        paths.add(newPath);
        paints.add(createPaint());
        pathCount++;
    }

    private Path startPath(MotionEvent event) {
        Path newPath = new Path();
        lastX = event.getX();
        lastY = event.getY();
        // The stroke starts at the touch point with moveTo, so its first lineTo draws from there.
        newPath.moveTo(lastX, lastY);
        return newPath;
    }

    public void undo() {
        // At 0 nothing is shown, and further undo calls do nothing.
        if (pathCount > 0) {
            pathCount--;
            invalidate();
        }
    }

    public void redo() {
        // Redo is available only while undone entries remain, meaning no new stroke has cleared
        // them.
        if (pathCount < paths.size()) {
            pathCount++;
            invalidate();
        }
    }

    private Path getCurrentPath() {
        // Returns the last visible path. With pathCount at 0, this index would be -1.
        return paths.get(pathCount - 1);
    }

    public void setPaintStrokeWidth(float width) {
        strokeWidth = width;
    }

    public void setPaintStrokeColor(int color) {
        strokeColor = color;
    }

    public int getPaintStrokeColor() {
        return strokeColor;
    }
}

/* Stand-in for Material Components' Slider: only the members the app calls. */
package com.google.android.material.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import app.slider.SliderListener;
import app.slider.ValueFormatter;

/**
 * A horizontal slider that keeps a value between valueFrom and valueTo, in steps of stepSize when
 * that is above 0. Dragging its thumb sets the value; every change of the value is reported to the
 * listeners.
 */
public class Slider extends View {

    private float valueFrom;

    private float valueTo = 1f;

    private float stepSize;

    private float value;

    /** The index of the thumb being dragged, or -1 when none is. */
    private int activeThumbIndex = -1;

    private ValueFormatter labelFormatter;

    private final ArrayList<SliderListener> listeners = new ArrayList<>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Slider(Context context) {
        this(context, null);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /** Marks the thumb at the index as the one being dragged; -1 marks none. */
    public void setActiveThumbIndex(int index) {
        this.activeThumbIndex = index;
    }

    public float getValueFrom() {
        return valueFrom;
    }

    public void setValueFrom(float valueFrom) {
        this.valueFrom = valueFrom;
        invalidate();
    }

    public float getValueTo() {
        return valueTo;
    }

    public void setValueTo(float valueTo) {
        this.valueTo = valueTo;
        invalidate();
    }

    public float getStepSize() {
        return stepSize;
    }

    public void setStepSize(float stepSize) {
        this.stepSize = stepSize;
        invalidate();
    }

    public float getValue() {
        return value;
    }

    /**
     * Sets the value; the listeners hear of a change as not made by the user.
     */
    public void setValue(float value) {
        // Nothing is checked against the range or step, whereas Material's slider throws for a
        // value outside valueFrom to valueTo or off a step.
        changeValue(value, false);
    }

    public void setLabelFormatter(ValueFormatter formatter) {
        this.labelFormatter = formatter;
    }

    /**
     * addOnChangeListener under its shortened name.
     */
    public void a(SliderListener listener) {
        listeners.add(listener);
    }

    /**
     * clearOnChangeListeners under its shortened name.
     */
    public void f() {
        listeners.clear();
    }

    private void changeValue(float newValue, boolean fromUser) {
        if (newValue == value) {
            return;
        }
        value = newValue;
        // The formatted text only becomes the content description, and no value label is drawn as
        // in Material's slider.
        setContentDescription(labelFormatter == null ? String.valueOf(newValue) : labelFormatter.format(newValue));
        invalidate();
        for (SliderListener listener : new ArrayList<>(listeners)) {
            listener.onValueChange(this, newValue, fromUser);
        }
    }

    /** The value at x along the track, kept in range and on a step. */
    private float valueAt(float x) {
        int start = getPaddingLeft();
        int width = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        float fraction = Math.max(0f, Math.min(1f, (x - start) / width));
        float raw = valueFrom + fraction * (valueTo - valueFrom);
        if (stepSize > 0) {
            raw = valueFrom + Math.round((raw - valueFrom) / stepSize) * stepSize;
        }
        return Math.max(valueFrom, Math.min(valueTo, raw));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // The value jumps on touch down and parent scrolling stops at once, whereas
                    // Material's slider in a scrolling container waits for a drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                changeValue(valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                changeValue(valueAt(event.getX()), true);
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int height = Math.round(48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float y = getHeight() / 2f;
        float range = valueTo - valueFrom;
        float fraction = range == 0 ? 0 : (value - valueFrom) / range;
        float thumb = left + fraction * (right - left);
        // The colours are fixed, not taken from the theme as in Material's slider.
        paint.setColor(0xFF888888);
        canvas.drawLine(left, y, right, y, paint);
        paint.setColor(0xFF3F51B5);
        canvas.drawLine(left, y, thumb, y, paint);
        canvas.drawCircle(thumb, y, paint.getStrokeWidth() * 2.5f, paint);
    }
}

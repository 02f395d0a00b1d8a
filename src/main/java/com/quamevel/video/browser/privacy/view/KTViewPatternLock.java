/*
 * Draws a 3×3 grid of dots and records the dots a finger crosses, in order, as cell numbers
 * row*3+column. onTouchEvent stores the finger position and invalidates. onDraw then tests each
 * dot against that position, appends newly hit cells to patterns, and draws circles, lines between
 * the recorded cells and a line to the finger. On release, four or more cells are joined into a
 * string and posted with a PatternLockNotifier; fewer cells bring a warning toast. All recorded
 * state is then cleared.
 */
package com.quamevel.video.browser.privacy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import app.lock.PatternLockNotifier;
import app.lock.IntToStringFunction;

import app.App;
import app.core.res.AppResources;

import com.quamevel.video.browser.R;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import app.util.CommonHelpers;

public final class KTViewPatternLock extends View {

    /**
     * Sets both the size of patterns and the cap on how many cells one gesture can record.
     */
    public final int maxPatternLength;
    /**
     * Holds cells in touch order at indices 0 to patternIndex. Slots that are not used stay null.
     */
    public final Integer[] patterns;
    public Function1<? super String, Unit> listener;
    public int floatColor;
    /**
     * radius sizes the untouched dots and the stroke width. hiRadius sizes touched dots, the
     * half-side of each hit square and the inset of the outer rows and columns.
     */
    public final float radius;
    public final float hiRadius;
    public float touchX;
    public float touchY;
    public Rect rect;
    public Paint paint;
    /**
     * The index of the last recorded cell. A value of -1 means the pattern is empty.
     */
    public int patternIndex;

    public final int getFloatColor() {
        return this.floatColor;
    }

    /**
     * The paint's color is updated as well, so circles and lines drawn later use the new color.
     */
    public final void setFloatColor(int value) {
        this.paint.setColor(value);
        this.floatColor = value;
    }

    public final float getRadius() {
        return this.radius;
    }

    public final float getHiRadius() {
        return this.hiRadius;
    }

    public final float getTouchX() {
        return this.touchX;
    }

    public final void setTouchX(float x) {
        this.touchX = x;
    }

    public final float getTouchY() {
        return this.touchY;
    }

    public final void setTouchY(float y) {
        this.touchY = y;
    }

    public final Rect getRect() {
        return this.rect;
    }

    public final void setRect(Rect rect) {
        if (rect != null) {
            this.rect = rect;
        } else {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }
    }

    public final Paint getPaint() {
        return this.paint;
    }

    public final void setPaint(Paint paint) {
        if (paint != null) {
            this.paint = paint;
        } else {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }
    }

    public final int getMaxPatternLength() {
        return this.maxPatternLength;
    }

    public final Function1<String, Unit> getListener() {
        return (Function1<String, Unit>) this.listener;
    }

    public final void setListener(Function1<? super String, Unit> listener) {
        this.listener = listener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int index = 0;

        for(int tmpY = 0; tmpY < 3; ++tmpY) {
            int y = this.rowY(tmpY);

            for(int x = 0; x < 3; ++x) {
                int realX = this.columnX(x);
                // The hit area is a square of side 2*hiRadius around the dot's center. For
                // example, a center at (300,40) with a hiRadius of 40 covers 260 to 340 by 0 to
                // 80.
                this.rect.left = (int)((float)realX - this.hiRadius);
                this.rect.right = (int)((float)realX + this.hiRadius);
                this.rect.top = (int)((float)y - this.hiRadius);
                this.rect.bottom = (int)((float)y + this.hiRadius);
                if (this.rect.contains((int)this.touchX, (int)this.touchY)) {
                    // a touched point joins the pattern once
                    if (this.patternIndex < this.maxPatternLength - 1) {
                        Integer[] current = this.patterns;
                        // For example, row 1 and column 2 give 1*3+2 = 5.
                        int cell = tmpY * 3 + x;

                        Integer boxedCell = Integer.valueOf(cell);
                        if (!ArraysKt.contains(current, boxedCell)) {
                            ++this.patternIndex;
                            this.patterns[this.patternIndex] = cell;
                        }
                    }

                    if (canvas != null) {
                        canvas.drawCircle((float)realX, (float)y, this.hiRadius, this.paint);
                    }
                } else if (canvas != null) {
                    canvas.drawCircle((float)realX, (float)y, this.radius, this.paint);
                }
            }
        }

        if (this.patternIndex >= 0) {
            int last = this.patternIndex;

            // Connects each recorded cell to the next one, so index 0 to 1, 1 to 2 and so on up to
            // patternIndex.
            while(index < last) {
                Integer num1 = patterns[index];
                ++index;
                Integer num2 = this.patterns[index];
                if (canvas != null) {
                    if (num1 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    // A cell number is decoded back into a position, for example 5 gives column
                    // 5%3 = 2 and row 5/3 = 1.
                    float realX = (float)this.columnX(num1 % 3);
                    float realY = (float)this.rowY(num1 / 3);
                    if (num2 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    int endColumnX = columnX(num2 % 3);
                    int endRowY = rowY(num2 / 3);
                    Paint linePaint = this.paint;
                    float realEndX = (float)endColumnX;
                    float realEndY = (float)endRowY;
                    canvas.drawLine(realX, realY, realEndX, realEndY, linePaint);
                }
            }

            // line from the last point to the finger
            if (canvas != null) {
                Integer num = this.patterns[this.patternIndex];
                if (num == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                float startX = (float)columnX(num % 3);
                int lastIndex = this.patternIndex;
                Integer lastNum = this.patterns[lastIndex];
                if (lastNum == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                float startY = (float)rowY(lastNum / 3);
                float endX = this.touchX;
                float endY = this.touchY;
                canvas.drawLine(startX, startY, endX, endY, this.paint);
            }
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.getMeasuredWidth() > 0) {
            this.setMeasuredDimension(this.getMeasuredWidth(), this.getMeasuredWidth());
        } else if (this.getMeasuredHeight() > 0) {
            this.setMeasuredDimension(this.getMeasuredHeight(), this.getMeasuredHeight());
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        this.touchX = event.getX();
        this.touchY = event.getY();
        // Asking the parent not to intercept keeps scrolling ancestors from taking the gesture
        // while a pattern is traced.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        int action = event.getAction();
        boolean ended;
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            ended = false;
        } else {
            ended = true;
        }

        String text;
        if (ended) {
            // patternIndex counts from 0, so a value of 3 or more means at least four cells.
            if (this.patternIndex >= 3) {
                // enough points: post the joined pattern
                text = ArraysKt.joinToString(patterns, "", "", "", -1, "...", IntToStringFunction.INSTANCE);
                App.instance.handler().post(new PatternLockNotifier(this, text));
            } else {
                text = AppResources.res.getString(R.string.str_privacy_point_count_warning);
                if (text != null) {
                    CommonHelpers.showToast(App.instance, text, Toast.LENGTH_SHORT);
                } else {
                    Intrinsics.checkNotNullParameter(null, "msg");
                    throw null;
                }
            }

            // Every slot is cleared so that the contains check and the lines start from an empty
            // pattern on the next gesture.
            for (int index = 0; index < maxPatternLength; ++index) {
                patterns[index] = null;
            }

            // Setting the touch to -1 and the index to -1 means the redraw after a release records
            // no cell and draws no lines.
            this.touchX = -1.0F;
            this.touchY = -1.0F;
            this.patternIndex = -1;
        }

        // Every event triggers a redraw, because onDraw is where cells are picked up.
        this.invalidate();
        return true;
    }

    /**
     * Row 0 sits hiRadius below the top padding, row 1 at half the height, and any other index
     * hiRadius above the bottom padding. With a height of 600, a hiRadius of 40 and no padding,
     * that gives 40, 300 and 560.
     */
    public final int rowY(int index) {
        switch (index) {
            case 0:
                index = this.getPaddingTop() + (int)this.hiRadius;
                break;
            case 1:
                index = this.getHeight() / 2;
                break;
            default:
                index = (int)((float)this.getHeight() - this.hiRadius - (float)this.getPaddingBottom());
        }

        return index;
    }

    /**
     * Works like rowY across the width, using the start and end padding. The middle column ignores
     * padding.
     */
    public final int columnX(int index) {
        switch (index) {
            case 0:
                index = this.getPaddingStart() + (int)this.hiRadius;
                break;
            case 1:
                index = this.getWidth() / 2;
                break;
            default:
                index = (int)((float)this.getWidth() - this.hiRadius - (float)this.getPaddingEnd());
        }

        return index;
    }

    public final int getPatternIndex() {
        return this.patternIndex;
    }

    public final void setPatternIndex(int index) {
        this.patternIndex = index;
    }

    public final Integer[] getPatterns() {
        return this.patterns;
    }

    public KTViewPatternLock(Context context,  AttributeSet attr) {
        super(context, attr, 0);
        this.maxPatternLength = 9;
        this.patterns = new Integer[this.maxPatternLength];
        this.floatColor = AppResources.res.getColor(R.color.color_float_bg);
        this.radius = AppResources.res.getDimension(R.dimen.s);
        this.hiRadius = AppResources.res.getDimension(R.dimen.cs);
        this.touchX = -1.0F;
        this.touchY = -1.0F;
        this.rect = new Rect();
        Paint linePaint = new Paint();
        linePaint.setColor(this.floatColor);
        // Using radius as the stroke width makes the lines as thick as the small dots' radius.
        linePaint.setStrokeWidth(this.radius);
        this.paint = linePaint;
        this.patternIndex = -1;
    }
}

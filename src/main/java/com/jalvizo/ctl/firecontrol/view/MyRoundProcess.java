/*
 * Draws an animated progress ring. runAnimate drives progress from 0 to the target over one
 * second, and each animator update stores the value and invalidates. onDraw then paints a grey
 * full circle, a blue arc for progress and the whole-number percentage in the centre.
 */
package com.jalvizo.ctl.firecontrol.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度: a ring filled to a percentage, with the number in the middle.
 */
public class MyRoundProcess extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Read as a percentage: the sweep is 360 * progress / 100, so 25 gives 90 degrees.
     */
    private float progress;
    private ValueAnimator animator;

    public MyRoundProcess(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void runAnimate(float percent) {
        // Stops any running animation first, so two animators never write progress in turn.
        cancelAnimate();
        animator = ValueAnimator.ofFloat(0, percent);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void cancelAnimate() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the width, and the oval is inset by that much. A 200 px wide
        // view gets a stroke of 20 and an oval from 20 to 180.
        float stroke = getWidth() / 10f;
        RectF oval = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(33, 150, 243));
        // Starting at -90 puts the arc's start at the top, and it sweeps clockwise from there.
        canvas.drawArc(oval, -90, 360 * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setTextSize(getHeight() / 5f);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.DKGRAY);
        // The int cast truncates, so 99.7 shows as 99%. Adding a third of the text size to the
        // centre y brings the baseline down so the digits sit near the middle.
        canvas.drawText((int) progress + "%", getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
    }
}

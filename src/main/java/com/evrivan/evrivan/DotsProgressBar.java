/*
 * Custom view that draws a horizontal row of equal circles centred in its width. The circle whose
 * index equals activeDot is filled with opaque white and the rest with half-transparent black.
 * Every constructor sets up the paints and then starts the animation through restartAnimation,
 * which posts animationRunnable, built around this view, to a Handler. onMeasure fixes the height
 * to one dot diameter plus vertical padding, and onDraw lays the dots out from the measured width.
 */
package com.evrivan.evrivan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class DotsProgressBar extends View {
    private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int viewWidth;
	private int viewHeight;
	/**
	 * Set to 7 px in initPaints; it drives both the dot layout and the measured height.
	 */
	private float dotRadius;
    /**
     * Gap in pixels between the edges of neighbouring dots.
     */
    private int dotSpacing = 7;
	int dotsCount = 5;
    /**
     * Only the dot at this index gets activePaint; any value outside 0 to dotsCount-1 leaves every
     * dot inactive.
     */
    int activeDot = 0;
    int dotStep = 1;
    Handler handler = new Handler();

    public DotsProgressBar(Context context) {
		super(context);
		initPaints(context);
	}

	public DotsProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	public DotsProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints(context);
	}

	private void initPaints(Context context) {
		this.dotRadius = 7; // px
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(Color.WHITE);

        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(0x80000000);

        restartAnimation();
	}

    public void restartAnimation(){
        // -1 matches no index, so onDraw shows every dot inactive until activeDot changes.
        activeDot = -1;
        // Clearing pending posts first means this call leaves exactly one queued copy of the
        // runnable, however often restart is called.
        handler.removeCallbacks(animationRunnable);
        handler.post(animationRunnable);
    }
    /**
     * Field initializers run after super() and before the constructor body, so handler and this
     * runnable already exist when initPaints calls restartAnimation.
     */
    Runnable animationRunnable = new DotsAnimationRunnable(this);

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Its screen has closed: the pending step goes, and with it the 300 ms reposting.
		handler.removeCallbacks(animationRunnable);
	}

    protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The row spans dotsCount diameters plus the gaps between them. Example: 5 dots, radius 7,
		// spacing 7, width 200 gives 70 + 28 = 98, so startX = 51 and the centres fall at 58, 79,
		// 100, 121 and 142.
		float startX = (this.viewWidth - this.dotRadius * this.dotsCount * 2 - (this.dotsCount  - 1) * dotSpacing)/ 2f;
		// Integer division; for a height of 14 with no padding the centre is at 7.
		float centerY = this.viewHeight / 2;
        float cx = startX + this.dotRadius;

        for (int i = 0; i < this.dotsCount; i++) {            
            if (i == activeDot)
                canvas.drawCircle(cx, centerY, this.dotRadius, activePaint);
            else
                canvas.drawCircle(cx, centerY, this.dotRadius, inactivePaint);

            cx += this.dotRadius * 2 + dotSpacing;
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		// The radius is cast to int before doubling, so 7 gives a height of 14 plus padding; the
		// width is taken from the spec size whatever its mode.
		this.viewHeight = (int)dotRadius*2 + getPaddingBottom() + getPaddingTop();
		setMeasuredDimension(this.viewWidth, this.viewHeight);
	}

	public void setDotsCount(int dotsCount) {
		this.dotsCount = dotsCount;
	}
	
}

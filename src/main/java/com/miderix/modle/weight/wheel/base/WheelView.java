/*
 * The IWheelViewSetting setters change items, text size, colour, spacing and row count, and each
 * one that alters row height calls refresh so the mask and measured size follow. Touch, fling and
 * setSelectedIndex(index, true) only move offset through the Scroller. computeScroll then snaps
 * offset to a whole row in select, which updates selectedIndex and calls the listener.
 * setSelectedIndex(index, false) and setItems jump straight to the row without telling the
 * listener.
 */
package com.miderix.modle.weight.wheel.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A vertical wheel picker: the IWheel items scroll past a centre row framed by a WheelMaskView,
 * and the row that stops in the centre is the selected one.
 */
public class WheelView extends FrameLayout implements IWheelViewSetting {

    public interface OnSelectedListener {
        void onSelected( Context context, int selectedIndex );
    }

    private final Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );
    private final Scroller scroller;
    private final WheelMaskView maskView;
    private VelocityTracker velocityTracker;
    /**
     * Never null: setItems replaces null with an empty array, and onDraw and onTouchEvent rely on
     * that.
     */
    private IWheel[] items = new IWheel[0];
    private OnSelectedListener listener;
    private int showCount = 5;
    /**
     * Pixels added to the font's height for each row; the constructor sets it from 12dp, but
     * setItemVerticalSpace takes raw pixels.
     */
    private int verticalSpace;
    private int totalOffsetX;
    private int selectedIndex;
    /** Scroll position in pixels; selectedIndex * itemHeight when at rest. */
    private int offset;
    private float lastY;
    private boolean dragging;

    public WheelView( Context context ) {
        this( context, null );
    }

    public WheelView( Context context, AttributeSet attrs ) {
        this( context, attrs, 0 );
    }

    public WheelView( Context context, AttributeSet attrs, int defStyleAttr ) {
        super( context, attrs, defStyleAttr );
        // FrameLayout skips onDraw by default; without this the items would never be drawn.
        setWillNotDraw( false );
        scroller = new Scroller( context );
        paint.setTextAlign( Paint.Align.CENTER );
        paint.setColor( Color.BLACK );
        paint.setTextSize( TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics() ) );
        verticalSpace = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics() );
        maskView = new WheelMaskView( context, attrs, defStyleAttr );
        // Added as a full-size child, so dispatchDraw paints the mask over the text that onDraw
        // has already drawn.
        addView( maskView, new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT ) );
    }

    private int itemHeight() {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // One row is the font's full box plus the spacing; e.g. top -38, bottom 10 and a spacing
        // of 36 give 48 + 36 = 84 px.
        return fm.bottom - fm.top + verticalSpace;
    }

    private int maxOffset() {
        // Offset of the last row; 5 items of 60 px give 240, and an empty list gives 0.
        return Math.max( 0, items.length - 1 ) * itemHeight();
    }

    private void refresh() {
        maskView.updateMask( showCount, itemHeight() );
        // requestLayout is needed because onMeasure sizes the view from showCount and the row
        // height.
        requestLayout();
        invalidate();
    }

    @Override
    public void setItems( IWheel[] items ) {
        this.items = items == null ? new IWheel[0] : items;
        // Keeps the old index when it still fits, otherwise moves to the last row, jumping there
        // without animation or a listener call.
        setSelectedIndex( Math.min( selectedIndex, Math.max( 0, this.items.length - 1 ) ), false );
        refresh();
    }

    @Override
    public void setTotalOffsetX( int totalOffsetX ) {
        this.totalOffsetX = totalOffsetX;
        invalidate();
    }

    @Override
    public void setSelectedIndex( int index ) {
        setSelectedIndex( index, true );
    }

    @Override
    public void setSelectedIndex( int index, boolean animation ) {
        // Out-of-range indexes and an empty list are ignored, leaving the current selection.
        if ( items.length == 0 || index < 0 || index >= items.length ) {
            return;
        }
        scroller.forceFinished( true );
        int target = index * itemHeight();
        if ( animation ) {
            // An animated move only starts the Scroller; selectedIndex changes later, in select
            // from computeScroll, which also calls the listener.
            scroller.startScroll( 0, offset, 0, target - offset );
        } else {
            offset = target;
            selectedIndex = index;
        }
        invalidate();
    }

    @Override
    public void setItemVerticalSpace( int space ) {
        verticalSpace = space;
        refresh();
    }

    @Override
    public void setOnSelectedListener( OnSelectedListener listener ) {
        this.listener = listener;
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void setTextSize( float size ) {
        paint.setTextSize( TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics() ) );
        refresh();
    }

    @Override
    public void setTextColor( int color ) {
        paint.setColor( color );
        invalidate();
    }

    @Override
    public void setShowCount( int count ) {
        showCount = count;
        refresh();
    }

    @Override
    public boolean isScrolling() {
        // True during a finger drag and while a fling or an animated move is still running.
        return dragging || !scroller.isFinished();
    }

    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        if ( MeasureSpec.getMode( heightMeasureSpec ) != MeasureSpec.EXACTLY ) {
            // wrap_content and AT_MOST heights become exactly showCount rows, e.g. 5 × 60 = 300
            // px; an exact height from the parent is kept.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec( showCount * itemHeight(), MeasureSpec.EXACTLY );
        }
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        maskView.updateMask( showCount, itemHeight() );
    }

    @Override
    protected void onDraw( Canvas canvas ) {
        int h = itemHeight();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // showCount / 2 is integer division, so 5 rows put the centre row's top at 2 × h, and an
        // even count of 4 also gives 2 × h, just below the middle.
        float centreTop = showCount / 2 * h;
        float x = getWidth() / 2f + totalOffsetX;
        int baseAlpha = paint.getAlpha();
        for ( int i = 0; i < items.length; i++ ) {
            // Row i sits i rows below the centre row, shifted up by offset; e.g. h 60, offset 120
            // and i 3 give top 120 + 180 − 120 = 180.
            float top = centreTop + i * h - offset;
            if ( top + h < 0 || top > getHeight() ) {
                continue;
            }
            float distance = Math.abs( top - centreTop ) / h;
            // Alpha fades by 30% per row away from the centre and never drops below 30%; one row
            // away draws at 70%, three or more at 30%.
            paint.setAlpha( (int) ( baseAlpha * Math.max( 0.3f, 1f - distance * 0.3f ) ) );
            // fm.top is negative, so this centres the font's box in the row, since the text spans
            // baseline + top to baseline + bottom.
            float baseline = top + ( h - fm.bottom - fm.top ) / 2f;
            String text = items[i].getShowText();
            canvas.drawText( text == null ? "" : text, x, baseline, paint );
        }
        paint.setAlpha( baseAlpha );
    }

    @Override
    public boolean onTouchEvent( MotionEvent event ) {
        if ( items.length == 0 ) {
            return false;
        }
        if ( velocityTracker == null ) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement( event );
        switch ( event.getActionMasked() ) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished( true );
                dragging = true;
                lastY = event.getY();
                // Keeps a parent scroll view from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent( true );
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger down lowers offset and brings earlier rows into the centre;
                // the result stays between 0 and maxOffset.
                offset = Math.max( 0, Math.min( maxOffset(), offset - (int) ( event.getY() - lastY ) ) );
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Velocity is in pixels per second; the fling runs against it because offset grows
                // as the finger moves up.
                velocityTracker.computeCurrentVelocity( 1000 );
                int vy = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                scroller.fling( 0, offset, 0, -vy, 0, 0, 0, maxOffset() );
                int h = itemHeight();
                // The fling's end is rounded to a whole row and then clamped to the row range;
                // e.g. h 60 and an end of 170 give 2.83, which rounds to 3, so 180.
                int target = Math.round( scroller.getFinalY() / (float) h ) * h;
                scroller.setFinalY( Math.max( 0, Math.min( maxOffset(), target ) ) );
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame copies the Scroller's position, and the frame where it finishes calls select;
        // the else branch snaps a wheel left between rows when no drag or animation is running.
        if ( scroller.computeScrollOffset() ) {
            offset = scroller.getCurrY();
            invalidate();
            if ( scroller.isFinished() ) {
                select();
            }
        } else if ( !dragging && items.length > 0 && offset != selectedIndex * itemHeight() && scroller.isFinished() ) {
            select();
        }
    }

    private void select() {
        // Rounds offset to the nearest row and clamps it to the items; e.g. offset 170 with h 60
        // selects row 3 and moves offset to 180.
        int index = Math.max( 0, Math.min( items.length - 1, Math.round( offset / (float) itemHeight() ) ) );
        offset = index * itemHeight();
        boolean changed = index != selectedIndex;
        selectedIndex = index;
        invalidate();
        // The listener hears only real changes, so settling back on the same row is silent.
        if ( changed && listener != null ) {
            listener.onSelected( getContext(), index );
        }
    }
}

package com.jalsavel.hossam.manahegapplication.Helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that is played and paused by a UniversalMediaController and can be given a size.
 */
public class UniversalVideoView extends VideoView {
    private int width;
    private int height;

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaController(UniversalMediaController controller) {
        controller.setVideoView(this);
    }

    /**
     * Sizes the view in pixels; a width or height that is not positive leaves the measuring to
     * the layout.
     */
    public void setDimensions(int width, int height) {
        this.width = width;
        this.height = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (width > 0 && height > 0) {
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

/*
 * Adds a single play/pause button, built in code, at the bottom centre of this frame. The button
 * drives a UniversalVideoView, which links itself by calling setVideoView from its
 * setMediaController. That link must be set before the button is first tapped.
 */
package com.jalsavel.hossam.manahegapplication.Helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.jalsavel.hossam.manahegapplication.R;

/**
 * A bar over the video whose play/pause button pauses and resumes the UniversalVideoView it is
 * set on.
 */
public class UniversalMediaController extends FrameLayout {
    /**
     * Set only through UniversalVideoView.setMediaController.
     */
    private UniversalVideoView videoView;

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button playPause = new Button(context);
        playPause.setText(R.string.playpause);
        playPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pauses if playing and starts otherwise, so the one button toggles both ways.
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        });
        addView(playPause, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * Package-private, so code outside the package links the pair through
     * UniversalVideoView.setMediaController.
     */
    void setVideoView(UniversalVideoView videoView) {
        this.videoView = videoView;
    }
}

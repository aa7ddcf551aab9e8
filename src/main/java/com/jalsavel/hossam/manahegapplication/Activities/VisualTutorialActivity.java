/*
 * Plays a remote video with a media controller and switches it between a 500-pixel-high inline
 * layout and a full-screen layout. An OrientationEventListener maps tilt degrees to a Direction
 * and acts only once the same direction has been held for more than 1.5 seconds. A broadcast
 * Receiver accepts "full", "por" and "setsize" commands. Each automatic switch requests a screen
 * orientation, reshapes both views after a 500 ms delay, and broadcasts "fulls" or "pors" through
 * BroadcastHelper; "fin" is broadcast on destroy. The listener is enabled in onCreate and onResume
 * and disabled in onPause.
 */
package com.jalsavel.hossam.manahegapplication.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.jalsavel.hossam.manahegapplication.Helpers.BroadcastHelper;
import com.jalsavel.hossam.manahegapplication.Helpers.OrientationDetector;
import com.jalsavel.hossam.manahegapplication.Helpers.UniversalMediaController;
import com.jalsavel.hossam.manahegapplication.Helpers.UniversalVideoView;
import com.jalsavel.hossam.manahegapplication.R;

public class VisualTutorialActivity extends AppCompatActivity {
    UniversalVideoView videoView;
    UniversalMediaController mMediaController;
    Receiver receiver;
    Uri uri;
    private OrientationDetector.OrientationChangeListener listener;
    private RelativeLayout.LayoutParams defaultmVideoViewParams;
    private int defaultScreenOrientationMode;
    private OrientationEventListener orientationEventListener;
    /**
     * Milliseconds a direction must be held before switching; the test is strictly greater, so
     * exactly 1500 does not switch.
     */
    private static final int HOLDING_THRESHOLD = 1500;
    /**
     * Half-width in degrees of each direction band; with 20, landscape covers 250 to 290.
     */
    private int rotationThreshold = 20;
    /**
     * Accumulated milliseconds the current direction has been held; lastCalcTime 0 means no sample
     * has been timed yet.
     */
    private long holdingTime = 0;
    private long lastCalcTime = 0;
    private OrientationDetector.Direction lastDirection = OrientationDetector.Direction.PORTRAIT;
    Boolean fullscreen = false;
    /**
     * Set only inside the delayed layout runnables, so it lags the orientation request by 500 ms;
     * the "setsize" command reads it.
     */
    boolean isFull = false;
    /**
     * 1 after a switch to portrait or reverse portrait, 2 after landscape, 3 after reverse
     * landscape.
     */
    int types = 1;
    boolean isreceiverRegistered = false;

    SensorEventListener m_sensorEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visual_tutorial);
        videoView = (UniversalVideoView) findViewById(R.id.vv);
        mMediaController = (UniversalMediaController) findViewById(R.id.media_controller);

        // for orientation issues
        int orientation = getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_UNDEFINED) {
            // Saved so onConfigurationChanged can size the video from these params;
            // makeVideoFullScreen later replaces them with the controller's params.
            defaultmVideoViewParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        }

        String link = "https://dl1.srkwikipad.com/siteuploads/files/sfd9/4267/Blank%20Space%20-%20Taylor%20Swift%20%201080p%20HD-(SrkWikipad.Com).mp4";

         uri = Uri.parse(link);
        // Hides the status bar from the start, before any rotation.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        videoView.setMediaController(mMediaController);

        videoView.setVideoURI(uri);
        videoView.requestFocus();

        // switch to/from full screen when the device is held rotated
        enable();

        //video auto started
        videoView.start();
        SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sm.registerListener( m_sensorEventListener, sm.getDefaultSensor( Sensor.TYPE_ROTATION_VECTOR ),SensorManager.SENSOR_DELAY_NORMAL  );
    }

    //configrations of screen and accelerometer
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape sizes the video from the saved params. Other orientations size it to the
        // display's pixels, for example 1080 by 1920.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoView.setDimensions(defaultmVideoViewParams.width, defaultmVideoViewParams.height);
            videoView.getHolder().setFixedSize(defaultmVideoViewParams.width, defaultmVideoViewParams.height);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            // display width width/height
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            videoView.setDimensions(metrics.widthPixels, metrics.heightPixels);
            videoView.getHolder().setFixedSize(metrics.widthPixels, metrics.heightPixels);
        }
    }

    //full screen
    private void makeVideoFullScreen(final int Orid) {
        defaultScreenOrientationMode = getResources().getConfiguration().orientation;
        // exitVideoFullScreen later strips the alignment rules from this same object.
        defaultmVideoViewParams = (RelativeLayout.LayoutParams) mMediaController.getLayoutParams();
        setRequestedOrientation(Orid);
        // The layout change runs 500 ms after the orientation request instead of immediately.
        videoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Immersive sticky hides both status and navigation bars; a swipe shows them only
                // briefly.
                videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                // The four align-parent rules plus MATCH_PARENT stretch both views over the whole
                // parent; one params object is shared by the video and the controller.
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                videoView.setLayoutParams(params);
                mMediaController.setLayoutParams(params);
                isFull = true;
            }
        }, 500);
    }

    //exit full screen
    private void exitVideoFullScreen(final int Orid) {
        setRequestedOrientation(Orid);
        videoView.postDelayed(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                // LayoutParams sizes are in pixels, so the inline height is 500 px at full width.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 500);
                // removeRule needs API 17, hence the RequiresApi annotation on run.
                defaultmVideoViewParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                defaultmVideoViewParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                defaultmVideoViewParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                defaultmVideoViewParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                videoView.setLayoutParams(params);
                mMediaController.setLayoutParams(params);
                isFull = false;
            }
        }, 500);
    }

    private OrientationDetector.Direction calcDirection(int degrees) {
        OrientationDetector.Direction newDirection = null;
        // ORIENTATION_UNKNOWN (-1, device lying flat) gives null, like degrees between bands.
        if ((degrees > rotationThreshold && degrees < (360 - rotationThreshold))) {
            if (Math.abs(degrees - 180) <= rotationThreshold) newDirection = OrientationDetector.Direction.REVERSE_PORTRAIT;
            else if (Math.abs(degrees - 90) <= rotationThreshold) newDirection = OrientationDetector.Direction.REVERSE_LANDSCAPE;
            else if (Math.abs(degrees - 270) <= rotationThreshold) newDirection = OrientationDetector.Direction.LANDSCAPE;
        } else if (degrees != OrientationEventListener.ORIENTATION_UNKNOWN) {
            newDirection = OrientationDetector.Direction.PORTRAIT;
        }
        return newDirection;
    }

    // main methods for auto rotation (holding 1.5 seconds)
    private int currentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    
    public void enable() {
        // The listener is created once; later calls from onResume only re-enable it.
        if (orientationEventListener == null) {
            orientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_UI) {
                @Override
                public void onOrientationChanged(int orientation) {

                    OrientationDetector.Direction currDirection = calcDirection(orientation);
                    // Null directions are ignored without touching the timer, so passing through a
                    // dead zone does not restart the hold.
                    if (currDirection != null) {

                        // A new direction restarts the timer; timing begins only on the next
                        // sample in that same direction.
                        if (currDirection != lastDirection) {
                            resetTime();
                            lastDirection = currDirection;
                        } else {
                            calcHoldingTime();
                            if (holdingTime > HOLDING_THRESHOLD) {
                                // The currentOrientation check makes each switch fire once;
                                // holdingTime keeps growing afterwards but the block does not
                                // repeat.
                                if (currDirection == OrientationDetector.Direction.LANDSCAPE) {
                                    if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                        Log.d("ads", "switch to SCREEN_ORIENTATION_LANDSCAPE");
                                        currentOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

                                        makeVideoFullScreen(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                        // Tells other broadcast listeners that full-screen mode
                                        // was entered.
                                        BroadcastHelper.sendInform(VisualTutorialActivity.this, "fulls");

                                        types = 2;
                                    }
                                } else if (currDirection == OrientationDetector.Direction.PORTRAIT) {
                                    if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                        Log.d("ads", "switch to SCREEN_ORIENTATION_PORTRAIT");
                                        currentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                                        exitVideoFullScreen(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                        BroadcastHelper.sendInform(VisualTutorialActivity.this, "pors");
                                        types = 1;
                                    }
                                } else if (currDirection == OrientationDetector.Direction.REVERSE_PORTRAIT) {
                                    if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                                        Log.d("ads", "switch to SCREEN_ORIENTATION_REVERSE_PORTRAIT");
                                        currentOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                                        exitVideoFullScreen(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                                        BroadcastHelper.sendInform(VisualTutorialActivity.this, "pors");
                                        types = 1;
                                    }
                                } else if (currDirection == OrientationDetector.Direction.REVERSE_LANDSCAPE) {
                                    if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                                        Log.d("ads", "switch to SCREEN_ORIENTATION_REVERSE_LANDSCAPE");
                                        currentOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                                        
                                        makeVideoFullScreen(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                        BroadcastHelper.sendInform(VisualTutorialActivity.this, "fulls");
                                        types = 3;
                                    }
                                }

                            }
                        }
                    }
                }
            };
        }
        orientationEventListener.enable();

    }

    public void calcHoldingTime() {
        long current = System.currentTimeMillis();
        // The first timed sample only records the clock and adds 0. Later samples add the elapsed
        // gap: samples at 0, 800 and 1600 ms give 1600, which passes 1500.
        if (lastCalcTime == 0) lastCalcTime = current;
        holdingTime += current - lastCalcTime;
        lastCalcTime = current;
    }

  
    private void resetTime() {
        lastCalcTime = 0;
        holdingTime = 0;
    }
    //end main method

    @Override
    protected void onPause() {
        // Stops orientation sampling while paused; onResume re-enables it through enable().
        orientationEventListener.disable();
        super.onPause();
    }

    //this for on destroying
    @Override
    protected void onDestroy() {
        try {
            // The flag and the caught IllegalArgumentException together keep an unregistered
            // receiver from aborting onDestroy.
            if (isreceiverRegistered) {
                unregisterReceiver(receiver);
            }
        } catch (IllegalArgumentException e) {
        }
        // "fin" tells broadcast listeners the screen is closing.
        BroadcastHelper.sendInform(VisualTutorialActivity.this, "fin");
        super.onDestroy();
    }

    // register the receiver once; the orientation listener runs while the screen is resumed
    @Override
    public void onResume() {
        super.onResume();
        enable();
        // The null check registers the receiver only once per instance across repeated resumes; it
        // stays registered until onDestroy.
        if (receiver == null) {
            receiver = new Receiver();
            IntentFilter filter = new IntentFilter("com.codesroots.quraan");
            registerReceiver(receiver, filter);
            isreceiverRegistered = true;
        }
    }

    // receives layout commands broadcast to this screen
    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The command comes from the "INPUT_METHOD_CHANGED" extra; null, empty or unknown
            // values do nothing.
            String methodName = intent.getStringExtra("INPUT_METHOD_CHANGED");
            if (methodName != null && methodName.length() > 0) {
                switch (methodName) {
                    // These commands reuse the same layout methods as auto-rotation but leave
                    // currentOrientation and types unchanged and send no broadcast.
                    case "full":
                        makeVideoFullScreen(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        break;
                    case "por":
                        exitVideoFullScreen(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        break;
                    case "setsize":
                        // Only in the inline state are both views reset to the 500-pixel-high
                        // layout; in full screen the command is ignored.
                        if (isFull == false) {
                            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, 500);
                            if (videoView != null) videoView.setLayoutParams(params2);
                            if (mMediaController != null) mMediaController.setLayoutParams(params2);

                        }
                        break;

                }
            }}

    }
    //end on receiver
}

/*
 * Tests a class's video list, the video player's layout and play controls, the switch to full
 * screen driven by the accelerometer, and the heads request. AllVideosActivity takes the class id
 * in the semesterid extra and fills its list from the server. VisualTutorialActivity resizes its
 * VideoView and controller in answer to BroadcastHelper messages and accelerometer readings.
 * Sensor events are fed through Robolectric's SensorManager shadow, and settle runs the main
 * looper after each change.
 */
package com.jalsavel.hossam.manahegapplication.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsavel.hossam.manahegapplication.Helpers.ApiClient;
import com.jalsavel.hossam.manahegapplication.Helpers.ApiInterface;
import com.jalsavel.hossam.manahegapplication.Helpers.BroadcastHelper;
import com.jalsavel.hossam.manahegapplication.Models.SubjectsTitles;
import com.jalsavel.hossam.manahegapplication.R;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

public class VideosTest extends AppTest {

    private static AllVideosActivity openVideos(int classId) {
        return Robolectric.buildActivity(AllVideosActivity.class,
                new Intent().putExtra("semesterid", classId)).setup().get();
    }

    @Test
    public void aClassListsItsVideosOrSaysItHasNoneOrThatTheServerRefused() {
        // Class 11 has two videos: the list shows their titles, the no-video text is hidden, and a
        // tap on an item starts VisualTutorialActivity.
        AllVideosActivity videos = openVideos(11);
        RecyclerView list = videos.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("شرح الأعداد", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, videos.findViewById(R.id.novideotxt).getVisibility());
        list.getChildAt(1).performClick();
        assertEquals(VisualTutorialActivity.class.getName(),
                shadowOf(videos).getNextStartedActivity().getComponent().getClassName());

        // Class 12 has no videos, so the list stays empty and the no-video text shows.
        AllVideosActivity none = openVideos(12);
        waitFor(() -> none.findViewById(R.id.novideotxt).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.list)).getChildCount());

        // The server refuses class 99, so the error toast shows and the latest dialog is closed.
        AllVideosActivity unknown = openVideos(99);
        waitFor(() -> unknown.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * True only when both width and height are MATCH_PARENT, which is the full-screen layout.
     */
    private static boolean fills(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params.width == ViewGroup.LayoutParams.MATCH_PARENT && params.height == ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Test
    public void thePlayerPlaysItsLinkAndAnswersTheBroadcasts() {
        VisualTutorialActivity player = Robolectric.buildActivity(VisualTutorialActivity.class).setup().get();
        View video = player.findViewById(R.id.vv);
        View controller = player.findViewById(R.id.media_controller);
        ShadowVideoView shadow = shadowOf((android.widget.VideoView) video);
        // The player starts its link at once, and the controller's first child switches between
        // pause and play.
        assertTrue(shadow.getVideoURIString().startsWith("https://"));
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        ((ViewGroup) controller).getChildAt(0).performClick();
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
        ((ViewGroup) controller).getChildAt(0).performClick();
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        // The full and setsize messages both make the video and the controller fill the screen.
        // por sets both back to 500 pixels high.
        BroadcastHelper.sendInform(player, "full");
        settle(600);
        assertTrue(fills(video) && fills(controller));
        BroadcastHelper.sendInform(player, "setsize");
        settle(600);
        assertTrue(fills(video) && fills(controller));
        BroadcastHelper.sendInform(player, "por");
        settle(600);
        assertEquals(500, video.getLayoutParams().height);
        assertEquals(500, controller.getLayoutParams().height);
    }

    /** Gravity as the accelerometer reads it with the device turned to the given degrees. */
    private static void hold(SensorManager sensors, Sensor accelerometer, int degrees) {
        // The degrees become an angle from the x axis. At 0 the angle is 90°, giving x 0 and y 9.8
        // for an upright device. At 270 the angle is -180°, giving x 9.8 and y about 0.
        double angle = Math.toRadians(90 - degrees);
        float[] values = {(float) (-9.8 * Math.cos(angle)), (float) (9.8 * Math.sin(angle)), 0f};
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, values).build(), accelerometer);
    }

    /** Turns the device to landscape for the given time; the listener hears changes only, so the degrees wobble as a held device's do. */
    private static void holdLandscape(SensorManager sensors, Sensor accelerometer, long millis) throws InterruptedException {
        hold(sensors, accelerometer, 270);
        hold(sensors, accelerometer, 271);
        // The reading after the sleep is one more change, which lets the activity see how long the
        // device has stayed turned.
        Thread.sleep(millis);
        hold(sensors, accelerometer, 270);
        settle(600);
    }

    @Test
    public void holdingTheDeviceTurnedPastTheThresholdGoesFullScreenButNotWhilePaused() throws InterruptedException {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ActivityController<VisualTutorialActivity> running = Robolectric.buildActivity(VisualTutorialActivity.class).setup();
        VisualTutorialActivity player = running.get();
        View video = player.findViewById(R.id.vv);

        // While the activity is paused, even 1700 ms turned does not bring full screen.
        running.pause();
        holdLandscape(sensors, accelerometer, 1700);
        assertFalse(fills(video));
        running.resume();
        // After resuming, 700 ms turned is not yet enough.
        holdLandscape(sensors, accelerometer, 700);
        assertFalse(fills(video));
        // A further second in landscape, followed by one more reading, passes the threshold:
        // landscape orientation is requested and the video fills the screen.
        Thread.sleep(1000);
        hold(sensors, accelerometer, 271);
        settle(600);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertTrue(fills(video));
    }

    @Test
    public void theHeadsCallAnswersTheServerHeads() throws IOException {
        // Calls the heads request synchronously for subject 1 and title 1, and checks the parsed
        // names in the server's order.
        List<SubjectsTitles.DataBean> heads = ApiClient.getClient().create(ApiInterface.class)
                .getSubjectsTitlesData(1, 1).execute().body().getData();
        assertEquals(2, heads.size());
        assertEquals("الأعداد", heads.get(0).getName());
        assertEquals("الجمع والطرح", heads.get(1).getName());
    }
}

package com.mitevia.ipms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mitevia.ipms.Service.MyUmPushService;
import com.mitevia.ipms.callVideo.VideoActivityNew;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.IntercomServer;
import standin.ParkingServer;

/** J20: a gate's video-intercom call, started by a push, against the parking and intercom stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {
    private ParkingServer server;
    private IntercomServer intercom;
    private MyUmPushService push;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.signedIn(server);
        intercom = new IntercomServer();
        intercom.start();
        server.setCallParam(intercom.getUrl(), "127.0.0.1:3478", "turn", "secret");
        // The provider gives default media info for every data source, so the shadow player
        // accepts the ring tone and can play it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        push = Robolectric.setupService(MyUmPushService.class);
    }

    @After
    public void tearDown() {
        intercom.stop();
        server.stop();
    }

    /** The push as the intercom system sends it; returns the intent the service started. */
    private Intent push(boolean isback) throws Exception {
        JSONObject extra = new JSONObject().put("description", "东门入口对讲").put("doorId", "D01").put("isback", isback);
        // The extra is nested as a JSON string inside the body rather than as a JSON object.
        Intent intent = new Intent().putExtra("body", new JSONObject().put("extra", extra.toString()).toString());
        push.onMessage(push, intent);
        // Activities started from the service are read from the application's shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The call screen the push opens, ringing. */
    private ActivityController<VideoActivityNew> ring() throws Exception {
        Intent started = push(false);
        assertEquals(VideoActivityNew.class.getName(), started.getComponent().getClassName());
        ActivityController<VideoActivityNew> call = Robolectric.buildActivity(VideoActivityNew.class, started).setup();
        assertEquals("东门入口对讲", ((TextView) call.get().findViewById(R.id.tv_dest_info)).getText().toString());
        return call;
    }

    /** The app invites the gate and the gate takes the call: accept and refuse come alive. */
    private ActivityController<VideoActivityNew> answeredBy(IntercomServer.Gate gate) throws Exception {
        ActivityController<VideoActivityNew> call = ring();
        VideoActivityNew video = call.get();
        Backend.waitFor(() -> gate.getReceived().contains("chat-invitation"));
        gate.accept();
        // The refuse button gets its listener only after the gate accepts, so its presence marks
        // the call as answered.
        Backend.waitFor(() -> video.findViewById(R.id.iv_video_refuse).hasOnClickListeners());
        return call;
    }

    @Test
    public void pushRingsAcceptOpensTheGateAndHangUpPushEndsTheCall() throws Exception {
        IntercomServer.Gate gate = intercom.gate("D01");
        ActivityController<VideoActivityNew> call = answeredBy(gate);
        VideoActivityNew video = call.get();
        // The gate's peer is listed as online on the intercom server.
        assertTrue(intercom.getOnline().contains(gate.getPeer()));

        video.findViewById(R.id.iv_video_accept).performClick();
        Backend.waitFor(() -> gate.getReceived().contains("stream-type"));
        assertTrue(gate.getReceived().contains("data:accepted"));
        assertEquals(View.VISIBLE, video.findViewById(R.id.rl_video).getVisibility());

        video.findViewById(R.id.iv_video_openDoor).performClick();
        // Both sides must see the open request: the parking server records a gate opening and the
        // gate receives data:open.
        Backend.waitFor(() -> !server.getOpenedGates().isEmpty() && gate.getReceived().contains("data:open"));
        assertEquals("开闸信息已发送，若开闸失败请重试！", ShadowToast.getTextOfLatestToast());
        assertEquals("01", server.getOpenedGates().get(0).number);
        // DB1 is the DbNumber stored at sign-in, sent as the account for the opening.
        assertEquals("DB1", server.getOpenedGates().get(0).account);

        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(video, VideoActivityNew.class);
        ActivityManager am = (ActivityManager) video.getSystemService(Context.ACTIVITY_SERVICE);
        // ActivityManager is made to report the call screen as the top task before the hang-up
        // push arrives.
        shadowOf(am).setTasks(Collections.singletonList(top));
        Intent hangUp = push(true);
        assertTrue(hangUp.getBooleanExtra("isback", false));
        // The shadow only records the started intent, so it is delivered to the running screen
        // through newIntent.
        call.newIntent(hangUp);
        assertTrue(video.isFinishing());
        // Hanging up must close the chat on the gate and take the app's peer offline.
        Backend.waitFor(() -> gate.getReceived().contains("chat-closed") && !intercom.getOnline().contains(gate.getPeer()));
    }

    @Test
    public void ringGoesOnUntilRefuseWhichSendsDeniedEndsTheCallAndReleasesIt() throws Exception {
        IntercomServer.Gate gate = intercom.gate("D01");
        ActivityController<VideoActivityNew> call = answeredBy(gate);
        VideoActivityNew video = call.get();
        MediaPlayer ring = Backend.field(video, "player");
        // The ring keeps playing after the gate has accepted, until the user acts.
        assertTrue(ring.isPlaying());
        video.findViewById(R.id.iv_video_refuse).performClick();
        assertFalse(ring.isPlaying());
        assertTrue(video.isFinishing());
        Backend.waitFor(() -> gate.getReceived().contains("chat-closed"));
        assertTrue(gate.getReceived().contains("data:denied"));
        // After the lifecycle ends, the peer thread is given up to 5 seconds to finish, and it
        // must not still be running.
        call.pause().stop().destroy();
        HandlerThread peer = Backend.field(video, "peerThread");
        peer.join(5000);
        assertFalse(peer.isAlive());
    }

    @Test
    public void leavingBeforeTheCallParametersArriveEndsTheScreen() throws Exception {
        Intent started = push(false);
        // The Url is changed after the push but before the screen is built, so the screen's
        // request for call parameters cannot connect.
        Backend.prefs().edit().putString("Url", "127.0.0.1:1").commit(); // the parking server is out of reach
        // The test passes if the screen can go through its whole lifecycle without the parameters
        // and without throwing.
        Robolectric.buildActivity(VideoActivityNew.class, started).setup().pause().stop().destroy();
    }

    @Test
    public void unansweredCallHangsUpAfter45Seconds() throws Exception {
        long start = System.currentTimeMillis();
        VideoActivityNew video = ring().get(); // the gate is not on line: the invitation is not delivered
        // One online peer means only the app registered, with no gate to answer.
        Backend.waitFor(() -> intercom.getOnline().size() == 1);
        // A second call, whose parameters never arrive as the parking server is out of reach, hangs up too.
        Backend.prefs().edit().putString("Url", "127.0.0.1:1").commit();
        VideoActivityNew unreached = Robolectric.buildActivity(VideoActivityNew.class, video.getIntent()).setup().get();
        // Real time is let pass in 200 ms steps, and the main looper is idled each time so that
        // posted timeouts run; the loop fails at 60 seconds.
        while (!video.isFinishing() || !unreached.isFinishing()) {
            assertTrue("not hung up after 60 s", System.currentTimeMillis() - start < 60000);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Neither call may end before 45 seconds have passed.
        assertTrue(System.currentTimeMillis() - start >= 45000);
        // When the calls end, the app's peer must go offline.
        Backend.waitFor(() -> intercom.getOnline().isEmpty());
    }
}

/*
 * Runs an incoming video-intercom call screen that rings and vibrates, then sets up a WebRTC peer
 * call to the party in the intent's destId. A background thread fetches the server and ICE
 * settings from a web service. The UI thread then builds a PeerClient and posts LOGIN, and every
 * peer command after that is a Message run in queue order by PeerHandler on its own HandlerThread.
 * PeerClient observer callbacks and background threads reach the screen through the main-thread
 * handler or runOnUiThread. A 45-second timer closes the screen unless an invite succeeds first,
 * and pausing, hanging up, refusing or pressing back all log out, stop the call and finish.
 */
package com.mitevia.ipms.callVideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.intel.webrtc.base.ActionCallback;
import com.intel.webrtc.base.ClientContext;
import com.intel.webrtc.base.ConnectionStats;
import com.intel.webrtc.base.LocalCameraStream;
import com.intel.webrtc.base.LocalCameraStreamParameters;
import com.intel.webrtc.base.MediaCodec;
import com.intel.webrtc.base.RemoteStream;
import com.intel.webrtc.base.WoogeenException;
import com.intel.webrtc.p2p.PeerClient;
import com.intel.webrtc.p2p.PeerClientConfiguration;
import com.intel.webrtc.p2p.PublishOptions;
import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.imps.webservice.WebServiceUtil;
import com.mitevia.ipms.R;
import com.residemenu.main.lib.LogUtil;
import com.residemenu.main.lib.NotNull;
import com.residemenu.main.lib.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.PeerConnection;

public class VideoActivityNew extends Activity implements View.OnClickListener {

	/**
	 * Each renderer is created and initialised with rootEglBase's context in initVideoStreamsViews
	 * and released in cleanAndRelease. The remote renderer shows the stream from onStreamAdded;
	 * the local one shows the camera stream attached in PUBLISH.
	 */
	private WoogeenSurfaceRenderer localRenderer;
	private WoogeenSurfaceRenderer remoteRenderer;

	/**
	 * One EGL context is shared by both renderers and handed to ClientContext for hardware video.
	 * onDestroy releases it after the renderers.
	 */
	private EglBase rootEglBase;

	private final static String TAG = "VideoActivityNew";
	/**
	 * Applied only to the local renderer, so the caller's own camera view is mirrored.
	 */
	private boolean mirror = true;

	private LinearLayout ll_destInfo, local_view_container, remote_view_container;
	private TextView tv_destInfo;
	private RelativeLayout rl_video;

	private ImageView iv_accept;// 接收按钮
	private ImageView iv_refuse;// 拒绝按钮
	private ImageView ivStopVideo; // 结束通话
	private ImageView ivOpenDoor; // 开闸
	/**
	 * 震动服务
	 */
	private Vibrator vibrator;
	/**
	 * 音频服务
	 */
	private MediaPlayer player;
	/**
	 * Holds the 45-second hang-up task from startRing. It is cancelled and nulled by
	 * stopPlayerCallTimer or when an invite succeeds.
	 */
	private Timer timer;
	/**
	 * Created only after publish succeeds, to poll connection stats every 10 seconds.
	 */
	private Timer statsTimer;
	/**
	 * Message code for the main-thread handler, not for peerHandler, so it does not clash with the
	 * peer command codes.
	 */
	private static final int MSG_OPEN_DOOR_SENT = 9;
	/**
	 * 强制点亮锁
	 */
	private PowerManager.WakeLock wl;

	/**
	 * LOGIN replaces this with the current time in milliseconds and sends it as the connect token.
	 */
	private String selfId = ""; // 自己的id
	/**
	 * Comes from the intent, and is the target of invite, publish, stop and data sends.
	 * Invitations from any other id are ignored, and openDoor sends it without its first
	 * character.
	 */
	private String destId = ""; // 对方的id
	/**
	 * Written on the initCallParam thread and read later by LOGIN on the peer thread.
	 */
	private String server;
	private int cameraID = 0;
	/**
	 * Command codes for PeerHandler.handleMessage; any other code falls through to default and
	 * does nothing.
	 */
	private static final int LOGIN = 1;
	private static final int LOGOUT = 2;
	private static final int INVITE = 3;
	private static final int STOP = 4;
	private static final int PUBLISH = 5;
	private static final int UNPUBLISH = 6;
	private static final int SWITCH_CAMERA = 7;
	private static final int SEND_DATA = 8;

	private HandlerThread peerThread;
	private PeerHandler peerHandler;
	/**
	 * Reused by each command method and holds only the last Message obtained.
	 */
	private Message message;
	/**
	 * Set when publish succeeds, and used by UNPUBLISH as the peer to unpublish from.
	 */
	private String publishPeerId = ""; // 发布视频流目标ID
	private PeerClient peerClient;
	private LocalCameraStream localStream;
	private boolean isBack;
	/**
	 * Hands the text from requestSendMessage to sendData across threads. sendData reads it when
	 * the peer thread runs SEND_DATA, not when the message is posted.
	 */
	private String result = null;
	private String msgString;
	/**
	 * Set true when the invite succeeds and reset in onResume. The stats poll enables local audio
	 * only while it is true.
	 */
	private boolean isAccepted = false;
	private String description; // 对方的描述信息
	/**
	 * Private preferences file read by openDoor for the DbNumber value.
	 */
	private SharedPreferences sp;

	private Handler handle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Preferences must be loaded before any open-door click can read DbNumber.
		sp = getSharedPreferences("IPMSSP", MODE_PRIVATE);
		// On a fresh instance handle is still null, so it is always created here, before
		// setUpViewAndData posts to it.
		if (!NotNull.isNotNull(handle)) {
			initHandle();
		}
		setUpViewAndData();
		// Starts the 45-second timeout after the views exist, since the timeout task finishes the
		// activity.
		startRing();
	}

	private void initHandle() {
		handle = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				return false;
			}
		});
	}

	protected void setUpViewAndData() {

		// 免提
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Speakerphone and communication mode let the call be heard without holding the device.
		audioManager.setSpeakerphoneOn(true);
		audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

		// 锁屏时显示
		this.getWindow().addFlags((WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED));
		// 强制长亮
		this.getWindow().addFlags((WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
		// The layout must be set before initView looks up its views.
		setContentView(R.layout.activity_video);

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Created here but only acquired in onResume and released in onPause, so the screen stays
		// lit just while visible.
		wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");

		Intent intent = this.getIntent();
		// The starting intent must carry extras, because destId and description are read from them
		// without a check.
		Bundle bundle = intent.getExtras();
		destId = bundle.getString("destId");
		description = bundle.getString("description");
		initView();
		// Renderers and call setup happen only when NotNull accepts destId. Otherwise peerHandler
		// stays null and the logout and stop calls return at their null checks.
		if (NotNull.isNotNull(destId)) {
			try {
				// Renderers are built before the call parameters are fetched, so they exist before
				// any stream can be attached.
				initVideoStreamsViews();
				initCallParam(destId);
				handle.sendEmptyMessage(19);
			} catch (WoogeenException e) {
				e.printStackTrace();
			}
		}

		initData();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Stores the new intent so later getIntent calls see it. An isback extra of true ends the
		// call the same way the back key does.
		setIntent(intent);
		boolean isback = intent.getBooleanExtra("isback", false);
		Log.e("onNewIntent", isback + "");
		if (isback) {

			if (player != null) {
				player.stop();
				player = null;
			}
			if (vibrator != null) {
				vibrator.cancel();
				vibrator = null;
			}
			logout();
			stop();
			finish();

		}
		super.onNewIntent(intent);
	}

	private void initView() {
		iv_accept = findViewById(R.id.iv_video_accept);
		iv_refuse = findViewById(R.id.iv_video_refuse);
		tv_destInfo = findViewById(R.id.tv_dest_info);
		rl_request = findViewById(R.id.rl_request_video);
		rl_video = findViewById(R.id.rl_video);
		ll_destInfo = findViewById(R.id.ll_dest_info);
		ivStopVideo = findViewById(R.id.iv_video_stopVideo);
		ivOpenDoor = findViewById(R.id.iv_video_openDoor);
		local_view_container = findViewById(R.id.local_view_container);
		remote_view_container = findViewById(R.id.remote_view_container);

		// Starts with the request panel and caller details showing and the video area hidden until
		// the call is accepted.
		rl_request.setVisibility(View.VISIBLE);
		ll_destInfo.setVisibility(View.VISIBLE);
		rl_video.setVisibility(View.GONE);
	}

	private void initVideoStreamsViews() throws WoogeenException {

		// The EGL context must exist before ClientContext and both renderers are given it.
		rootEglBase = EglBase.create();
		ClientContext.setApplicationContext(this);
		ClientContext.setVideoHardwareAccelerationOptions(rootEglBase.getEglBaseContext());
		remoteRenderer = new WoogeenSurfaceRenderer(this);
		remote_view_container.addView(remoteRenderer);
		localRenderer = new WoogeenSurfaceRenderer(this);
		local_view_container.addView(localRenderer);
		remoteRenderer.init(rootEglBase.getEglBaseContext(), null);
		localRenderer.init(rootEglBase.getEglBaseContext(), null);
		localRenderer.setMirror(mirror);

	}

	private void initCallParam(final String strdestId) {
		LogUtil.e(TAG, "------------initCallParam------------");
		// The web service call runs off the main thread. If it throws, result stays null and
		// nothing further happens, so no peer client is built and the 45-second timer ends the
		// screen.
		new Thread(new Runnable() {

			@Override
			public void run() {

				// 调用WebService方法
				String result;
				try {
					result = WebServiceUtil.CallWebService(VideoActivityNew.this, "WsSelParkCallParam", "VideoinitCallParam");
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
				}
				// 解析返回的数据
				if (result != null) {
					try {
						LogUtil.e(TAG, "------initCallParam----WsSelParkCallParam返回数据" + result);
						JSONObject object = new JSONObject(result);
						// optString gives an empty string for a missing key, so a reply without
						// "server" still proceeds, with an empty host.
						server = object.optString("server");
						String ice = object.optString("ice");
						String user = object.optString("user");
						String pwd = object.optString("pwd");
						LogUtil.e(TAG, "------initCallParam----解析成功" + "server:" + server + "ice:" + ice + "user:" + user);

						// 初始化登陆
						Utils.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								initPeerClient(server, ice, user, pwd);
								login();
							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		}).start();
	}

	private void initPeerClient(String hostString, String iceHost, String user, String password) {
		try {
			List<PeerConnection.IceServer> iceServers = new ArrayList<PeerConnection.IceServer>();
			// The STUN and TURN entries use the same ice host, and only TURN carries the
			// credentials. For example, an ice value of host:3478 becomes stun:host:3478 and
			// turn:host:3478?transport=tcp.
			PeerConnection.IceServer stunServer = new PeerConnection.IceServer("stun:" + iceHost);
			PeerConnection.IceServer turnServer = new PeerConnection.IceServer("turn:" + iceHost + "?transport=tcp", user, password);
			iceServers.add(stunServer);
			iceServers.add(turnServer);

			PeerClientConfiguration peerClientConfiguration = new PeerClientConfiguration();
			peerClientConfiguration.setIceServers(iceServers);
			peerClientConfiguration.setVideoCodec(MediaCodec.VideoCodec.VP8);
			peerClient = new PeerClient(peerClientConfiguration, new SocketSignalingChannel());
			// The observer is registered before any command is posted, so no invite or stream
			// event is missed.
			peerClient.addObserver(observer);
			// All peer commands run one at a time, in posting order, on this thread's looper and
			// off the UI thread. If PeerClient construction throws, the thread and handler are
			// never created.
			peerThread = new HandlerThread("PeerThread");
			peerThread.start();
			peerHandler = new PeerHandler(peerThread.getLooper());
		} catch (WoogeenException we) {
			we.printStackTrace();
		}

	}

	/**
	 * 已发送邀请后的可动操作
	 */
	private void canRefuse() {
		// Reached only through message 0, from accept, stream-added or chat-started events. Until
		// then the accept and refuse buttons have no listener and cannot be used.
		iv_accept.setImageResource(R.drawable.shoujijieting);
		iv_accept.setOnClickListener(this);
		iv_refuse.setImageResource(R.drawable.shoujijujue);
		iv_refuse.setOnClickListener(this);
	}

	private void initData() {

		// Open-door and hang-up work at once, unlike accept and refuse.
		ivOpenDoor.setOnClickListener(this);
		ivStopVideo.setOnClickListener(this);

		tv_destInfo.setText(description);
		ring();
		shake();
		startVideo();

	}

	/**
	 * 开始响铃
	 */
	private void ring() {
		// Loops until one of the teardown paths stops it.
		player = MediaPlayer.create(VideoActivityNew.this, R.raw.call);
		player.setLooping(true);
		player.start();
	}

	/**
	 * 定时挂断
	 */
	private void startRing() {
		// Despite its name, this only schedules the hang-up. After 45,000 ms the task runs on the
		// Timer thread and posts videoOverTimeout to the UI thread.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						videoOverTimeout();
					}
				});
			}
		}, 45 * 1000);
	}

	/**
	 * 视频通话超时
	 */
	private void videoOverTimeout() {
		// Posts LOGOUT, then stops the ring and timer and releases the renderers before finishing.
		logout();
		stopPlayerCallTimer();
		cleanAndRelease();
		finish();
	}

	/**
	 * 停止监听播放及timer
	 */
	private void stopPlayerCallTimer() {
		// Each resource is nulled after it is released, so a second call does nothing.
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * 释放资源
	 */
	private void cleanAndRelease() {
		// Releasing and nulling each renderer makes a repeat call harmless. Only the observer is
		// detached here; the peer client is not disconnected.
		if (localStream != null) {
			localStream.close();
			localStream = null;
		}
		if (remoteRenderer != null) {
			LogUtil.e("VideoActivityNew====释放===remoteStreamRenderer==");
			remoteRenderer.cleanFrame();
			remoteRenderer.clearFocus();
			remoteRenderer.release();
			remoteRenderer = null;
		}
		if (localRenderer != null) {
			LogUtil.e("VideoActivityNew====释放===localStreamRenderer==");
			localRenderer.cleanFrame();
			localRenderer.clearFocus();
			localRenderer.release();
			localRenderer = null;
		}
		if (statsTimer != null) {
			statsTimer.cancel();
		}
		if (NotNull.isNotNull(peerClient)) {
			peerClient.removeObserver(observer);

		}


	}

	/**
	 * 震动
	 */
	private void shake() {
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Android reads this as alternating off and on times in milliseconds, starting with off.
		// Repeat index 1 loops from the first 600 ms buzz: buzz 600, pause 200, buzz 600, and so
		// on until cancel.
		long[] pattern = { 200, 600, 200, 600 }; // 停止 开启 停止 开启
		vibrator.vibrate(pattern, 1);
	}

	// <----------------------webrtc功能---------------->
	public void login() {
		// peerHandler only exists after initPeerClient has run. Sending any other peer command
		// earlier throws a NullPointerException; logout and stop are then skipped, as there is no
		// call to end.
		message = peerHandler.obtainMessage();
		message.what = LOGIN;
		message.sendToTarget();
	}

	private void logout() {
		if (peerHandler == null) {
			return;
		}
		message = peerHandler.obtainMessage();
		message.what = LOGOUT;
		message.sendToTarget();
	}

	/**
	 * Posted from the LOGIN connect callback, so peerHandler already exists.
	 */
	private void invite() {
		message = peerHandler.obtainMessage();
		message.what = INVITE;
		message.sendToTarget();
	}

	private void stop() {
		if (peerHandler == null) {
			return;
		}
		message = peerHandler.obtainMessage();
		message.what = STOP;
		message.sendToTarget();
	}

	/**
	 * Posted from the accept click, after the SEND_DATA carrying "accepted", so the peer gets the
	 * text before publishing starts.
	 */
	private void publish() {
		message = peerHandler.obtainMessage();
		message.what = PUBLISH;
		message.sendToTarget();
	}

	private void unpublish() {
		message = peerHandler.obtainMessage();
		message.what = UNPUBLISH;
		message.sendToTarget();
	}

	private void switchCamera() {
		message = peerHandler.obtainMessage();
		message.what = SWITCH_CAMERA;
		message.sendToTarget();
	}

	/**
	 * Only picks the camera index that PUBLISH uses. With several cameras the last FRONT entry
	 * wins, and with no front camera cameraID stays 0. For example, [BACK, FRONT] gives cameraID
	 * 1, and an empty list returns early leaving 0.
	 */
	private void startVideo() {
		LocalCameraStreamParameters.CameraType[] cameraTypes;
		cameraTypes = LocalCameraStreamParameters.getCameraList();
		int size = cameraTypes.length;
		if (size == 0) {
			return;
		}

		if (size == 1) {
			cameraID = 0;
		} else {
			for (int i = 0; i < size; i++) {
				if (cameraTypes[i] == LocalCameraStreamParameters.CameraType.FRONT) {
					cameraID = i;
				}
			}
		}

	}

	/**
	 * Stores the text, then queues SEND_DATA so the send itself runs on the peer thread.
	 */
	public void requestSendMessage(String data) {
		result = data;

		message = peerHandler.obtainMessage();
		message.what = SEND_DATA;
		message.sendToTarget();
		return;
	}

	public void sendData() {
		msgString = result;
		Log.d(TAG, "send data:" + msgString + " to " + destId);
		// Sends the text stored by requestSendMessage to destId. Success does nothing further and
		// failure is only logged.
		peerClient.send(msgString, destId, new ActionCallback<Void>() {
			@Override
			public void onSuccess(Void result) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

					}
				});
			}

			@Override
			public void onFailure(final WoogeenException err) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});
				Log.d(TAG, err.getMessage());
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_video_accept:
			// Accepting stops the ring, swaps to the video panel, then queues "accepted" ahead of
			// PUBLISH on the same looper.
			if (player != null) {
				player.stop();
				player = null;
			}
			if (vibrator != null) {
				vibrator.cancel();
				vibrator = null;
			}
			rl_request.setVisibility(View.GONE);
			ll_destInfo.setVisibility(View.GONE);
			rl_video.setVisibility(View.VISIBLE);
			requestSendMessage("accepted");
			publish();
			break;
		case R.id.iv_video_refuse:

			LogUtil.e(TAG + "==点击拒绝===");
			if (player != null) {
				player.stop();
				player = null;
			}
			if (vibrator != null) {
				vibrator.cancel();
				vibrator = null;
			}
			// "denied", LOGOUT and STOP are queued in that order. finish does not empty the queue,
			// and onDestroy's quitSafely still delivers messages already due.
			requestSendMessage("denied");
			logout();
			stop();
			finish();
			break;
		case R.id.iv_video_stopVideo:
			logout();
			stop();
			finish();
			break;
		case R.id.iv_video_openDoor:
			LogUtil.e(TAG + "===开闸===");
			// The gate request goes through the web service, and "open" also goes to the peer over
			// the data channel.
			openDoor();
			requestSendMessage("open");
			break;
		default:
			break;
		}

	}

	private void openDoor() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				JSONObject object = new JSONObject();
				try {
					String dbNumber = sp.getString("DbNumber", "");
					// Sends destId without its first character, so a destId of D1024 gives number
					// 1024.
					object.put("number", destId.substring(1, destId.length()));
					object.put("ActNum", dbNumber);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				final String param = object.toString();
				LogUtil.e(TAG + "==开闸参数==" + param + "==destId=" + destId);

				// The toast is shown before the web service is called, so it appears whatever the
				// outcome.
				handler.sendEmptyMessage(MSG_OPEN_DOOR_SENT);

				try {
					// The JSON parameter goes through CommonHelper.jzencode before sending. Any
					// failure is only printed.
					String response = WebServiceUtil.CallWebServiceVideo(VideoActivityNew.this, "WsOpenGate", CommonHelper.jzencode(param));
					if (NotNull.isNotNull(response)) {
						JSONObject responseJson = new JSONObject(response);
						int responseCode = responseJson.optInt("ResponseCode");

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();

	}

	/**
	 * Created while the activity is built on the main thread, so it uses the main looper and can
	 * run UI work posted from other threads.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			// Message 0 comes from accept, stream-added and chat-started events and switches the
			// request buttons to their active state. MSG_OPEN_DOOR_SENT shows the gate toast.
			switch (msg.what) {

			case 0:
				canRefuse();

				break;

			case MSG_OPEN_DOOR_SENT:

				Toast.makeText(VideoActivityNew.this, "开闸信息已发送，若开闸失败请重试！", Toast.LENGTH_SHORT).show();

				break;

			}

		}
	};
	/**
	 * The incoming-request panel, hidden once the call is accepted.
	 */
	private RelativeLayout rl_request;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		// Leaving the screen ends the call: it stops the alerts, releases the wake lock, logs out,
		// stops the chat and mutes the local stream.
		if (player != null) {
			player.stop();
			player = null;
		}
		if (vibrator != null) {
			vibrator.cancel();
			vibrator = null;
		}
		if (wl != null) {
			wl.release();
		}
		logout();
		stop();
		if (localStream != null) {
			localStream.disableVideo();
			localStream.disableAudio();
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		// The ring started in onCreate goes on; accepting, refusing or leaving the screen stops it.
		if (wl != null) {
			// Paired with the release in onPause.
			wl.acquire();
		}
		if (localStream != null) {
			localStream.enableVideo();
			localStream.enableAudio();
		}
		// Resetting this keeps the stats poll from enabling audio until an invite succeeds again.
		isAccepted = false;
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// However the call ended, the renderers, the stats timer, the peer thread and the EGL
		// context are released with the screen.
		cleanAndRelease();
		if (peerThread != null) {
			// quitSafely lets already-queued commands such as LOGOUT and STOP run before the
			// thread ends.
			peerThread.quitSafely();
		}
		if (rootEglBase != null) {
			rootEglBase.release();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs the same teardown as the hang-up button. Returning true keeps the default back
		// handling from running as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(VideoActivityNew.this, getString(R.string.app_exit), Toast.LENGTH_SHORT).show();
			if (player != null) {
				player.stop();
				player = null;
			}
			if (vibrator != null) {
				vibrator.cancel();
				vibrator = null;
			}
			logout();
			stop();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// <------------内部类-----------------begin>
	class PeerHandler extends Handler {

		/**
		 * Built on PeerThread's looper in initPeerClient, so each command below runs off the UI
		 * thread.
		 */
		public PeerHandler(Looper handlerLooper) {
			super(handlerLooper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOGIN:
				// A fresh token is made for each login, and the connect token is JSON of the form
				// {"host": server, "token": selfId}.
				selfId = "" + System.currentTimeMillis();

				// Connect goes to the server that initCallParam parsed from the web service.

				JSONObject token = new JSONObject();
				try {
					token.put("host", server);
					token.put("token", selfId);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				peerClient.connect(token.toString(), new ActionCallback<String>() {
					@Override
					public void onSuccess(String result) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {

							}
						});
						// Queued only after a successful connect, so the invite never precedes the
						// connection. A failed connect is just logged and the timeout ends the
						// screen.
						invite();

					}

					@Override
					public void onFailure(WoogeenException err) {
						Log.d(TAG, "Failed to connect server:" + err.getMessage());

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					}
				});
				break;

			case LOGOUT:

				// After a successful disconnect the local stream is closed and its last frame
				// cleared.
				peerClient.disconnect(new ActionCallback<Void>() {
					@Override
					public void onSuccess(Void result) {
						if (localStream != null) {
							localStream.close();
							localStream = null;
							localRenderer.cleanFrame();
						}
					}

					@Override
					public void onFailure(WoogeenException err) {
						Log.d(TAG, err.getMessage());
					}
				});
				break;
			case INVITE:
				Log.e(TAG, "invite====开始邀请开始邀请====");

				// Success cancels the 45-second timer and sets isAccepted. On failure the timer
				// keeps running and still closes the screen.
				peerClient.invite(destId, new ActionCallback<Void>() {

					@Override
					public void onSuccess(Void result) {

						Log.e(TAG, "invite====邀请成功邀请成功");
						isAccepted = true;
						if (timer != null) {
							timer.cancel();
							timer = null;
						}

					}

					@Override
					public void onFailure(WoogeenException e) {

						Log.e(TAG, "invite===邀请失败");
						Log.e(TAG, e.getMessage());

					}
				});
				break;
			case STOP:
				// Ends the chat with destId and, on success, closes the local stream.
				peerClient.stop(destId, new ActionCallback<Void>() {
					@Override
					public void onSuccess(Void result) {
						if (localStream != null) {
							localStream.close();
							localStream = null;
							localRenderer.cleanFrame();
						}
					}

					@Override
					public void onFailure(WoogeenException err) {
						Log.d(TAG, err.getMessage());
					}
				});
				break;
			case PUBLISH:
				Log.e(TAG, "===PUBLISH==打开摄像头=");
				// The camera stream is made once at 320x240 with the index from startVideo, then
				// shown in the local renderer. A later PUBLISH reuses it.
				if (localStream == null) {
					try {
						LocalCameraStreamParameters parameters = new LocalCameraStreamParameters(true, true);
						parameters.setResolution(320, 240);
						parameters.setCameraId(cameraID);
						localStream = new LocalCameraStream(parameters);
						localStream.attach(localRenderer);
					} catch (WoogeenException e) {
						e.printStackTrace();
						if (localStream != null) {
							localStream.close();
							localStream = null;
							localRenderer.cleanFrame();
						}
					}

				}

				PublishOptions option = new PublishOptions();
				// Caps the published video bandwidth at 200.
				option.setMaximumVideoBandwidth(200);
				peerClient.publish(localStream, destId, option, new ActionCallback<Void>() {
					@Override
					public void onSuccess(Void result) {
						publishPeerId = destId;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
							}
						});

						// 每10秒查询一次连接状态，已接通时打开本地音频
						statsTimer = new Timer();
						// The first poll runs at once, then every 10,000 ms. Each successful poll
						// enables local audio if the invite has succeeded and the stream still
						// exists.
						statsTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								peerClient.getConnectionStats(destId, localStream, new ActionCallback<ConnectionStats>() {
									@Override
									public void onSuccess(ConnectionStats result) {
										Log.d(TAG, "result:" + result.mediaTracksStatsList.size());
										Log.d(TAG, "connection stats: " + result.timeStamp + " available transmit bitrate: " + result.videoBandwidthStats.transmitBitrate + " retransmit bitrate: "
												+ result.videoBandwidthStats.reTransmitBitrate);
										if (isAccepted && localStream != null) {
											LogUtil.e("VideoActivityNew====打开音频===957==");
											localStream.enableAudio();
										}
									}

									@Override
									public void onFailure(WoogeenException err) {
									}
								});
							}
						}, 0, 10000);

					}

					@Override
					public void onFailure(WoogeenException err) {
						Log.d(TAG, err.getMessage());

						// A failed publish closes the camera stream, so the next PUBLISH builds a
						// new one.
						if (localStream != null) {
							localStream.close();
							localStream = null;
							localRenderer.cleanFrame();
						}
					}
				});
				break;
			case UNPUBLISH:
				// Unpublishes from the peer saved at publish time, and only when a local stream
				// exists.
				if (localStream != null)
					peerClient.unpublish(localStream, publishPeerId, new ActionCallback<Void>() {
						@Override
						public void onSuccess(Void result) {
							localStream.close();
							localStream = null;
							localRenderer.cleanFrame();

							runOnUiThread(new Runnable() {
								@Override
								public void run() {
								}
							});
						}

						@Override
						public void onFailure(WoogeenException err) {
							Log.d(TAG, err.getMessage());
						}
					});
				break;
			case SEND_DATA:
				sendData();
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}
	}

	// <------------内部类-----------------end>

	// <------------peerClient监听类----------------begin>
	PeerClient.PeerClientObserver observer = new PeerClient.PeerClientObserver() {

		@Override
		public void onInvited(final String remoteId) {

			// Invitations whose id is null or differs from destId are ignored, so only the
			// expected caller is accepted.
			if (remoteId == null || !remoteId.equals(destId)) {
				Log.d(TAG, "onInvited: ignore invitation from " + remoteId);
				return;
			}

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					destId = remoteId;// 被邀请者收到

					// After accepting, message 0 enables the accept and refuse buttons on the UI
					// thread.
					peerClient.accept(destId, new ActionCallback<Void>() {
						@Override
						public void onSuccess(Void result) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// 发消息修改操作界面

									Message message = new Message();
									message.what = 0;
									message.obj = "返回结果为空";
									handler.sendMessage(message);

									Log.e(TAG, "onInvited====已接受邀请");

								}
							});

						}

						@Override
						public void onFailure(WoogeenException err) {
							Log.d(TAG, err.getMessage());
						}
					});

				}
			});
		}

		@Override
		public void onAccepted(final String remoteId) {

			// 收到接受邀请之后
			Log.d(TAG, "onAccepted:==" + remoteId);
			// Only logged; the screen state does not change.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});

		}

		@Override
		public void onDenied(final String remoteId) {
			// 拒绝邀请
			Log.d(TAG, "onDenied:" + remoteId);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The far end refused, so the call is torn down and the screen closed.
					logout();
					stop();
					finish();
				}
			});
		}

		@Override
		public void onStreamAdded(final RemoteStream stream) {
			Log.d(TAG, "onStreamAdded 收到数据: from ==" + stream.getRemoteUserId());
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// The remote stream is attached on the UI thread, and message 0 then
						// enables the request buttons.
						stream.attach(remoteRenderer);

						// 发消息修改操作界面

						Message message = new Message();
						message.what = 0;
						message.obj = "返回结果为空";
						handler.sendMessage(message);

					} catch (WoogeenException e) {
						Log.d(TAG, e.getMessage());
					}
				}
			});

		}

		@Override
		public void onDataReceived(final String fromId, String message) {

			Log.d(TAG, "====onDataReceived=====" + message);
			// Only "accepted" has an effect and turns on local audio. Other texts such as "denied"
			// or "open" are just logged.
			if ("accepted".equals(message)) {
				// 打开本地音频

				if (localStream != null)
					localStream.enableAudio();

			}
		}

		@Override
		public void onStreamRemoved(final RemoteStream stream) {
			Log.d(TAG, "onStreamRemoved");
			// Clears the remote picture; the screen stays open.
			remoteRenderer.cleanFrame();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		}

		@Override
		public void onChatStopped(final String remoteId) {
			Log.d(TAG, "onChatStop:" + remoteId);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					// The far end hung up. Besides finishing, this closes the camera stream,
					// clears both renderers and stops the stats poll.
					logout();
					stop();
					finish();
					if (localStream != null) {
						localStream.close();
						localStream = null;
					}

					remoteRenderer.cleanFrame();
					localRenderer.cleanFrame();
					if (statsTimer != null)
						statsTimer.cancel();

				}
			});
		}

		@Override
		public void onChatStarted(final String remoteId) {
			Log.d(TAG, "====onChatStarted=====");
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					// Enables the accept and refuse buttons, as on invitation accept.
					Message message = new Message();
					message.what = 0;
					message.obj = "返回结果为空";
					handler.sendMessage(message);

				}
			});
		}

		@Override
		public void onServerDisconnected() {
			// Only the pictures are cleared; the screen stays open until the timeout or the user
			// ends it.
			remoteRenderer.cleanFrame();
			localRenderer.cleanFrame();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		}
	};

	// <------------peerClient监听类----------------end>

}

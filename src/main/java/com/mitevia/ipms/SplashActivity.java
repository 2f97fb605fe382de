/*
 * Decides at launch whether the user goes to the login screen or is signed in automatically, and
 * runs the automatic sign-in as a chain of background calls whose results come back as numbered
 * messages to a main-thread handler. After the privacy check, init reads the saved credentials.
 * With auto-login on, a watchdog thread starts and the chain runs: company lookup (3), domain
 * resolution and URL save (4), login (5), parking-lot lookup (6), then the main screen opens. A
 * reported failure (2) returns to login, and the watchdog shows a network dialog (7) if nothing
 * completes within about a minute. Every step shares the IPMSSP preferences, which one step writes
 * and the next reads.
 */
package com.mitevia.ipms;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.mitevia.imps.beans.SortModel;
import com.mitevia.imps.helper.AppManager;
import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.imps.webservice.WebServiceUtil;
import com.mitevia.ipms.async.CompanyNumberAsync;
import com.mitevia.ipms.async.DynamicDomainNameParse;

import java.util.ArrayList;
import java.util.List;

import jeez.pms.utils.IpmsSpUtils;
import jeez.pms.utils.PrivacyUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 启动界面
 */
public class SplashActivity extends BaseActivity {
	private String TAG = "SplashActivity";
	private Context mContext;
	private SharedPreferences sp;
	/**
	 * Filled by checkUserInfo from preferences; username and password are the saved values passed
	 * to domain resolution, while login reads its credentials from preferences again.
	 */
	private String companyNumber;
	private String username;
	private String password;
	/** 登录成功标志，如果此界面超过1分钟，且登录没有成功，则提示网络不给力，直接关闭app */
	private boolean isLoginOk = false;

	/**
	 * The privacy dialog's agree callback and an already stored agreement flag both lead to init;
	 * if the user declines, the activity finishes without reading any credentials.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before setContentView or Android throws, so the
		// window setup comes ahead of the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 去掉状态栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		PrivacyUtils.checkPrivacy(this, new PrivacyUtils.OnPrivacyDialogListener() {
			@Override
			public void onExitApp() {
				SplashActivity.this.finish();
			}
			@Override
			public void onAgree() {
				init();
			}
		});

		//如果已经同意过隐私政策，直接启动程序
		boolean isCheckAgreement = IpmsSpUtils.getInstance().getBoolean("checkAgreement", false);
		// When agreement was stored on an earlier launch, init runs right away instead of waiting
		// on the dialog callback.
		if (isCheckAgreement) {
			init();
		}

	}

	/**
	 * Registers the activity with AppManager and routes by saved state. With no saved company
	 * number and no user name, checkUserInfo has already opened login. With IsAuto off, login
	 * opens as well. Only with IsAuto on does the watchdog start alongside the company lookup.
	 */
	private void init() {
		mContext = this;

		// Mode 0 is MODE_PRIVATE; the same IPMSSP file is read and written by every later step of
		// the chain.
		sp = getSharedPreferences("IPMSSP", 0);
		AppManager.getAppManager().addActivity(this);
		if (checkUserInfo()) {
			boolean isAuto = sp.getBoolean("IsAuto", false);//是否免用户名密码登录
			if (isAuto) {
				// The watchdog starts before the lookup, so the minute it counts covers the whole
				// sign-in chain.
				new Thread(myTimerListener).start();// 开始计时器
				getCompanyNumber();
			} else {
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
				this.finish();
			}
		}
	}

	/**
	 * Requests at most one permission per call: the camera first, and storage only once the camera
	 * is already granted. Request codes 5000 and 6000 are matched in onRequestPermissionsResult.
	 */
	private void initPri() {
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.CAMERA}, 5000);
		} else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 6000);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// A granted result needs no action; a denied or empty result shows a long toast that
		// points the user to the app's permission settings.
		switch (requestCode) {
			case 5000:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Permission Granted
				} else {
					// Permission Denied
					Toast.makeText(this, "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
				}
				break;
			case 6000:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Permission Granted
				} else {
					// Permission Denied
					Toast.makeText(this, "请至权限中心打开本应用的文件读写权限", Toast.LENGTH_LONG).show();
				}
				break;
		}
	}

	/**
	 * Created with the no-argument constructor while the activity is being constructed, so it is
	 * bound to the main thread's looper. Background threads and callbacks send numbered messages
	 * here so that UI work and each next step of the chain run on the main thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					loading(mContext, "正在登录...");
					break;
				// Failure path for every step: the optional text in obj is shown, the flag is set
				// so the watchdog loop ends instead of later showing its timeout dialog, and the
				// login screen replaces this one.
				case 2:
					hideLoadingBar();
					if (msg.obj != null) {
						alert(msg.obj.toString(), 1);
					}
					isLoginOk = true;// 设置登录成功标志
					// 登录失败返回登录
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivity(intent);
					SplashActivity.this.finish();
					break;
				// Success of the company lookup: stores the company number, database number and
				// free flag, then resolves the server address with the saved user name and
				// password. The callback only saves the resolved URL and sends 4; it does not use
				// the name and password it receives.
				case 3:
					Bundle bundle = msg.getData();
					String dbNumber = bundle.getString("dbnumber");
					String serverUrl = bundle.getString("url");
					String companyNo = bundle.getString("companynumber");
					boolean isFree = bundle.getBoolean("isfree");
					sp.edit().putString("CompanyNumber", companyNo).commit();
					sp.edit().putString("DbNumber", dbNumber).commit();
					sp.edit().putBoolean("IsFree", isFree).commit();
					new DynamicDomainNameParse(mContext, serverUrl, username, password)
							.connection(new DynamicDomainNameParse.loginCallback() {

								@Override
								public void callBack(String url,
													 final String userName, final String pwd) {
									try {
										sp.edit().putString("Url", url).commit();
										// Sent as a message so that login is started from the
										// handler's thread, whichever thread delivers this
										// callback.
										handler.sendEmptyMessage(4);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
					break;
				case 4:
					login();
					break;
				case 5:// 登录成功获取停车场地信息
					getRoadways();
					break;
				case 6:
					gotoMain();
					break;
				// Timeout dialog from the watchdog. The cancel button and divider are hidden so
				// only confirm remains, and the dialog is sized 300 by 125 dp, converted to pixels
				// for the screen density. Confirm closes the dialog and finishes the activity.
				case 7:
					final Dialog dialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);
					View view = LayoutInflater.from(mContext).inflate(R.layout.backdialog, null);
					final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
					//更改标题文字
					tv_title.setText("网络不给力，请稍后再试！");
					final TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
					TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancle);
					tv_cancel.setVisibility(View.GONE);
					TextView line = (TextView) view.findViewById(R.id.line);
					line.setVisibility(View.GONE);
					int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 125, getResources().getDisplayMetrics());
					int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics());
					//更改弹窗大小
					if(!isFinishing()) {
						// Showing a dialog for an activity that is already finishing fails with a
						// bad window token, so show is skipped in that case.
						dialog.show();
					}
					dialog.addContentView(view, new FrameLayout.LayoutParams(width, height));
					Window window = dialog.getWindow();
					if(window != null) {
						window.setGravity(Gravity.CENTER);
					}
					dialog.setCanceledOnTouchOutside(false);
					//确定
					tv_confirm.setOnClickListener(v -> {
						tv_confirm.setBackgroundColor(getResources().getColor(R.color.gray2));
						dialog.dismiss();
						SplashActivity.this.finish();
					});
					break;
			}
		}

	};

	/**
	 * 连接网络超过60秒 直接退出
	 */
	private final Runnable myTimerListener = () -> {
		// time 是计时一共的时间
        long time=0;
        // Polls once per second until isLoginOk is set by message 2 or gotoMain. time is checked
        // before it is advanced, so the check first passes at 61000 ms, after 61 one-second
        // sleeps. An interrupt or any other exception ends the loop without a message.
        while (!isLoginOk) {
            try {
                Log.i("wj", "过去了：" + time / 1000);
                if (time > 60 * 1000 && !isLoginOk) { //过去了60秒，且接口没有访问成功
                	handler.sendEmptyMessage(7);
                	return;
                }
                time += 1000;
                Thread.sleep(1000);
            } catch (Exception e) {
                break;
            }
        }
    };

	/**
	 * 获取公司代码
	 */
	private void getCompanyNumber() {
		// Looks up the company by the saved company number and user name. ERR1 to ERR4 each become
		// message 2 with their own text. Any other flag counts as success and becomes message 3,
		// carrying the returned URL, database number and free flag plus the saved company number
		// rather than one taken from the reply.
		CompanyNumberAsync async = new CompanyNumberAsync(companyNumber, username);
		async.mOkCallback = (flag, url, dbNumber, isFree) -> {
			if (flag.equals("ERR1")) {
				Message msg = handler.obtainMessage();
				msg.obj = "超出授权用户数，请联系管理员";
				msg.what = 2;
				handler.sendMessage(msg);
			} else if (flag.equals("ERR2")) {
				Message msg = handler.obtainMessage();
				msg.obj = "公司代码未注册，请联系管理员";
				msg.what = 2;
				handler.sendMessage(msg);
			} else if (flag.equals("ERR3")) {
				Message msg = handler.obtainMessage();
				msg.obj = "授权已过期，请联系管理员";
				msg.what = 2;
				handler.sendMessage(msg);
			} else if (flag.equals("ERR4")) {
				Message msg = handler.obtainMessage();
				msg.obj = "网络异常，请检查网络后尝试再次登录";
				msg.what = 2;
				handler.sendMessage(msg);
			} else {
				Message msg = handler.obtainMessage();
				msg.what = 3;
				Bundle bundle = new Bundle();
				bundle.putString("dbnumber", dbNumber);
				bundle.putString("url", url);
				bundle.putString("companynumber", companyNumber);
				bundle.putBoolean("isfree", isFree);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		};
		async.get(async.mOkCallback);
	}

	/**
	 * Sends credentials read from preferences, not the username and password fields. On Status "0"
	 * it stores the user profile, caches car types if any and enables auto-login. A parse
	 * exception is reported as a failure (message 2).
	 */
	private void login() {
		// Runs on a new thread because the web service call blocks, and reports only through the
		// handler, as 5 or 2. DbNumber here is the value message 3 has just saved, and the request
		// JSON is passed through jzencode before it is sent.
		new Thread(() -> {
			try {
				String DbNumber = sp.getString("DbNumber", "");
				String UserName = sp.getString("UserName", "");
				String Password = sp.getString("Password", "");

				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("DBNum", DbNumber);
					jsonObject.put("UserName", UserName);
					jsonObject.put("Password", Password);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				String codeStr = new String(jsonObject.toString());
				String resultStr = WebServiceUtil.CallWebService(mContext,
						"WsLogin", CommonHelper.jzencode(codeStr));
				Log.i("login", resultStr);
				try {
					JSONObject parkingObject = new JSONObject(resultStr);
					String Status = parkingObject.optString("Status");
					String Info = parkingObject.optString("Info");
					// Status "0" means success; any other status forwards the reply's Info text as
					// the failure message.
					if (Status.equals("0")) {
						String UserID = parkingObject.optString("UserID");
						String Name = parkingObject.optString("UserName");
						String DeptName = parkingObject.optString("DeptName");
						JSONArray array = parkingObject.optJSONArray("CarTypes");
						List<SortModel> list = new ArrayList<>();
						// If CarTypes is absent, optJSONArray returns null, this throws, and the
						// catch below sends the failure back to login.
						for (int i = 0; i < array.length(); i++) {
							JSONObject json = array.getJSONObject(i);
							SortModel model = new SortModel();
							model.setID(json.optString("ID"));
							model.setName(json.optString("Name"));
							list.add(model);
						}
						// 用户信息保存到sp中
						sp.edit().putString("UserID", UserID).apply();
						sp.edit().putString("Name", Name).apply();
						sp.edit().putString("DeptName", DeptName).apply();
						sp.edit().putString("UserName", UserName).apply();
						sp.edit().putString("Password", Password).apply();
						if (list.size() > 0) {// 车型保存到本地缓存
							CommonHelper.saveObject(list, mContext, "CarTypes");
						}
						// Setting IsAuto keeps later launches on the automatic path in init.
						sp.edit().putBoolean("IsAuto", true).apply();
						handler.sendEmptyMessage(5);
					} else {
						Message msg = handler.obtainMessage();
						msg.obj = Info;
						msg.what = 2;
						handler.sendMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
					// Invalid JSON in the reply, or any exception in the success branch, ends here
					// with the generic network message, which sends the user back to login.
					handler.obtainMessage(2, "网络不给力，请稍后再试！").sendToTarget();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}).start();

	}

	/** 获取车场车道列表 */
	private void getRoadways() {
		// Follows the same pattern as login on its own thread. It sends DBNum and the UserID that
		// login has just saved to WsParkingDutyStatus. On Status "0" it commits the lot ID and
		// name before sending 6; any other status goes to message 2.
		new Thread(() -> {
			try {
				String DbNumber = sp.getString("DbNumber", "");
				String UserID = sp.getString("UserID", "");
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("DBNum", DbNumber);
					jsonObject.put("UserID", UserID);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				String codeStr = new String(jsonObject.toString());
				System.out.println(codeStr + "------------------------------");
				String resultStr = WebServiceUtil.CallWebService(mContext,
						"WsParkingDutyStatus", CommonHelper.jzencode(codeStr));
				Log.i("parklot", resultStr);
				try {
					JSONObject parkingObject = new JSONObject(resultStr);
					String Status = parkingObject.optString("Status");
					String Info = parkingObject.optString("Info");
					if (Status.equals("0")) {
						String ParkingLotID = parkingObject.optString("ParkingLotID");
						String parkLotName = parkingObject.optString("ParkingName");

						sp.edit().putString("ParkingLotID", ParkingLotID).commit();
						sp.edit().putString("ParkLotName", parkLotName).commit();
						handler.sendEmptyMessage(6);
					} else {
						Message msg = handler.obtainMessage();
						msg.obj = Info;
						msg.what = 2;
						handler.sendMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e1) {

				e1.printStackTrace();
			}
		}).start();
	}

	private void gotoMain() {
		// Setting the flag before leaving stops the watchdog loop on its next pass.
		isLoginOk = true;// 登录成功标志
		startActivity(new Intent(SplashActivity.this, MainActivity.class));
		SplashActivity.this.finish();
	}

	/**
	 * 检查用户信息
	 */
	private boolean checkUserInfo() {
		// Returns true unless both the company number and the user name are empty, so one
		// non-empty value is enough to try auto-login. The guide flag does not change the outcome,
		// because both branches open the login screen and finish.
		companyNumber = sp.getString("CompanyNumber", "");
		username = sp.getString("UserName", "");
		password = sp.getString("Password", "");
		boolean isGuide = sp.getBoolean("IsGuide", false);// 是否显示过向导
		if (TextUtils.isEmpty(companyNumber) && TextUtils.isEmpty(username)) {
			if (isGuide) {
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
				SplashActivity.this.finish();
			} else {
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
				SplashActivity.this.finish();
			}
			return false;
		}
		return true;
	}

}

/*
 * Runs the parking-fee and exit-release screen. It loads the operator's lanes and duty status,
 * then the fee owed by the car or card named in the starting Intent. The operator can adjust the
 * fee and a coupon, then either submit a release or take a scanned payment code. Each web call
 * runs on its own thread and reports to the main-thread Handler by message code: 1 and 5 show
 * progress, 2 reports failure and closes, 3 shows fees, 4 shows lanes, 6 ends a release, 7 polls a
 * payment, and 8 and 9 end a payment. Loading is ordered: getroadways stores the parking lot ID in
 * preferences, and its message 4 calls getfee, which reads that ID. The chosen exit lane is kept
 * in a list saved through CommonHelper under the key RoadWaysOut, written by the lane handlers and
 * read back before each submission.
 */
package com.mitevia.ipms;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.Zxing.CaptureActivity;
import com.mitevia.imps.activity.PayResultActivity;
import com.mitevia.imps.activity.ShowQrActivity;
import com.mitevia.imps.adapters.StartDutyAdapter;
import com.mitevia.imps.beans.Accessory;
import com.mitevia.imps.beans.SelfInfo;
import com.mitevia.imps.beans.SortModel;
import com.mitevia.imps.helper.AppManager;
import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.imps.helper.ToastUtil;
import com.mitevia.imps.webservice.WebServiceUtil;
import com.residemenu.main.lib.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jeez.pms.view.MyGridView;
import jeez.pms.view.PolyAccessoriesView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 停车费收费页面
 */
@RuntimePermissions
public class ReleaseActivity extends BaseActivity{

	/**
	 * TAG and tag hold the same text; TAG is used by the Handler and onActivityResult, tag by the
	 * worker threads and click handlers.
	 */
	private String TAG = "ReleaseActivity";
	private static final String tag = "ReleaseActivity";
	private Context context;
	private ImageButton bt_back;
	private Button bt_confirm,btn_ShowQr,btn_ScanQr,btn_Refresh;
	private EditText et_fee,etYouHuiQuan,et_remark;
	private TextView tv_carnumber, tv_parkfee, tv_receivedfee, tv_parklot, tv_time, tv_title, tv_approachtime,tv_edit,tvCashAmount;
	private MyGridView gr_vhline;
	private LinearLayout ll_vehicleline;
	Intent intent;
	private StartDutyAdapter adapter;//通道列表
	private SharedPreferences sp;
	/**
	 * Working copy of the selected exit lanes. The saved copy under RoadWaysOut is re-read before
	 * confirming, scanning or submitting, so both are kept in step. Submission uses element 0.
	 */
	private List<SortModel> vhSortModels = new ArrayList<SortModel>();
	/**
	 * Photos attached from the album or camera; submit and goWsSubmitWftScanPay each encode them
	 * as Base64 strings in an Images array.
	 */
	private List<Accessory> accessories = new ArrayList<Accessory>();

	private ScrollView scrollView;
	private PolyAccessoriesView polyAccessoriesView;
	/**
	 * When set, this value takes precedence over carsortmodel for identifying the vehicle in
	 * requests and in the label.
	 */
	private String name;// 传入的停车卡号或车牌号
	private SortModel carsortmodel;
	/**
	 * Stays false until a fee reply says otherwise, so both QR buttons do nothing before fees are
	 * loaded.
	 */
	private boolean AllowScanURLPay = false;
	private String PayURL;
	private int cardCatagoryID;
	private String ParkingName;//获取欠费数据返回的
	private String Amount;//获取欠费数据返回的
	private String PayedAmount;//获取欠费数据返回的
	/**
	 * OrderNo comes from the payment-code reply and is what the polling query sends. thisTimeFee
	 * holds the server's CurAmount, reformatted to two decimals by message 3 and sent as Amount.
	 */
	private String OrderNo,thisTimeFee,InOutRecordID;
	/**
	 * payresultMsg carries the last PayStatusDesc, or a local note, to the failure page.
	 */
	private String cardCatagory,payresultMsg="",ShouldAmount;

	/**
	 * Tells a YouHuiTextWatcher which field it is attached to, so it knows which value comes from
	 * the edit and which must be read from the other field.
	 */
	private static final int TextWatcherType_YouHui = 1;//优惠
	private static final int TextWatcherType_ThisTimeFee = 2;//本次费用
	private YouHuiTextWatcher youHuiTextWatcher;

	/**
	 * Created on the main thread without a Looper argument, so it runs there. Worker threads hand
	 * their results to it, and all view updates happen here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

				case 1:// 进度框
					// The caller has already started the worker thread; message 3 or 2 hides this
					// dialog.
					loading(context, "正在获取数据...");
					break;
				case 2://失败反馈
					hideLoadingBar();
					if (msg.obj != null) {
						alert(msg.obj.toString(), Toast.LENGTH_LONG);
					}
					// Every failure reported through code 2 also clears the saved lane choice and
					// closes the page.
					back2Appearance();
					break;
				case 3://成功
					Log.e(TAG,"===返回的卡类型=AllowScanURLPay=="+AllowScanURLPay+"====="+"cardCatagoryID==="+cardCatagoryID+"===cardCatagory=="+cardCatagory);
					scrollView.setVisibility(View.VISIBLE);

					// Amount and PayedAmount come through the Bundle. thisTimeFee, cardCatagory
					// and AllowScanURLPay were written to fields by getfee just before sending.
					Bundle bundle = msg.getData();
					Amount = bundle.getString("Amount");
					PayedAmount = bundle.getString("PayedAmount");
					ParkingName = bundle.getString("ParkingName");
					String SwipeTime = bundle.getString("SwipeTime");
					String CarType = bundle.getString("CarType");

					// Shows two decimals but drops a whole-number tail: 25 becomes "25.00" then
					// "25", while 12.5 stays "12.50".
					String amountText = String.format("%.2f", Float.parseFloat(Amount));
					if (amountText.contains(".00")) {
						amountText = amountText.substring(0, amountText.indexOf("."));
						tv_parkfee.setText("停车费: " + amountText + "元");
					} else {
						tv_parkfee.setText("停车费: " + amountText + "元");
					}

					String payedAmountText = String.format("%.2f", Float.parseFloat(PayedAmount));
					if (payedAmountText.contains(".00")) {
						payedAmountText = payedAmountText.substring(0, payedAmountText.indexOf("."));
						tv_receivedfee.setText("已收: " + payedAmountText + "元");
					} else {
						tv_receivedfee.setText("已收: " + payedAmountText + "元");
					}

					tv_parklot.setText(ParkingName);
					tv_approachtime.setText("进场时间："+SwipeTime);
					// thisTimeFee keeps the two-decimal form, for example "0.00" for zero. The
					// zero test below and the Amount sent by submit rely on that form; only the
					// edit box gets the shortened text.
					thisTimeFee = String.format("%.2f", Float.parseFloat(thisTimeFee));
					if (thisTimeFee.contains(".00")) {
						et_fee.setText(thisTimeFee.substring(0, thisTimeFee.indexOf(".")));
					} else {
						et_fee.setText(thisTimeFee);
					}

                    // Builds the label from the name with car type and card category when present.
                    // For example, name A1 with CarType X and cardCatagory Y gives "A1(X-Y)"; with
                    // neither present the label is cleared.
                    if (carsortmodel!=null&&!TextUtils.isEmpty(carsortmodel.getName())) {

							if (!TextUtils.isEmpty(CarType)) {
								String carnumbertv = "";
								if (!TextUtils.isEmpty(cardCatagory)) {
									carnumbertv=carsortmodel.getName() + "(" + CarType+"-"+cardCatagory + ")";
								}else {
									carnumbertv=carsortmodel.getName() + "(" + CarType + ")";
								}
								tv_carnumber.setText(carnumbertv);
							} else {
								if (!TextUtils.isEmpty(cardCatagory)) {
									String carnumbertv = carsortmodel.getName() + "(" +cardCatagory + ")";
									tv_carnumber.setText(carnumbertv);
								}else {
									tv_carnumber.setText("");
								}
							}
                    }

					// Recolours both QR buttons to show whether QR payment is open; their click
					// handlers test the same flag.
					if (AllowScanURLPay) {
						btn_ShowQr.setBackgroundResource(R.drawable.login_button_style);
						btn_ScanQr.setBackgroundResource(R.drawable.login_button_style);
					}else {
						btn_ShowQr.setBackgroundResource(R.drawable.bg_gray_conner);
						btn_ScanQr.setBackgroundResource(R.drawable.bg_gray_conner);
					}

					// A passed-in name replaces the label built above and leaves out the card
					// category.
					if (!TextUtils.isEmpty(name)) {
						if (!TextUtils.isEmpty(CarType)) {
							tv_carnumber.setText(name + "(" + CarType + ")");
						} else {
							tv_carnumber.setText(name);
						}
					}

					if (!TextUtils.isEmpty(SwipeTime)) {
						// Drops the last three characters before display, so "08:30:45" becomes
						// "08:30".
						String addtime = SwipeTime.substring(0, SwipeTime.length() - 3);
						tv_time.setText(addtime+" 进场");
					}

					// With nothing owed this time, the fee box is fixed at 0 and the button text
					// changes to release, so confirming just opens the gate.
					if(!TextUtils.isEmpty(Amount)&&!TextUtils.isEmpty(PayedAmount)&&thisTimeFee.equals("0.00")){
						et_fee.setText("0");
						et_fee.setTextColor(Color.parseColor("#a7a7a7"));
						et_fee.setEnabled(false);
						et_fee.setClickable(false);
						bt_confirm.setText("放行");
					}

					// Seeds the cash total from the fee box; setting et_fee above has already run
					// the fee watcher.
					tvCashAmount.setText(CommonHelper.getFormatDecimalString(et_fee.getText().toString()));
					hideLoadingBar();
					break;

				case 4:// 通道
					if (msg.obj != null) {
						List<SortModel> sourceDateList = (List<SortModel>) msg.obj;
						if (sourceDateList != null && sourceDateList.size() > 0) {

							// Keeps only lanes of type "2" or "3" as exit lanes. With exactly one,
							// it is selected without asking. With several, the grid is shown and
							// the operator must tap one. With none, nothing is selected and
							// confirming later reports that no lane was chosen.
							List<SortModel> exitLanes = new ArrayList<>();
							for (SortModel sortModel : sourceDateList) {
								if (sortModel.getType().equals("2")||sortModel.getType().equals("3")) {
									exitLanes.add(sortModel);
								}
							}

							if (exitLanes.size()==1) {
								vhSortModels.add(exitLanes.get(0));
							} else if (exitLanes.size()>1) {
								adapter = new StartDutyAdapter(context,exitLanes);
								gr_vhline.setAdapter(adapter);
								ll_vehicleline.setVisibility(View.VISIBLE);
							}
							// Saved so the confirm and scan handlers, which read the stored copy,
							// see an auto-selected lane.
							CommonHelper.saveObject(vhSortModels, context, "RoadWaysOut");
						}
					}
					// The fee request runs after the lane reply because getroadways has by then
					// stored the ParkingLotID that getfee reads. It also runs when the reply
					// carried no list.
					getfee();
					break;

				case 5://加载中。。。
					loading(context, "正在提交...");
					break;

				case 6://成功
					// Clears the saved lane choice so a later release page does not start with
					// this lane, then returns RESULT_OK to the caller.
					vhSortModels.clear();
					CommonHelper.saveObject(vhSortModels, context,"RoadWaysOut");
					setResult(RESULT_OK);
					ToastUtil.toastShort(context, "成功放行");
					finish();
					break;
				case 7://查询支付结果
					// Each query either ends the flow with code 9 or posts code 7 again after five
					// seconds, so polling continues until success or until the pending code 8
					// fires.
					goWsQueryWftScanPay();
					break;
				case 8://缴费失败
					hideLoadingBar();
					// Clears any pending poll, timeout or success message so the result page is
					// opened once.
					handler.removeMessages(7);
					handler.removeMessages(8);
					handler.removeMessages(9);
					Intent intent=new Intent(ReleaseActivity.this, PayResultActivity.class);
					intent.putExtra("payresult","缴费失败！");
					intent.putExtra("payresultMsg",payresultMsg);
					startActivity(intent);
					finish();
					break;
				case 9://缴费成功
					hideLoadingBar();
					handler.removeMessages(7);
					handler.removeMessages(8);
					handler.removeMessages(9);
					Intent intent2=new Intent(ReleaseActivity.this, PayResultActivity.class);
					intent2.putExtra("payresult","缴费成功！");
					startActivity(intent2);
					finish();
					break;
				default:
					break;
			}
		}
	};



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, because the platform requires window features to be
		// requested before content is added.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.release);

		CommonHelper.initSystemBar(this);
		AppManager.getAppManager().addActivity(this);
		context = this;

		sp = getSharedPreferences("IPMSSP", Context.MODE_PRIVATE);
		Intent intent = getIntent();
		if (intent != null) {
			// The sortmodel extra and the name extra identify the vehicle; either may be absent.
			carsortmodel = (SortModel) intent.getSerializableExtra("sortmodel");
			name = intent.getStringExtra("name");
		}
		// Views must be bound before listeners are set and before filldata starts requests whose
		// replies update them.
		initview();
		setlistener();
		filldata();
	}

	private void filldata() {
		// Saves an empty lane list first so a selection left by an earlier page is not reused.
		CommonHelper.saveObject(vhSortModels, context,"RoadWaysOut");
		handler.sendEmptyMessage(1);
		getroadways();
	}

	//扫码支付，查询结果
	private void goWsQueryWftScanPay() {

		// Asks the payment service for the state of OrderNo. Status "0" posts code 9; any other
		// status, an empty reply, or a parse or network error reposts code 7 after 5000 ms.
		new Thread(new Runnable() {
			public void run() {
				try {
					String DBNum = sp.getString("DbNumber", "");
					String UserID = sp.getString("UserID", "");
					sp.getString("ParkingLotID", "");

					JSONObject param = new JSONObject();

					try {
						param.put("DBNum", DBNum);
						param.put("UserID", UserID);
						param.put("OrderNo", OrderNo);

					} catch (JSONException e) {
						e.printStackTrace();
					}

					String request = param.toString();
					System.out.println(request + "------------------------------");

					// As with every request here, the JSON text is passed through
					// CommonHelper.jzencode before the web call.
					String json = WebServiceUtil.CallWebService(context, "WsQueryWftScanPay", CommonHelper.jzencode(request));
					if (!TextUtils.isEmpty(json)) {
						try {
							JSONObject map = new JSONObject(json);
							String status = map.optString("Status");
							// Stored before the status test so a later failure page shows the
							// latest description.
							payresultMsg = map.optString("PayStatusDesc");

							Log.e("fee", "===查询订单==="+status+"===="+map.toString());
							if (status.equals("0")) {
								handler.sendEmptyMessage(9);
							} else {
								Log.e("fee", "===查询订单==="+status+"==缴费失败==");
								handler.sendEmptyMessageDelayed(7, 5000);
							}
						} catch (Exception e) {
							Log.e("fee", "===查询订单====="+"缴费失败==");

							handler.sendEmptyMessageDelayed(7, 5000);
							e.printStackTrace();
						}
					}else {
						Log.e("fee", "===查询订单====="+"缴费失败==");
						handler.sendEmptyMessageDelayed(7, 5000);
					}
				} catch (Exception e) {
					Log.e("fee", "===查询订单====="+"缴费失败==");
					handler.sendEmptyMessageDelayed(7, 5000);
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 获取欠费金额
	 */
	private void getfee() {
		new Thread() {
			public void run() {
				try {
					String DBNum = sp.getString("DbNumber", "");
					String UserID = sp.getString("UserID", "");
					String ParkingLotID = sp.getString("ParkingLotID", "");

					JSONObject param = new JSONObject();

					try {
						param.put("DBNum", DBNum);
						param.put("UserID", UserID);
						param.put("ParkingLotID", ParkingLotID);

						// A name is sent as both CarNumber and ParkCards. Without one,
						// carsortmodel of type "0" sends a car number and type "1" sends a card;
						// any other type sends neither.
						if (!TextUtils.isEmpty(name)) {
							param.put("CarNumber", name);
							param.put("ParkCards", name);

						} else if (carsortmodel != null) {
							if (carsortmodel.getType().equals("0")) {
								param.put("CarNumber", carsortmodel.getName());
							} else if (carsortmodel.getType().equals("1")) {
								param.put("ParkCards", carsortmodel.getName());
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

					String request = param.toString();
					System.out.println(request + "------------------------------");

					String json = WebServiceUtil.CallWebService(context, "WsParkingFee", CommonHelper.jzencode(request));
					// A null or empty reply, like a non-zero Status, ends in code 2, which closes
					// the page.
					if (json != null && !json.equals("")) {
						Log.i("fee", json);
						try {
							JSONObject map = new JSONObject(json);
							String status = map.optString("Status");
							String info = map.optString("Info");

							Log.e("fee", "===欠费的数据55===" + map.toString());
							if (status.equals("0")) {
								Message msg = handler.obtainMessage();
								msg.what = 3;
								Bundle bundle = new Bundle();

								bundle.putString("Amount", map.optString("Amount"));
								bundle.putString("PayedAmount", map.optString("PayedAmount"));
								bundle.putString("ParkingName", map.optString("ParkingName"));
								bundle.putString("SwipeTime", map.optString("SwipeTime"));
								bundle.putString("CarType", map.optString("CarType"));

								// These fields are written on this worker thread before
								// sendMessage, so message 3 reads them already set. ShouldAmount
								// is only passed on to the two submit calls.
								ShouldAmount = map.optString("ShouldAmount");

								Log.i("zhangjie", "ShouldAmount1 = "+ShouldAmount);

								thisTimeFee = map.optString("CurAmount");
								PayURL = map.optString("PayURL");
								InOutRecordID = map.optString("CarRecordID");
								// optBoolean and optInt give false and 0 when the keys are
								// missing, which leaves QR payment off.
								AllowScanURLPay = map.optBoolean("AllowScanURLPay");
								cardCatagoryID = map.optInt("cardCatagoryID");
								cardCatagory = map.optString("cardCatagory");
								System.out.println("====返回的数据InOutRecordID=="+InOutRecordID);
								msg.setData(bundle);
								handler.sendMessage(msg);
							}else {
								Message msg = handler.obtainMessage();
								msg.obj = info;
								msg.what = 2;
								handler.sendMessage(msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
							handler.obtainMessage(2, "网络不给力，请稍后再试！").sendToTarget();
						}
					} else {
						handler.obtainMessage(2, "网络不给力，请稍后再试！").sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.obtainMessage(2, "网络不给力，请稍后再试！").sendToTarget();
				}

			}
		}.start();
	}

	/**
	 * 获取通道列表与停车状态
	 */
	private void getroadways() {

		new Thread() {
			public void run() {
				try {
					LogUtil.e(tag+"=获取欠费金额==getroadways==");
					String DBNum = sp.getString("DbNumber", "");
					String UserID = sp.getString("UserID", "");
					JSONObject param = new JSONObject();
					try {
						param.put("DBNum", DBNum);
						param.put("UserID", UserID);

					} catch (JSONException e) {
						e.printStackTrace();
					}

					String request = param.toString();
					System.out.println(request + "------------------------------");

					String json = WebServiceUtil.CallWebService(context, "WsParkingDutyStatus", CommonHelper.jzencode(request));
					Log.i("parklot", json);
					if (json != null) {
						try {
							JSONObject map = new JSONObject(json);
							String status = map.optString("Status");
							String info = map.optString("Info");

							if (status.equals("0")) {
								// Records duty state and stores the lot ID and name in preferences
								// for getfee and submit to read, then converts each RoadWays entry
								// into a SortModel.
								SelfInfo.IsDuty = map.optBoolean("IsDuty");
								sp.edit().putString("ParkingLotID", map.optString("ParkingLotID")).commit();
								sp.edit().putString("ParkLotName", map.optString("ParkingName")).commit();
								JSONArray jsonarray = map.optJSONArray("RoadWays");
								List<SortModel> roadwayList = new ArrayList<>();
								SortModel model;
								JSONObject roadwayJson;
								// Throws when "RoadWays" is missing; the catch below then reports
								// the failure through message 2.
								for (int i = 0; i < jsonarray.length(); i++) {
									roadwayJson = jsonarray.getJSONObject(i);
									model = new SortModel();
									model.setID(roadwayJson.optString("ID"));
									model.setNumber(roadwayJson.optString("Number"));
									model.setName(roadwayJson.optString("Name"));
									model.setType(roadwayJson.optString("Type"));
									roadwayList.add(model);
								}
								// The full lane list goes to code 4, which does the exit-lane
								// filtering.
								Message msg = handler.obtainMessage();
								msg.obj=roadwayList;
								msg.what = 4;
								handler.sendMessage(msg);
							}else {
								Message msg = handler.obtainMessage();
								msg.obj = info;
								msg.what = 2;
								handler.sendMessage(msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
							handler.obtainMessage(2, "网络不给力，请稍后再试！").sendToTarget();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.obtainMessage(2, "网络不给力，请稍后再试！").sendToTarget();
				}
			}
		}.start();
	}

	private void initview() {
		scrollView = findViewById(R.id.scrollview);

		bt_back = findViewById(R.id.bt_back);
		bt_back.setBackgroundResource(R.drawable.ic_return_default);

		tv_title = findViewById(R.id.titlestring);
		tv_title.setText("停车费");

		tv_edit = findViewById(R.id.tv_edit);
		tv_edit.setText("停车历史");
		// The parking-history link appears only for a car-number entry (type "0"), since its click
		// passes carsortmodel's name as a car ID.
		if (carsortmodel!=null&&carsortmodel.getType().equals("0")){
			tv_edit.setVisibility(View.VISIBLE);
		}

		bt_confirm = findViewById(R.id.btn_submit);
		btn_ShowQr = findViewById(R.id.btn_ShowQr);
		btn_ScanQr = findViewById(R.id.btn_ScanQr);
		btn_Refresh = findViewById(R.id.btn_Refresh);

		tv_parkfee = findViewById(R.id.tv_parkfee);
		tv_receivedfee = findViewById(R.id.tv_receivedfee);
		tv_parklot = findViewById(R.id.tv_parklot);
		tv_approachtime = findViewById(R.id.tv_approachtime);
		et_fee = findViewById(R.id.et_fee);
		gr_vhline = findViewById(R.id.gr_vhline);
		ll_vehicleline = findViewById(R.id.ll_vehicleline);
		et_remark = findViewById(R.id.et_remark);
		tv_carnumber = findViewById(R.id.tv_carnumber);
		tv_time = findViewById(R.id.tv_time);
		polyAccessoriesView = findViewById(R.id.polyaccessories);
		// Binds the still-empty photo list; onActivityResult binds again after each added photo,
		// and a failure here is ignored.
		try {
			polyAccessoriesView.bind(accessories);
		} catch (Exception e) {
			e.printStackTrace();
		}
		et_remark.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// While a finger is on the remark box, the parent ScrollView is told not to take
				// the touch, so dragging scrolls the box's own text. ACTION_UP hands scrolling
				// back, and returning false lets the EditText still handle the event.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				int type = event.getAction() & MotionEvent.ACTION_MASK;
				if (type == MotionEvent.ACTION_UP) {
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
				return false;
			}
		});

		//初始化优惠券相关view
		tvCashAmount = findViewById(R.id.tvCashAmount);
		etYouHuiQuan = findViewById(R.id.etYouHuiQuan);
		// The coupon watcher is kept in a field so it can be detached while its field is cleared;
		// the fee watcher is anonymous and is never detached.
		youHuiTextWatcher = new YouHuiTextWatcher(TextWatcherType_YouHui);
		etYouHuiQuan.addTextChangedListener(youHuiTextWatcher);
		et_fee.addTextChangedListener(new YouHuiTextWatcher(TextWatcherType_ThisTimeFee));
	}


	/**
	 * Shared exit path for back, the back button and code 2: it forgets the lane choice stored
	 * under RoadWaysOut, then closes.
	 */
	private void back2Appearance() {
		vhSortModels.clear();
		CommonHelper.saveObject(vhSortModels, context,"RoadWaysOut");
		finish();
	}

	@Override
	public void onBackPressed() {
		// super already begins finishing; the call below adds clearing of the stored lane list.
		super.onBackPressed();
		back2Appearance();
	}

	private void setlistener() {
		bt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				back2Appearance();
			}
		});

		gr_vhline.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Tapping the checked lane unchecks every lane and empties the selection. Tapping
				// another lane checks only that one and puts it at index 0, the lane that submit
				// sends.
				if (adapter.list.get(position).isChecked()) {
					for (int i = 0; i < adapter.list.size(); i++) {
						adapter.list.get(i).setChecked(false);
					}
					vhSortModels.clear();

				} else {
					for (int i = 0; i < adapter.list.size(); i++) {
						SortModel model = adapter.list.get(i);
						if (i==position) {
							model.setChecked(true);
							vhSortModels.add(0,model);
						}else {
							model.setChecked(false);
						}
					}
				}
				// Stored after every tap because confirm and scan read the stored copy, not this
				// field.
				CommonHelper.saveObject(vhSortModels, context,"RoadWaysOut");
				adapter.updateListView(context,adapter.list);
			}
		});

		bt_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reloaded from storage because that copy is written both by grid taps and by the
				// single-lane case in code 4.
				vhSortModels = CommonHelper.getObject(context, "RoadWaysOut");
				if (vhSortModels != null && vhSortModels.size() > 0) {

					// The entered fee may not exceed the amount due. For example, 30 against an
					// Amount of 25 is refused. An empty or non-numeric entry counts as 0.
					if (Double.valueOf(CommonHelper.getFormatParam(et_fee.getText().toString()))<=Double.valueOf(Amount)) {
						submit();
					}else {
						alert("录入的金额大于实际要收的金额", Toast.LENGTH_LONG);
					}

				} else {
					alert("您未选择出场车道", Toast.LENGTH_LONG);
				}
			}
		});

		tv_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context,ParkHistoryActivity.class);
				intent.putExtra(ParkHistoryActivity.EXTRA_CAR_ID,carsortmodel.getName());
				startActivity(intent);
			}
		});

		btn_ShowQr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Does nothing while the fee reply has not allowed QR payment; the grey background
				// set by code 3 shows this.
				if (!AllowScanURLPay) {
					return;
				}

				// An Amount of 0 or less means nothing is owed, so no code is shown.
				if (Float.parseFloat(Amount)<=0) {
					alert("暂无欠费，无需缴费！", Toast.LENGTH_LONG);
					return;
				}
				if (PayURL==null||PayURL.equals("")) {
					alert("暂无二维码，请稍后重试！", Toast.LENGTH_LONG);
				}else {
					Intent intent = new Intent(ReleaseActivity.this, ShowQrActivity.class);
					intent.putExtra("PayURL", PayURL);
					// Started with request code 1; a return carrying result code 9998 reloads the
					// fee in onActivityResult.
					startActivityForResult(intent, 1);
				}
			}
		});

		btn_ScanQr.setOnClickListener(view -> {
			if (!AllowScanURLPay) {
				return;
			}

			if (Float.parseFloat(Amount)<=0) {
				alert("暂无欠费，无需缴费！", Toast.LENGTH_LONG);
				return;
			}

			// Payment needs an exit lane, since goWsSubmitWftScanPay sends the first stored lane
			// as RoadWayID.
			vhSortModels = CommonHelper.getObject(context, "RoadWaysOut");
			if (vhSortModels != null && vhSortModels.size()>0) {
				System.out.println("====车场进出记录id==="+InOutRecordID);
				Log.i("zhangjie", "车场进出记录==InOutRecordID == "+InOutRecordID);

				// The generated dispatcher asks for the camera permission when needed and calls
				// toScanPage once it is granted.
				ReleaseActivityPermissionsDispatcher.toScanPageWithPermissionCheck(ReleaseActivity.this);
			} else {
				alert("您未选择出场车道", Toast.LENGTH_LONG);
				System.out.println(tag + "====车道id 是空的===");
			}
		});

		btn_Refresh.setOnClickListener(view -> {
			if (handler != null) {
				// Shows progress, then fetches fees again; lanes are not reloaded.
				handler.sendEmptyMessage(1);
			}
			getfee();
		});

	}

	/**
	 * Keeps the cash total equal to fee minus coupon and stops the coupon from exceeding the fee.
	 * One class watches both fields, and type says which one changed.
	 */
	private class YouHuiTextWatcher implements TextWatcher {

		private int type=-1;

		public YouHuiTextWatcher(int type){
			this.type=type;
		}

		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			String youhuiStr = "";
			String ThisFeeStr = "";

			if (type==TextWatcherType_YouHui) {
				youhuiStr = charSequence.toString();
				ThisFeeStr = et_fee.getText().toString().trim();
			}else if (type==TextWatcherType_ThisTimeFee) {
				ThisFeeStr = charSequence.toString();
				youhuiStr = etYouHuiQuan.getText().toString().trim();
			}

			// Both fields filled: fee 20 with coupon 5 gives cash 15. A coupon of 25 is refused,
			// the coupon box is set back to "20" and cash to "0".
			if (!TextUtils.isEmpty(youhuiStr) && !TextUtils.isEmpty(ThisFeeStr)) {
				if (Double.valueOf(CommonHelper.getFormatDecimalString(youhuiStr)).doubleValue() > Double.valueOf(CommonHelper.getFormatDecimalString(ThisFeeStr)).doubleValue()) {
					ToastUtil.toastShort(getApplicationContext(), "优惠金额不允许大于本次收费");

					// Setting the coupon text re-enters this watcher, which computes cash from two
					// equal values; after the selection, the line below writes "0".
					etYouHuiQuan.setText(ThisFeeStr);
					etYouHuiQuan.setSelection(ThisFeeStr.length());
					tvCashAmount.setText("0");
				}else{
					double cashAmount = Double.parseDouble(CommonHelper.getFormatDecimalString(ThisFeeStr)) - Double.parseDouble(CommonHelper.getFormatDecimalString(youhuiStr));
					tvCashAmount.setText(CommonHelper.getFormatDecimalString("" + cashAmount));
				}
			}else if (!TextUtils.isEmpty(ThisFeeStr) && Double.valueOf(CommonHelper.getFormatDecimalString(ThisFeeStr)).doubleValue() != 0) {
				if (TextUtils.isEmpty(youhuiStr) || Double.valueOf(CommonHelper.getFormatDecimalString(youhuiStr)).doubleValue() == 0) {
					tvCashAmount.setText(CommonHelper.getFormatDecimalString(ThisFeeStr));
				}
			}else{
				// Fee empty or zero: cash is 0 and the coupon is cleared. The watcher is detached
				// during the clear so clearing does not run this method again.
				tvCashAmount.setText("0");

				etYouHuiQuan.removeTextChangedListener(youHuiTextWatcher);
				etYouHuiQuan.setText("");
				etYouHuiQuan.addTextChangedListener(youHuiTextWatcher);
			}
		}

		@Override
		public void afterTextChanged(Editable editable) {

		}
	}

	@NeedsPermission(Manifest.permission.CAMERA)
	public void toScanPage() {
		Intent openCameraIntent = new Intent(ReleaseActivity.this, CaptureActivity.class);
		startActivityForResult(openCameraIntent,2);
	}

	/**
	 * Posts the lane, vehicle, amounts and photos as Base64 to the release service. On status "0"
	 * the page closes with RESULT_OK. Any other status, or a failed request, closes the page
	 * through message 2.
	 */
	private void submit() {
		// Progress stays until the page closes through code 6 or code 2.
		handler.sendEmptyMessage(5);
		new Thread() {
			public void run() {
				try {
					String DBNum = sp.getString("DbNumber", "");
					String UserID = sp.getString("UserID", "");
					String ParkingLotID = sp.getString("ParkingLotID", "");
					JSONObject param = new JSONObject();

					JSONArray filesarray = new JSONArray();
					if (accessories != null && accessories.size()>0) {
						Accessory accessory = null;
						for (int i = 0; i < accessories.size(); i++) {
							accessory = accessories.get(i);
							// Each photo becomes one Base64 string, read from its Uri or its file
							// path.
							filesarray.put( CommonHelper.getBase64(ReleaseActivity.this,accessory.getFileUri(),accessory.getFileUrl()) );
						}
					}

					try {
						param.put("DBNum", DBNum);
						param.put("UserID", UserID);
						param.put("ParkingLotID", ParkingLotID);

						vhSortModels = CommonHelper.getObject(context, "RoadWaysOut");
						// Takes the first stored lane; an empty or missing list throws here, and
						// the outer catch turns that into code 2.
						param.put("RoadWayID", vhSortModels.get(0).getID());

						if (!TextUtils.isEmpty(name)) {
							param.put("CarNumber", name);
							param.put("ParkingCards", name);

						}else if (carsortmodel != null) {
							if (carsortmodel.getType().equals("0")) {
								param.put("CarNumber", carsortmodel.getName());
							}else if (carsortmodel.getType().equals("1")) {
								param.put("ParkingCards", carsortmodel.getName());
							}
						}

						param.put("Amount", thisTimeFee);
						param.put("Description", et_remark.getText().toString());
						param.put("ShouldAmount", CommonHelper.getFormatParam(ShouldAmount));
						Log.i("zhangjie", "ShouldAmount2 = "+ShouldAmount);

						// AppAmount is what the operator typed, while Amount above is the server's
						// two-decimal current fee. CouponAmount and CashAmount come from the
						// coupon box and the cash label.
						param.put("AppAmount", CommonHelper.getFormatParam(et_fee.getText().toString().trim()));
						param.put("CouponAmount", CommonHelper.getFormatParam(etYouHuiQuan.getText().toString().trim()));
						param.put("CashAmount", CommonHelper.getFormatParam(tvCashAmount.getText().toString().trim()));

						param.put("Images", filesarray);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					String request = param.toString();

					Log.e(tag,"param="+request);
					String json = WebServiceUtil.CallWebService(context, "WsOutParking", CommonHelper.jzencode(request));
					Log.e(tag,"valcity="+json);
					if (json != null) {
						try {
							JSONObject map = new JSONObject(json);
							String status = map.optString("Status");
							String info = map.optString("Info");

							if(status.equals("0")){
								handler.sendEmptyMessage(6);
							}else{
								Message msg = handler.obtainMessage();
								msg.obj = info;
								msg.what = 2;
								handler.sendMessage(msg);
							}

						} catch (Exception e) {
							e.printStackTrace();
							handler.obtainMessage(2, "网络不给力，请稍后再试！").sendToTarget();
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.obtainMessage(2, "网络不给力，请稍后再试！").sendToTarget();
				}

			}
		}.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 9998 from any started page reloads the fee and skips the rest.
		if (9998==resultCode) {
			if (handler != null) {
				handler.sendEmptyMessage(1);
			}
			getfee();
			return;
		}

		//处理扫描结果
		if (resultCode == RESULT_CANCELED) {
			Log.e(TAG, "===扫码返回的数据==="+resultCode);
			if (data != null){
				Bundle bundle = data.getExtras();
				if (bundle != null){
					String result = bundle.getString(SelfInfo.BAR_CODE);
					Log.e(TAG, "===扫码返回的数据==="+result);
					System.out.println("==扫到付款码==="+result);
					if (result != null && !result.equals("")) {
						goWsSubmitWftScanPay(result);
					}
				}
			}
		} else {
			System.out.println("==返回的数据===");
			String imageFilePath = "";
			switch (resultCode) {
				// RESULT_OK carries a photo. Request 1 yields an album Uri resolved to a path;
				// request 2 uses the camera path in CommonHelper.theLarge.
				case RESULT_OK:// 成功
					switch (requestCode) {
						case 1:// 系统相册
							Uri uri = data.getData();
							imageFilePath = getUploadTempFile(uri);
							break;
						case 2:// 照相
							imageFilePath = CommonHelper.theLarge;
							break;
					}
					try {
						if (!TextUtils.isEmpty(imageFilePath)) {
							Log.i("path", imageFilePath);
							File f = new File(imageFilePath);

							// Only an existing file is attached, named by the text after the last
							// slash: "/sdcard/a/b.jpg" gives "b.jpg".
							if (f.exists()) {
								Accessory att = new Accessory();
								String fileName = (imageFilePath.substring(
										imageFilePath.lastIndexOf("/") + 1,
										imageFilePath.length()));

								att.setFileUrl(imageFilePath);
								att.setFileSize(f.length());
								att.setFileName(fileName);
								accessories.add(att);
							}
						}
						// The view is rebound with the whole list after each addition; any
						// exception in this block is ignored.
						if (accessories != null && accessories.size()>0) {
							Log.i("size", String.valueOf(accessories.size()));
							polyAccessoriesView.bind(accessories);
						}
					} catch (Exception e) {
					}
					break;
			}
		}

	}

	//扫码支付，提交付款码
	private void goWsSubmitWftScanPay(final String AuthCode) {

		// Progress stays until code 8 or 9, or a fee reload for PayStatus 4, hides it.
		handler.sendEmptyMessage(5);
		new Thread(new Runnable() {
			public void run() {
				try {
					String DBNum = sp.getString("DbNumber", "");
					String UserID = sp.getString("UserID", "");
					String ParkingLotID = sp.getString("ParkingLotID", "");
					JSONObject param = new JSONObject();

					JSONArray filesarray = new JSONArray();
					if (accessories != null && accessories.size()>0) {
						Accessory accessory = null;
						for (int i = 0; i < accessories.size(); i++) {
							accessory = accessories.get(i);
							filesarray.put( CommonHelper.getBase64(ReleaseActivity.this,accessory.getFileUri(),accessory.getFileUrl()) );
						}
					}

					try {
						param.put("ParkingLotID", ParkingLotID);

						vhSortModels = CommonHelper.getObject(context, "RoadWaysOut");
						// Unlike submit, a missing lane leaves out RoadWayID instead of failing.
						if (vhSortModels != null && vhSortModels.size()>0) {
							param.put("RoadWayID", vhSortModels.get(0).getID());
						}else {
							System.out.println(tag + "====车道id 是空的===");
						}

						// A name is sent both as a car number and as a card number.
						if (!TextUtils.isEmpty(name)) {
							System.out.println(tag + "======param=" + name);
							param.put("CarNumber", name);
							param.put("ParkingCards", name);

						} else if (carsortmodel != null) {
							System.out.println(tag + "======param=" + carsortmodel.getName());
							if (carsortmodel.getType().equals("0")) {
								param.put("CarNumber", carsortmodel.getName());
							} else if (carsortmodel.getType().equals("1")) {
								param.put("ParkingCards", carsortmodel.getName());
							}
						}

						param.put("DBNum", DBNum);
						param.put("UserID", UserID);

						// InOutRecordID comes from the fee reply's CarRecordID field.
						param.put("InOutRecordID", InOutRecordID+"");
						param.put("AuthCode", AuthCode);
						param.put("Amount", thisTimeFee);
						param.put("ShouldAmount", CommonHelper.getFormatParam(ShouldAmount));

					} catch (JSONException e) {
						e.printStackTrace();
					}

					/**60秒后执行,跳到缴费失败界面**/
					handler.sendEmptyMessageDelayed(8,60000);

					String request = param.toString();
					Log.e(tag,"param="+request);
					System.out.println(tag + "======param=" + request);
					String json = WebServiceUtil.CallWebService(context, "WsSubmitWftScanPay", CommonHelper.jzencode(request));
					Log.e(tag,"valcity="+json);
					if (json != null) {
						// A reply arrived, so the pending timeout is cancelled; each outcome below
						// posts its own result code.
						handler.removeMessages(8);
						try {
							JSONObject map = new JSONObject(json);
							String status = map.optString("Status");
							String info = map.optString("PayStatus");
							/*
							Status: 返回状态 0为成功
							PayStatus: 1 成功, 2 付款中待查询, 3 失败, 4 已缴费成功但离场自动放行失败
							PayStatusDesc: 支付状态说明
							QueryTime: 多少毫秒后去查询支付结果
							*/
							payresultMsg = map.optString("PayStatusDesc");
							OrderNo = map.optString("OrderNo");
							long  QueryTime= map.optLong("QueryTime");
							System.out.println("==缴费返回结果==status==="+status+"====info====="+"OrderNo==="+OrderNo+"==="+map.toString() + "==PayStatus==" + info);
							if (status.equals("0")) {
								// PayStatus 2 is pending: polling starts at once and a new timeout
								// is set. QueryTime 3000 gives the failure page after 9000 ms
								// unless a poll posts code 9 first; a missing QueryTime reads as
								// 0, giving 6000 ms.
								if (info.equals("2")) {
									handler.sendEmptyMessage(7);
									handler.sendEmptyMessageDelayed(8,QueryTime+6000);
								} else if (info.equals("1")) {
									handler.sendEmptyMessage(9);
								}else if (info.equals("4")) {
									ToastUtil.toastLong(ReleaseActivity.this, "支付成功但出场失败!");
									if (handler != null) {
										payresultMsg = "支付成功但出场失败!";
										handler.sendEmptyMessage(1);
									}
									getfee();
								}else {
									handler.sendEmptyMessage(8);
								}
							} else {
								handler.removeMessages(8);
								handler.sendEmptyMessage(8);
							}
						} catch (Exception e) {
							handler.removeMessages(8);
							handler.sendEmptyMessage(8);
							e.printStackTrace();
						}
					}else {
						handler.removeMessages(8);
						handler.sendEmptyMessage(8);
					}
				} catch (Exception e) {
					handler.removeMessages(8);
					handler.sendEmptyMessage(8);
					e.printStackTrace();
				}
			}
		}).start();
	}

	// 从相册选择上传照片文件路径
	private String getUploadTempFile(Uri uri) {
		// Tries the non-standard Uri path first and falls back to the content lookup. If no file
		// format is found, the text jpg is appended to the path as it stands.
		String selectedImagePath = "";
		selectedImagePath = CommonHelper
				.getAbsolutePathFromNoStandardUri(uri);
		if (CommonHelper.isEmpty(selectedImagePath)) {
			selectedImagePath = CommonHelper.getAbsoluteImagePath(this,
					uri);
		}

		String imageName = CommonHelper.getFileFormat(selectedImagePath);
		String theLarge = selectedImagePath;
		if (CommonHelper.isEmpty(imageName)) {
			theLarge = theLarge + "jpg";
		}
		return theLarge;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending poll, timeout and success messages so they do not act on a finished page.
		if (handler != null) {
			handler.removeMessages(7);
			handler.removeMessages(8);
			handler.removeMessages(9);
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Permission replies go to the generated dispatcher, which calls toScanPage when the
		// camera is granted.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// NOTE: delegate the permission handling to generated method
		ReleaseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}
}

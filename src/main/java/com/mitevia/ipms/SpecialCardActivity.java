/*
 * Records a vehicle entering the car park under a special plate that the user types in. The user
 * enters the plate, which is forced to upper case, picks a car type from a popup and an entry lane
 * from a grid, may attach photos, then submits. onCreate clears any stored lane selection, loads
 * car types from storage, and fetches duty status and lanes from WsParkingDutyStatus on a worker
 * thread. Worker results come back through the handler as message codes. The chosen lane is kept
 * both in vhSortModels and in storage under "SpecialRoadWays"; saving and submitting read the
 * stored copy, and WsIntoParking success broadcasts "parkrefresh" and closes the screen.
 */
package com.mitevia.ipms;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitevia.imps.adapters.MatchContentAdapter;
import com.mitevia.imps.adapters.StartDutyAdapter;
import com.mitevia.imps.beans.Accessory;
import com.mitevia.imps.beans.SelfInfo;
import com.mitevia.imps.beans.SortModel;
import com.mitevia.imps.helper.AppManager;
import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.imps.webservice.WebServiceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jeez.pms.view.MyGridView;
import jeez.pms.view.PolyAccessoriesView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialCardActivity extends BaseActivity{

	private ImageButton mBack;
	private Button mSave;
	private TextView mTitle;
	private EditText et_specailcard;
	private LinearLayout ll_vehicleline;
	private ScrollView scrollView;
	private Context context;
	private SharedPreferences sp;
	/**
	 * Filled from storage in filldata; the popup lists these, and the chosen type's ID is kept in
	 * tv_car's tag for submit.
	 */
	private List<SortModel> cartypeModels = new ArrayList<SortModel>(); // 车型列表
	/**
	 * Element 0 is the lane that gets submitted; each change is mirrored to storage under
	 * "SpecialRoadWays", which the save button and submit read back.
	 */
	private List<SortModel> vhSortModels = new ArrayList<SortModel>(); // 车道列表
	/**
	 * Filled in onActivityResult and read by submit's worker thread, which encodes each entry to
	 * Base64.
	 */
	private List<Accessory> accessories = new ArrayList<Accessory>(); // 附件列表
	private PolyAccessoriesView polyAccessoriesView;
	private TextView tv_car, tv_line;
	private MyGridView gr_vhline;
	/**
	 * State of the upper-casing watcher: 0 idle, 1 field cleared and waiting to re-append, 2
	 * upper-case text appended so the next callback resets to 0.
	 */
	private int changeCase;
	/**
	 * Upper-case copy held between clearing the field and appending it back.
	 */
	private String upperCaseText;
	/**
	 * Created only when the lane response has more than one usable lane; the grid click listener
	 * works on its list.
	 */
	private StartDutyAdapter adapter;

	/**
	 * Runs on the main thread and turns worker-thread results into UI changes: 1 is submit
	 * success, 2 is an error whose text is in obj, 3 carries the lane list from getroadways.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				hideLoadingBar();
				alert("提交成功", Toast.LENGTH_LONG);
				// Resets the form and attachments, then broadcasts "parkrefresh" so any receiver
				// can reload before this screen closes.
				et_specailcard.setText("");
				accessories.clear();
				try {
					polyAccessoriesView.bind(accessories);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent intent = new Intent();
				intent.setAction("parkrefresh");
				context.sendBroadcast(intent);
				finish();
				break;
			case 2:
				hideLoadingBar();
				if (msg.obj != null) {
					alert(msg.obj.toString(), Toast.LENGTH_LONG);
				}
				break;
			case 3:
				if (msg.obj != null) {
					List<SortModel> models = (List<SortModel>)msg.obj;
					if (models != null && models.size() > 0) {
						List<SortModel> sModels = new ArrayList<SortModel>();
						for (SortModel sortModel : models) {
							// Only lanes of Type "1" or "3" are offered; e.g. types 1, 2, 3 give
							// two choices in the grid, while types 1, 2 give one lane that is
							// chosen without showing the grid.
							if (sortModel.getType().equals("1") || sortModel.getType().equals("3")) {
								sModels.add(sortModel);
							}
						}
						// A single lane is chosen automatically; with no usable lane the selection
						// stays empty and save reports that no entry lane was chosen.
						if (sModels.size() == 1) {
							vhSortModels.add(sModels.get(0));
						} else if (sModels.size() > 1) {
							adapter = new StartDutyAdapter(context, sModels);
							gr_vhline.setAdapter(adapter);
							tv_line.setVisibility(View.VISIBLE);
							ll_vehicleline.setVisibility(View.VISIBLE);
						}
						// Persisted because the save button reads the selection back from storage,
						// not from the field.
						CommonHelper.saveObject(vhSortModels, context, "SpecialRoadWays");
					}
				}
				// The form is revealed once the lane reply is handled, whatever it contained.
				scrollView.setVisibility(View.VISIBLE);
				hideLoadingBar();
				break;
			case 4:
				loading(context, "正在提交...");
				break;
			default:
				break;
			}
		};
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested after content
		// is set.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.specialcar);
		CommonHelper.initSystemBar(this);
		AppManager.getAppManager().addActivity(this);
		context = SpecialCardActivity.this;
		sp = getSharedPreferences("IPMSSP", MODE_PRIVATE);
		
		// Order matters: views are found first, listeners attach to them, then filldata fills
		// them.
		initview();
		setlistener();
		filldata();
		
	}

	private void filldata() {
		// Saving an empty list wipes any lane selection left in storage from an earlier visit.
		CommonHelper.saveObject(vhSortModels, context, "SpecialRoadWays");
		// The first stored car type becomes the default, so validate can pass without opening the
		// popup.
		cartypeModels = CommonHelper.getObject(context, "CarTypes");
		if (cartypeModels != null && cartypeModels.size() > 0) {
			tv_car.setText(cartypeModels.get(0).getName());
			tv_car.setTag(cartypeModels.get(0).getID());
		}
		getroadways();
	}

	/**
	 * Shows the loading bar, then on a worker thread asks WsParkingDutyStatus for the user's duty
	 * state and lanes; Status "0" stores the parking lot ID and name in preferences and sends the
	 * lanes as message 3, any other status sends Info as message 2.
	 */
	private void getroadways() {
		loading(context, "正在加载中...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
				String dbnumstring = sp.getString("DbNumber", "");
				String userid = sp.getString("UserID", "");
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("DBNum",dbnumstring);
					jsonObject.put("UserID", userid);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				String request = jsonObject.toString();
				System.out.println(request+"------------------------------");
				String response;
				try {
					response = WebServiceUtil.CallWebService(context, "WsParkingDutyStatus", CommonHelper.jzencode(request));
					Log.i("parklot", response);
					if (response != null) {
						try {
							JSONObject obj = new JSONObject(response);
							String status = obj.optString("Status");
							String info = obj.optString("Info");
							if (status.equals("0")) {
								SelfInfo.IsDuty = obj.optBoolean("IsDuty");
								// submit reads this ParkingLotID back when building its request.
								sp.edit().putString("ParkingLotID", obj.optString("ParkingLotID")).commit();
								sp.edit().putString("ParkLotName", obj.optString("ParkingName")).commit();
								JSONArray array = obj.optJSONArray("RoadWays");
								List<SortModel> models = new ArrayList<SortModel>();
								for (int i = 0; i < array.length(); i++) {
									JSONObject object = array.getJSONObject(i);
									SortModel model = new SortModel();
									model.setID(object.optString("ID"));
									model.setNumber(object.optString("Number"));
									model.setName(object.optString("Name"));
									model.setType(object.optString("Type"));
									
									models.add(model);
								}
								Message message = handler.obtainMessage();
								message.obj = models;
								message.what = 3;
								handler.sendMessage(message);
							} else{
								Message message = handler.obtainMessage();
								message.obj = info;
								message.what = 2;
								handler.sendMessage(message);
							}
						} catch (Exception e) {
							e.printStackTrace();
							// A malformed reply, including one without a RoadWays array, lands
							// here and shows the generic network message.
							handler.obtainMessage(2, "网络不给力，请稍后再试！").sendToTarget();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.obtainMessage(2, "网络不给力，请稍后再试！").sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
		}).start();;
	}

	private void initview() {
		scrollView = findViewById(R.id.scrollview);
		mBack = findViewById(R.id.bt_back);
		mBack.setBackgroundResource(R.drawable.ic_return_default);
		mTitle = findViewById(R.id.titlestring);
		mTitle.setText("特殊车牌号");
		mSave = findViewById(R.id.btn_submit);
		et_specailcard = findViewById(R.id.et_specailcard);
		tv_car = findViewById(R.id.tv_car);
		tv_line = findViewById(R.id.tv_line);
		ll_vehicleline = findViewById(R.id.ll_vehicleline);
		gr_vhline = findViewById(R.id.gr_vhline);
		polyAccessoriesView = findViewById(R.id.polyaccessories);
		try {
			polyAccessoriesView.bind(accessories);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Both exit paths clear the stored lane so the next visit starts with nothing chosen.
		super.onBackPressed();
		vhSortModels.clear();
		CommonHelper.saveObject(vhSortModels, context, "SpecialRoadWays");
		SpecialCardActivity.this.finish();
	}

	private void setlistener() {
		mBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				vhSortModels.clear();
				CommonHelper.saveObject(vhSortModels, context, "SpecialRoadWays");
				SpecialCardActivity.this.finish();
			}
		});
		mSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!validate()) {
					return;
				} else {
					// The stored copy is what counts, so a lane picked in the grid or chosen
					// automatically is seen here.
					vhSortModels = CommonHelper.getObject(context, "SpecialRoadWays");
					if (vhSortModels != null && vhSortModels.size() > 0) {
						submit();
					} else {
						alert("您未选择进场车道", Toast.LENGTH_LONG);
						return;
					}
				}
			}
		});
		tv_car.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showCarTypePopup();
			}
		});
		et_specailcard.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			// Example: typing "a" at state 0 keeps "A", sets state 1 and clears the field; that
			// clear calls back at state 1, which sets 2 and appends "A"; the append calls back at
			// state 2, which resets to 0.
			@Override
			public void afterTextChanged(Editable s) {
				// Re-enters the text in upper case; clearing and appending call back here again
				if (changeCase == 0) {
					upperCaseText = s.toString().toUpperCase();

					// Empty text leaves the state at 0, so an empty field does not start the
					// re-append cycle.
					if (s.toString().equals("")) {
						changeCase = 0;
					} else {
						changeCase = 1;
					}
					s.clear();
				} else if (changeCase == 1) {
					changeCase = 2;
					s.append(upperCaseText);

				} else {
					changeCase = 0;
				}
			}
		});
		gr_vhline.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping the checked lane unchecks all and empties the selection; tapping another
				// checks only that one and inserts it at index 0, the entry submit sends.
				if (adapter.list.get(position).isChecked()) {
					for (int i = 0; i < adapter.list.size(); i++) {
						adapter.list.get(i).setChecked(false);
					}
					vhSortModels.clear();
				} else {
					for (int i = 0; i < adapter.list.size(); i++) {
						SortModel model = adapter.list.get(i);
						if (i == position) {
							model.setChecked(true);
							vhSortModels.add(0, model);
						} else {
							model.setChecked(false);
						}
						
					}
				}
				// Saved on every tap because save and submit read the selection from storage.
				CommonHelper.saveObject(vhSortModels, context, "SpecialRoadWays");
				adapter.updateListView(context, adapter.list);
			}
		});
	}

	/**
	 * Builds a JSON request with Source "1", DB number and user ID from preferences, the lot ID
	 * saved by getroadways, the first stored lane, the plate, the car type ID and the photos, then
	 * posts it to WsIntoParking; Status "0" sends message 1, otherwise Info goes out as message 2.
	 */
	private void submit() {
		loading(context, "正在提交...");
		new Thread(new Runnable() {
			
	
			@Override
			public void run() {
				try {
				String dbnumstring = sp.getString("DbNumber", "");
				String userID = sp.getString("UserID", "");
				String parkLotID = sp.getString("ParkingLotID", "");
				JSONObject jsonObject = new JSONObject();
				JSONArray jsonArray = new JSONArray();
				if (accessories != null && accessories.size() > 0) {
					for (int i = 0; i < accessories.size(); i++) {
						Accessory accessory = accessories.get(i);
						// Each attachment is converted from its URI or file path; with no
						// attachments the Images array is sent empty.
						jsonArray.put(CommonHelper.getBase64(SpecialCardActivity.this, accessory.getFileUri(), accessory.getFileUrl()));
					}
				}
				try {
					jsonObject.put("Source","1");
					jsonObject.put("DBNum",dbnumstring);
					jsonObject.put("UserID", userID);
					jsonObject.put("ParkingLotID", parkLotID);
					vhSortModels = CommonHelper.getObject(context, "SpecialRoadWays");
					jsonObject.put("RoadWayID", vhSortModels.get(0).getID());
					jsonObject.put("CarNumber", et_specailcard.getText().toString());
					// The tag comes from filldata or the popup; validate only checks the visible
					// text.
					jsonObject.put("CarTypeID", tv_car.getTag().toString());
					jsonObject.put("Images", jsonArray);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				String request = jsonObject.toString();
				System.out.println(request+"------------------------------");
				String response;
				try {
					response = WebServiceUtil.CallWebService(context, "WsIntoParking", CommonHelper.jzencode(request));
					Log.i("intopark", response);
					if (response != null) {
						try {
							JSONObject obj = new JSONObject(response);
							String status = obj.optString("Status");
							String info = obj.optString("Info");
							if (status.equals("0")) {
								handler.sendEmptyMessage(1);
							} else{
								Message message = handler.obtainMessage();
								message.obj = info;
								message.what = 2;
								handler.sendMessage(message);
								return;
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
			} catch (Exception e) {
				e.printStackTrace();
				// Catches failures outside the inner handlers, such as building the request, so
				// the loading bar still ends with an error toast.
				handler.obtainMessage(2, "网络不给力，请稍后再试！").sendToTarget();
			}
			}
		}).start();
	}

	/**
	 * Checks only the plate and car type text; the lane is checked afterwards by the save button.
	 */
	private boolean validate() {
		if (TextUtils.isEmpty(et_specailcard.getText().toString())) {
			alert("请先录入车牌号", Toast.LENGTH_LONG);
			return false;
		}
		if (TextUtils.isEmpty(tv_car.getText().toString())) {
			alert("请先选择车型", Toast.LENGTH_LONG);
			return false;
		}
		return true;
	}

	private void showCarTypePopup() {
		if (cartypeModels != null && cartypeModels.size() > 0) {
			final PopupWindow popupWindow;
			//获取自定义布局文件的视图  
	        int popupHeight=(int)TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 180,context.getResources().getDisplayMetrics());
			// The popup height is 180 dp converted to pixels, e.g. 540 px on a screen with density
			// 3.
			View popupView = LayoutInflater.from(context).inflate(R.layout.matchcontent, null);
			ListView listView = popupView.findViewById(R.id.listview);
			MatchContentAdapter adapter = new MatchContentAdapter(context, cartypeModels,true);
			listView.setAdapter(adapter);
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bgselector3);
	        //创建PopupWindow  
			 popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,popupHeight);
			 popupWindow.setOutsideTouchable(true);
	        popupWindow.setTouchable(true);
	        //只有设置了背景图，点击其它地方popupWindow才会消失
	        popupWindow.setFocusable(true);
	        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),bitmap));
			// Anchored directly below the car type field.
			popupWindow.showAsDropDown(tv_car);
			
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Shows the picked type's name and stores its ID in the tag for submit.
					popupWindow.dismiss();
					tv_car.setText(cartypeModels.get(position).getName());
					tv_car.setTag(cartypeModels.get(position).getID());
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 returns a picked image URI; code 2 means a camera shot whose path is held
		// in CommonHelper.theLarge.
		if (resultCode == RESULT_OK) {
			String path = "";
			if (requestCode == 1) {
				path = getUploadTempFile(data.getData());
			} else if(requestCode == 2){
				path = CommonHelper.theLarge;
			}
			try {
				if (!TextUtils.isEmpty(path)) {  
					Log.i("path", path); 
					File f = new File(path);
					// A path whose file does not exist adds nothing.
					if(f.exists()){
						Accessory accessory = new Accessory();
						// Takes the text after the last slash, e.g. "/storage/DCIM/a.jpg" gives
						// "a.jpg".
						String  file_name = path.substring(path.lastIndexOf("/")+1,path.length());
						accessory.setFileUrl(path);
						accessory.setFileSize(f.length());
						accessory.setFileName(file_name);
						accessories.add(accessory);
					}
				} 
				if (accessories != null && accessories.size() > 0) {
					Log.i("size", String.valueOf(accessories.size()));
					// Rebinding redraws the attachment view with the grown list.
					polyAccessoriesView.bind(accessories);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Resolves the URI to an absolute path, first by parsing it as a non-standard URI and, when
	 * that yields nothing, through getAbsoluteImagePath.
	 */
	private String getUploadTempFile(Uri uri) {
		String filePath = "";
		String thePath = CommonHelper.getAbsolutePathFromNoStandardUri(uri);
		if (CommonHelper.isEmpty(thePath)) {
			filePath = CommonHelper.getAbsoluteImagePath(SpecialCardActivity.this, uri);
		} else {
			filePath = thePath;
		}
		String ext = CommonHelper.getFileFormat(filePath);
		// When a file format is detected, ext becomes empty and the path is returned unchanged.
		ext = CommonHelper.isEmpty(ext) ? "jpg" : "";
		return filePath + ext;
	}
}

/*
 * Runs a vehicle entry form. The user enters a plate across separate one-character fields or a
 * temporary card number, picks a car type and an entry road way, can attach a photo, and submits
 * it all to the WsIntoParking web service. onCreate builds the views and wires the listeners. It
 * then loads car types from local storage and road ways from WsParkingDutyStatus. Worker threads
 * report to the main thread through the handler by message number. The chosen road way is kept in
 * CommonHelper storage under "CarNumberRoadWaysIn", and the submit path reads it back into
 * vhSortModels before use.
 */
package com.mitevia.ipms;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.Zxing.CaptureActivity;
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
import java.util.Timer;
import java.util.TimerTask;

import jeez.pms.view.ChineseKeyboard1;
import jeez.pms.view.MyGridView;
import jeez.pms.view.NumberKeyboard1;
import jeez.pms.view.PolyAccessoriesView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApproachActivity extends BaseActivity 
{
	private ImageButton ib_scantemcard;
	/**
	 * Plate characters, one per field. edittext1 is driven by chineseKeyboard1 and the touched
	 * fields 2 and 4 to 9 by numberKeyboard1. et_temporarynum holds the card number used when the
	 * second radio button is checked.
	 */
	private EditText edittext1,edittext2,edittext3,edittext4,edittext5,edittext6,
	        edittext7,edittext8,edittext9,et_temporarynum;
	private Button btn_submit;
	private TextView tv_special,tv_car,tv_line,titlestring;
	private MyGridView gr_vhline;
	private LinearLayout ll_vehicleline,ll_licensenum;
	private FrameLayout fr_temporarynum;
	private RadioGroup radioGroup;
	private PolyAccessoriesView polyAccessoriesView;
	private StartDutyAdapter adapter;
	private ChineseKeyboard1 chineseKeyboard1;
	private NumberKeyboard1 numberKeyboard1;
	private ScrollView scrollView;
	private Context context;
	/**
	 * Car types read from storage key CarTypes in filldata and listed in the car-type popup. The
	 * list is replaced wholesale, so it is null when nothing is stored.
	 */
	private List<SortModel> cartypeModels = new ArrayList<SortModel>();
	/**
	 * Selected entry road way; submit sends the ID of element 0. The list is saved under
	 * CarNumberRoadWaysIn after every change and reloaded from there before submitting.
	 */
	private List<SortModel> vhSortModels = new ArrayList<SortModel>();
	/**
	 * Attached photos. onActivityResult appends to this list, submit encodes only the first entry,
	 * and a successful submit (message 1) clears it.
	 */
	private List<Accessory> accessories = new ArrayList<Accessory>();
	private SharedPreferences sp;
	/**
	 * Looked up in initview, drawn from preferences at size 45, and redrawn at the same size when
	 * message 5 brings new head data.
	 */
	public static ImageView iv_head;//侧滑绑定的头像
	/**
	 * Request code for the scan screen. onActivityResult treats 1 and 2 as photo results, so this
	 * value must stay distinct from those.
	 */
	private final int REQUEST_CODE = 0;
	/**
	 * Created during activity construction, so it is bound to the main thread and applies
	 * worker-thread results to the UI. Message numbers: 1 submit succeeded, 2 error text in obj, 3
	 * road way list in obj, 4 show the submitting indicator, 5 head data in the Bundle.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg) 
		{
			switch (msg.what) 
			{
			// Resets the form after a successful entry. Clearing edittext1 fires its TextWatcher,
			// which highlights edittext2 and opens the number keyboard. The next lines make
			// edittext1 the highlighted field again, set edittext2 back to white and later dismiss
			// both keyboards, so the order of these steps matters.
			case 1:
				hideLoadingBar();
				alert("提交成功", Toast.LENGTH_LONG);
				edittext1.setText("");
				edittext1.setBackgroundColor(getResources().getColor(R.color.color_blue));
				edittext2.requestFocus();
				edittext2.setBackgroundColor(getResources().getColor(R.color.white));
				edittext4.setBackgroundColor(getResources().getColor(R.color.white));
				edittext5.setBackgroundColor(getResources().getColor(R.color.white));
				edittext6.setBackgroundColor(getResources().getColor(R.color.white));
				edittext7.setBackgroundColor(getResources().getColor(R.color.white));
				edittext8.setBackgroundColor(getResources().getColor(R.color.white));
				// Chooses edittext9's background from its text before that text is cleared below:
				// empty gives bg_greencarno, any character gives white.
				if(edittext9.getText().toString().equals("")){
					edittext9.setBackgroundResource(R.drawable.bg_greencarno);
				}else{
					edittext9.setBackgroundColor(getResources().getColor(R.color.white));
				}
				edittext2.setText("");
				edittext4.setText("");
				edittext5.setText("");
				edittext6.setText("");
				edittext7.setText("");
				edittext8.setText("");
				edittext9.setText("");
				et_temporarynum.setText("");
				chineseKeyboard1.dismiss();
		        numberKeyboard1.dismiss();
				// Drops the attached photos and rebinds so the accessory view shows none; a
				// failing bind is only logged.
				accessories.clear();
				try
				{
					polyAccessoriesView.bind(accessories);
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				// Broadcasts the parkrefresh action so receivers registered for it can reload
				// after a new entry.
				Intent intent = new Intent();
	 			intent.setAction("parkrefresh");
	 			context.sendBroadcast(intent);
				break;
			// Shows the server's Info text or the failure text; a null obj only hides the
			// indicator.
			case 2:
				hideLoadingBar();
				if (msg.obj!=null) 
				{
					alert(msg.obj.toString(), Toast.LENGTH_LONG);
				}
				break;
				
			// Keeps only road ways whose Type is "1" or "3". Exactly one match is selected at once
			// and no grid is filled. Two or more matches fill the grid for the user to pick, with
			// none selected. For Types [2, 1] the single "1" entry is chosen; for [1, 2, 3] two
			// entries go to the grid.
			case 3:
				if (msg.obj!=null) 
				{
					List<SortModel> rways=(List<SortModel>)msg.obj;
					if (rways!=null&&rways.size()>0) 
					{
						List<SortModel> model=new ArrayList<SortModel>();
						for (SortModel sortModel : rways) 
						{
							if (sortModel.getType().equals("1")||sortModel.getType().equals("3")) 
							{
								model.add(sortModel);
							}	
						}
						if (model.size()==1) 
						{
							vhSortModels.add(model.get(0));
						}
						else if(model.size()>1)
						{
							adapter=new StartDutyAdapter(context, model);
							gr_vhline.setAdapter(adapter);
							tv_line.setVisibility(View.VISIBLE);
							ll_vehicleline.setVisibility(View.VISIBLE);
						}
						// Saved here so storage matches vhSortModels, possibly empty, before the
						// user can press submit.
						CommonHelper.saveObject(vhSortModels, context, "CarNumberRoadWaysIn");
					}
				}
				// The form is revealed whether or not any road way matched.
				scrollView.setVisibility(View.VISIBLE);
				hideLoadingBar();
				break;
				
			case 4:
				loading(context, "正在提交...");
				break;
				
			// Stores the head data that gethead fetched. UpdateTime is sent back on the next
			// gethead request. Any exception here is swallowed, which leaves the previous head
			// image in place.
			case 5:
				try 
				{
					Bundle data = msg.getData();
					String UpdateTime=data.getString("UpdateTime");
					String headImage=data.getString("headimage");
					String sexid=data.getString("sexid");
					sp.edit().putString("UpdateTime", UpdateTime).commit();
					sp.edit().putString("SexID", sexid).commit();
					CommonHelper.savecurrenthead(headImage, sp);
					CommonHelper.setcurrenthead(iv_head, sp, 45);
				} 
				catch (Exception e) {}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Order matters here. sp must be set before initview, because initview draws the head from it
	 * and gethead reads it. initview must run before setlistener and filldata, since both use the
	 * views it looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Window features can only be requested before content is set, so this must stay ahead of
		// setContentView.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainone);
		// Kept for the worker threads and the handler, which pass it to CommonHelper,
		// WebServiceUtil and the adapters.
		context=this;
		sp=getSharedPreferences("IPMSSP", MODE_PRIVATE);
		initview();
		setlistener();
		filldata();
		// On Android 7.0 and later, replaces the VM policy with the empty policy of a fresh
		// builder. This turns off all VM policy checks, including the one that stops file Uris
		// from leaving the app.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
        {
        	StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();  
             StrictMode.setVmPolicy(builder.build());
        }
	}
	
	/**
	 * Saving the empty vhSortModels first clears any road way stored earlier, so a stale choice
	 * cannot pass the submit check before getroadways answers. The first stored car type becomes
	 * the default, and its ID goes in the tag that submit sends as CarTypeID.
	 */
	private void filldata()
	{
		CommonHelper.saveObject(vhSortModels, context, "CarNumberRoadWaysIn");
		List<SortModel> list = CommonHelper.getObject(context, "CarTypes");
 		cartypeModels = list;
	    if (list!=null&&list.size()>0) 
	    {
	    	tv_car.setText(list.get(0).getName());
	    	tv_car.setTag(list.get(0).getID());
		}
		getroadways();
	}
	
	/**
	 * Loads the duty status and road ways off the main thread and hands the result to the handler
	 * as message 3, or as message 2 with the server's Info text or, when the request or its reply
	 * fails, a failure text.
	 */
	private void getroadways()
	{
		loading(context, "正在加载中...");
		new Thread(new Runnable()
		{
			@Override
			public void run() 
			{
				try 
				{
					// Reads the database number and user ID from preferences; a missing key gives
					// an empty string.
					String DBNum=sp.getString("DbNumber", "");
	         		String UserID=sp.getString("UserID", "");
	         		JSONObject jsonObject = new JSONObject();
	 				try {
	 					jsonObject.put("DBNum", DBNum);
	 					jsonObject.put("UserID", UserID);
	 				} catch (JSONException e) {
	 					e.printStackTrace();
	 				}
	 			    String strparams = jsonObject.toString();
	 			    System.out.println(strparams+"------------------------------");
	 				// The JSON parameters pass through CommonHelper.jzencode before the call. The
	 				// reply is parsed as JSON with Status, Info and the payload.
	 				String result = WebServiceUtil.CallWebService(context, "WsParkingDutyStatus", CommonHelper.jzencode(strparams));
	 				Log.i("parklot", result);
	 				if (result!=null) 
					{
						try 
						{
							JSONObject object = new JSONObject(result);
							String status = object.optString("Status");
							String info = object.optString("Info");
							// Status "0" means success; any other value sends Info to message 2.
							if (status.equals("0")) 
							{
								// IsDuty and the parking lot are stored before the road ways are
								// parsed. submit later reads ParkingLotID from these preferences.
								SelfInfo.IsDuty=object.optBoolean("IsDuty");
								sp.edit().putString("ParkingLotID", object.optString("ParkingLotID")).commit();
								sp.edit().putString("ParkLotName", object.optString("ParkingName")).commit();
								// If RoadWays is absent, optJSONArray gives null and the length
								// call throws. The catch below turns that into message 2.
								JSONArray roadways = object.optJSONArray("RoadWays");
								List<SortModel> list=new ArrayList<SortModel>();
								for (int j = 0; j <roadways.length(); j++) 
								{
									JSONObject roadway = roadways.getJSONObject(j);
									SortModel sm=new SortModel();
									sm.setID(roadway.optString("ID"));
									sm.setNumber(roadway.optString("Number"));
									sm.setName(roadway.optString("Name"));
									sm.setType(roadway.optString("Type"));
									list.add(sm);
								}
								Message msg=handler.obtainMessage();
								msg.obj=list;
								msg.what=3;
 				    		    handler.sendMessage(msg);
							}
							else 
							{
								Message msg=handler.obtainMessage();
								msg.obj=info;
								msg.what=2;
				    		    handler.sendMessage(msg);
							}
							
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
							handler.obtainMessage(2, "网络不给力，请稍后再试！").sendToTarget();
						}
					}
					
				} 
				catch (Exception e)
				{
					e.printStackTrace();
					handler.obtainMessage(2, "网络不给力，请稍后再试！").sendToTarget();
				}
			}
		}
				).start();
	}
	
	/**
	 * Shows the car types as a drop-down under tv_car, 180 dp tall, which is 540 px at density
	 * 3.0. Nothing opens when the list is null or empty.
	 */
	private void showCarTypePopup()
	{
		if (cartypeModels!=null&&cartypeModels.size()>0) 
		{
			int popupHeight=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, getResources().getDisplayMetrics());
    		View popview = LayoutInflater.from(this).inflate(R.layout.matchcontent, null);
    		ListView lv_content = popview.findViewById(R.id.listview);
    		lv_content.setAdapter(new MatchContentAdapter(this, cartypeModels,true));
    		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.bgselector3);
            final PopupWindow popupWindow =new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
            popupWindow.showAsDropDown(tv_car);
            // Picking an item closes the popup and puts the type's name in tv_car and its ID in
            // the tag, the pair that validate and submit read.
            lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() 
    		{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
				{
					popupWindow.dismiss();
					tv_car.setText(cartypeModels.get(position).getName());
					tv_car.setTag(cartypeModels.get(position).getID());
				}
			});   
		
		}
    }
	
	/**
	 * Looks up the views and sets the starting state: plate mode checked, edittext1 highlighted
	 * and the card layout hidden. The radio check runs before setlistener adds its listener, so
	 * that listener does not fire for it.
	 */
	private void initview() 
	{
		
		scrollView=findViewById(R.id.scrollview);
		titlestring=findViewById(R.id.titlestring);
		titlestring.setText("进场");
		iv_head=findViewById(R.id.iv_head);
		radioGroup=findViewById(R.id.radioGroup);
		radioGroup.check(radioGroup.getChildAt(0).getId());
		edittext1=findViewById(R.id.edittext1);//车牌号第一位
		edittext2=findViewById(R.id.edittext2);//车牌号第二位
		edittext3=findViewById(R.id.edittext3);//车牌号第三位
		edittext4=findViewById(R.id.edittext4);//车牌号第四位
		edittext5=findViewById(R.id.edittext5);//车牌号第五位			
		edittext6=findViewById(R.id.edittext6);//车牌号第六位
		edittext7=findViewById(R.id.edittext7);//车牌号第七位
		edittext8=findViewById(R.id.edittext8);//车牌号第八位
		edittext9=findViewById(R.id.edittext9);//车牌号第九位
		// Each plate field gets one eighth of the screen width less 8 px. At 1080 px wide that is
		// 1072 / 8 = 134 px per field.
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
	    int screenWidth = dm.widthPixels-8;
	    edittext1.setWidth(screenWidth/8);
	    edittext2.setWidth(screenWidth/8);
	    edittext3.setWidth(screenWidth/8);
	    edittext4.setWidth(screenWidth/8);
	    edittext5.setWidth(screenWidth/8);
	    edittext6.setWidth(screenWidth/8);
	    edittext7.setWidth(screenWidth/8);
	    edittext8.setWidth(screenWidth/8);
	    edittext9.setWidth(screenWidth/8);
	    edittext1.setBackgroundColor(getResources().getColor(R.color.color_blue));
	    ll_licensenum=findViewById(R.id.ll_licensenum);
		fr_temporarynum=findViewById(R.id.fr_temporarynum);
		ll_licensenum.setVisibility(View.VISIBLE);
		fr_temporarynum.setVisibility(View.GONE);
		et_temporarynum=findViewById(R.id.et_temporarynum);
		ib_scantemcard=findViewById(R.id.ib_scantemcard);
		ib_scantemcard.setImageResource(R.drawable.codebar);
		tv_car=findViewById(R.id.tv_car);
		tv_line=findViewById(R.id.tv_line);//进场车道头
		ll_vehicleline=findViewById(R.id.ll_vehicleline);//进场车道的整条线
		gr_vhline=findViewById(R.id.gr_vhline);//进场车道
		// Binding the empty list sets up the accessory view before any photo arrives; a failing
		// bind is logged and ignored.
		polyAccessoriesView=findViewById(R.id.polyaccessories);
		try 
		{
			polyAccessoriesView.bind(accessories);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		btn_submit=findViewById(R.id.btn_submit);
		tv_special=findViewById(R.id.tv_special);
		chineseKeyboard1 = new ChineseKeyboard1(this);
        numberKeyboard1 = new NumberKeyboard1(this);
       // The head stored in preferences is drawn at once, then gethead asks the server for the
       // current one.
       try 
       {
    	   CommonHelper.setcurrenthead(iv_head, sp, 45);
	   }catch (Exception e){}
       gethead();
	}
	
	/**
	 * Requests the user's head image and sends the stored UpdateTime with it. Only a Status "0"
	 * reply posts message 5. Other replies and exceptions are logged or ignored, so the drawn head
	 * stays as it was.
	 */
	private void gethead()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run() 
			{
				try 
				{
					String DBNum=sp.getString("DbNumber", "");
	         		String UserID=sp.getString("UserID", "");
	         		String UpdateTime=sp.getString("UpdateTime", "");
					JSONObject jsonObject = new JSONObject();
	 				try 
	 				{
	 					jsonObject.put("DBNum", DBNum);
	 					jsonObject.put("UserID", UserID);
	 					jsonObject.put("UpdateTime", UpdateTime);
	 				} 
	 				catch (JSONException e) 
	 				{
	 					e.printStackTrace();
	 				}
	 			    String strparams = jsonObject.toString();
	 				String result = WebServiceUtil.CallWebService(context, "WsGetUserHead", CommonHelper.jzencode(strparams));
	 				Log.i("head", result);
 				    if(result!=null)
	                {
	                    try 
	                    {
	                    	JSONObject object = new JSONObject(result);
	                    	String status = object.optString("Status");
	                    	object.optString("Info");
	                        if(status.equals("0"))
	                        {
	                        	String headimage = object.optString("HeadImage");
	                            String updatetime = object.optString("UpdateTime");
	                            String sexid = object.optString("SexID");
	                            Message msg = handler.obtainMessage();
                            	Bundle data = new Bundle();
                            	data.putString("UpdateTime", updatetime);
                            	data.putString("headimage", headimage);
                            	data.putString("sexid", sexid);
                            	msg.setData(data);
                             	msg.what=5;
                            	handler.sendMessage(msg);
	                        }
	                    } 
	                    catch (Exception ex) 
	                    {
	                    	ex.printStackTrace();
	                    }
	                }
				} 
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		).start();
	}
	
	/**
	 * Wires every control. The plate fields share one pattern: a touch highlights the touched
	 * field blue, turns the other fields white and opens the matching keyboard.
	 */
	private void setlistener()
	{
		iv_head.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Opens the side drawer only once MainActivity has set mDragLayout.
				if(MainActivity.mDragLayout!=null)
                {
                    MainActivity.mDragLayout.open(); 
                }
			}
		});
		
		// Child 0 is plate mode and child 1 is card mode. Switching to plate mode clears the card
		// number. Switching to card mode leaves the plate fields as they are.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) 
			{
				if (checkedId == radioGroup.getChildAt(0).getId()) 
				{
					ll_licensenum.setVisibility(View.VISIBLE);
					fr_temporarynum.setVisibility(View.GONE);
					et_temporarynum.setText("");
				}
				else if(checkedId == radioGroup.getChildAt(1).getId())
				{
					ll_licensenum.setVisibility(View.GONE);
					fr_temporarynum.setVisibility(View.VISIBLE);
				}
			}
		});
		
		ib_scantemcard.setOnClickListener(v -> {
			toScanPage();
        });
		
		// Validation runs first. The road way choice is then reloaded into vhSortModels from
		// storage, and submit only starts when that list holds at least one entry.
		btn_submit.setOnClickListener(v ->
		{
			if (!validate()) {
			    return;
            }
			vhSortModels = CommonHelper.getObject(this, "CarNumberRoadWaysIn");
		    if (vhSortModels!=null&&vhSortModels.size()>0) 
		    {
		    	submit();
			}
			else 
			{
				alert("你未选择进场车道", Toast.LENGTH_LONG);
			}
		});
		
		tv_special.setOnClickListener(v ->
		{
			Intent intent=new Intent(ApproachActivity.this, SpecialCardActivity.class);
			startActivity(intent);
		});
		
		// After any change to edittext1, focus and highlight move to edittext2 and the number
		// keyboard opens with num 2. Clearing edittext1 in handler case 1 fires this too.
		edittext1.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) 
			{}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after)
			{}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				edittext1.setBackgroundColor(getResources().getColor(R.color.white));
				edittext2.requestFocus();
				edittext2.setBackgroundColor(getResources().getColor(R.color.color_blue));
				edittext4.setBackgroundColor(getResources().getColor(R.color.white));
				edittext5.setBackgroundColor(getResources().getColor(R.color.white));
				edittext6.setBackgroundColor(getResources().getColor(R.color.white));
				edittext7.setBackgroundColor(getResources().getColor(R.color.white));
				edittext8.setBackgroundColor(getResources().getColor(R.color.white));
				if (edittext9.getText().toString().equals("")){
				    edittext9.setBackgroundResource(R.drawable.bg_greencarno);
	            }else{
	            	edittext9.setBackgroundColor(getResources().getColor(R.color.white));
	            }
				chineseKeyboard1.dismiss();
				numberKeyboard1.num=2;
				numberKeyboard1.show(edittext1, edittext2, edittext3, edittext4, edittext5, edittext6, edittext7, edittext8, edittext9, chineseKeyboard1);
			}
		});
		
		// Returning true consumes the touch, so the EditText's own touch handling does not run.
		// Focus is requested by hand on ACTION_DOWN, and the Chinese keyboard is shown instead of
		// the number keyboard.
		edittext1.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                edittext1.requestFocus();
                edittext1.setBackgroundColor(getResources().getColor(R.color.color_blue));
                edittext2.setBackgroundColor(getResources().getColor(R.color.white));
                edittext4.setBackgroundColor(getResources().getColor(R.color.white));
                edittext5.setBackgroundColor(getResources().getColor(R.color.white));
                edittext6.setBackgroundColor(getResources().getColor(R.color.white));
                edittext7.setBackgroundColor(getResources().getColor(R.color.white));
                edittext8.setBackgroundColor(getResources().getColor(R.color.white));
                if (edittext9.getText().toString().equals("")) {
                    edittext9.setBackgroundResource(R.drawable.bg_greencarno);
                } else {
                    edittext9.setBackgroundColor(getResources().getColor(R.color.white));
                }
                numberKeyboard1.dismiss();
                chineseKeyboard1.show(edittext1);
            }
            return true;
		});
		
		// Same pattern for edittext2, with num set to 2 before the number keyboard opens; the
		// handlers for fields 4 to 9 below set num to their own index.
		edittext2.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                edittext2.requestFocus();
                numberKeyboard1.num = 2;
                edittext1.setBackgroundColor(getResources().getColor(R.color.white));
                edittext2.setBackgroundColor(getResources().getColor(R.color.color_blue));
                edittext4.setBackgroundColor(getResources().getColor(R.color.white));
                edittext5.setBackgroundColor(getResources().getColor(R.color.white));
                edittext6.setBackgroundColor(getResources().getColor(R.color.white));
                edittext7.setBackgroundColor(getResources().getColor(R.color.white));
                edittext8.setBackgroundColor(getResources().getColor(R.color.white));
                if (edittext9.getText().toString().equals("")) {
                    edittext9.setBackgroundResource(R.drawable.bg_greencarno);
                } else {
                    edittext9.setBackgroundColor(getResources().getColor(R.color.white));
                }
                numberKeyboard1.show(edittext1, edittext2, edittext3, edittext4, edittext5, edittext6, edittext7, edittext8, edittext9, chineseKeyboard1);
            }
            return true;
        });
		
		edittext4.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                edittext4.requestFocus();
                numberKeyboard1.num = 4;
                edittext1.setBackgroundColor(getResources().getColor(R.color.white));
                edittext4.setBackgroundColor(getResources().getColor(R.color.color_blue));
                edittext2.setBackgroundColor(getResources().getColor(R.color.white));
                edittext5.setBackgroundColor(getResources().getColor(R.color.white));
                edittext6.setBackgroundColor(getResources().getColor(R.color.white));
                edittext7.setBackgroundColor(getResources().getColor(R.color.white));
                edittext8.setBackgroundColor(getResources().getColor(R.color.white));
                if (edittext9.getText().toString().equals("")) {
                    edittext9.setBackgroundResource(R.drawable.bg_greencarno);
                } else {
                    edittext9.setBackgroundColor(getResources().getColor(R.color.white));
                }
                numberKeyboard1.show(edittext1, edittext2, edittext3, edittext4, edittext5, edittext6, edittext7, edittext8, edittext9, chineseKeyboard1);
            }
            return true;
        });
			
	 	edittext5.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                edittext5.requestFocus();
                numberKeyboard1.num = 5;
                edittext1.setBackgroundColor(getResources().getColor(R.color.white));
                edittext5.setBackgroundColor(getResources().getColor(R.color.color_blue));
                edittext2.setBackgroundColor(getResources().getColor(R.color.white));
                edittext4.setBackgroundColor(getResources().getColor(R.color.white));
                edittext6.setBackgroundColor(getResources().getColor(R.color.white));
                edittext7.setBackgroundColor(getResources().getColor(R.color.white));
                edittext8.setBackgroundColor(getResources().getColor(R.color.white));
                if (edittext9.getText().toString().equals("")) {
                    edittext9.setBackgroundResource(R.drawable.bg_greencarno);
                } else {
                    edittext9.setBackgroundColor(getResources().getColor(R.color.white));
                }
                numberKeyboard1.show(edittext1, edittext2, edittext3, edittext4, edittext5, edittext6, edittext7, edittext8, edittext9, chineseKeyboard1);
            }
            return true;
        });
			
	 	edittext6.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                edittext6.requestFocus();
                numberKeyboard1.num = 6;
                edittext1.setBackgroundColor(getResources().getColor(R.color.white));
                edittext6.setBackgroundColor(getResources().getColor(R.color.color_blue));
                edittext2.setBackgroundColor(getResources().getColor(R.color.white));
                edittext4.setBackgroundColor(getResources().getColor(R.color.white));
                edittext5.setBackgroundColor(getResources().getColor(R.color.white));
                edittext7.setBackgroundColor(getResources().getColor(R.color.white));
                edittext8.setBackgroundColor(getResources().getColor(R.color.white));
                if (edittext9.getText().toString().equals("")) {
                    edittext9.setBackgroundResource(R.drawable.bg_greencarno);
                } else {
                    edittext9.setBackgroundColor(getResources().getColor(R.color.white));
                }
                numberKeyboard1.show(edittext1, edittext2, edittext3, edittext4, edittext5, edittext6, edittext7, edittext8, edittext9, chineseKeyboard1);
            }
            return true;
        });
			
	 	edittext7.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                edittext7.requestFocus();
                numberKeyboard1.num = 7;
                edittext1.setBackgroundColor(getResources().getColor(R.color.white));
                edittext7.setBackgroundColor(getResources().getColor(R.color.color_blue));
                edittext2.setBackgroundColor(getResources().getColor(R.color.white));
                edittext4.setBackgroundColor(getResources().getColor(R.color.white));
                edittext5.setBackgroundColor(getResources().getColor(R.color.white));
                edittext6.setBackgroundColor(getResources().getColor(R.color.white));
                edittext8.setBackgroundColor(getResources().getColor(R.color.white));
                if (edittext9.getText().toString().equals("")) {
                    edittext9.setBackgroundResource(R.drawable.bg_greencarno);
                } else {
                    edittext9.setBackgroundColor(getResources().getColor(R.color.white));
                }
                numberKeyboard1.show(edittext1, edittext2, edittext3, edittext4, edittext5, edittext6, edittext7, edittext8, edittext9, chineseKeyboard1);
            }
            return true;
        });
			
	 	edittext8.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                edittext8.requestFocus();
                numberKeyboard1.num = 8;
                edittext1.setBackgroundColor(getResources().getColor(R.color.white));
                edittext8.setBackgroundColor(getResources().getColor(R.color.color_blue));
                edittext2.setBackgroundColor(getResources().getColor(R.color.white));
                edittext4.setBackgroundColor(getResources().getColor(R.color.white));
                edittext5.setBackgroundColor(getResources().getColor(R.color.white));
                edittext6.setBackgroundColor(getResources().getColor(R.color.white));
                edittext7.setBackgroundColor(getResources().getColor(R.color.white));
                if (edittext9.getText().toString().equals("")) {
                    edittext9.setBackgroundResource(R.drawable.bg_greencarno);
                } else {
                    edittext9.setBackgroundColor(getResources().getColor(R.color.white));
                }
                numberKeyboard1.show(edittext1, edittext2, edittext3, edittext4, edittext5, edittext6, edittext7, edittext8, edittext9, chineseKeyboard1);
            }
            return true;
        });

	 	// edittext9 is the field being edited here, so it turns blue without the empty check the
	 	// other handlers apply to it.
	 	edittext9.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                edittext9.requestFocus();
                numberKeyboard1.num = 9;
                edittext1.setBackgroundColor(getResources().getColor(R.color.white));
                edittext9.setBackgroundColor(getResources().getColor(R.color.color_blue));
                edittext2.setBackgroundColor(getResources().getColor(R.color.white));
                edittext4.setBackgroundColor(getResources().getColor(R.color.white));
                edittext5.setBackgroundColor(getResources().getColor(R.color.white));
                edittext6.setBackgroundColor(getResources().getColor(R.color.white));
                edittext7.setBackgroundColor(getResources().getColor(R.color.white));
                edittext8.setBackgroundColor(getResources().getColor(R.color.white));
                numberKeyboard1.show(edittext1, edittext2, edittext3, edittext4, edittext5, edittext6, edittext7, edittext8, edittext9, chineseKeyboard1);
            }
            return true;
        });
			
		tv_car.setOnClickListener(v -> {
			showCarTypePopup();
        });
		
		// Tapping the selected road way clears every check and empties the selection. Tapping
		// another one checks only that one and inserts it at index 0, where submit reads
		// RoadWayID. Either way the list is saved and the grid redrawn. adapter is only set once
		// case 3 has filled the grid.
		gr_vhline.setOnItemClickListener((parent, view, position, id) -> {
            if (adapter.list.get(position).isChecked()) {
                for (int i = 0; i < adapter.list.size(); i++) {
                    SortModel model = adapter.list.get(i);
                    model.setChecked(false);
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
            CommonHelper.saveObject(vhSortModels, context, "CarNumberRoadWaysIn");
            adapter.updateListView(context, adapter.list);
        });
			 	
	}
	
	//跳转到扫描界面
	public void toScanPage(){
		// The scan result comes back through onActivityResult under REQUEST_CODE, which is 0.
		Intent it = new Intent(this,CaptureActivity.class);
        startActivityForResult(it,REQUEST_CODE);
	}
	
    /**
     * Shows the submitting indicator through message 4, then builds and posts the entry on a
     * worker thread. Status "0" sends message 1, which clears the form. Any other status or an
     * exception sends message 2.
     */
    private void submit()
    {
		handler.sendEmptyMessage(4);
		new Thread(() -> {
            try {
                String DBNum = sp.getString("DbNumber", "");
                String UserID = sp.getString("UserID", "");
                String parkLotID = sp.getString("ParkingLotID", "");
                String strparams;
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                // Only the first attached photo is sent, as the Base64 string from
                // CommonHelper.getBase64. With no photo, Images is an empty array.
                if (accessories != null && accessories.size() > 0) {
                    Accessory accessory = accessories.get(0);
                    jsonArray.put(CommonHelper.getBase64(ApproachActivity.this, accessory.getFileUri(), accessory.getFileUrl()));
                }
                try {
                    jsonObject.put("Source", "1");
                    jsonObject.put("DBNum", DBNum);
                    jsonObject.put("UserID", UserID);
                    jsonObject.put("ParkingLotID", parkLotID);
                    // Reloaded from storage; element 0 is either the road way picked last in the
                    // grid or the single one chosen in case 3. A null or empty list throws here,
                    // and the outer catch reports it as message 2.
                    vhSortModels = CommonHelper.getObject(this, "CarNumberRoadWaysIn");
                    jsonObject.put("RoadWayID", vhSortModels.get(0).getID());
                    // Plate mode sends fields 1, 2 and 4 to 9 joined in that order as CarNumber,
                    // so A, B, 1, 2, 3, 4, 5 and an empty ninth field give "AB12345". Card mode
                    // sends the card text as ParkingCards instead.
                    if (radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(0).getId()) {
                        jsonObject.put("CarNumber", edittext1.getText().toString() + edittext2.getText().toString() +
                                edittext4.getText().toString() + edittext5.getText().toString() +
                                edittext6.getText().toString() + edittext7.getText().toString() +
                                edittext8.getText().toString() + edittext9.getText().toString());
                    } else if (radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(1).getId()) {
                        jsonObject.put("ParkingCards", et_temporarynum.getText().toString());
                    }
                    // The car type ID comes from tv_car's tag, set in filldata or by the popup.
                    jsonObject.put("CarTypeID", tv_car.getTag().toString());
                    jsonObject.put("Images", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                strparams = jsonObject.toString();
                System.out.println(strparams + "------------------------------");
                String result = WebServiceUtil.CallWebService(context, "WsIntoParking", CommonHelper.jzencode(strparams));
                Log.i("startduty", result);
                if (result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String status = object.optString("Status");
                        String info = object.optString("Info");
                        if (status.equals("0")) {
                            handler.sendEmptyMessage(1);
                        } else {
                            Message msg = handler.obtainMessage();
                            msg.obj = info;
                            msg.what = 2;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        handler.obtainMessage(2, "网络不给力，请稍后再试！").sendToTarget();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.obtainMessage(2, "网络不给力，请稍后再试！").sendToTarget();
            }
        }).start();
    }
    
    /**
     * In plate mode, fields 1, 2 and 4 to 8 must be filled, and edittext9 may be empty. Card mode
     * has no field check, so an empty card number passes. In both modes tv_car must show some
     * text.
     */
    private boolean validate()
    {
    	if (radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(0).getId()) 
		{
			if (TextUtils.isEmpty(edittext1.getText().toString())||TextUtils.isEmpty(edittext2.getText().toString())||
					TextUtils.isEmpty(edittext4.getText().toString())||TextUtils.isEmpty(edittext5.getText().toString())||
					TextUtils.isEmpty(edittext6.getText().toString())||TextUtils.isEmpty(edittext7.getText().toString())||TextUtils.isEmpty(edittext8.getText().toString())) 
			{
				alert("请先录入车牌号", Toast.LENGTH_LONG);
				return false;
			}
		}
		else if(radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(1).getId())
		{
		}
		if (TextUtils.isEmpty(tv_car.getText().toString())) 
		{
			alert("请先选择车型", Toast.LENGTH_LONG);
			return false;
		}
		return true;
    }
    
    /**
     * Handles three request codes: REQUEST_CODE (0) for the scanner, 1 with a content Uri in data,
     * and 2 with the file path in CommonHelper.theLarge. Codes 1 and 2 are only processed with
     * RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
		super.onActivityResult(requestCode, resultCode, data);
		 //扫描结果回调
        if(requestCode == REQUEST_CODE && resultCode == RESULT_CANCELED && data != null){ 
            Bundle bundle = data.getExtras(); 
            if(bundle!=null)
            {
            	// The scanned text, read under SelfInfo.BAR_CODE, fills the temporary card field.
            	String ScanResult = bundle.getString(SelfInfo.BAR_CODE);
            	et_temporarynum.setText(ScanResult);
            }
        }
        if( resultCode != RESULT_OK ){
    			return;
    	}
    	// path stays empty for any other request code, so no accessory is added.
    	String path = "";
    	if(requestCode == 1){
    			Uri imgUri = data.getData();
    			path = getUploadTempFile(imgUri);
    	} 
    	else if ( requestCode == 2 )
    	{
    			path = CommonHelper.theLarge;
    	}
    	try 
    	{
    			if(!TextUtils.isEmpty(path)){
    					Log.i("path", path);
    					File f = new File(path);
    					// A missing file adds nothing. The name is the text after the last slash,
    					// so /sdcard/DCIM/a.jpg gives a.jpg.
    					if(f.exists()){
    							Accessory accessory = new Accessory();
    							String fileName = path.substring(path.lastIndexOf("/")+1,path.length());
				    			accessory.setFileUrl(path);
				    			accessory.setFileSize(f.length());
				    			accessory.setFileName(fileName);
    							accessories.add(accessory);
    					}
    			}
    			// The view is rebound with the whole list, so photos added earlier stay shown.
    			if(accessories != null && accessories.size() > 0 ){
    					Log.i("size", String.valueOf(accessories.size()));
    					polyAccessoriesView.bind(accessories);
    			}
    		} 
    		catch (Exception e)
    		{
					e.printStackTrace();
    		} 
		}
    
    /**
     * Resolves a Uri to a file path. It tries CommonHelper's non-standard Uri lookup first and
     * falls back to the image path lookup when that gives an empty result.
     */
    private String getUploadTempFile(Uri uri)
    {
    	String filePath = "",fileFormat = "";
            filePath = CommonHelper.getAbsolutePathFromNoStandardUri(uri);
    	if(CommonHelper.isEmpty(filePath)){
    			filePath = CommonHelper.getAbsoluteImagePath(ApproachActivity.this, uri);
    	}
    	fileFormat = CommonHelper.getFileFormat(filePath);
    	fileFormat = CommonHelper.isEmpty(fileFormat)?"jpg":"";
    	filePath += fileFormat;
    	return filePath;
 	}
    
    @Override
	public boolean dispatchKeyEvent(KeyEvent event) 
    {
		// Only non-UP back events count, so one press is handled once. Pressing back twice within
		// 2 seconds exits the app. The first press sets backPressedOnce, and ResetBackPressTask
		// clears it after 2000 ms.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK&&event.getAction()!=KeyEvent.ACTION_UP)
		{   
		       if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) 
		       {  
		    	   if (backPressedOnce) 
		    	   {
		    		   // appExit is followed by System.exit(0), which ends the process.
		    		   AppManager.getAppManager().appExit(this);
		    		   System.exit(0);
					}
		    	   else
		    	   {
		    		   backPressedOnce=true;
		    		   Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
		    		   timer.schedule(new ResetBackPressTask(), 2000);
		    	   }
		       }
		       return true; 
		}
		return super.dispatchKeyEvent(event);  
	}
	
	/**
	 * Set on the main thread by dispatchKeyEvent and cleared on the Timer's thread by
	 * ResetBackPressTask.
	 */
	private boolean backPressedOnce=false;
	/**
	 * One Timer per activity; its background thread runs each scheduled ResetBackPressTask.
	 */
	private Timer timer=new Timer();
	class ResetBackPressTask extends TimerTask
	{
		@Override
		public void run() {
			backPressedOnce=false;
		}
	};
}

/*
 * Shows one vehicle exit record: plate and type, parking lot, exit gate, fee, exit time, remark
 * and the first returned picture. initView reads the record id, finds the views, starts findData
 * and then relaxes the process-wide VM policy. findData calls WsGetOutRecordById on a worker
 * thread, stores the reply in fields and reports through handler messages. The handler, running on
 * the main thread, fills the views and builds the thumbnail. A tap on the thumbnail opens the
 * saved file in an external viewer or falls back to OpenImage.
 */
package com.mitevia.ipms;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyjingfish.openimagelib.OpenImage;
import com.flyjingfish.openimagelib.enums.MediaType;
import com.mitevia.imps.helper.AppManager;
import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.imps.webservice.WebServiceUtil;
import com.mitevia.ipms.base.BaseViewBindingActivity;
import com.mitevia.ipms.databinding.CaroutdetailBinding;
import com.residemenu.main.lib.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jeez.pms.utils.ImageUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarOutDetailActivity extends BaseViewBindingActivity<CaroutdetailBinding> {

    /**
     * Opened in initView and read on the worker thread for the request's DbNumber and UserID.
     */
    private SharedPreferences sp;
    private Context context;
    /**
     * dbNumber and userId are written by the worker thread on each findData run and are used only
     * to build the request.
     */
    private String dbNumber;
    private String userId;

    @Override
    public CaroutdetailBinding getViewBinding() {
        return CaroutdetailBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        super.initView();
        AppManager.getAppManager().addActivity(this);

        sp = getSharedPreferences("IPMSSP", Context.MODE_PRIVATE);
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            // A missing intent or extra leaves RecordId at 0, which is still sent.
            RecordId = intent.getIntExtra("RecordId", 0);
        }
        // initPageView must come first: setListener uses bt_back, which is found there, and the
        // handler writes into the views it finds.
        initPageView();
        setListener();
        findData();
        // On API 24 and later, installing an empty VmPolicy turns off every VM check for the whole
        // process, including the file URI exposure check. Without that, the Uri.fromFile intent in
        // the thumbnail click would throw. It runs before any tap can happen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

    }


    /**
     * Taken from the "RecordId" intent extra and sent as a string.
     */
    private int RecordId;//记录
    /**
     * CarType and the fields below are written by the worker thread from reply keys of the same
     * names, and are "" when a key is missing.
     */
    private String CarType;//车辆类型
    private String Number;//车牌号
    private String ParkingLot;//停车场名称
    private String RoadWay;//出场道闸号
    private String Amount;//收费总金额
    private String OutTime;//出场时间
    private String Remark;//备注
    /**
     * Filled from the reply's Images array; only index 0 is displayed.
     */
    private List<String> piclist = new ArrayList<String>();

    /**
     * Same flow as the entry screen, except there is no null check on the reply, so a null reply
     * fails in JSON parsing and posts the failure like any other failed request.
     */
    private void findData() {
        // Queued first, so the loading bar shows before any result message.
        handler.sendEmptyMessage(1);
        new Thread(() -> {
            try {
                dbNumber = sp.getString("DbNumber", "");
                userId = sp.getString("UserID", "");

                JSONObject dataJson = new JSONObject();
                try {
                    dataJson.put("DBNum", dbNumber);
                    dataJson.put("UserID", userId);
                    dataJson.put("RecordId", String.valueOf(RecordId));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String request = dataJson.toString();
                // The request JSON is encoded by CommonHelper.jzencode before the web method call.
                String response = WebServiceUtil.CallWebService(context, "WsGetOutRecordById", CommonHelper.jzencode(request));
                LogUtil.d("出场详情", response);
                try {
                    JSONObject getMainObj = new JSONObject(response);
                    String status = getMainObj.optString("Status");
                    String info = getMainObj.optString("Info");
                    // Anything other than a Status of "0", including a missing Status, takes the
                    // error branch and toasts Info.
                    if (status.equals("0")) {
                        Number = getMainObj.optString("Number");
                        CarType = getMainObj.optString("CarType");
                        Amount = getMainObj.optString("Amount");
                        ParkingLot = getMainObj.optString("ParkingLot");
                        OutTime = getMainObj.optString("OutTime");
                        RoadWay = getMainObj.optString("RoadWay");
                        Remark = getMainObj.optString("Remark");
                        JSONArray imgArray = getMainObj.optJSONArray("Images");
                        // A bad entry makes getString throw; the catch below then reports the
                        // network failure text instead of showing a partial result.
                        if (imgArray != null && imgArray.length() > 0) {
                            for (int j = 0; j < imgArray.length(); j++) {
                                String str = imgArray.getString(j);
                                piclist.add(str);
                            }
                        }
                        // Sent after every field is assigned, so the handler sees the filled
                        // values.
                        Message msg = handler.obtainMessage();
                        msg.what = 3;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = handler.obtainMessage();
                        msg.obj = info;
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    handler.obtainMessage(2, "网络不给力，请稍后再试！").sendToTarget();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                handler.obtainMessage(2, "网络不给力，请稍后再试！").sendToTarget();
            }
        }).start();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loading("正在获取数据...");
                    break;
                case 2:
                    hideLoadingBar();
                    // A null obj hides the bar without a toast.
                    if (msg.obj != null) {
                        alert(msg.obj.toString(), Toast.LENGTH_LONG);
                    }
                    break;
                case 3:
                    // Plate with its type in brackets, or the plate alone when the type is empty.
                    if (!TextUtils.isEmpty(CarType)) {
                        tv_carname.setText(Number + "(" + CarType + ")");
                    } else
                        tv_carname.setText(Number);
                    //输入名称
                    tv_parklot.setText(ParkingLot);
                    // A missing or non-numeric Amount (optString gives "") shows as 0.
                    String cost = CommonHelper.getFormatDecimalString(Amount);
                    // A cost containing ".00" is cut at the first dot: "12.00" shows as "12元",
                    // while "12.50" stays "12.50元".
                    if (cost.contains(".00"))
                        tv_fee.setText(cost.substring(0, cost.indexOf(".")) + "元");
                    else
                        tv_fee.setText(cost + "元");
                    tv_vechical.setText(RoadWay);
                    tv_time.setText(OutTime);
                    // The remark is shown as given; an empty remark leaves the view blank.
                    tv_remark.setText(Remark);
                    if (null != piclist && piclist.size() > 0) {
                        ll1.setVisibility(View.VISIBLE);
                        // Named with the current time in milliseconds, so each display writes a
                        // new file instead of reusing one.
                        String imgname = System.currentTimeMillis() + ".jpg";
                        String imgString = piclist.get(0);
                        boolean isSavePic = true;
                        try {
                            // A false return or an exception both send the thumbnail through
                            // ImageUtils and make the tap open OpenImage.
                            isSavePic = CommonHelper.savePhoto(imgString, imgname);
                        } catch (Exception e) {
                            isSavePic = false;
                            e.printStackTrace();
                        }
                        // Found in the activity layout; the grid adapter is not involved here.
                        ImageView accessoryImage = findViewById(R.id.itemimg);
                        FrameLayout accframe = findViewById(R.id.fr);
                        accframe.setBackgroundResource(R.drawable.accessorybg);
                        if (!TextUtils.isEmpty(imgString)) {
                            String path = CommonHelper.savePath + imgname;
                            File file = new File(path);
                            // The saved file is used only when it exists and the save reported
                            // success.
                            if (file.exists() && isSavePic == true) {
                                //根据机型的分辨率dp来按着给定方向缩放
                                int height = 80;
                                int width = 80;
                                // newWidth is 80dp in pixels, for example 240 at a density of 3,
                                // and becomes the longer side.
                                int newWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                // Reads only the bounds into options; no pixels are decoded.
                                BitmapFactory.decodeFile(path, options);
                                options.inJustDecodeBounds = false;
                                int h = options.outHeight;
                                int w = options.outWidth;
                                // A zero size skips the file and shows the string through
                                // ImageUtils.
                                if (h == 0 || w == 0) {
                                    ImageUtils.imageViewByBase64(CarOutDetailActivity.this, accessoryImage, imgString);
                                } else {
                                    // Scales the longer side to newWidth: with newWidth 240, 300
                                    // wide by 600 high gives 120x240, and 600 wide by 300 high
                                    // gives 240x120.
                                    if (h >= w) {
                                        width = w * newWidth / h;
                                        height = newWidth;
                                    } else {
                                        width = newWidth;
                                        height = h * newWidth / w;
                                    }
                                    Bitmap bitmap = CommonHelper.getImageThumbnail(path, width, height);
                                    // A null thumbnail leaves the view as it was.
                                    if (bitmap != null)
                                        accessoryImage.setImageBitmap(bitmap);
                                }
                            } else {
                                ImageUtils.imageViewByBase64(CarOutDetailActivity.this, accessoryImage, imgString);
                            }
                            boolean finalIsSavePic = isSavePic;
                            accessoryImage.setOnClickListener(v -> {
                                // Checked again when tapped, so a file that is gone by then falls
                                // back to OpenImage.
                                if (file.exists() && finalIsSavePic) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // Declared as image/jpeg, matching the .jpg name given to the
                                    // saved file; it relies on the VM policy set in initView.
                                    intent.setDataAndType(Uri.fromFile(file), "image/jpeg");
                                    startActivity(intent);
                                } else {
                                    // Fallback viewer opened from the tapped view, with the string
                                    // wrapped by ImageUtils.packImageData.
                                    OpenImage.with(CarOutDetailActivity.this)
                                            //传入点击imageview
                                            .setClickImageView(accessoryImage)
                                            .setSrcImageViewScaleType(ImageView.ScaleType.FIT_CENTER, true)
                                            .setImageUrl(ImageUtils.packImageData(imgString), MediaType.IMAGE)
                                            .setOpenImageStyle(R.style.DefaultPhotosTheme)
                                            .setClickPosition(0)
                                            //打开图片
                                            .show();
                                }
                            });
                        }
                    }
                    // Shown on every success, and the loading bar is hidden last.
                    ll.setVisibility(View.VISIBLE);
                    hideLoadingBar();
                    break;
                default:
                    break;
            }
        }
    };


    private GridView myGridView;
    private TextView tv_title;
    private TextView tv_carname, tv_parklot, tv_fee;
    private TextView tv_time, tv_vechical, tv_remark;
    private ImageButton bt_back;
    /**
     * ll holds the details and is shown on success; ll1 holds the picture and is shown only when
     * images came back.
     */
    private LinearLayout ll, ll1;

    private void initPageView() {
        ll = findViewById(R.id.ll);
        ll1 = findViewById(R.id.ll1);
        // The back button is looked up by id here, not through the view binding.
        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.titlestring);
        tv_title.setText("出场详情");
        tv_carname = findViewById(R.id.tv_carname);
        tv_parklot = findViewById(R.id.tv_parklot);
        tv_fee = findViewById(R.id.tv_fee);
        tv_vechical = findViewById(R.id.tv_vechical);
        tv_time = findViewById(R.id.tv_time);
        tv_remark = findViewById(R.id.tv_remark);
        myGridView = findViewById(R.id.myGridView);
    }

    private void setListener() {
        // Back closes the screen; the worker thread, if still running, is not stopped.
        bt_back.setOnClickListener(view -> finish());
    }

    @Override
    protected boolean addStatusBarHeight() {
        return false;
    }

    /**
     * @desciption 图片适配器
     */
    private class GridAdapter extends BaseAdapter {
        private List<String> mList;
        private String outtime;

        public GridAdapter(List<String> list, String outtime) {
            mList = list;
            this.outtime = outtime;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Reuses a recycled cell when one is passed in; otherwise inflates a new one with no
            // parent.
            if (convertView == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                convertView = layoutInflater.inflate(R.layout.accessoryview, null);
            }
            String imgString = mList.get(position);
            ImageView accessoryImage = convertView.findViewById(R.id.itemimg);
            FrameLayout accframe = convertView.findViewById(R.id.fr);
            accframe.setBackgroundResource(R.drawable.accessorybg);
            if (!TextUtils.isEmpty(imgString)) {
                // Each cell looks for savePath + position + ".jpg", so position 0 reads "0.jpg";
                // the adapter only reads these files.
                String path = CommonHelper.savePath + String.valueOf(position) + ".jpg";
                File file = new File(path);
                accessoryImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without that file, a tap does nothing.
                        if (file.exists()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(Uri.fromFile(file), "image/*");
                            startActivity(intent);
                        }
                    }
                });
            }
            // The tag stores the image string for the cell, empty or not.
            convertView.setTag(imgString);
            return convertView;
        }
    }

}

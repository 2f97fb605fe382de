/*
 * Shows one vehicle entry record fetched from the web service. initView reads the record id from
 * the launching intent, finds the views and starts findData. findData makes the call on a worker
 * thread and stores the reply in the activity's fields. The worker never touches views; it only
 * posts messages to the handler. The handler shows the loading bar, toasts an error, or copies the
 * stored fields into the text views and shows the first returned picture as a thumbnail. Tapping
 * the thumbnail opens the saved file in an external viewer, or the OpenImage viewer when that file
 * is not usable.
 */
package com.mitevia.ipms;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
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
import com.mitevia.ipms.databinding.CarindetailBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jeez.pms.utils.ImageUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarInDetailActivity extends BaseViewBindingActivity<CarindetailBinding> {
    /**
     * Opened in initView; the worker thread reads DbNumber and UserID from it, and either one
     * defaults to an empty string when absent.
     */
    private SharedPreferences sp;
    /**
     * Holds this activity so the worker lambda and the adapter can pass a Context.
     */
    private Context context;

    @Override
    public void initView() {
        super.initView();

        AppManager.getAppManager().addActivity(this);
        sp = getSharedPreferences("IPMSSP", Context.MODE_PRIVATE);
        context = this;

        Intent intent = getIntent();
        // A missing intent or extra leaves RecordId at 0, and that 0 is still sent in the request.
        if (intent != null) {
            RecordId = intent.getIntExtra("RecordId", 0);
        }
        // Runs before findData so the view fields are set before the handler can process the
        // result message.
        initPageView();
        setlistener();

        findData();
    }

    @Override
    public CarindetailBinding getViewBinding() {
        return CarindetailBinding.inflate(getLayoutInflater());
    }

    /**
     * Comes from the "RecordId" intent extra and identifies the record asked for in findData.
     */
    private int RecordId;//记录id
    /**
     * Number and the fields below are written by the worker thread from reply keys of the same
     * names; optString leaves "" for a missing key.
     */
    private String Number;
    private String CarType;//车辆类型
    private String ParkingLot;//停车场名称
    private String RoadWay;//道闸名称
    private String InTime;//进场时间
    /**
     * Image strings from the reply's Images array; findData appends to it and the handler shows
     * only the first entry.
     */
    private List<String> piclist = new ArrayList<String>();

    /**
     * Message 1 shows the loading bar. The thread then posts 3 on success or 2 with the server
     * Info on a non-"0" Status; a failed request or a parse error posts 2 with a failure text.
     */
    public void findData() {
        // Queued before the thread starts, so the loading bar always comes ahead of any result
        // message.
        handler.sendEmptyMessage(1);
        new Thread(() -> {
            try {
                String dbNumber = sp.getString("DbNumber", "");
                String userId = sp.getString("UserID", "");

                JSONObject dataJson = new JSONObject();
                try {
                    dataJson.put("DBNum", dbNumber);
                    dataJson.put("UserID", userId);
                    // The id goes out as a JSON string, so 42 is sent as "42".
                    dataJson.put("RecordId", String.valueOf(RecordId));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String request = dataJson.toString();
                System.out.println(request + "------------------------------");
                // The JSON text is passed through CommonHelper.jzencode and sent as the argument
                // of the WsGetInRecordById method.
                String response = WebServiceUtil.CallWebService(context, "WsGetInRecordById", CommonHelper.jzencode(request));
                Log.i("inrecord", response);
                if (response != null) {
                    try {
                        JSONObject getMainObj = new JSONObject(response);
                        String status = getMainObj.optString("Status");
                        String info = getMainObj.optString("Info");
                        // Only a Status of exactly "0" is success; a missing Status is "" and
                        // takes the error branch, which toasts Info even when Info is empty.
                        if (status.equals("0")) {
                            Number = getMainObj.optString("Number");
                            CarType = getMainObj.optString("CarType");
                            ParkingLot = getMainObj.optString("ParkingLot");
                            InTime = getMainObj.optString("InTime");
                            RoadWay = getMainObj.optString("RoadWay");
                            JSONArray imgArray = getMainObj.optJSONArray("Images");
                            if (imgArray != null) {
                                // getString can throw on a bad entry; the catch then drops the
                                // whole reply and posts the failure.
                                for (int j = 0; j < imgArray.length(); j++) {
                                    String str = imgArray.getString(j);
                                    piclist.add(str);
                                }
                            }
                            // All result fields are assigned before this send, so the handler
                            // reads them after they are filled.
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
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                handler.obtainMessage(2, "网络不给力，请稍后再试！").sendToTarget();
            }
        }).start();
    }

    private TextView tv_title;
    private TextView tv_carname, tv_parklot;
    private TextView tv_time, tv_vechical;
    private GridView myGridView;
    /**
     * ll wraps the details and is shown on every success; ll1 wraps the picture and is shown only
     * when the reply had images.
     */
    private LinearLayout ll, ll1;

    private void initPageView() {
        ll = findViewById(R.id.ll);
        ll1 = findViewById(R.id.ll1);
        tv_title = findViewById(R.id.titlestring);
        tv_title.setText("进场详情");
        tv_carname = findViewById(R.id.tv_carname);
        tv_parklot = findViewById(R.id.tv_parklot);
        tv_time = findViewById(R.id.tv_time);
        tv_vechical = findViewById(R.id.tv_vechical);
        myGridView = findViewById(R.id.myGridView);
    }

    private void setlistener() {

        // The back button in the included title bar closes this screen.
        binding.includeTitleBar.btBack.setOnClickListener(view -> finish());
    }

    /**
     * A field initializer runs while the activity is built on the main thread, so this no-argument
     * Handler delivers there and may update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loading("正在获取数据...");
                    break;
                case 2:
                    // Error path: the bar is hidden first; a null obj shows no toast.
                    hideLoadingBar();
                    if (msg.obj != null) {
                        alert(msg.obj.toString(), Toast.LENGTH_LONG);
                    }
                    break;
                case 3:
                    // For example, Number "ABC123" with CarType "Temp" shows "ABC123(Temp)"; an
                    // empty type shows the plate alone.
                    if (!TextUtils.isEmpty(CarType)) {
                        tv_carname.setText(Number + "(" + CarType + ")");
                    } else
                        tv_carname.setText(Number);
                    //输入名称
                    tv_parklot.setText(ParkingLot);
                    tv_vechical.setText(RoadWay);
                    tv_time.setText(InTime);
                    if (null != piclist && piclist.size() > 0) {
                        ll1.setVisibility(View.VISIBLE);
                        // A fixed name, so each display overwrites the same file under
                        // CommonHelper.savePath.
                        String imgname = "default.jpg";
                        String imgString = piclist.get(0);
                        boolean isSavePic = true;
                        try {
                            // Writes the first image string to savePath + imgname; a false return
                            // or an exception both lead to showing the string through ImageUtils
                            // instead of the file.
                            isSavePic = CommonHelper.savePhoto(imgString, imgname);
                        } catch (Exception e) {
                            isSavePic = false;
                            e.printStackTrace();
                        }
                        // Looked up in the activity layout, not through the grid adapter; the
                        // frame gets the accessorybg background.
                        ImageView accessoryImage = findViewById(R.id.itemimg);
                        FrameLayout accframe = findViewById(R.id.fr);
                        accframe.setBackgroundResource(R.drawable.accessorybg);
                        if (!TextUtils.isEmpty(imgString)) {
                            String path = CommonHelper.savePath + imgname;
                            File file = new File(path);
                            // The file is used only if it exists and this save succeeded; a
                            // default.jpg left from an earlier display is ignored when isSavePic
                            // is false.
                            if (file.exists() && isSavePic == true) {
                                //根据机型的分辨率dp来按着给定方向缩放
                                int height = 80;
                                int width = 80;
                                // 80dp converted to pixels, for example 160 at a density of 2; the
                                // longer side of the thumbnail gets this length.
                                int newWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // This first decode fills only outWidth and outHeight and
                                // allocates no bitmap.
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(path, options);
                                options.inJustDecodeBounds = false;
                                int h = options.outHeight;
                                int w = options.outWidth;
                                // A zero width or height falls back to ImageUtils, which works
                                // from the string, not the file.
                                if (h == 0 || w == 0) {
                                    ImageUtils.imageViewByBase64(CarInDetailActivity.this, accessoryImage, imgString);
                                } else {
                                    // Keeps the aspect ratio with integer division: with newWidth
                                    // 160, a picture 600 wide and 800 high gives 120x160, and 800
                                    // wide by 600 high gives 160x120.
                                    if (h >= w) {
                                        width = w * newWidth / h;
                                        height = newWidth;
                                    } else {
                                        width = newWidth;
                                        height = h * newWidth / w;
                                    }
                                    Bitmap bitmap = CommonHelper.getImageThumbnail(path, width, height);
                                    // A null thumbnail leaves the image view unchanged.
                                    if (bitmap != null)
                                        accessoryImage.setImageBitmap(bitmap);
                                }
                            } else {
                                ImageUtils.imageViewByBase64(CarInDetailActivity.this, accessoryImage, imgString);
                            }
                            // Copied into an effectively final local so the click lambda can
                            // capture it.
                            boolean finalIsSavePic = isSavePic;
                            accessoryImage.setOnClickListener(v -> {
                                // The file is checked again at tap time, so a file removed after
                                // display falls back to the OpenImage viewer.
                                if (file.exists() && finalIsSavePic) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    // NO_HISTORY keeps the viewer activity off the back stack once
                                    // the user leaves it; NEW_TASK starts it in its own task.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setDataAndType(Uri.fromFile(file), "image/*");
                                    startActivity(intent);
                                } else {
                                    // The fallback viewer gets the string wrapped by
                                    // ImageUtils.packImageData and opens at position 0, animating
                                    // from the tapped view.
                                    OpenImage.with(CarInDetailActivity.this)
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
                    // Runs on every success, with or without pictures, and the loading bar is
                    // hidden only after the views are filled.
                    ll.setVisibility(View.VISIBLE);
                    hideLoadingBar();
                    break;
                default:
                    break;
            }
        }
    };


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

            // Recycles the cell the grid passes back; otherwise it inflates accessoryview with no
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
                // Cell files are named by position, so position 2 reads savePath + "2.jpg"; this
                // adapter only reads them and never writes them.
                String path = CommonHelper.savePath + String.valueOf(position) + ".jpg";
                File file = new File(path);
                accessoryImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap does nothing unless that file exists.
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
            // The tag holds the cell's image string, even when that string is empty.
            convertView.setTag(imgString);
            return convertView;
        }
    }

}

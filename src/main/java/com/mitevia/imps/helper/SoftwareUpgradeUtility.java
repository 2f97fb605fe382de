/*
 * Downloads an APK in chunks over SOAP into Download/IPMS.apk on external storage, shows a
 * progress dialog, then launches the package installer. The constructor recreates the file and
 * opens its stream. update stores the hide callback and starts run on a new thread. Each pass of
 * run sends the current offset, decodes a Base64 chunk from the XML reply, appends it, and takes
 * the next offset from the reply. The worker thread touches no views: it posts messages to
 * handler, which builds the dialog, steps the bar, or dismisses it and installs.
 */
package com.mitevia.imps.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mitevia.imps.beans.SoftwareUpgrade;
import com.mitevia.ipms.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class SoftwareUpgradeUtility implements Runnable {
    private FileOutputStream mFileOutputStream;
    private Context mContext;
    /**
     * Byte position sent with each request. It starts at 0 and is replaced by the offset in each
     * reply.
     */
    private long offset;
    /**
     * Progress bar maximum: the reported size divided by 512000 (4096 × 125). For example, a
     * 2,048,000-byte package gives 4.
     */
    private long mProcessMaxValue;
    private Dialog mProgressDialog;
    private Activity mActivity;
    private TextView mTitle;
    private ProgressBar mSoftProgressBar;
    private boolean mShow = true;// 下载进度框是否显示
    public interface HideCallback{
        void hide();
    }
    private HideCallback mCallback;

    private String mDate;

    private String mFileName;

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs this object. That thread must have a Looper, and all dialog work runs on it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 arrives with the first chunk. It hides the caller's view through the
            // callback and builds the dialog with mProcessMaxValue as the bar maximum.
            if (msg.what == 0) {
                if(mCallback!=null) {
                    mCallback.hide();
                }
                downloading(mContext, (int) mProcessMaxValue);
            } else if (msg.what == 1) {// 下载完成
                mProgressDialog.dismiss();
                Log.d("wj", "下载完了。。。。。。。。。。。。");
                install();
            } else {// 下载进度
                Log.d("wj", "更新进度.......");
                // Each progress message moves the bar one step. The percent uses the value read
                // before the step, so with max 4 and the bar at 1, the bar moves to 2 and the
                // title shows 25%.
                int nowProcess = mSoftProgressBar.getProgress();
                mSoftProgressBar.setProgress(nowProcess + 1);

                float temp = Float.parseFloat("" + nowProcess)
                        / mSoftProgressBar.getMax() * 100;
                int percent = Math.round(temp);
                mTitle.setText("正在下载更新" + percent + "%...");
            }
        }
    };

    public SoftwareUpgradeUtility(Context cxt, String date, Activity activity) {
        mContext = cxt;
        mDate = date;
        mActivity = activity;

        // Any failure here is only logged. mFileOutputStream then stays null and run returns at
        // once.
        String sdpath = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        String dirPath = sdpath + File.separator + "Download";
        mFileName = dirPath + File.separator + "IPMS.apk";
        try {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdir();
            }

            File file = new File(mFileName);
            if (file.exists()) {
                // Removes any earlier package so the download starts from an empty file.
                file.delete();
            }
            file.createNewFile();
            mFileOutputStream = new FileOutputStream(mFileName);// 依据文件名在文件系统中创建写入文件流对象
        } catch (Exception e) {
            Log.e("cyx", e.toString());
        }
    }

    public void update(HideCallback callback) {
        mCallback = callback;
        new Thread(this).start();
    }

    /**
     * 下载更新
     * @param context
     * @param maxLength 进度条的最大值
     */
    public void downloading(Context context, int maxLength) {
        // Called from the handler on the first chunk. The dialog is shown before its window is
        // sized and given content, and the bar and title are looked up only after setContentView.
        mProgressDialog = new Dialog(context, R.style.myDialogTheme_soft);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        Window dialogWindow = mProgressDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.dimAmount = 0.8f;
        // Full display width and one tenth of its height, e.g. 100 pixels tall on a 1000-pixel
        // display.
        lp.width = display.getWidth();
        lp.height = (int) (display.getHeight() * 0.1);
        dialogWindow.setAttributes(lp);

        mProgressDialog.setContentView(R.layout.softupgrade_dialog_content);

        mTitle = mProgressDialog.findViewById(R.id.soft_dialog_title);
        mSoftProgressBar = mProgressDialog.findViewById(R.id.soft_progressBar);
        mSoftProgressBar.setMax(maxLength);
        mTitle.setText("正在下载更新...");
    }

    /**
     * 按偏移量循环分段下载安装包
     */
    @Override
    public void run() {
        try {
            if (mFileOutputStream == null) {
                return;
            }
            while (true) {
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("Offset", offset);

                SoftwareUpgrade bean = null;
                SoapObject result = null;

                try {
                    result = ServiceHelper.invoke("DownloadSoftUpgradeAndroid", properties, mContext);
                } catch (Exception e) {
                    // A failed call ends the thread without the finish message, so no install
                    // starts.
                    e.printStackTrace();
                    return;
                }

                if (result != null) {
                    Object object = result.getProperty(0);
                    if (object != null) {
                        String content = object.toString();
                        //返回结果为0表示下载完成了
                        if (!content.equals("0")) {
                            try {
                                bean = deSoftwareUpgradeSerialize(content);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }

                            if (bean != null) {
                                offset = bean.getOffset();
                                String file = bean.getFile();
                                mProcessMaxValue = (bean.getSize() / (4096 * 125));

                                // Only the first chunk opens the dialog. Every later chunk sends
                                // message 2 to step the bar.
                                if (mShow) {
                                    // 显示下载进度框
                                    handler.sendEmptyMessage(0);
                                    mShow = false;
                                } else {
                                    // 更新下载进度
                                    Message msg = handler.obtainMessage();
                                    msg.what = 2;
                                    handler.sendMessage(msg);
                                }
                                // An empty chunk ends the loop without the finish message, so the
                                // dialog stays up and no install starts.
                                if (TextUtils.isEmpty(file)) {
                                    return;
                                }
                                // 写入文件
                                byte[] buf = Base64.decode(file, Base64.DEFAULT);
                                mFileOutputStream.write(buf, 0, buf.length);
                            }
                            // Loops with the offset from this reply. A reply that parses to null
                            // is requested again with the same offset.
                            continue;
                        }
                    }
                    // 完成文件下载写入
                    handler.sendEmptyMessage(1);
                    // Reached when the reply is "0" or its first property is null. Message 1,
                    // posted just before, dismisses the dialog and opens the installer.
                    mFileOutputStream.close();// 关闭文件流对象
                    return;
                }
            }
        } catch (IOException e) {
            Log.e("cyx", e.toString());
        }
    }

    /**
     * 解析反显xml
     *
     * @param xml
     * @return
     * @throws Exception
     */
    public static SoftwareUpgrade deSoftwareUpgradeSerialize(String xml)
            throws Exception {
        // Reads with strict mode off, so XML elements or attributes without a matching field in
        // SoftwareUpgrade are ignored. Any failure is logged and rethrown as a plain Exception
        // with the same message.
        Serializer serializer = new Persister();
        try {
            return serializer.read(SoftwareUpgrade.class, xml, false);
        } catch (Exception e) {
            Log.e("cyx", e.getMessage());
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 跳转到apk安装
     */
    private void install() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets startActivity work when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Points the viewer at the downloaded file with the APK MIME type, so the system package
        // installer handles it.
        intent.setDataAndType(Uri.fromFile(new File(mFileName)),
                "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

}

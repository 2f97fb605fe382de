/*
 * Asks a remote service, on a background thread, for the server settings of a company number and
 * user number, and reports the parsed reply through OkCallback. get stores the callback and starts
 * run on a new thread, so the callback fires on that thread, not on the caller's. run sends an
 * HTTP GET with 30-second limits, splits the first line of a 200 reply on '@', and passes on the
 * code, the address and the JSON. Any exception is reported as ERR4. A non-200 status instead
 * sends the first line of the body to CommonHelper.postErrorMessage.
 */
package com.mitevia.ipms.async;

import android.text.TextUtils;
import android.util.Log;

import com.mitevia.imps.helper.CommonHelper;
import com.residemenu.main.lib.LogUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class CompanyNumberAsync implements Runnable {
    private String mNumber;
    private String mUserName;
    /**
     * Used for both the connection timeout and the socket read timeout, in milliseconds.
     */
    private final int REQUEST_TIMEOUT = 30 * 1000;// 设置请求超时30秒钟
    public OkCallback mOkCallback;
    public interface OkCallback {
        /**
         * error is the first '@' field of the reply, info the second and json the third.
         */
        void callback(String error,String info,String json,boolean isFree);
    }

    public CompanyNumberAsync(String number, String userName) {
        this.mNumber = number;
        this.mUserName = userName;
    }

    public void get(OkCallback okCallback){
        // Set before the thread starts, because run reads mOkCallback from that thread.
        this.mOkCallback = okCallback;
        new Thread(this).start();
    }

    @Override
    public void run() {
        HttpResponse response=null;
        try
        {
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, REQUEST_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParameters, REQUEST_TIMEOUT);
            DefaultHttpClient client = new DefaultHttpClient(httpParameters);
            String url = MessageFormat.format("http://sms.update-service.example/OnLineUpdateWeb/IPSet.aspx?CompanyNumber={0}&UserNumber={1}&IsAndroid=1",mNumber,mUserName);
            LogUtil.e("==CompanyNumberAsync===" + url);
            HttpGet httpGet = new HttpGet(url);
            Log.i("wj","发起请求");
            response = client.execute(httpGet);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity= response.getEntity();
                InputStream is=entity.getContent();
                BufferedReader reader=new BufferedReader(new InputStreamReader(is));
                String line=reader.readLine();
                if (!TextUtils.isEmpty(line)) {
                    Log.i("wj","返回结果："+line);
                    // Tested on the raw line: "FREE@host@{...}" gives isFree true, errorCode
                    // "FREE", address "host" and json "{...}".
                    boolean isFree = line.startsWith("FREE@");
                    String[] strings=line.split("@");
                    if(strings.length > 0){
                        String errorCode = strings[0];
                        // These three codes carry no address or JSON, so only the code is passed
                        // and isFree is false.
                        if(errorCode.equals("ERR1")||errorCode.equals("ERR2")||errorCode.equals("ERR3")){
                            mOkCallback.callback(errorCode,null,null,false);
                        }else{
                            // Any other code needs at least three fields. With fewer, indexing
                            // throws and the catch below reports ERR4.
                            String address = strings[1];
                            String json = strings[2];
                            mOkCallback.callback(errorCode,address,json,isFree);
                        }
                    }

                }
                // A 200 reply returns here even when the line is empty and no callback was made,
                // so the block below runs only for non-200 statuses.
                return;
            }
        }
        catch(Exception r)
        {
            // Network failures, timeouts and malformed replies all end up here.
            mOkCallback.callback("ERR4",null,null,false);
            return;
        }
        // Reached only for a non-200 status; any failure while reading or posting the body is
        // ignored.
        try{
            HttpEntity entity= response.getEntity();
            InputStream is=entity.getContent();
            BufferedReader reader=new BufferedReader(new InputStreamReader(is));
            String line=reader.readLine();
            CommonHelper.postErrorMessage("Android:服务端错误:"+line);
        }catch(Exception r)
        {

        }
    }
}

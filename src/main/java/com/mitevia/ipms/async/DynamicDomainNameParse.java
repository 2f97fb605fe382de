/*
 * Works out the server address for login on a background thread and hands it, with the user name
 * and password, to a loginCallback. When the address matches SelfInfo.JEEZ_SOFT_COM, its host part
 * is replaced by the first line fetched from a lookup URL. connection first clears ServerName in
 * the IPMSSP preferences and writes the original address back only after a successful lookup. On
 * any failure the address stays unchanged, and the callback still runs on the worker thread.
 */
package com.mitevia.ipms.async;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitevia.imps.beans.SelfInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.MessageFormat;

public class DynamicDomainNameParse {

    private String mUrl;
    private String mUserName;
    private String mPwd;
    private Context mContext;

    public DynamicDomainNameParse(Context cxt,String server,String userName,String pwd) {
        this.mUrl = server;
        this.mUserName = userName;
        this.mPwd = pwd;
        mContext = cxt;
    }

    /**
     * Compared in lower case, so the match ignores the case of the configured address.
     */
    private boolean isParse(){
        return mUrl.toLowerCase().contains(SelfInfo.JEEZ_SOFT_COM);
    }

    public void connection(final loginCallback listener){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ServerURL = mUrl;
                try {
                    SharedPreferences preferences = mContext.getSharedPreferences("IPMSSP", Context.MODE_PRIVATE);
                    preferences.edit().putString(
                            "ServerName",
                            "").apply();
                    if (isParse()) {
                        // Expects "host:port": for "a.example:8080" the host is "a.example", and
                        // ":8080" is appended to the looked-up line. With no ':', indexOf gives
                        // -1, substring throws, and the original address is kept.
                        String host = ServerURL.substring(0, ServerURL.indexOf(':'));
                        URL url = new URL(MessageFormat.format(SelfInfo.DYNAMIC_SERVER_URL, host));
                        URLConnection conn = url.openConnection();
                        InputStream is = conn.getInputStream();
                        InputStreamReader isr = new InputStreamReader(is);
                        BufferedReader br = new BufferedReader(isr);
                        String fullString = br.readLine() + ServerURL.substring(ServerURL.indexOf(':'));
                        ServerURL = fullString;
                        // Stores the address as configured, not the resolved one, and only after
                        // the lookup succeeded.
                        preferences.edit().putString(
                                "ServerName",
                                mUrl).apply();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String autoServerUrl = ServerURL;
                // A null listener is allowed; the lookup and the preference writes still happen.
                if(null != listener){
                    listener.callBack(autoServerUrl,mUserName,mPwd);
                }
            }
        }).start();
    }

    public interface loginCallback{
        void callBack(String serverUrl,String userName,String pwd);
    }
}

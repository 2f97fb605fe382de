/*
 * Sends a SOAP 1.1 call to the web service whose URL comes from CommonHelper.getUrl, passes named
 * parameters, and returns the response body. The namespace from getNamespace is also the prefix of
 * every SOAP action. getUpdateUrl returns a fixed address and ignores its context.
 */
package com.mitevia.imps.helper;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * webservice帮助类
 *
 */
public class ServiceHelper {

    /**
     * 调用方法
     * @param methodName    方法名称
     * @param properties    参数属性
     * @param cxt   上下文
     * @return 有响应时返回响应体，否则返回请求对象
     * @throws Exception
     */
	public static SoapObject invoke(String methodName, HashMap<String, Object> properties,Context cxt) throws Exception {
		String soapAction = getNamespace() + methodName;
		SoapObject request = new SoapObject(getNamespace(), methodName);
        // Parameters are added in HashMap iteration order, not insertion order. A null or empty
        // map sends a call with no parameters.
        if (properties != null && properties.size() > 0) {
            for (Object obj : properties.keySet().toArray()) {
                request.addProperty(obj.toString(), properties.get(obj));
            }
        }

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request;
        // Turns on ksoap2's .NET encoding mode for this envelope.
        envelope.dotNet = true;
        HttpTransportSE transport = new HttpTransportSE(CommonHelper.getUrl(cxt));
        // If the call succeeds but carries no response value, the request object itself is
        // returned, so the caller sees its own parameters instead of a reply.
        SoapObject result = request;
        try {
            transport.call(soapAction, envelope);
            if (envelope.getResponse() != null) {
                result = (SoapObject) envelope.bodyIn;
            }
        } catch (IOException e) {
            Log.i("cyx", e.getMessage());
            throw new IOException(e.getMessage());
        } catch (XmlPullParserException e) {
            Log.i("cyx", e.getMessage());
            throw e;
        } catch (Exception e) {
            Log.i("cyx", e.getMessage());
            throw e;
        }
        return result;
	}

	public static String getNamespace() {
        return "http://tempuri.org/";
    }

    public static String getUpdateUrl(Context cxt) {
        return "http://update.vendor.example:8081/PmsWeb/PmsPDAService.asmx";
    }
}

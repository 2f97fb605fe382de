/*
 * Sends SOAP 1.1 requests through ksoap2 and returns the response body as a string. In
 * CallWebService the URL comes from CommonHelper: JSON that contains the text VideoinitCallParam
 * goes to the video URL with no parameter, and any other JSON goes to the general URL as a single
 * json property. CallWebServiceVideo always uses the video URL and adds the json property when
 * NotNull accepts it. Both calls are synchronous network calls, and every transport or SOAP
 * failure reaches the caller as an exception.
 */
package com.mitevia.imps.webservice;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.mitevia.imps.helper.CommonHelper;
import com.residemenu.main.lib.LogUtil;
import com.residemenu.main.lib.NotNull;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServiceUtil implements View.OnClickListener {

    public static String CallWebService(Context context, String methodName, String json) throws Exception {
        String url;
        // The substring test picks the endpoint; the same test later decides whether the json
        // property is sent.
        if (NotNull.isNotNull(json) && json.contains("VideoinitCallParam")) {
            url = CommonHelper.getUrlVideo(context);
        } else {
            url = CommonHelper.getUrl(context);
        }
        LogUtil.d("WebServiceUtil==请求地址=", url);
        String nameSpace = "http://tempuri.org/";
        String result;
        SoapObject rpc = new SoapObject(nameSpace, methodName);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        if (!(NotNull.isNotNull(json) && json.contains("VideoinitCallParam"))) {
            rpc.addProperty("json", json);
        }
        // dotNet=true makes ksoap2 qualify the parameters with the namespace, the form .NET
        // services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE transport = new HttpTransportSE(url);
        // The SOAPAction is the namespace string followed by the method name.
        String soapAction = nameSpace + methodName;
        LogUtil.d("WebServiceUtil", "===soapAction==" + soapAction);
        transport.call(soapAction, envelope);
        // A SOAP fault throws here; otherwise the first response value is turned into a string and
        // returned without parsing.
        result = envelope.getResponse().toString();
        LogUtil.e("=WebServiceUtil==请求返回的数据==" + result);
        return result;
    }

    //视频服务的请求地址
    public static String CallWebServiceVideo(Context context, String methodName, String json) throws Exception {
        String url = CommonHelper.getUrlVideo(context);
        Log.i("url",url);


        String nameSpace = "http://tempuri.org/";
        String result;
        SoapObject rpc = new SoapObject(nameSpace, methodName);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Unlike CallWebService, this sends the json property even for payloads that contain
        // VideoinitCallParam.
        if (NotNull.isNotNull(json)) {
            rpc.addProperty("json", json);
        }
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE transport = new HttpTransportSE(url);

        String soapAction = nameSpace + methodName;
        LogUtil.e("WebServiceUtil", "===soapAction==" + soapAction);

        transport.call(soapAction, envelope);
        result = envelope.getResponse().toString();
        LogUtil.e("=WebServiceUtil==请求返回的数据==" + result);
        return result;
    }

    @Override
    public void onClick(View v) {

    }


}

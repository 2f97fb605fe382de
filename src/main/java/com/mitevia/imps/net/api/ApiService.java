/*
 * Wraps each remote operation as an Observable<String> that, once subscribed, makes one
 * web-service call named after the method and emits the raw response text. Most public methods
 * read the stored database number and user ID from IpmsSpUtils, add their own fields to a
 * JSONObject, and pass the operation name and body to sendRequest. The two WithScheduleTask
 * variants forward a body the caller built, unchanged. sendRequest serializes and encodes the
 * body, runs the blocking call on an RxJava io thread and delivers the result on the Android main
 * thread. Nothing is sent until a subscriber attaches, and a method that builds its own body
 * returns an Observable that completes without a value if building the JSON throws a
 * JSONException.
 */
package com.mitevia.imps.net.api;

import com.mitevia.imps.beans.SelfInfo;
import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.imps.webservice.WebServiceUtil;
import com.mitevia.ipms.IpmsApplication;
import com.residemenu.main.lib.LogUtil;
import com.residemenu.main.lib.SharedPreferenceUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import jeez.pms.utils.IpmsSpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so a single instance can serve every caller at once; ApiManager hands out one
 * shared instance.
 */
public class ApiService {

    /**
     * 检查更新
     */
    public Observable<String> CheckUpdateForAndroid(String lastTime) {
        // Builds the body from lastTime alone. Unlike the Ws methods it reads no stored database
        // number or user ID, so the payload is the same whether or not those values have been
        // saved.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lastTime", lastTime);
            return sendRequest("CheckUpdateForAndroid", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a caught JSONException. An empty Observable completes at once with no
        // value, so subscribers get neither onNext nor onError and must not wait for a response.
        // Every method that builds its own body ends with this same fallback.
        return Observable.empty();
    }

    /**
     * 下载升级
     */
    public Observable<String> DownloadSoftUpgradeAndroid(long offset) {
        // Sends only the offset, as a JSON number under the capitalized key Offset, with no stored
        // IDs added.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Offset", offset);
            return sendRequest("DownloadSoftUpgradeAndroid", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Observable.empty();
    }

    public Observable<String> WsRoadWay(String parkingLotID) {
        try {
            // Both values are read again on every call rather than cached, so a change to the
            // stored login takes effect on the next request. A missing entry is sent as an empty
            // string instead of failing here, and the server receives DBNum "" and UserID "".
            String DBNum = IpmsSpUtils.getInstance().getString(SelfInfo.DB_NUMBER, "");
            String UserID = IpmsSpUtils.getInstance().getString(SelfInfo.USERID, "");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("DBNum", DBNum);
            jsonObject.put("UserID", UserID);
            // Android's JSONObject.put removes a key whose value is null, so a null parkingLotID
            // leaves ParkingLotID out of the body instead of sending a JSON null. The same holds
            // for every nullable String argument below.
            jsonObject.put("ParkingLotID", parkingLotID);
            return sendRequest("WsRoadWay", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Observable.empty();
    }

    public Observable<String> WsParkingStartDuty(String parkingLotID, String deviceType, String deviceId, JSONArray jsonArray) {
        try {
            String DBNum = IpmsSpUtils.getInstance().getString(SelfInfo.DB_NUMBER, "");
            String UserID = IpmsSpUtils.getInstance().getString(SelfInfo.USERID, "");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("DBNum", DBNum);
            jsonObject.put("UserID", UserID);

            jsonObject.put("ParkingLotID", parkingLotID);
            jsonObject.put("DeviceType", deviceType);
            jsonObject.put("DeviceId", deviceId);
            // Data holds the caller's JSONArray as a nested array. It is turned into text only
            // later, inside sendRequest, when a subscriber attaches.
            jsonObject.put("Data", jsonArray);

            return sendRequest("WsParkingStartDuty", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Observable.empty();
    }

    public Observable<String> WsGetParkingCars(String ParkingLotID, String Number) {
        try {
            String DBNum = IpmsSpUtils.getInstance().getString(SelfInfo.DB_NUMBER, "");
            String UserID = IpmsSpUtils.getInstance().getString(SelfInfo.USERID, "");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("DBNum", DBNum);
            jsonObject.put("UserID", UserID);
            jsonObject.put("ParkingLotID", ParkingLotID);
            jsonObject.put("Number", Number);
            return sendRequest("WsGetParkingCars", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Observable.empty();
    }

    /**
     * Sends only the stored database number and user ID, so the request depends only on what is
     * currently saved in IpmsSpUtils.
     */
    public Observable<String> WsParkingDutyStatus() {
        try {
            String DBNum = IpmsSpUtils.getInstance().getString(SelfInfo.DB_NUMBER, "");
            String UserID = IpmsSpUtils.getInstance().getString(SelfInfo.USERID, "");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("DBNum", DBNum);
            jsonObject.put("UserID", UserID);
            return sendRequest("WsParkingDutyStatus", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Observable.empty();
    }

    public Observable<String> WsQueryPayListData(JSONArray array) {
        try {
            String DBNum = IpmsSpUtils.getInstance().getString(SelfInfo.DB_NUMBER, "");
            String UserID = IpmsSpUtils.getInstance().getString(SelfInfo.USERID, "");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("DBNum", DBNum);
            jsonObject.put("UserID", UserID);
            // StackIDData holds the caller's array as a nested array. The device ID is taken from
            // SharedPreferenceUtils, a different store from the IpmsSpUtils values read above.
            jsonObject.put("StackIDData", array);
            jsonObject.put("DeviceId", SharedPreferenceUtils.getInstance().getDeviceId());
            return sendRequest("WsQueryPayListData", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Observable.empty();
    }

    /**
     * Uses the caller's object as the whole body and adds no stored IDs or device ID. To match the
     * body WsQueryPayListData builds, the caller must put DBNum, UserID, StackIDData and DeviceId
     * in itself. With no try block there is no empty fallback, and the object is read only at
     * subscription.
     */
    public Observable<String> WsQueryPayListDataWithScheduleTask(JSONObject jsonObject) {
        return sendRequest("WsQueryPayListData", jsonObject);
    }

    /**
     * Builds the same body shape as WsQueryPayListData (stored IDs, StackIDData, DeviceId) but
     * names a different remote operation.
     */
    public Observable<String> WsQueryConfirmData(JSONArray array) {
        try {
            String DBNum = IpmsSpUtils.getInstance().getString(SelfInfo.DB_NUMBER, "");
            String UserID = IpmsSpUtils.getInstance().getString(SelfInfo.USERID, "");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("DBNum", DBNum);
            jsonObject.put("UserID", UserID);
            jsonObject.put("StackIDData", array);
            jsonObject.put("DeviceId", SharedPreferenceUtils.getInstance().getDeviceId());
            return sendRequest("WsQueryConfirmData", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Observable.empty();
    }

    /**
     * Like WsQueryPayListDataWithScheduleTask, it sends the caller's object untouched, so the
     * caller supplies DBNum, UserID, StackIDData and DeviceId itself.
     */
    public Observable<String> WsQueryConfirmDataWithScheduleTask(JSONObject jsonObject) {
        return sendRequest("WsQueryConfirmData", jsonObject);
    }

    public Observable<String> WsParkingFee(String parkingLotID, String carNumber, String parkCards,String outRoadWayID) {
        try {
            String DBNum = IpmsSpUtils.getInstance().getString(SelfInfo.DB_NUMBER, "");
            String UserID = IpmsSpUtils.getInstance().getString(SelfInfo.USERID, "");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("DBNum", DBNum);
            jsonObject.put("UserID", UserID);
            // All four caller values go out as JSON strings exactly as given. Key order in the
            // object does not matter, but each spelling must match what the server reads.
            jsonObject.put("CarNumber", carNumber);
            jsonObject.put("ParkCards", parkCards);
            jsonObject.put("ParkingLotID", parkingLotID);
            jsonObject.put("OutRoadWayID", outRoadWayID);
            return sendRequest("WsParkingFee", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Observable.empty();
    }

    public Observable<String> WsGetParkingHistory(String ParkingLotId, String carID, int MaxID) {
        try {
            String DBNum = IpmsSpUtils.getInstance().getString(SelfInfo.DB_NUMBER, "");
            String UserID = IpmsSpUtils.getInstance().getString(SelfInfo.USERID, "");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("DBNum", DBNum);
            jsonObject.put("UserID", UserID);
            // The key is spelled ParkingLotId here, while other methods use ParkingLotID. JSON
            // keys are case-sensitive, so each spelling must stay as it is.
            jsonObject.put("ParkingLotId", ParkingLotId);
            jsonObject.put("CarID", carID);
            // MaxID is an int and goes out as a JSON number, not a string.
            jsonObject.put("MaxID", MaxID);
            return sendRequest("WsGetParkingHistory", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Observable.empty();
    }

    public Observable<String> WsIntoParking(String ParkingLotID, String RoadWayID, String ParkingCards, String CarNumber, String CarTypeID, JSONArray images) {
        try {
            String DBNum = IpmsSpUtils.getInstance().getString(SelfInfo.DB_NUMBER, "");
            String UserID = IpmsSpUtils.getInstance().getString(SelfInfo.USERID, "");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("DBNum", DBNum);
            jsonObject.put("UserID", UserID);
            // Source is always the number 1, both here and in WsOutParking.
            jsonObject.put("Source", 1);
            jsonObject.put("ParkingLotID", ParkingLotID);
            jsonObject.put("RoadWayID", RoadWayID);
            jsonObject.put("ParkingCards", ParkingCards);
            jsonObject.put("CarNumber", CarNumber);
            jsonObject.put("CarTypeID", CarTypeID);
            // Images nests the caller's JSONArray in the body. It is serialized together with the
            // rest only when sendRequest runs.
            jsonObject.put("Images", images);
            return sendRequest("WsIntoParking", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Observable.empty();
    }

    public Observable<String> WsOutParking(String ParkingLotId, String RoadWayID, String ParkingCards, String CarNumber, String AppAmount, JSONArray Images, String Description,
                                           String ShouldAmount, String Amount) {
        try {
            String DBNum = IpmsSpUtils.getInstance().getString(SelfInfo.DB_NUMBER, "");
            String UserID = IpmsSpUtils.getInstance().getString(SelfInfo.USERID, "");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("DBNum", DBNum);
            jsonObject.put("UserID", UserID);
            jsonObject.put("Source", 1);
            // The parameter ParkingLotId is sent under the key ParkingLotID.
            jsonObject.put("ParkingLotID", ParkingLotId);
            jsonObject.put("RoadWayID", RoadWayID);
            jsonObject.put("ParkingCards", ParkingCards);
            jsonObject.put("CarNumber", CarNumber);
            // AppAmount, ShouldAmount and Amount are sent as JSON strings exactly as given, with
            // no parsing. WsPayBillOperate, by contrast, converts its amounts to numbers.
            jsonObject.put("AppAmount", AppAmount);
            jsonObject.put("Description", Description);
            jsonObject.put("ShouldAmount", ShouldAmount);
            jsonObject.put("Amount", Amount);
            jsonObject.put("Images", Images);
            return sendRequest("WsOutParking", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Observable.empty();
    }

    public Observable<String> WsGetUserHead(String UpdateTime) {
        try {
            String DBNum = IpmsSpUtils.getInstance().getString(SelfInfo.DB_NUMBER, "");
            String UserID = IpmsSpUtils.getInstance().getString(SelfInfo.USERID, "");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("DBNum", DBNum);
            jsonObject.put("UserID", UserID);
            jsonObject.put("UpdateTime", UpdateTime);

            return sendRequest("WsGetUserHead", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Observable.empty();
    }

    public Observable<String> WsGateOperate(int RoadWayID, int optType, String optReason, String image) {
        try {
            String DBNum = IpmsSpUtils.getInstance().getString(SelfInfo.DB_NUMBER, "");
            String UserID = IpmsSpUtils.getInstance().getString(SelfInfo.USERID, "");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("DBNum", DBNum);
            jsonObject.put("UserID", UserID);
            // RoadWayID and optType are ints here and go out as JSON numbers. In WsIntoParking and
            // WsOutParking the road-way ID is a string.
            jsonObject.put("RoadWayID", RoadWayID);
            jsonObject.put("optType", optType);
            jsonObject.put("optReason", optReason);
            // The image string is placed as is. A null image drops the key instead of sending
            // null.
            jsonObject.put("image", image);

            return sendRequest("WsGateOperate", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Observable.empty();
    }

    public Observable<String> WsParkingEndDuty(String parkingLotId) {
        try {
            String DBNum = IpmsSpUtils.getInstance().getString(SelfInfo.DB_NUMBER, "");
            String UserID = IpmsSpUtils.getInstance().getString(SelfInfo.USERID, "");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("DBNum", DBNum);
            jsonObject.put("UserID", UserID);
            jsonObject.put("ParkingLotID", parkingLotId);

            return sendRequest("WsParkingEndDuty", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Observable.empty();
    }

    public Observable<String> WsParkingInOutRecords(String parkingDutyID, String date, String key) {
        try {
            String DBNum = IpmsSpUtils.getInstance().getString(SelfInfo.DB_NUMBER, "");
            String UserID = IpmsSpUtils.getInstance().getString(SelfInfo.USERID, "");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("DBNum", DBNum);
            jsonObject.put("UserID", UserID);
            // Date and Key are forwarded without formatting or checking, so the caller must supply
            // them in the form the server expects.
            jsonObject.put("ParkingDutyID", parkingDutyID);
            jsonObject.put("Date", date);
            jsonObject.put("Key", key);

            return sendRequest("WsParkingInOutRecords", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Observable.empty();
    }

    public Observable<String> WsParkingDutyRecords(String date) {
        try {
            String DBNum = IpmsSpUtils.getInstance().getString(SelfInfo.DB_NUMBER, "");
            String UserID = IpmsSpUtils.getInstance().getString(SelfInfo.USERID, "");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("DBNum", DBNum);
            jsonObject.put("UserID", UserID);
            jsonObject.put("Date", date);

            return sendRequest("WsParkingDutyRecords", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Observable.empty();
    }

    public Observable<String> WsPayBillOperate(int recordID, int optType, String shouldAmount, String amount, String description) {
        try {
            String Amount;
            // When amount is null, the charged amount falls back to shouldAmount. For example,
            // amount null and shouldAmount "12.50" send ShouldAmount 12.5 and Amount 12.5, while
            // amount "10" sends Amount 10.0. An empty string is not treated as missing.
            if (amount == null) {
                Amount = shouldAmount;
            } else {
                Amount = amount;
            }
            String DBNum = IpmsSpUtils.getInstance().getString(SelfInfo.DB_NUMBER, "");
            String UserID = IpmsSpUtils.getInstance().getString(SelfInfo.USERID, "");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("DBNum", DBNum);
            jsonObject.put("UserID", UserID);
            jsonObject.put("RecordID", recordID);
            jsonObject.put("optType", optType);
            // Both strings are parsed into doubles on the caller's thread, before any request
            // exists. A null or non-numeric string makes Double.parseDouble throw an unchecked
            // exception that the JSONException handler does not catch, so callers must pass
            // numeric text. Parsing "NaN" gives a value JSONObject.put rejects with a
            // JSONException, which leads to the empty fallback.
            jsonObject.put("ShouldAmount", Double.parseDouble(shouldAmount));
            jsonObject.put("Amount", Double.parseDouble(Amount));
            jsonObject.put("Description", description);

            return sendRequest("WsPayBillOperate", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Observable.empty();
    }

    public Observable<String> WsConfirmOperate(int stackID, int optType) {
        try {
            String DBNum = IpmsSpUtils.getInstance().getString(SelfInfo.DB_NUMBER, "");
            String UserID = IpmsSpUtils.getInstance().getString(SelfInfo.USERID, "");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("DBNum", DBNum);
            jsonObject.put("UserID", UserID);
            // stackID and optType are ints and go out as JSON numbers under StackID and optType.
            jsonObject.put("StackID", stackID);
            jsonObject.put("optType", optType);

            return sendRequest("WsConfirmOperate", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Observable.empty();
    }

    /**
     * Sends only the stored database number and user ID.
     */
    public Observable<String> WsParking() {
        try {
            String DBNum = IpmsSpUtils.getInstance().getString(SelfInfo.DB_NUMBER, "");
            String UserID = IpmsSpUtils.getInstance().getString(SelfInfo.USERID, "");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("DBNum", DBNum);
            jsonObject.put("UserID", UserID);

            return sendRequest("WsParking", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Observable.empty();
    }

    public Observable<String> WsQueryWftScanPay(String orderNo) {
        try {
            String DBNum = IpmsSpUtils.getInstance().getString(SelfInfo.DB_NUMBER, "");
            String UserID = IpmsSpUtils.getInstance().getString(SelfInfo.USERID, "");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("DBNum", DBNum);
            jsonObject.put("UserID", UserID);
            jsonObject.put("OrderNo", orderNo);

            return sendRequest("WsQueryWftScanPay", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Observable.empty();
    }

    public Observable<String> WsSubmitWftScanPay(int InOutRecordID, int RoadWayID, int ParkingLotID, String ParkingCards, String CarNumber, String Amount, String ShouldAmount, String AuthCode, String Remark) {

        try {
            String DBNum = IpmsSpUtils.getInstance().getString(SelfInfo.DB_NUMBER, "");
            String UserID = IpmsSpUtils.getInstance().getString(SelfInfo.USERID, "");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("DBNum", DBNum);
            jsonObject.put("UserID", UserID);
            // The three IDs are ints and go out as JSON numbers, while Amount, ShouldAmount,
            // AuthCode and the other strings stay as given.
            jsonObject.put("InOutRecordID", InOutRecordID);
            jsonObject.put("RoadWayID", RoadWayID);
            jsonObject.put("ParkingLotID", ParkingLotID);
            jsonObject.put("ParkingCards", ParkingCards);
            jsonObject.put("CarNumber", CarNumber);
            jsonObject.put("Amount", Amount);
            jsonObject.put("ShouldAmount", ShouldAmount);
            jsonObject.put("AuthCode", AuthCode);
            jsonObject.put("Remark", Remark);

            return sendRequest("WsSubmitWftScanPay", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Observable.empty();
    }

    /**
     * Defers all work to subscription through Observable.create, so each subscriber triggers its
     * own serialization, logging and blocking CallWebService call. subscribeOn(Schedulers.io())
     * keeps that blocking call off the main thread. observeOn(AndroidSchedulers.mainThread())
     * delivers the response and completion on the main thread, so subscribers can update views
     * directly.
     */
    private Observable<String> sendRequest(String methodName, JSONObject jsonObject) {
        return Observable.<String>create(emitter -> {
            // Serialization happens here, at subscription, so the body reflects the JSONObject's
            // contents when the request runs, not when the public method returned. This matters
            // for the WithScheduleTask variants, whose object the caller still holds.
            String jsonObjectString = jsonObject.toString();
            // The body is logged before encoding, so the debug log shows the plain parameters,
            // including the stored user ID.
            LogUtil.d("网络请求-" + methodName + "参数：", jsonObjectString);
            // The JSON text passes through CommonHelper.jzencode, and the call uses the
            // application context from IpmsApplication. The response string is emitted as
            // returned, with no decoding here. RxJava routes an exception thrown by CallWebService
            // inside create to onError, which arrives on the main thread.
            String response = WebServiceUtil.CallWebService(IpmsApplication.getContext(), methodName, CommonHelper.jzencode(jsonObjectString));
            LogUtil.d("网络请求-响应初始数据：", response);
            // Each subscription makes one call and emits exactly one value, which may be null or
            // empty as returned, then completes. Resubscribing repeats the call.
            emitter.onNext(response);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

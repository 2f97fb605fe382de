/*
 * Holds string constants shared across the app: a scheme prefix, two path fragments, a device type
 * code, a URL template and many key names. It also has three non-final statics (a host, the
 * template and a flag), which act as one mutable value per process that any code can read or
 * reassign.
 */
package com.mitevia.imps.beans;

public class SelfInfo {
    /**
     * Not final, so a runtime assignment changes the host for all later reads. HTTP ends in "//"
     * and both paths start with "/", so the three join by plain concatenation with no extra
     * separators.
     */
    public static String JEEZ_SOFT_COM = "vendorsoft.example";
    public static final String HTTP = "http://";
    public static final String SERVER_PATH = "/JeezWeb/JeezParkApp.asmx";
    public static final String SERVER_VIDEO_PATH = "/JeezWeb/parksyncservice.asmx";
    public static final String DEVICETYPE = "3";
    public static final String SP_NAME = "IPMSSP";
    public static final String SharedPreferenceName = "jeezAccessSp";
    /**
     * These values are literal strings, so any lookup by them is exact and case-sensitive. A few
     * further down use other casing, such as "bar_code" and "deviceToken", and must be matched
     * exactly as written.
     */
    public static final String USERNAME = "UserName";
    public static final String PASSWORD = "Password";
    public static final String SEX_ID = "SexID";
    public static final String USERID = "UserID";
    public static final String NAME = "Name";
    public static final String URL = "Url";
    public static final String COMPANY_NUMBER = "CompanyNumber";
    public static final String FirstLogin = "FirstLogin";
    public static final String IsEnableService = "IsEnableService";
    public static final String SHOWN_USERS = "ShownUsers";
    public static final String IS_RE_LOGIN = "IsRelogin";
    public static final String SERVER_NAME = "ServerName";
    /**
     * Also non-final and mutable. "{0}" is a java.text.MessageFormat-style positional placeholder
     * that must be replaced before the template is used.
     */
    public static String DYNAMIC_SERVER_URL = "http://lic.vendor.example/onlineupdateweb/IPSet.aspx?DomainName={0}";
    public static final String PARKING_LOT_ID = "ParkingLotID";
    public static final String SELECTED_PARKING_LOTS = "SelectedParkLots";
    public static final String PARKING_LOT_NAME = "ParkLotName";
    public static final String CAR_NUMBER_ROAD_WAYS_IN = "CarNumberRoadWaysIn";
    public static final String ROADWAYS_OUT = "RoadWaysOut";
    public static final String ROADWAY_SELECTED = "RoadWaySelected";
    public static final String IS_AUTO = "IsAuto";
    public static final String SPECIAL_ROADWAYS = "SpecialRoadWays";
    public static final String CAR_TYPES = "CarTypes";
    /**
     * Starts false, and the whole process shares one value until some code assigns it.
     */
    public static boolean IsDuty = false;
    public static final String IS_FREE = "IsFree";
    public static final String IS_GUIDE = "IsGuide";
    public static final String Num = "Num";
    public static final String BAR_CODE = "bar_code";
    public static final String UPDATE_TIME = "UpdateTime";
    public static final String USERS = "Users";
    public static final String DB_NUMBER = "DbNumber";
    public static final String DEPT_NAME = "DeptName";
    public static final String IS_NOT_SHOW = "IsNotShow";
    public static final String DEVICE_TOKEN = "deviceToken";
    public static final String user = "user";
    public static final String server = "server";
    public static final String pwd = "pwd";
    public static final String ice = "ice";
}

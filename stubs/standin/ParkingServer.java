/*
 * Stand-in for the parking back-end: the vendor's ASP.NET SOAP web services JeezParkApp.asmx
 * (SelfInfo.SERVER_PATH) and parksyncservice.asmx (SelfInfo.SERVER_VIDEO_PATH), which the real
 * site runs next to its gates and cameras. Not part of the app: tests and tries start it.
 *
 * Usage (plain JVM or Robolectric, in-process):
 *   ParkingServer server = new ParkingServer(0);          // 0 = any free port
 *   server.addUser("1", "zhang", "123", "张三", "收费部");
 *   server.addParkingLot("1", "P01", "一号停车场");
 *   server.addLane("1", "11", "01", "东门入口", "1");        // type "1" entry, "2" exit, "3" both
 *   server.addLane("1", "12", "02", "东门出口", "2");
 *   server.addCarType("1", "小型车");
 *   server.start();
 *   // point the app at it: IPMSSP "Url" = "127.0.0.1:" + server.getPort()
 *   int stackId = server.arriveAtGate("11", "粤A12345", "", "临时车", "1"); // a camera reports a car
 *   server.advanceMinutes(90);                             // time passes for the fee rule
 *   ...
 *   server.stop();
 *
 * Protocol: SOAP 1.1 POST, method from the SOAPAction header or the body's first element. The
 * `json` parameter is Base64 of the UTF-8 JSON text (CommonHelper.jzencode); the reply is
 * <MethodResponse><MethodResult>json</MethodResult></MethodResponse>. CheckUpdateForAndroid and
 * DownloadSoftUpgradeAndroid take plain parameters (lastTime, Offset). Status "0" = success,
 * otherwise "1" with a Chinese Info.
 *
 * Plain rules:
 * - fee from whole minutes parked: up to 30 minutes free, then 5 yuan per started hour;
 *   amounts are strings with two decimals.
 * - scan pay: the auth code's last digit gives PayStatus: 1 paid, 2 pending (paid at the first
 *   WsQueryWftScanPay), 3 reversed, 4 charged but the car stays, 5 charged without receipt (the
 *   car leaves); any other last character gives 3. Paid (1, 5) lets the car out.
 * - gate queues: a stack is 0 (waiting) until confirmed, cancelled or paid, then 1 (processed).
 *   Queue queries list waiting stacks at the lanes of the caller's duty that the caller does not
 *   hold yet (StackList), and the status of each stack it holds (StackIDData).
 * - lists are newest first, 10 a page, after the Date / MaxID the app sends.
 * - record times are unique seconds, so paging by time never skips a row.
 */
package standin;

import com.mitevia.imps.beans.SelfInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

public class ParkingServer {

    private static final String NS = "http://tempuri.org/";
    private static final int PAGE_SIZE = 10;
    private static final int CHUNK_SIZE = 512000;

    /** A lane (roadway) of a lot: type "1" entry, "2" exit, "3" both. */
    public static class Lane {
        public String id, lotId, number, name, type;

        boolean isEntry() {
            return "1".equals(type) || "3".equals(type);
        }

        boolean isExit() {
            return "2".equals(type) || "3".equals(type);
        }
    }

    public static class Lot {
        public String id, number, name;
        public final List<Lane> lanes = new ArrayList<>();
    }

    /** One operator's duty; endTime 0 while it is open. */
    public static class Duty {
        public int id;
        public String userId;
        public Lot lot;
        public List<Lane> lanes;
        public long beginTime, endTime;
        public int inCount, outCount, handOpenCount;
        public double amount, shouldAmount;
    }

    /** One stay of a vehicle in a lot; outTime 0 while it is in. */
    public static class Visit {
        public int id;
        public Lot lot;
        public String plate, card, cardType, carTypeId, remark = "";
        public Lane inLane, outLane;
        public long inTime, outTime;
        public List<String> inImages, outImages = new ArrayList<>();
        public double paid, shouldAmount;
        public Duty inDuty, outDuty;
    }

    public static class GateOperation {
        public String userId, reason;
        public Lane lane;
        public int optType;
        public long time;
    }

    public static class Payment {
        public String orderNo, userId, authCode, remark;
        public Visit visit;
        public Lane lane;
        public double amount, shouldAmount;
        public int payStatus;
    }

    public static class OpenedGate {
        public String number, account;
        public long time;
    }

    private static class User {
        String id, userName, password, displayName, deptName;
        String headImage = "", headTime = "", sexId = "";
    }

    /** A vehicle waiting at a gate: entry (confirm queue) or exit (charge queue). */
    private static class Stack {
        int id, status;
        boolean entry;
        Lane lane;
        String plate, card, cardType, carTypeId;
        Visit visit;
        long snapTime;
    }

    /** A refusal: answered as Status "1" with the message as Info. */
    private static class Refused extends RuntimeException {
        Refused(String info) {
            super(info);
        }
    }

    private final int requestedPort;
    private HttpServer server;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Lot> lots = new LinkedHashMap<>();
    private final Map<String, Lane> lanes = new LinkedHashMap<>();
    private final Map<String, String> carTypes = new LinkedHashMap<>();
    private final List<Duty> duties = new ArrayList<>();
    private final List<Visit> visits = new ArrayList<>();
    private final List<Stack> stacks = new ArrayList<>();
    private final List<GateOperation> gateOperations = new ArrayList<>();
    private final List<Payment> payments = new ArrayList<>();
    private final List<OpenedGate> openedGates = new ArrayList<>();
    private String upgradeTime;
    private byte[] upgradeFile;
    private String callServer = "", callIce = "", callUser = "", callPwd = "";
    private int seq;
    private long clockOffset, lastStamp;

    public ParkingServer(int port) {
        requestedPort = port;
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        server.createContext(SelfInfo.SERVER_PATH, ex -> handle(ex, false));
        server.createContext(SelfInfo.SERVER_VIDEO_PATH, ex -> handle(ex, true));
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized int getPort() {
        return server.getAddress().getPort();
    }

    // ---- state given by the starter ----

    public synchronized void addUser(String id, String userName, String password, String displayName, String deptName) {
        User u = new User();
        u.id = id;
        u.userName = userName;
        u.password = password;
        u.displayName = displayName;
        u.deptName = deptName;
        users.put(id, u);
    }

    public synchronized void addParkingLot(String id, String number, String name) {
        Integer.parseInt(id); // the app parses lot ids as int
        Lot lot = new Lot();
        lot.id = id;
        lot.number = number;
        lot.name = name;
        lots.put(id, lot);
    }

    public synchronized void addLane(String lotId, String laneId, String number, String name, String type) {
        Integer.parseInt(laneId); // the app parses lane ids as int
        Lane l = new Lane();
        l.id = laneId;
        l.lotId = lotId;
        l.number = number;
        l.name = name;
        l.type = type;
        lots.get(lotId).lanes.add(l);
        lanes.put(laneId, l);
    }

    /** The operator's avatar (Base64 image) and its update time, as WsGetUserHead answers them. */
    public synchronized void setHeadImage(String userId, String headImage, String updateTime, String sexId) {
        User u = users.get(userId);
        u.headImage = headImage;
        u.headTime = updateTime;
        u.sexId = sexId;
    }

    public synchronized void addCarType(String id, String name) {
        carTypes.put(id, name);
    }

    /** An update is offered to clients whose lastTime sorts before this build stamp. */
    public synchronized void setUpgrade(String lastTime, byte[] file) {
        upgradeTime = lastTime;
        upgradeFile = file;
    }

    /** What WsSelParkCallParam answers. */
    public synchronized void setCallParam(String server, String ice, String user, String pwd) {
        callServer = server;
        callIce = ice;
        callUser = user;
        callPwd = pwd;
    }

    /**
     * A camera reports a vehicle at a lane. If it is in the lane's lot and the lane is an exit
     * (type 2 or 3), it joins the charge queue (cardType and carTypeId are then taken from its
     * stay); otherwise, at an entry lane, it joins the confirm queue. Returns the StackID.
     */
    public synchronized int arriveAtGate(String laneId, String plate, String cardNumber, String cardType, String carTypeId) {
        Lane l = lanes.get(laneId);
        if (l == null) throw new IllegalArgumentException("no lane " + laneId);
        Stack s = new Stack();
        s.visit = parked(l.lotId, nz(plate), nz(cardNumber));
        if (s.visit != null && l.isExit()) {
            s.entry = false;
            s.cardType = s.visit.cardType;
            s.carTypeId = s.visit.carTypeId;
        } else if (l.isEntry()) {
            s.visit = null;
            s.entry = true;
            s.cardType = nz(cardType);
            s.carTypeId = nz(carTypeId);
        } else {
            throw new IllegalArgumentException("vehicle not in the lot of exit lane " + laneId);
        }
        s.id = ++seq;
        s.lane = l;
        s.plate = nz(plate);
        s.card = nz(cardNumber);
        s.snapTime = stamp();
        stacks.add(s);
        return s.id;
    }

    /** Moves the server's clock forward (minutes parked, duty durations). */
    public synchronized void advanceMinutes(int minutes) {
        clockOffset += minutes * 60000L;
    }

    // ---- what the app sent, for tests to inspect ----

    public synchronized List<Duty> getDuties() {
        return new ArrayList<>(duties);
    }

    public synchronized List<Visit> getVisits() {
        return new ArrayList<>(visits);
    }

    public synchronized List<GateOperation> getGateOperations() {
        return new ArrayList<>(gateOperations);
    }

    public synchronized List<Payment> getPayments() {
        return new ArrayList<>(payments);
    }

    public synchronized List<OpenedGate> getOpenedGates() {
        return new ArrayList<>(openedGates);
    }

    public synchronized String getPassword(String userId) {
        return users.get(userId).password;
    }

    // ---- SOAP transport ----

    private void handle(HttpExchange ex, boolean video) throws IOException {
        int code = 200;
        String body;
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                throw new IllegalArgumentException("POST only");
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(ex.getRequestBody()).getDocumentElement();
            Element call = firstChild(firstChild(envelope, "Body"), null);
            String method = ex.getRequestHeaders().getFirst("SOAPAction");
            method = method == null ? "" : method.replace("\"", "").trim();
            method = method.isEmpty() ? call.getLocalName() : method.substring(method.lastIndexOf('/') + 1);
            Map<String, String> params = new HashMap<>();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) params.put(n.getLocalName(), n.getTextContent());
            }
            String result;
            synchronized (this) {
                result = call(method, params, video);
            }
            body = "<" + method + "Response xmlns=\"" + NS + "\"><" + method + "Result>" + escape(result)
                    + "</" + method + "Result></" + method + "Response>";
        } catch (Exception e) {
            code = 500;
            body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e))
                    + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>" + body
                + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) return (Element) n;
        }
        throw new IllegalArgumentException("no " + (localName == null ? "method" : localName) + " element");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private String call(String method, Map<String, String> params, boolean video) throws JSONException {
        if (video) {
            switch (method) {
                case "WsSelParkCallParam": return WsSelParkCallParam().toString();
                case "WsOpenGate": return WsOpenGate(json(params)).toString();
                default: throw new IllegalArgumentException("unknown method " + method);
            }
        }
        if ("CheckUpdateForAndroid".equals(method)) return CheckUpdateForAndroid(nz(params.get("lastTime")));
        if ("DownloadSoftUpgradeAndroid".equals(method)) {
            return DownloadSoftUpgradeAndroid(Long.parseLong(nz(params.get("Offset")).trim()));
        }
        JSONObject q = json(params);
        try {
            switch (method) {
                case "WsLogin": return WsLogin(q).toString();
                case "WsParkingDutyStatus": return WsParkingDutyStatus(q).toString();
                case "WsParking": return WsParking(q).toString();
                case "WsRoadWay": return WsRoadWay(q).toString();
                case "WsParkingStartDuty": return WsParkingStartDuty(q).toString();
                case "WsParkingEndDuty": return WsParkingEndDuty(q).toString();
                case "WsGetUserHead": return WsGetUserHead(q).toString();
                case "WsGateOperate": return WsGateOperate(q).toString();
                case "WsIntoParking": return WsIntoParking(q).toString();
                case "WsGetParkingCars": return WsGetParkingCars(q).toString();
                case "WsParkingFee": return WsParkingFee(q).toString();
                case "WsOutParking": return WsOutParking(q).toString();
                case "WsSubmitWftScanPay": return WsSubmitWftScanPay(q).toString();
                case "WsQueryWftScanPay": return WsQueryWftScanPay(q).toString();
                case "WsQueryConfirmData": return queue(q, true).toString();
                case "WsConfirmOperate": return WsConfirmOperate(q).toString();
                case "WsQueryPayListData": return queue(q, false).toString();
                case "WsPayBillOperate": return WsPayBillOperate(q).toString();
                case "WsGetParkingHistory": return WsGetParkingHistory(q).toString();
                case "WsParkingDutyRecords": return WsParkingDutyRecords(q).toString();
                case "WsParkingInOutRecords": return WsParkingInOutRecords(q).toString();
                case "WsGetInRecordById": return WsGetInRecordById(q).toString();
                case "WsGetOutRecordById": return WsGetOutRecordById(q).toString();
                case "WsChangePassword": return WsChangePassword(q).toString();
                default: throw new IllegalArgumentException("unknown method " + method);
            }
        } catch (Refused r) {
            return new JSONObject().put("Status", "1").put("Info", r.getMessage()).toString();
        }
    }

    /** The `json` parameter: Base64 of the UTF-8 JSON text (line breaks allowed). */
    private static JSONObject json(Map<String, String> params) throws JSONException {
        String s = nz(params.get("json")).trim();
        return s.isEmpty() ? new JSONObject() : new JSONObject(new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8));
    }

    // ---- methods ----

    private JSONObject WsLogin(JSONObject q) throws JSONException {
        for (User u : users.values()) {
            if (u.userName.equals(q.optString("UserName")) && u.password.equals(q.optString("Password"))) {
                JSONArray types = new JSONArray();
                for (Map.Entry<String, String> t : carTypes.entrySet()) {
                    types.put(new JSONObject().put("ID", t.getKey()).put("Name", t.getValue()));
                }
                return ok().put("UserID", u.id).put("UserName", u.displayName).put("DeptName", u.deptName).put("CarTypes", types);
            }
        }
        throw new Refused("用户名或密码错误");
    }

    private JSONObject WsParkingDutyStatus(JSONObject q) throws JSONException {
        Duty d = openDuty(user(q));
        JSONArray ways = new JSONArray();
        if (d != null) {
            for (Lane l : d.lanes) ways.put(lane(l));
        }
        return ok().put("IsDuty", d != null ? "1" : "0").put("ParkingLotID", d != null ? d.lot.id : "0")
                .put("ParkingName", d != null ? d.lot.name : "").put("RoadWays", ways);
    }

    private JSONObject WsParking(JSONObject q) throws JSONException {
        user(q);
        JSONArray data = new JSONArray();
        for (Lot lot : lots.values()) {
            data.put(new JSONObject().put("ID", lot.id).put("Name", lot.name).put("Number", lot.number));
        }
        return ok().put("Data", data);
    }

    private JSONObject WsRoadWay(JSONObject q) throws JSONException {
        user(q);
        JSONArray ways = new JSONArray();
        for (Lane l : lot(q.optString("ParkingLotID")).lanes) ways.put(lane(l));
        return ok().put("RoadWays", ways);
    }

    private JSONObject WsParkingStartDuty(JSONObject q) throws JSONException {
        User u = user(q);
        Lot lot = lot(q.optString("ParkingLotID"));
        if (openDuty(u) != null) throw new Refused("您已在值班中，请先结束值班");
        List<Lane> chosen = new ArrayList<>();
        JSONArray data = q.optJSONArray("Data");
        for (int i = 0; data != null && i < data.length(); i++) {
            Lane l = lanes.get(data.getJSONObject(i).optString("RoadWayID"));
            if (l == null || !l.lotId.equals(lot.id)) throw new Refused("车道不存在");
            chosen.add(l);
        }
        if (chosen.isEmpty()) throw new Refused("请先选择车道");
        Duty d = new Duty();
        d.id = ++seq;
        d.userId = u.id;
        d.lot = lot;
        d.lanes = chosen;
        d.beginTime = stamp();
        duties.add(d);
        return ok();
    }

    private JSONObject WsParkingEndDuty(JSONObject q) throws JSONException {
        Duty d = openDuty(user(q));
        if (d == null) throw new Refused("当前没有值班");
        d.endTime = stamp();
        return ok();
    }

    /** The avatar its starter set (empty when none), whatever UpdateTime the app sends. */
    private JSONObject WsGetUserHead(JSONObject q) throws JSONException {
        User u = user(q);
        return ok().put("HeadImage", u.headImage).put("UpdateTime", u.headTime).put("SexID", u.sexId);
    }

    private JSONObject WsGateOperate(JSONObject q) throws JSONException {
        User u = user(q);
        Lane l = lanes.get(q.optString("RoadWayID"));
        if (l == null) throw new Refused("车道不存在");
        GateOperation g = new GateOperation();
        g.userId = u.id;
        g.lane = l;
        g.optType = q.optInt("optType");
        g.reason = q.optString("optReason");
        g.time = stamp();
        gateOperations.add(g);
        Duty d = openDuty(u);
        if (g.optType == 0 && d != null) d.handOpenCount++;
        return ok().put("Info", g.optType == 0 ? "开闸成功" : "关闸成功");
    }

    private JSONObject WsIntoParking(JSONObject q) throws JSONException {
        User u = user(q);
        Lot lot = lot(q.optString("ParkingLotID"));
        Lane l = lanes.get(q.optString("RoadWayID"));
        if (l == null || !l.lotId.equals(lot.id) || !l.isEntry()) throw new Refused("入口车道不存在");
        String plate = q.optString("CarNumber"), card = q.optString("ParkingCards");
        if (plate.isEmpty() && card.isEmpty()) throw new Refused("请填写车牌号或停车卡号");
        if (!carTypes.containsKey(q.optString("CarTypeID"))) throw new Refused("车型不存在");
        enter(u, l, plate, card, "临时车", q.optString("CarTypeID"), strings(q.optJSONArray("Images")));
        return ok();
    }

    private JSONObject WsGetParkingCars(JSONObject q) throws JSONException {
        user(q);
        Lot lot = lot(q.optString("ParkingLotID"));
        String key = q.optString("Number").toUpperCase(Locale.ROOT);
        JSONArray data = new JSONArray();
        for (int i = visits.size() - 1; i >= 0; i--) {
            Visit v = visits.get(i);
            if (v.outTime == 0 && v.lot == lot && (v.plate + "\n" + v.card).toUpperCase(Locale.ROOT).contains(key)) {
                // A card-only vehicle has no CarNumber (the list shows the card where the plate is null).
                JSONObject car = new JSONObject().put("CarType", carType(v.carTypeId));
                if (!v.plate.isEmpty()) car.put("CarNumber", v.plate);
                if (!v.card.isEmpty()) car.put("ParkingCards", v.card);
                data.put(car);
            }
        }
        return ok().put("Data", data);
    }

    private JSONObject WsParkingFee(JSONObject q) throws JSONException {
        user(q);
        Visit v = parked(lot(q.optString("ParkingLotID")).id, q.optString("CarNumber"), q.optString("ParkCards"));
        if (v == null) throw new Refused("未找到在场车辆");
        return charge(ok(), v).put("CarRecordID", v.id).put("ParkingName", v.lot.name).put("CurAmount", money(fee(v)))
                .put("cardCatagoryID", 0).put("cardCatagory", v.cardType).put("AllowScanURLPay", fee(v) > 0);
    }

    private JSONObject WsOutParking(JSONObject q) throws JSONException {
        User u = user(q);
        Lot lot = lot(q.optString("ParkingLotID"));
        Lane l = lanes.get(q.optString("RoadWayID"));
        if (l == null || !l.lotId.equals(lot.id) || !l.isExit()) throw new Refused("出口车道不存在");
        Visit v = parked(lot.id, q.optString("CarNumber"), q.optString("ParkingCards"));
        if (v == null) throw new Refused("未找到在场车辆");
        String app = q.optString("AppAmount");
        exit(u, v, l, app.isEmpty() ? 0 : number(app), number(q.optString("ShouldAmount")), q.optString("Description"),
                strings(q.optJSONArray("Images")));
        return ok();
    }

    private JSONObject WsSubmitWftScanPay(JSONObject q) throws JSONException {
        User u = user(q);
        Visit v = visit(q.optString("InOutRecordID"));
        if (v == null || v.outTime != 0) throw new Refused("未找到在场车辆");
        Lane l = lanes.get(q.optString("RoadWayID"));
        if (l == null || !l.lotId.equals(v.lot.id) || !l.isExit()) throw new Refused("出口车道不存在");
        String code = q.optString("AuthCode").trim();
        if (code.isEmpty()) throw new Refused("付款码无效");
        char last = code.charAt(code.length() - 1);
        Payment p = new Payment();
        p.orderNo = "WFT" + (++seq);
        p.userId = u.id;
        p.authCode = code;
        p.remark = q.optString("Remark");
        p.visit = v;
        p.lane = l;
        p.amount = number(q.optString("Amount"));
        p.shouldAmount = number(q.optString("ShouldAmount"));
        p.payStatus = last >= '1' && last <= '5' ? last - '0' : 3;
        payments.add(p);
        settle(p);
        return ok().put("PayStatus", p.payStatus).put("OrderNo", p.orderNo);
    }

    private JSONObject WsQueryWftScanPay(JSONObject q) throws JSONException {
        user(q);
        for (Payment p : payments) {
            if (p.orderNo.equals(q.optString("OrderNo"))) {
                if (p.payStatus == 2) {
                    p.payStatus = 1;
                    settle(p);
                }
                return ok().put("PayStatus", p.payStatus).put("OrderNo", p.orderNo);
            }
        }
        throw new Refused("订单不存在");
    }

    /** WsQueryConfirmData (entry) and WsQueryPayListData (exit). */
    private JSONObject queue(JSONObject q, boolean entry) throws JSONException {
        Duty d = openDuty(user(q));
        Set<Integer> held = new HashSet<>();
        JSONArray ids = q.optJSONArray("StackIDData");
        for (int i = 0; ids != null && i < ids.length(); i++) held.add(ids.getInt(i));
        JSONArray status = new JSONArray(), list = new JSONArray();
        for (Stack s : stacks) {
            if (s.entry != entry) continue;
            if (held.contains(s.id)) {
                status.put(new JSONObject().put("StackID", s.id).put("Status", s.status));
            } else if (s.status == 0 && d != null && d.lanes.contains(s.lane)) {
                JSONObject row = new JSONObject().put("StackID", s.id).put("RoadWayID", Integer.parseInt(s.lane.id))
                        .put("RoadWayName", s.lane.name).put("PlateNo", s.plate).put("CardNumber", s.card)
                        .put("CardType", s.cardType).put("CarType", carType(s.carTypeId)).put("Image", "");
                if (entry) {
                    row.put("IsBlackList", false).put("IsEnter", true).put("SnapTime", time(s.snapTime))
                            .put("IsTip", false).put("Tip", "");
                } else {
                    charge(row, s.visit).put("RecordID", s.visit.id);
                }
                list.put(row);
            }
        }
        JSONObject r = d != null ? ok() : new JSONObject().put("Status", "1").put("Info", "当前没有值班");
        return r.put("StackIDData", status).put("StackList", list);
    }

    private JSONObject WsConfirmOperate(JSONObject q) throws JSONException {
        User u = user(q);
        Stack s = null;
        for (Stack x : stacks) {
            if (x.entry && x.id == q.optInt("StackID")) s = x;
        }
        if (s == null || s.status != 0) throw new Refused("该车辆已处理");
        if (q.optInt("optType") == 0) {
            enter(u, s.lane, s.plate, s.card, s.cardType, s.carTypeId, new ArrayList<>());
        }
        s.status = 1;
        return ok();
    }

    private JSONObject WsPayBillOperate(JSONObject q) throws JSONException {
        User u = user(q);
        Stack s = null;
        for (Stack x : stacks) {
            if (!x.entry && x.status == 0 && x.visit.id == q.optInt("RecordID")) s = x;
        }
        if (s == null) throw new Refused("该车辆已处理");
        int type = q.optInt("optType");
        if (type == 0) {
            s.status = 1;
        } else {
            exit(u, s.visit, s.lane, type == 2 ? q.optDouble("Amount", 0) : 0, q.optDouble("ShouldAmount", fee(s.visit)),
                    q.optString("Description"), new ArrayList<>());
        }
        return ok();
    }

    private JSONObject WsGetParkingHistory(JSONObject q) throws JSONException {
        user(q);
        String car = q.optString("CarID");
        int maxId = q.optInt("MaxID");
        JSONArray list = new JSONArray();
        int minId = 0;
        for (int i = visits.size() - 1; i >= 0 && list.length() < PAGE_SIZE; i--) {
            Visit v = visits.get(i);
            if (!v.lot.id.equals(q.optString("ParkingLotId")) || (maxId > 0 && v.id >= maxId)) continue;
            if (car.isEmpty() || !(car.equals(v.plate) || car.equals(v.card))) continue;
            boolean out = v.outTime != 0;
            list.put(new JSONObject().put("InTime", time(v.inTime)).put("InRoadWay", v.inLane.name)
                    .put("OutTime", out ? time(v.outTime) : "").put("OutRoadWay", out ? v.outLane.name : "")
                    .put("Amount", out ? money(v.paid) : "").put("RecordId", v.id));
            minId = v.id;
        }
        return ok().put("MinID", minId).put("List", list);
    }

    private JSONObject WsParkingDutyRecords(JSONObject q) throws JSONException {
        User u = user(q);
        String date = q.optString("Date");
        JSONArray data = new JSONArray();
        for (int i = duties.size() - 1; i >= 0 && data.length() < PAGE_SIZE; i--) {
            Duty d = duties.get(i);
            String begin = time(d.beginTime);
            if (!d.userId.equals(u.id) || (!date.isEmpty() && begin.compareTo(date) >= 0)) continue;
            JSONArray in = new JSONArray(), out = new JSONArray();
            for (Lane l : d.lanes) {
                if (l.isEntry()) in.put(l.name);
                if (l.isExit()) out.put(l.name);
            }
            data.put(new JSONObject().put("ParkingDutyID", String.valueOf(d.id)).put("ParkingLotID", d.lot.id)
                    .put("ParkingNumber", d.lot.number).put("ParkingName", d.lot.name)
                    .put("InCount", String.valueOf(d.inCount)).put("OutCount", String.valueOf(d.outCount))
                    .put("HandOpenCount", String.valueOf(d.handOpenCount)).put("BeginTime", begin)
                    .put("EndTime", d.endTime != 0 ? time(d.endTime) : "")
                    .put("DutyDuration", minutesDesc(((d.endTime != 0 ? d.endTime : now()) - d.beginTime) / 60000))
                    .put("Amount", money(d.amount)).put("ShouldAmount", money(d.shouldAmount))
                    .put("InWayNames", in).put("OutWayNames", out));
        }
        return ok().put("Data", data);
    }

    private JSONObject WsParkingInOutRecords(JSONObject q) throws JSONException {
        User u = user(q);
        Duty duty = null;
        for (Duty d : duties) {
            if (String.valueOf(d.id).equals(q.optString("ParkingDutyID")) && d.userId.equals(u.id)) duty = d;
        }
        if (duty == null) throw new Refused("值班记录不存在");
        String date = q.optString("Date"), key = q.optString("Key").toUpperCase(Locale.ROOT);
        List<JSONObject> rows = new ArrayList<>();
        for (Visit v : visits) {
            if (!(v.plate + "\n" + v.card).toUpperCase(Locale.ROOT).contains(key)) continue;
            String number = v.plate.isEmpty() ? v.card : v.plate;
            if (v.inDuty == duty) {
                rows.add(new JSONObject().put("Number", number).put("DateTime", time(v.inTime)).put("RecordId", v.id)
                        .put("PayedAmount", 0).put("Entrance", "1"));
            }
            if (v.outDuty == duty) {
                rows.add(new JSONObject().put("Number", number).put("DateTime", time(v.outTime)).put("RecordId", v.id)
                        .put("PayedAmount", v.paid).put("Entrance", "2"));
            }
        }
        rows.sort((a, b) -> b.optString("DateTime").compareTo(a.optString("DateTime")));
        JSONArray data = new JSONArray();
        for (JSONObject row : rows) {
            if (data.length() == PAGE_SIZE) break;
            if (date.isEmpty() || row.optString("DateTime").compareTo(date) < 0) data.put(row);
        }
        return ok().put("Data", data);
    }

    private JSONObject WsGetInRecordById(JSONObject q) throws JSONException {
        user(q);
        Visit v = visit(q.optString("RecordId"));
        if (v == null) throw new Refused("记录不存在");
        return ok().put("Number", v.plate.isEmpty() ? v.card : v.plate).put("CarType", carType(v.carTypeId))
                .put("ParkingLot", v.lot.name).put("InTime", time(v.inTime)).put("RoadWay", v.inLane.name)
                .put("Images", new JSONArray(v.inImages));
    }

    private JSONObject WsGetOutRecordById(JSONObject q) throws JSONException {
        user(q);
        Visit v = visit(q.optString("RecordId"));
        if (v == null || v.outTime == 0) throw new Refused("记录不存在");
        return ok().put("Number", v.plate.isEmpty() ? v.card : v.plate).put("CarType", carType(v.carTypeId))
                .put("Amount", money(v.paid)).put("ParkingLot", v.lot.name).put("OutTime", time(v.outTime))
                .put("RoadWay", v.outLane.name).put("Remark", v.remark).put("Images", new JSONArray(v.outImages));
    }

    private JSONObject WsChangePassword(JSONObject q) throws JSONException {
        User u = user(q);
        if (!u.password.equals(q.optString("OldPwd"))) throw new Refused("旧密码错误");
        if (q.optString("NewPwd").isEmpty()) throw new Refused("新密码不能为空");
        u.password = q.optString("NewPwd");
        return ok();
    }

    private String CheckUpdateForAndroid(String lastTime) {
        return upgradeFile != null && upgradeTime.compareTo(lastTime) > 0 ? "1" : "0";
    }

    /** "0" when done, else the next chunk; Offset in the reply = bytes sent so far. */
    private String DownloadSoftUpgradeAndroid(long offset) {
        if (upgradeFile == null || offset >= upgradeFile.length) return "0";
        int end = (int) Math.min(upgradeFile.length, offset + CHUNK_SIZE);
        return "<SoftwareUpgrade><Offset>" + end + "</Offset><Size>" + upgradeFile.length + "</Size><File>"
                + Base64.getEncoder().encodeToString(Arrays.copyOfRange(upgradeFile, (int) offset, end))
                + "</File></SoftwareUpgrade>";
    }

    private JSONObject WsSelParkCallParam() throws JSONException {
        return ok().put("server", callServer).put("ice", callIce).put("user", callUser).put("pwd", callPwd);
    }

    /** ResponseCode 0 when a lane has that number (the gate is opened), else 1. */
    private JSONObject WsOpenGate(JSONObject q) throws JSONException {
        for (Lane l : lanes.values()) {
            if (l.number.equals(q.optString("number"))) {
                OpenedGate g = new OpenedGate();
                g.number = l.number;
                g.account = q.optString("ActNum");
                g.time = stamp();
                openedGates.add(g);
                return new JSONObject().put("ResponseCode", 0);
            }
        }
        return new JSONObject().put("ResponseCode", 1);
    }

    // ---- helpers ----

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("Status", "0").put("Info", "");
    }

    private User user(JSONObject q) {
        User u = users.get(q.optString("UserID"));
        if (u == null) throw new Refused("用户不存在，请重新登录");
        return u;
    }

    private Lot lot(String id) {
        Lot lot = lots.get(id);
        if (lot == null) throw new Refused("车场不存在");
        return lot;
    }

    private Visit visit(String id) {
        for (Visit v : visits) {
            if (String.valueOf(v.id).equals(id)) return v;
        }
        return null;
    }

    private Duty openDuty(User u) {
        for (Duty d : duties) {
            if (d.userId.equals(u.id) && d.endTime == 0) return d;
        }
        return null;
    }

    /** The vehicle in the lot with that plate or with that card. */
    private Visit parked(String lotId, String plate, String card) {
        for (Visit v : visits) {
            if (v.outTime == 0 && v.lot.id.equals(lotId)
                    && (!plate.isEmpty() && plate.equals(v.plate) || !card.isEmpty() && card.equals(v.card))) return v;
        }
        return null;
    }

    private void enter(User u, Lane l, String plate, String card, String cardType, String carTypeId, List<String> images) {
        if (parked(l.lotId, plate, card) != null) throw new Refused("该车辆已在场内");
        Visit v = new Visit();
        v.id = ++seq;
        v.lot = lots.get(l.lotId);
        v.plate = plate;
        v.card = card;
        v.cardType = cardType;
        v.carTypeId = carTypeId;
        v.inLane = l;
        v.inImages = images;
        v.inTime = stamp();
        v.inDuty = openDuty(u);
        if (v.inDuty != null) v.inDuty.inCount++;
        visits.add(v);
    }

    private void exit(User u, Visit v, Lane l, double paid, double should, String remark, List<String> images) {
        v.outLane = l;
        v.outTime = stamp();
        v.paid = paid;
        v.shouldAmount = should;
        v.remark = remark;
        v.outImages = images;
        v.outDuty = openDuty(u);
        if (v.outDuty != null) {
            v.outDuty.outCount++;
            v.outDuty.amount += paid;
            v.outDuty.shouldAmount += should;
        }
        for (Stack s : stacks) {
            if (s.visit == v) s.status = 1;
        }
    }

    /** A scan payment that is paid (1) or paid without receipt (5) lets the car out. */
    private void settle(Payment p) {
        if ((p.payStatus == 1 || p.payStatus == 5) && p.visit.outTime == 0) {
            exit(users.get(p.userId), p.visit, p.lane, p.amount, p.shouldAmount, p.remark, new ArrayList<>());
        }
    }

    /** The charge fields shared by WsParkingFee and the exit queue. */
    private JSONObject charge(JSONObject o, Visit v) throws JSONException {
        long minutes = Math.max(0, (now() - v.inTime) / 60000);
        return o.put("SwipeTime", time(v.inTime)).put("CarType", carType(v.carTypeId)).put("StopMins", (int) minutes)
                .put("StopMinsDesc", minutesDesc(minutes)).put("Amount", money(fee(v))).put("ShouldAmount", money(fee(v)))
                .put("PayedAmount", money(0))
                .put("PayURL", fee(v) > 0 ? "http://127.0.0.1:" + server.getAddress().getPort() + "/pay/" + v.id : "");
    }

    /** Up to 30 minutes free, then 5 yuan per started hour. */
    private double fee(Visit v) {
        long minutes = Math.max(0, (now() - v.inTime) / 60000);
        return minutes <= 30 ? 0 : 5 * ((minutes + 59) / 60);
    }

    private String carType(String id) {
        return nz(carTypes.get(id));
    }

    private static JSONObject lane(Lane l) throws JSONException {
        return new JSONObject().put("ID", l.id).put("Number", l.number).put("Name", l.name).put("Type", l.type);
    }

    private static List<String> strings(JSONArray a) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) list.add(a.getString(i));
        return list;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new Refused("金额格式错误");
        }
    }

    private static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    private static String minutesDesc(long minutes) {
        return minutes < 60 ? minutes + "分钟" : minutes / 60 + "小时" + minutes % 60 + "分钟";
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** A record time: whole seconds, each later than the last. */
    private long stamp() {
        lastStamp = Math.max(now() / 1000 * 1000, lastStamp + 1000);
        return lastStamp;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}

/*
 * Checks, without any screen, the pieces the other tests build on: WebServiceUtil's SOAP call,
 * CommonHelper's object cache, the Gson readers for queue and list replies, completion of
 * ApiManager calls, and ListenerSource's handling of a listener that removes itself. The SOAP test
 * runs its own JDK HttpServer on a free local port, replies with a fixed envelope, and records the
 * path, the SOAPAction header and the body the client sent.
 */
package com.mitevia.ipms;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.google.gson.GsonBuilder;
import com.mitevia.imps.beans.EntryQueueEntity;
import com.mitevia.imps.beans.ExitQueueEntity;
import com.mitevia.imps.beans.ListenerSource;
import com.mitevia.imps.beans.MyEventListener;
import com.mitevia.imps.beans.ParkingCarEntity;
import com.mitevia.imps.beans.SortModel;
import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.imps.json.EntryQueueJsonDeserializer;
import com.mitevia.imps.json.ExitQueueJsonDeserializer;
import com.mitevia.imps.net.BaseListResponse;
import com.mitevia.imps.net.api.ApiManager;
import com.mitevia.imps.typeadpater.ParkingCarTypeAdapter;
import com.mitevia.imps.webservice.WebServiceUtil;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.rxjava3.observers.TestObserver;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ParkingServer;

/** What the jobs' server calls and caches rest on: the SOAP call, the object cache, the queue replies. */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {
    /**
     * The Robolectric application context used by the cache and the SOAP call.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void soapCallSendsTheEncodedJsonToTheStoredServer() throws Exception {
        // Path, SOAPAction header and body, written on the server's thread and read after the call
        // returns.
        String[] seen = new String[3];
        // Port 0 lets the system choose a free port, read back through getAddress.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            seen[0] = exchange.getRequestURI().getPath();
            seen[1] = exchange.getRequestHeaders().getFirst("SOAPAction");
            seen[2] = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            // The envelope's WsLoginResult text is the JSON the call is expected to return
            // unchanged.
            byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap="
                    + "\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><WsLoginResponse xmlns=\"http://tempuri.org/\">"
                    + "<WsLoginResult>{\"Status\":\"1\",\"Info\":\"停用\"}</WsLoginResult></WsLoginResponse></soap:Body></soap:Envelope>").getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        http.start();
        try {
            // The client takes its endpoint host and port from the stored Url, so this points it
            // at the local server.
            Backend.prefs().edit().putString("Url", "127.0.0.1:" + http.getAddress().getPort()).commit();
            String json = "{\"DBNum\":\"DB1\",\"UserName\":\"张三\"}";
            // The JSON passes through jzencode; the asserts show the body carries it as Base64 in
            // a json element, which decodes back to the original JSON.
            String result = WebServiceUtil.CallWebService(app, "WsLogin", CommonHelper.jzencode(json));
            assertEquals("{\"Status\":\"1\",\"Info\":\"停用\"}", result);
            assertEquals("/JeezWeb/JeezParkApp.asmx", seen[0]);
            assertEquals("http://tempuri.org/WsLogin", seen[1]);
            // Captures the element's text whatever attributes it has.
            Matcher sent = Pattern.compile("<json[^>]*>([^<]*)</json>").matcher(seen[2]);
            // The raw body is the failure message, so a mismatch shows what was sent.
            assertTrue(seen[2], sent.find());
            assertEquals(json, new String(Base64.decode(sent.group(1), Base64.DEFAULT), UTF_8));
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void savedSortModelListsComeBackAndGrow() {
        // Nothing is stored under "Users" yet, so getObject returns null.
        assertNull(CommonHelper.getObject(app, "Users"));
        SortModel user = new SortModel();
        user.setDbNumber("DB1");
        user.setUsername("zhang");
        // One SortModel built with setters and one from the four-argument constructor; both read
        // back with their fields.
        CommonHelper.saveObject(Arrays.asList(user, new SortModel("2", "大型车", "02", "3")), app, "Users");
        List<SortModel> back = CommonHelper.getObject(app, "Users");
        assertEquals("zhang", back.get(0).getUsername());
        assertEquals("大型车", back.get(1).getName());
        back.add(new SortModel()); // the sign-in appends to the list it reads
        CommonHelper.saveObject(back, app, "Users");
        // Two saved plus one appended gives 3, so a stored list can be read, grown and saved
        // again.
        assertEquals(3, CommonHelper.getObject(app, "Users").size());
    }

    @Test
    public void queueRepliesCarryStackStatesAndLists() throws Exception {
        // One reply fits both queue readers: StackIDData gives stack 7 Status 1 and stack 8 Status
        // 0, and StackList holds one car.
        String reply = "{\"Status\":\"0\",\"Info\":\"\",\"StackIDData\":[{\"StackID\":7,\"Status\":1},{\"StackID\":8,\"Status\":0}],"
                + "\"StackList\":[{\"StackID\":8,\"PlateNo\":\"粤B12345\",\"SwipeTime\":\"2024-05-01 08:00:00\"}]}";
        EntryQueueEntity entry = new GsonBuilder().registerTypeAdapter(EntryQueueEntity.class, new EntryQueueJsonDeserializer())
                .create().fromJson(reply, EntryQueueEntity.class);
        // getStackIDData is keyed by StackID, and Status 1 reads as processed while 0 does not.
        assertTrue(entry.getStackIDData().get(7).isProcessed());
        assertFalse(entry.getStackIDData().get(8).isProcessed());
        assertEquals("粤B12345", entry.getStackListEntryQueueList().get(0).getPlateNo());
        ExitQueueEntity exit = new GsonBuilder().registerTypeAdapter(ExitQueueEntity.class, new ExitQueueJsonDeserializer())
                .create().fromJson(reply, ExitQueueEntity.class);
        assertTrue(exit.getStackIDData().get(7).isProcessed());
        assertEquals("粤B12345", exit.getStackListExitQueues().get(0).getPlateNo());
        // The list reply reader takes Status and Info past the Data list and fields it does not know.
        BaseListResponse<ParkingCarEntity> list = new ParkingCarTypeAdapter().fromJson(reply.replace("StackList", "Data"));
        assertEquals("0", list.getStatus());
        assertEquals("", list.getInfo());
    }

    @Test
    public void serverCallsCompleteAfterTheirReply() throws Exception {
        ParkingServer server = Backend.start();
        try {
            Backend.signedIn(server);
            // toList emits only when the source completes, so one emitted value proves the call
            // completed after its reply; that list holds the single reply.
            TestObserver<List<String>> replies = ApiManager.getInstance().getApiService().WsRoadWay("1").toList().test();
            Backend.waitFor(() -> replies.values().size() == 1);
            assertEquals(1, replies.values().get(0).size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aListenerRemovingItselfLetsTheNextOneHearTheEvent() {
        ListenerSource source = new ListenerSource();
        List<String> heard = new ArrayList<>();
        // This listener removes itself while it is being notified; the second listener must still
        // hear event 1, and event 2 reaches only the second.
        source.addListener(new MyEventListener() {
            @Override
            public void doEvent(Object from, Object params) {
                heard.add("once " + params);
                source.removeListener(this);
            }
        });
        source.addListener((from, params) -> heard.add("always " + params));
        source.notifyEvent(1);
        source.notifyEvent(2);
        // The order also shows listeners are called in the order they were added.
        assertEquals(Arrays.asList("once 1", "always 1", "always 2"), heard);
    }
}

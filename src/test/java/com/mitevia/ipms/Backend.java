package com.mitevia.ipms;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import com.mitevia.imps.beans.SelfInfo;
import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.imps.webservice.WebServiceUtil;

import org.json.JSONObject;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ParkingServer;

/**
 * The parking server stand-in with a small site, and the session that the licence step stores, so
 * that tests begin behind the licence check.
 */
public final class Backend {

    private Backend() {
    }

    /** One operator (zhang / 123), two lots, lot 1 with an entry and an exit lane, two car types. */
    public static ParkingServer start() throws Exception {
        // Built with port 0, and every Url below uses getPort() rather than a fixed number.
        ParkingServer server = new ParkingServer(0);
        server.addUser("1", "zhang", "123", "张三", "收费部");
        server.addParkingLot("1", "P01", "一号停车场");
        server.addParkingLot("2", "P02", "北区停车场");
        server.addLane("1", "11", "01", "东门入口", "1");
        server.addLane("1", "12", "02", "东门出口", "2");
        server.addCarType("1", "小型车");
        server.addCarType("2", "大型车");
        server.start();
        return server;
    }

    public static SharedPreferences prefs() {
        // The same preferences file the app uses (SelfInfo.SP_NAME), so values written here are
        // the ones the app reads.
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(SelfInfo.SP_NAME, Context.MODE_PRIVATE);
    }

    /** What the licence reply stores (CompanyNumber, DbNumber, IsFree) with Url at the stand-in. */
    public static void licensed(ParkingServer server) {
        // commit rather than apply, so the values are written before the test goes on.
        prefs().edit().putString("CompanyNumber", "C001").putString("DbNumber", "DB1")
                .putBoolean("IsFree", false).putString("Url", "127.0.0.1:" + server.getPort())
                .putBoolean("checkAgreement", true).commit();
    }

    /** A signed-in operator, as the sign-in chain leaves it. */
    public static void signedIn(ParkingServer server) {
        // Builds on licensed, so Url and checkAgreement are set too.
        licensed(server);
        prefs().edit().putString("UserID", "1").putString("UserName", "zhang").putString("Password", "123")
                .putString("Name", "张三").putString("DeptName", "收费部").putBoolean("IsAuto", true).commit();
    }

    /** The licence reply handed to LoginActivity (its handler's message 3), as CompanyNumberAsync does. */
    public static void licenceReply(LoginActivity login, ParkingServer server) throws Exception {
        // Uses message 3 on the activity's own handler, so the reply takes the same path as a real
        // one. It runs on the next looper idle.
        Handler handler = field(login, "handler");
        Message msg = handler.obtainMessage(3);
        Bundle data = new Bundle();
        data.putString("dbnumber", "DB1");
        data.putString("url", "127.0.0.1:" + server.getPort());
        data.putString("companynumber", "C001");
        data.putBoolean("isfree", false);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /** Runs the main looper until the app's worker threads and replies have brought about the condition. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Idles the main looper and then sleeps 50 ms so worker threads can progress. Gives up
        // with an AssertionError after 20 s of wall time.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 20 s");
            }
            Thread.sleep(50);
        }
    }

    /** Backend.waitFor with the main looper's clock moving, so animations and delayed posts run. */
    public static void waitWithClock(BooleanSupplier condition) throws InterruptedException {
        waitFor(() -> {
            // Each check advances the looper clock by 100 ms, so delayed posts fire while
            // waitFor's 20 s limit still applies.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** A request of operator 1 (DB1) through the app's own SOAP transport; the reply must succeed. */
    public static JSONObject call(String method, JSONObject q) throws Exception {
        // q is changed in place: DBNum and UserID are added to the caller's object.
        q.put("DBNum", "DB1").put("UserID", "1");
        String reply = WebServiceUtil.CallWebService(RuntimeEnvironment.getApplication(), method,
                CommonHelper.jzencode(q.toString()));
        JSONObject r = new JSONObject(reply);
        // Status must be the string "0". Any other reply fails the test, with the raw reply as the
        // message.
        if (!"0".equals(r.getString("Status"))) throw new AssertionError(reply);
        return r;
    }

    /** The text of the latest toast, plain or the app's own card (ToastUtils); null when none. */
    public static String toast() {
        // Plain toasts have no view and are read with getTextOfLatestToast. ToastUtils cards are
        // read from toastTextView.
        if (ShadowToast.getLatestToast() == null) return null;
        View view = ShadowToast.getLatestToast().getView();
        if (view == null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) view.findViewById(R.id.toastTextView)).getText().toString();
    }

    /** What the adapter reports from now on: "all" for a full redraw, "+start,count" inserted, "~start,count" changed. */
    public static List<String> notices(RecyclerView.Adapter<?> adapter) {
        // The list fills as the adapter notifies. Removals and moves are not recorded.
        List<String> notices = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notices.add("all");
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notices.add("+" + start + "," + count);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notices.add("~" + start + "," + count);
            }
        });
        return notices;
    }

    /** A private or protected field of the object or its superclasses. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object target, String name) throws Exception {
        // The cast is unchecked, so a wrong type fails at the caller's assignment, not here.
        return (T) find(target.getClass(), name).get(target);
    }

    public static void setField(Object target, String name, Object value) throws Exception {
        find(target.getClass(), name).set(target, value);
    }

    private static Field find(Class<?> type, String name) throws NoSuchFieldException {
        // Walks up the class chain, so fields declared in a superclass are found. The nearest
        // declaration wins.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // No class up to Object declares the name.
        throw new NoSuchFieldException(name);
    }
}

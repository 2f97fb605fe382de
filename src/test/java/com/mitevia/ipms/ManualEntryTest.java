package com.mitevia.ipms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.ipms.databinding.FragmentManualEntryBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import standin.ParkingServer;

/** J8: manual entry from the go-through tab's first page. */
@RunWith(RobolectricTestRunner.class)
public class ManualEntryTest {
    private ParkingServer server;
    private HomeGoThroughActivity goThrough;
    private FragmentManualEntryBinding form;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        OnDuty.start(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open() {
        goThrough = Robolectric.buildActivity(HomeGoThroughActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeGoThroughActivity.class)).setup().get();
        form = goThrough.manualEntryFragment.binding;
    }

    /** The camera of CommonHelper's dialog writes a JPEG to the media entry it was given and returns RESULT_OK. */
    private void takePhoto(boolean described) {
        OnDuty.row(form.recyclerView, 0).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(goThrough).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList(MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE));
        row.setResults(new Object[][]{{"IPMS_1.jpg", (long) jpeg.size()}});
        shadowOf(goThrough.getContentResolver()).setCursor(CommonHelper.lastUri, row);
        shadowOf(goThrough.getContentResolver()).registerInputStreamSupplier(CommonHelper.lastUri,
                () -> new ByteArrayInputStream(jpeg.toByteArray()));
        if (!described) goThrough.getContentResolver().delete(CommonHelper.lastUri, null, null);
        shadowOf(goThrough).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void entersAPlateWithTypeLaneAndPhotoThenATemporaryCard() throws Exception {
        open();
        form.sivInputLicensePlate.findViewById(R.id.tvOne).performClick();
        for (String key : new String[]{"粤", "A", "1", "2", "3", "4", "5"}) OnDuty.tapKey(key);
        form.sivInputLicensePlate.findViewById(R.id.tvTwo).performClick();
        assertEquals("粤A12345", form.sivInputLicensePlate.getInputText());
        form.tvSelectCarType.performClick();
        OnDuty.tapKey("大型车");
        assertEquals("东门入口", form.tvSelectRoadway.getText().toString());
        takePhoto(true);
        assertNotNull(OnDuty.row(form.recyclerView, 0).findViewById(R.id.cprivImage));
        assertEquals(View.GONE, OnDuty.row(form.recyclerView, 1).getVisibility());
        form.btnConfirm.performClick();
        OnDuty.waitToast("提交成功");
        ParkingServer.Visit car = server.getVisits().get(0);
        assertEquals("粤A12345", car.plate);
        assertEquals("2", car.carTypeId);
        assertEquals("11", car.inLane.id);
        assertEquals(1, car.inImages.size());
        assertFalse(car.inImages.get(0).isEmpty());
        assertEquals("", form.sivInputLicensePlate.getInputText());
        assertEquals(1, form.recyclerView.getAdapter().getItemCount());

        form.rbLicensePlateTemporary.performClick();
        form.etInputLicensePlate.setText("T0001");
        form.btnConfirm.performClick();
        OnDuty.waitToast("请选择入口车道");
        form.tvSelectRoadway.performClick();
        OnDuty.tapKey("东门入口");
        form.btnConfirm.performClick();
        OnDuty.waitToast("提交成功");
        assertEquals("T0001", server.getVisits().get(1).card);
        assertEquals("", server.getVisits().get(1).plate);
        assertEquals("T0001", form.etInputLicensePlate.getText().toString());

        form.tvSelectRoadway.performClick();
        OnDuty.tapKey("东门入口");
        form.btnConfirm.performClick();
        OnDuty.waitToast("该车辆已在场内");
        assertEquals(2, server.getVisits().size());
    }

    @Test
    public void asksForANumberThenACarType() throws Exception {
        Backend.prefs().edit().remove("CarTypes").commit();
        open();
        form.btnConfirm.performClick();
        OnDuty.waitToast("请填写车牌号或停车卡号");
        form.rbLicensePlateSpecial.performClick();
        form.etInputLicensePlate.setText("使A1234");
        form.btnConfirm.performClick();
        OnDuty.waitToast("请选择车型");
        form.tvSelectCarType.performClick();
        OnDuty.waitToast("没有车型数据");
        assertEquals(0, server.getVisits().size());
    }

    @Test
    public void aPhotoTheResolverCannotDescribeIsLeftOut() throws Exception {
        open();
        takePhoto(false);
        assertEquals(1, form.recyclerView.getAdapter().getItemCount());
    }
}

/*
 * Runs the Bluetooth service inside Robolectric with an enabled adapter and three advertised
 * devices, binds to it, registers listeners that record every callback into the lists below, and
 * scans once before each test. A test opens a link with connect(), which has the service open a
 * GATT link and then plays the sensor's side of it. It then pushes raw measurement bytes into that
 * link's GATT callback with send() or notifyValue() and checks the recorded lists. Callbacks the
 * service posts to the main looper reach the lists only after idle(), so every step that expects a
 * callback idles first. connect() must come before send(), notifyValue() or gattOf() for an
 * address, because they all act on the newest GATT link of that device.
 */
package com.lanmetro.fifi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Looper;

import com.belnolix.devicelib.base.control.entity.BluetoothBean;
import com.belnolix.devicelib.cadence.api.CadenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * BluetoothService as the screens use it (bind, scan, connect, listen). The test plays the
 * sensors: it advertises them, accepts the GATT connection and sends the measurement
 * notifications through Robolectric's Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothServiceTest {
    /**
     * These addresses name the advertised devices, and gattOf() uses them to find the GATT link
     * the service opened.
     */
    private static final String CADENCE_MAC = "C0:00:00:00:00:01";
    private static final String HEART_RATE_MAC = "C0:00:00:00:00:02";

    private BluetoothAdapter adapter;
    private ServiceController<BluetoothService> controller;
    private BluetoothService.BluetoothBinder binder;
    /**
     * JUnit builds a new instance for each test, so these lists start empty every time and hold
     * only what that test's setUp and body produced.
     */
    private final List<String> scanned = new ArrayList<>();
    private final List<BluetoothService.Status> statuses = new ArrayList<>();
    private final List<Integer> heartRates = new ArrayList<>();
    /**
     * Each entry joins the cadence with the speed times 1000, rounded: a speed of 0.01 is written
     * as "120 rpm 10 m".
     */
    private final List<String> calculated = new ArrayList<>();

    @Before
    public void setUp() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is enabled before the service is built, so anything the service reads from
        // the adapter while it is being created already sees Bluetooth on.
        shadowOf(adapter).setEnabled(true);
        advertise(CADENCE_MAC, "fifi-tpq 01");
        advertise(HEART_RATE_MAC, "HRM 02");
        // The third device is advertised so the scan test can show that a device with this name is
        // left out of onScan.
        advertise("C0:00:00:00:00:03", "Phone 03");
        controller = Robolectric.buildService(BluetoothService.class).create();
        // Only onCreate has run here; onBind is called directly with an empty intent, and the test
        // uses both the binder and the service it returns.
        binder = (BluetoothService.BluetoothBinder) controller.get().onBind(new Intent());
        binder.getService().addConnectListener(new BluetoothService.OnConnectListener() {
            @Override
            public void onScan(BluetoothBean device) {
                scanned.add(device.getBleDevice().getName());
            }

            @Override
            public void onConnect(BluetoothBean bluetoothBean, BluetoothService.Status status) {
                statuses.add(status);
            }
        });
        binder.getService().addReadDataListener(new BluetoothService.OnReadDataListener() {
            @Override
            public void onRealTimeHeartRateValue(int hr) {
                heartRates.add(hr);
            }

            @Override
            public void onCalculed(int cadence, double speed) {
                calculated.add(cadence + " rpm " + Math.round(speed * 1000) + " m");
            }
        });
        binder.scan();
        // The queued scan results are posted to the main looper, so this idle delivers them to
        // onScan before any test body runs.
        idle();
    }

    @After
    public void tearDown() {
        // Runs onDestroy, so the next test starts with a new service.
        controller.destroy();
    }

    @Test
    public void scanFindsCadenceSensorAndHeartRateBandOnly() {
        // Both sides are sets, so the order in which results arrive and any repeats of a device
        // make no difference.
        assertEquals(new HashSet<>(Arrays.asList("fifi-tpq 01", "HRM 02")), new HashSet<>(scanned));
    }

    @Test
    public void cadenceNotificationsGiveRpmAndDistanceAcrossRollOver() {
        BluetoothGattCharacteristic measurement = connect(CADENCE_MAC, "1816", "2a5b");
        assertEquals(BluetoothService.Status.CONNECTED, statuses.get(statuses.size() - 1));
        assertEquals(5, CadenceManager.getInstance().getConnectState());
        assertEquals(CADENCE_MAC, binder.getService().getConnectedDevice().get(0).getBleDevice().getAddress());

        // Crank data only: 65534 revolutions at 63 s (64512/1024), the first sample.
        send(CADENCE_MAC, measurement, 0x02, 0xFE, 0xFF, 0x00, 0xFC);
        // Both counters roll over: 2 revolutions in 1024/1024 s are 120 rpm.
        send(CADENCE_MAC, measurement, 0x02, 0x00, 0x00, 0x00, 0x00);
        // Wheel pair first (flag bit 0), then 1 crank revolution in 0.5 s: 120 rpm again.
        send(CADENCE_MAC, measurement, 0x03, 9, 9, 9, 9, 9, 9, 0x01, 0x00, 0x00, 0x02);
        // The first sample gives nothing, because there is no earlier sample to compare it with,
        // so three notifications give two entries. Their speeds of 0.01 and 0.005 are written as
        // 10 and 5.
        assertEquals(Arrays.asList("120 rpm 10 m", "120 rpm 5 m"), calculated);
    }

    @Test
    public void heartRateMeasurementInBothValueFormsReachesListenerOnMainThread() throws InterruptedException {
        final BluetoothGattCharacteristic measurement = connect(HEART_RATE_MAC, "180d", "2a37");
        // A flags byte of 0 selects the 8-bit value form, so the value is the single byte 72. With
        // flags 0x01 the value is 16 bits, little-endian: 0x2C, 0x01 is 0x012C, which is 300.
        send(HEART_RATE_MAC, measurement, 0x00, 72);
        // The 16-bit form arrives on a Bluetooth thread; the listener hears it once the main looper runs.
        Thread bluetoothThread = new Thread(() -> notifyValue(HEART_RATE_MAC, measurement, 0x01, 0x2C, 0x01));
        bluetoothThread.start();
        bluetoothThread.join();
        // Only 72 is here after join(), so the service does not call the listener on the Bluetooth
        // thread; it hands the value to the main looper.
        assertEquals(Arrays.asList(72), heartRates);
        idle();
        assertEquals(Arrays.asList(72, 300), heartRates);
    }

    @Test
    public void disconnectGivesStateZeroAndDropsDevice() {
        connect(CADENCE_MAC, "1816", "2a5b");
        // The link is taken before unConnect, so the final check looks at the same GATT object
        // this connection opened.
        BluetoothGatt gatt = gattOf(CADENCE_MAC);
        binder.unConnect(CADENCE_MAC);
        // Runs the posted callbacks that report the disconnect.
        idle();
        assertEquals(0, CadenceManager.getInstance().getConnectState());
        assertEquals(BluetoothService.Status.DISCONNECT, statuses.get(statuses.size() - 1));
        assertTrue(binder.getService().getConnectedDevice().isEmpty());
        assertTrue(shadowOf(gatt).isClosed());
    }

    private void advertise(String mac, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        ScanRecord record = ScanRecord.parseFromBytes(new byte[]{2, 0x01, 0x06});
        // The result is queued on the scanner shadow; nothing is delivered until the service
        // starts a scan.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, record, -60, 0));
    }

    /**
     * Connects through the service, then, as the sensor, accepts the link and offers the
     * measurement characteristic with its configuration descriptor.
     */
    private BluetoothGattCharacteristic connect(String mac, String service, String characteristic) {
        // The service's connect must run first, so the device has a GATT link for gattOf() to
        // find.
        binder.connect(mac);
        BluetoothGattService gattService = new BluetoothGattService(uuid(service), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic measurement = new BluetoothGattCharacteristic(uuid(characteristic),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // 2902 is the standard Client Characteristic Configuration descriptor, which a client
        // writes to switch notifications on.
        measurement.addDescriptor(new BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE));
        gattService.addCharacteristic(measurement);
        BluetoothGatt gatt = gattOf(mac);
        shadowOf(gatt).addDiscoverableService(gattService);
        shadowOf(gatt).allowCharacteristicNotification(measurement);
        // The service and notification permission are set up before the connection is reported.
        // The service may discover services and subscribe as soon as it hears of the connection.
        shadowOf(gatt).notifyConnection(mac);
        idle();
        return measurement;
    }

    private void send(String mac, BluetoothGattCharacteristic characteristic, int... values) {
        notifyValue(mac, characteristic, values);
        idle();
    }

    private void notifyValue(String mac, BluetoothGattCharacteristic characteristic, int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The cast keeps only the low 8 bits, so callers can write unsigned byte values such
            // as 0xFE, which is stored as -2.
            bytes[i] = (byte) values[i];
        }
        BluetoothGatt gatt = gattOf(mac);
        // Calls the callback directly on the calling thread, as the stack would; that is how the
        // heart-rate test sends from its own thread.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic, bytes);
    }

    private BluetoothGatt gattOf(String mac) {
        List<BluetoothGatt> gatts = shadowOf(adapter.getRemoteDevice(mac)).getBluetoothGatts();
        // Takes the newest link, so a reconnect is found. It throws IndexOutOfBoundsException if
        // connect() was not called for this address first.
        return gatts.get(gatts.size() - 1);
    }

    private static UUID uuid(String shortUuid) {
        // Expands a 16-bit short UUID onto the Bluetooth base UUID: "180d" becomes
        // 0000180d-0000-1000-8000-00805f9b34fb.
        return UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb");
    }

    private static void idle() {
        // Runs every message that is queued on the main looper now, including those that running
        // the queue posts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

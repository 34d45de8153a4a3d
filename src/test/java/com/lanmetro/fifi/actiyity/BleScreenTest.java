/*
 * Base for the Bluetooth screen tests. Before each test it enables the shadow adapter, grants the
 * scan, connect and location permissions, and answers bind requests for BluetoothService with one
 * real instance's binder, so the screens and the test share that service. The tests then act as
 * the sensor: advertise() puts a device into the scan results, accept() answers the app's
 * connection with a measurement characteristic, and crank() pushes notifications into the app's
 * GATT callback. Screens started through screen() are tracked and destroyed after the test, before
 * the service.
 */
package com.lanmetro.fifi.actiyity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Intent;

import com.lanmetro.fifi.service.BluetoothService;
import com.lanmetro.fifi.util.CadenceCalculManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The Bluetooth screens' tests: the screens bind the real BluetoothService, and the test plays the sensors
 * through Robolectric's Bluetooth shadows, as BluetoothServiceTest does.
 */
public abstract class BleScreenTest extends StartScreenTest {
    protected static final String SENSOR_1 = "C0:00:00:00:00:11";
    protected static final String SENSOR_2 = "C0:00:00:00:00:12";
    protected static final String HEART_RATE = "C0:00:00:00:00:13";

    protected final Application app = RuntimeEnvironment.getApplication();
    protected BluetoothAdapter adapter;
    private ServiceController<BluetoothService> service;
    /**
     * Controllers of the screens still open, in start order. close() removes one early, and the
     * teardown destroys whatever is left.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void bluetoothOnAndServiceReady() {
        signInNewUser();
        // A new process: no cadence sample from an earlier test.
        CadenceCalculManager.getInstance().clearData();
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Only create() runs here. Binding is answered below with the binder from this instance.
        service = Robolectric.buildService(BluetoothService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothService.class),
                service.get().onBind(new Intent()));
    }

    @After
    public void closeScreensAndService() {
        // Screens go first so they unbind while the service still exists. The final idle runs
        // whatever their teardown posted.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        service.destroy();
        idle();
    }

    protected BluetoothService service() {
        return service.get();
    }

    /** Connects the sensor through the service, as the device list does. */
    protected BluetoothGattCharacteristic connectSensor(String mac, String name) {
        advertise(mac, name);
        // onBind is called on the same instance the screens bind to, so the binder drives the
        // shared service.
        BluetoothService.BluetoothBinder binder = (BluetoothService.BluetoothBinder) service().onBind(new Intent());
        binder.scan();
        // The idle lets the scan deliver the advertised result before connect() is asked for that
        // address.
        idle();
        binder.connect(mac);
        // accept() works on the GATT that connect() opened, so it has to come after it.
        return accept(mac);
    }

    /** Starts the screen and keeps it to close after the test. */
    protected <T extends Activity> T screen(Class<T> screen, Intent intent) {
        // getNextStartedActivity takes each intent off the queue. Draining it here means a later
        // started() returns only what this screen asks to open.
        while (shadowOf(app).getNextStartedActivity() != null) {
            idle();
        }
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        idle();
        return controller.get();
    }

    /** Closes the screen as leaving it does. */
    protected void close(Activity activity) {
        for (ActivityController<?> screen : screens) {
            if (screen.get() == activity) {
                screen.pause().stop().destroy();
                // Removing inside the for-each only works because the method returns at once. An
                // activity not in the list is left alone.
                screens.remove(screen);
                idle();
                return;
            }
        }
    }

    /** Starts the screen the last one asked to open. */
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = started(from);
        // Yields null when the started intent targets another class. Otherwise it starts that
        // intent as a tracked screen.
        return screen.getName().equals(intent.getComponent().getClassName()) ? screen(screen, intent) : null;
    }

    protected void advertise(String mac, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        ScanRecord record = ScanRecord.parseFromBytes(new byte[]{2, 0x01, 0x06});
        // The result has a fixed RSSI of -60 and timestamp 0. The device name comes from the
        // shadow device set above.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, record, -60, 0));
    }

    /**
     * As the cadence sensor the app is connecting to: accepts the link and offers the measurement
     * characteristic, which it then notifies through crank().
     */
    protected BluetoothGattCharacteristic accept(String mac) {
        BluetoothGattService gattService = new BluetoothGattService(uuid("1816"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic measurement = new BluetoothGattCharacteristic(uuid("2a5b"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        measurement.addDescriptor(new BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE));
        gattService.addCharacteristic(measurement);
        // The app must already have opened a GATT to this address. The newest one receives the
        // service, the notification permission and the connected state.
        BluetoothGatt gatt = gattOf(mac);
        shadowOf(gatt).addDiscoverableService(gattService);
        shadowOf(gatt).allowCharacteristicNotification(measurement);
        shadowOf(gatt).notifyConnection(mac);
        idle();
        return measurement;
    }

    /** Sends crank data: cumulative revolutions and the last crank event's time in 1/1024 s. */
    protected void crank(String mac, BluetoothGattCharacteristic measurement, int revolutions, int time) {
        BluetoothGatt gatt = gattOf(mac);
        // Two little-endian 16-bit fields follow a leading byte. For example, 300 revolutions at
        // time 2048 gives {0x02, 44, 1, 0, 8}, and any bits above 16 are dropped.
        byte[] value = {0x02, (byte) revolutions, (byte) (revolutions >> 8), (byte) time, (byte) (time >> 8)};
        // This calls the callback the app registered directly, on the test thread. The idle then
        // runs anything the service posted from it.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement, value);
        idle();
    }

    protected boolean connecting(String mac) {
        // True once the app has called connectGatt for this device, whether or not it connected.
        return !shadowOf(adapter.getRemoteDevice(mac)).getBluetoothGatts().isEmpty();
    }

    private BluetoothGatt gattOf(String mac) {
        List<BluetoothGatt> gatts = shadowOf(adapter.getRemoteDevice(mac)).getBluetoothGatts();
        // The last GATT is the newest, after any reconnects. At least one connectGatt call for the
        // device is required.
        return gatts.get(gatts.size() - 1);
    }

    private static UUID uuid(String shortUuid) {
        // Expands a 16-bit short id into the Bluetooth base UUID. For example, "1816" gives
        // 00001816-0000-1000-8000-00805f9b34fb.
        return UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb");
    }
}

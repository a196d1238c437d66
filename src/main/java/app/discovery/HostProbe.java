/*
 * Runs one probe for a scanner. Mode 0 re-queues the address as a mode 1 probe on the shared image
 * executor, and any other mode fetches the address's /device endpoint with the scanner's HTTP
 * client. A parsed Device is handed back to the scanner through a CallbackTask posted via
 * App.post. The scanner must come from the callback constructor, since its fields are cast to a
 * future list and an OkHttpClient.
 */
package app.discovery;

import com.github.catvod.Proxy;
import com.solreza.app.App;
import com.solreza.app.bean.Device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import app.common.CallbackTask;
import app.net.Network;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class HostProbe implements Runnable {
    public final DeviceScanner owner;
    public final String address;
    public final int mode;

    public HostProbe(DeviceScanner owner, String address, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.address = address;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Queue a probe for every listed address
                Object[] addresses = {this.address};
                ArrayList<Object> list = new ArrayList<>(1);
                Object first = addresses[0];
                Objects.requireNonNull(first);
                list.add(first);
                for (Iterator<Object> iterator = Collections.unmodifiableList(list).iterator(); iterator.hasNext();) {
                    String str = (String) iterator.next();
                    DeviceScanner scanner = this.owner;
                    CopyOnWriteArrayList targets = (CopyOnWriteArrayList) scanner.targets;
                    HostProbe probe = new HostProbe(scanner, str, 1);
                    targets.add(ExecutorHolder.imageExecutor.submit(probe));
                }
                return;
            }
            default: {
                DeviceScanner scanner = this.owner;
                String str = "http://" + Network.getIp() + ":" + Proxy.getPort();
                String str2 = this.address;
                // Skip this device's own address
                if (!str2.equals(str)) {
                    // try-with-resources closes the response; a null body or a failed call throws
                    // into the catch below.
                    try (Response response = ((OkHttpClient) scanner.listener).newCall(new Request.Builder().url(str2.concat("/device")).tag("scan").build()).execute()) {
                        Device device = Device.objectFrom(response.body().string());
                        // A body that does not parse to a Device is dropped without a callback.
                        if (device != null) {
                            App.post(new CallbackTask(scanner, device, 7));
                        }
                    } catch (Exception e) {
                        // Unreachable hosts are ignored
                    }
                }
                return;
            }
        }
    }
}

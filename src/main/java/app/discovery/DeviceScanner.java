/*
 * Holds either a device-id listener registration or a LAN scan, depending on the constructor, and
 * stores different types in the same three fields. The player constructor keeps a weak context and
 * registers the listener on the player's looper, and unregister later removes it. The callback
 * constructor keeps an HTTP client and a list of pending futures, and scan then fills that list
 * with one HostProbe per address on the local subnet.
 */
package app.discovery;

import android.content.Context;

import com.github.catvod.Proxy;

import util.AnimationQueue;
import app.exec.QueueExecutor;
import network.HttpClientHolder;
import app.net.Network;
import app.player.DeviceIdListener;
import media.engine.PlayerCore;
import app.scan.ScanListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntConsumer;
import java.util.stream.IntStream;

public final class DeviceScanner {
    public Object host;
    public final Object listener;
    public final Object targets;

    public DeviceScanner(PlayerCore player, Context context) {
        this.host = player;
        // Weak so the scanner does not keep the context alive; unregister does nothing once it has
        // been cleared.
        this.targets = new WeakReference<>(context);
        this.listener = new DeviceIdListener(this, 0);
        AnimationQueue queue = player.handlerFactory.create(player.looper, null);
        context.registerDeviceIdChangeListener(new QueueExecutor(queue, 1), (IntConsumer) this.listener);
    }

    public DeviceScanner(DeviceCallback callback) {
        this.listener = HttpClientHolder.withTimeout(1000L);
        this.targets = new CopyOnWriteArrayList<>();
        this.host = (ScanListener) callback;
    }

    /** Probes every address of the local /24 network on the scan port. */
    public static void scan(DeviceScanner scanner) {
        String str = "http://" + Network.getIp() + ":" + Proxy.getPort();
        String substring = str.substring(0, str.lastIndexOf(".") + 1);
        // range(1, 256) yields hosts 1 through 255, so 255 probes are submitted and their futures
        // are kept in targets; this needs the callback constructor, or the cast of targets fails.
        for (String address : (List<String>) IntStream.range(1, 256).mapToObj(new AddressFormatter(substring, 0)).toList()) {
            CopyOnWriteArrayList targets = (CopyOnWriteArrayList) scanner.targets;
            HostProbe probe = new HostProbe(scanner, address, 1);
            targets.add(ExecutorHolder.imageExecutor.submit(probe));
        }
    }

    public static void unregister(DeviceScanner scanner) {
        Context context = (Context) ((WeakReference) scanner.targets).get();
        if (context == null) {
            return;
        }
        context.unregisterDeviceIdChangeListener((DeviceIdListener) scanner.listener);
    }
}

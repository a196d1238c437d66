/*
 * Dispatches posted events by reflection. register scans a subscriber's class chain for OnEvent
 * methods and adds one Subscription per method to a copy-on-write list. post walks that list in
 * registration order and matches each subscription's parameter type against the event. It then
 * runs the call at once or hands it to the main-thread Handler or the cached pool, and every path
 * ends in invoke.
 */
package bus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's event bus: {@link #register} finds the subscriber's {@link OnEvent} methods, and
 * {@link #post} calls each one whose parameter type accepts the event, on the thread it asks for.
 */
public class EventHub {

    /** The one bus the app posts to. */
    private static final EventHub DEFAULT = new EventHub();

    /** One subscriber method bound to its subscriber. */
    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final Class<?> eventType;
        final ThreadMode threadMode;

        Subscription(Object subscriber, Method method, ThreadMode threadMode) {
            this.subscriber = subscriber;
            this.method = method;
            this.eventType = method.getParameterTypes()[0];
            this.threadMode = threadMode;
        }
    }

    /**
     * Copy-on-write, so post and unregister iterate a snapshot: subscriptions added or removed
     * during a dispatch don't disturb the loop in progress.
     */
    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper whichever thread builds the bus, so MAIN and MAIN_ORDERED calls
     * always land on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService background = Executors.newCachedThreadPool();

    protected EventHub() {
    }

    public static EventHub getDefault() {
        return DEFAULT;
    }

    /** Subscribes every {@link OnEvent} method of the object and its superclasses; a second call does nothing. */
    public void register(Object subscriber) {
        // Registration goes by object identity, and the check runs before the scan, so a second
        // call for the same object adds nothing.
        if (isRegistered(subscriber)) return;
        List<Subscription> found = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> type = subscriber.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                OnEvent annotation = method.getAnnotation(OnEvent.class);
                if (annotation == null) continue;
                if (method.getParameterTypes().length != 1) {
                    // Thrown before anything is added, since found is only merged at the end: one
                    // bad method leaves the subscriber wholly unregistered.
                    throw new IllegalArgumentException("@OnEvent method " + method + " must have exactly 1 parameter");
                }
                // The key is the name plus the parameter type, and the subclass is scanned first,
                // so an overriding method is subscribed once and the superclass method it hides is
                // skipped.
                if (!seen.add(method.getName() + "(" + method.getParameterTypes()[0].getName() + ")")) continue;
                method.setAccessible(true);
                found.add(new Subscription(subscriber, method, annotation.threadMode()));
            }
        }
        subscriptions.addAll(found);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        for (Subscription subscription : subscriptions) {
            if (subscription.subscriber == subscriber) return true;
        }
        return false;
    }

    public void unregister(Object subscriber) {
        // Removing inside the loop is allowed because the copy-on-write iterator reads a snapshot;
        // remove matches by identity, as Subscription doesn't override equals.
        for (Subscription subscription : subscriptions) {
            if (subscription.subscriber == subscriber) subscriptions.remove(subscription);
        }
    }

    /** Hands the event to every subscriber method whose parameter type accepts it. */
    public void post(Object event) {
        for (Subscription subscription : subscriptions) {
            // isInstance lets a subscription to a supertype receive subclass events too; a null
            // event matches nothing, since isInstance(null) is false.
            if (!subscription.eventType.isInstance(event)) continue;
            boolean onMain = Looper.myLooper() == Looper.getMainLooper();
            // MAIN runs inline only when already on the main thread. MAIN_ORDERED always queues,
            // so even on the main thread its call runs after post returns. BACKGROUND moves off
            // the main thread only when on it, ASYNC always uses the pool, and other modes run
            // inline.
            switch (subscription.threadMode) {
                case MAIN:
                    if (onMain) invoke(subscription, event);
                    else mainHandler.post(() -> invoke(subscription, event));
                    break;
                case MAIN_ORDERED:
                    mainHandler.post(() -> invoke(subscription, event));
                    break;
                case BACKGROUND:
                    if (onMain) background.execute(() -> invoke(subscription, event));
                    else invoke(subscription, event);
                    break;
                case ASYNC:
                    background.execute(() -> invoke(subscription, event));
                    break;
                default:
                    invoke(subscription, event);
            }
        }
    }

    private void invoke(Subscription subscription, Object event) {
        // A subscriber unregistered while the call waited on another thread is skipped.
        if (!subscriptions.contains(subscription)) return;
        try {
            subscription.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so callers see the subscriber's own unchecked
            // exception; a checked one is wrapped in a RuntimeException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

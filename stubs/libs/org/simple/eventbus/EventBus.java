// Stand-in for AndroidEventBus (not served here): only what the app calls.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Delivers posted events to the @Subscriber methods of registered objects whose parameter type
 * accepts the event. MAIN methods run on the main thread: directly when posted from it, else
 * through the main Looper (skipped if the object was unregistered in between). An exception
 * thrown by a subscriber is logged and does not stop delivery to the others.
 */
public final class EventBus {
    private static final String TAG = "EventBus";
    private static final EventBus DEFAULT = new EventBus();

    private final Map<Object, List<Method>> subscribers = new IdentityHashMap<>();
    private Handler mainHandler;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Registers the object's @Subscriber methods (those of its superclasses too); twice is once. */
    public synchronized void register(Object subscriber) {
        if (subscriber == null || subscribers.containsKey(subscriber)) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = subscriber.getClass(); c != null; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("java.") || name.startsWith("android.")) {
                break;
            }
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscriber.class) && method.getParameterTypes().length == 1
                        && !method.isBridge()
                        && seen.add(method.getName() + method.getParameterTypes()[0].getName())) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /**
     * This version takes only the event. AndroidEventBus also offers post(event, tag) and picks
     * subscribers by tag as well as by type. Here, every registered method whose parameter type
     * accepts the event is called.
     */
    public void post(final Object event) {
        if (event == null) {
            return;
        }
        List<Object> targets;
        List<Method> methods = new ArrayList<>();
        synchronized (this) {
            targets = new ArrayList<>();
            for (Map.Entry<Object, List<Method>> entry : subscribers.entrySet()) {
                for (Method method : entry.getValue()) {
                    if (method.getParameterTypes()[0].isInstance(event)) {
                        targets.add(entry.getKey());
                        methods.add(method);
                    }
                }
            }
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (int i = 0; i < targets.size(); i++) {
            final Object target = targets.get(i);
            final Method method = methods.get(i);
            // Only MAIN and POST exist here. AndroidEventBus's ThreadMode also has ASYNC, which
            // runs the subscriber on a worker thread rather than on the posting or main thread.
            if (onMain || method.getAnnotation(Subscriber.class).mode() == ThreadMode.POST) {
                deliver(target, method, event);
            } else {
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(target, method, event);
                    }
                });
            }
        }
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private void deliver(Object target, Method method, Object event) {
        synchronized (this) {
            if (!subscribers.containsKey(target)) {
                return; // unregistered meanwhile
            }
        }
        try {
            method.invoke(target, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Subscriber " + method + " failed on " + event, e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Cannot call subscriber " + method, e);
        }
    }
}

// Stand-in for AndroidEventBus's EventBus (org.simple.eventbus), which no registry serves.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands a posted event to each registered object's @Subscriber methods whose tag is the event's
 * and whose one parameter takes it, on the main thread.
 */
public class EventBus {

    private static final EventBus sDefault = new EventBus();

    private final List<Object> mSubscribers = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return sDefault;
    }

    public void register(Object subscriber) {
        mSubscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        mSubscribers.remove(subscriber);
    }

    public void post(Object event, String tag) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        for (Object subscriber : mSubscribers) {
            for (Method method : subscriber.getClass().getMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                Class<?>[] parameters = method.getParameterTypes();
                if (annotation != null && annotation.tag().equals(tag) && parameters.length == 1 && parameters[0].isInstance(event)) {
                    mainHandler.post(() -> {
                        try {
                            method.invoke(subscriber, event);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                }
            }
        }
    }
}

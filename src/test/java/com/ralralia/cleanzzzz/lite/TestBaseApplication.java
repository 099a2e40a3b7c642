package com.ralralia.cleanzzzz.lite;

import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;

/**
 * The app's own application, as the tests run it (robolectric.properties), with a new default
 * EventBus for each test. Robolectric empties the main looper between tests: a main-thread event
 * that an earlier test's background work posted as it ended would leave the old bus's main-thread
 * poster waiting for a message that is gone, and no main-thread event would arrive again.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

/*
 * Provides one process-wide Otto event bus that keeps its own list of registered objects, so a
 * repeated register call and an unregister call for an object it never registered are both ignored
 * instead of reaching Otto.
 */
package com.renmeren.roseweb.eventbus;

import com.squareup.otto.Bus;

import java.util.ArrayList;

/**
 * Singleton pattern 적용하여 BUS 제공
 **/
public class BusProvider extends Bus {
    private static final BusProvider BUS = new BusProvider();

    /**
     * Membership is matched with equals, so an object must be unregistered before it can be
     * registered again.
     */
    private ArrayList registeredObjects = new ArrayList();

    public static BusProvider getInstance() {
        return BUS;
    }

    // 중복 확인해서 register 처리
    @Override
    public void register(Object object) {
        if (!registeredObjects.contains(object)) {
            registeredObjects.add(object);
            super.register(object);
        }
    }

    // 포함 되어있는 객체 직접 해제
    @Override
    public void unregister(Object object) {
        if (registeredObjects.contains(object)) {
            registeredObjects.remove(object);
            super.unregister(object);
        }
    }
}

/*
 * Holds a shared DispatchingWrapper and, on class initialisation, registers an ActionCallback with
 * the default EventBus.
 */
package app.registry;

import app.AppContextHolder;

import callbacks.ActionCallback;

import version.info.DispatchingWrapper;

import events.EventBus;

public abstract class ServiceLocator {
    /**
     * volatile so that a value written by one thread is seen by others.
     */
    public static volatile DispatchingWrapper registry;

    static {
        EventBus.DEFAULT.register(AppContextHolder.getAppContext(), new ActionCallback(2));
    }
}

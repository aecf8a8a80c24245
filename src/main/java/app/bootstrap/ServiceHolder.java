package app.bootstrap;

import camera.InitHooks;

import common.ServiceRegistry;

import factories.IndexedTask;

import version.info.DispatchingWrapper;

public abstract class ServiceHolder {
    /**
     * Volatile so a write on one thread is visible to every reader.
     */
    public static volatile DispatchingWrapper instance;

    // Registers the startup hook as soon as this class is loaded.
    static {
        InitHooks.hooks.register(ServiceRegistry.getInstance(), new IndexedTask(5));
    }
}

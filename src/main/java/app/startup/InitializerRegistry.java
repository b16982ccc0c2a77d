/*
 * Finds startup initializer classes and builds each one, creating a class's dependencies before
 * the class itself. discoverComponents reads a Bundle and keeps every key whose value equals a
 * marker string resource and whose class implements ComponentInitializer. It then passes each
 * class to initializeComponent. That method recurses depth-first through dependencies(), caches
 * each created object in initializedComponents, and uses a per-run set of in-progress classes to
 * detect cycles. One registry per process is shared through getInstance.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import errors.StartupFailure;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import util.AndroidUtils;

public final class InitializerRegistry {
    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed registry.
     */
    public static volatile InitializerRegistry instance;
    public static final Object lock = new Object();
    public final Context appContext;
    public final HashSet discoveredClasses;
    /**
     * Maps an initializer class to the object its create returned; later requests for that class
     * return this cached object instead of building again.
     */
    public final HashMap initializedComponents;

    public InitializerRegistry(Context context) {
        // Keeps the application context rather than the caller's context, so the shared registry
        // does not hold on to an activity.
        this.appContext = context.getApplicationContext();
        this.discoveredClasses = new HashSet();
        this.initializedComponents = new HashMap();
    }

    /**
     * The first caller's context wins; later calls ignore their argument and return the existing
     * registry.
     */
    public static InitializerRegistry getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new InitializerRegistry(context);
                }
            }
        }
        return instance;
    }

    public final void discoverComponents(Bundle bundle) {
        String marker = this.appContext.getString(2131689499);
        // A null bundle discovers and initializes nothing.
        if (bundle != null) {
            try {
                // One in-progress set is shared by every root in this run, so a cycle reached from
                // any discovered class is caught.
                HashSet initializing = new HashSet();
                // keys whose value equals the marker string name initializer classes
                for (String key : bundle.keySet()) {
                    if (marker.equals(bundle.getString(key, null))) {
                        // An unloadable class name aborts discovery through the StartupFailure
                        // below; loadable classes that are not initializers are skipped silently.
                        Class componentClass = Class.forName(key);
                        if (ComponentInitializer.class.isAssignableFrom(componentClass)) {
                            this.discoveredClasses.add(componentClass);
                        }
                    }
                }
                // Iterates every class discovered so far, including ones from earlier calls; those
                // already built come straight from the cache.
                Iterator it = this.discoveredClasses.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        return;
                    } else {
                        initializeComponent((Class) it.next(), initializing);
                    }
                }
            } catch (ClassNotFoundException e) {
                throw new StartupFailure(e);
            }
        }
    }

    /**
     * Example: if A depends on B and B depends on A, A enters the set, then B, and B's recursion
     * finds A still in the set and throws; the error reaches the caller wrapped in StartupFailure
     * by the catch below.
     */
    public final Object initializeComponent(Class componentClass, HashSet initializing) {
        HashMap map = this.initializedComponents;
        boolean tracing = AndroidUtils.isTracing();
        try {
            if (tracing) {
                AndroidUtils.beginSection(componentClass.getSimpleName());
            }
            // classes still being initialized are in the set; meeting one again means a dependency cycle
            if (initializing.contains(componentClass)) {
                throw new IllegalStateException("Cannot initialize " + componentClass.getName() + ". Cycle detected.");
            }
            if (map.containsKey(componentClass)) {
                return map.get(componentClass);
            }
            // The class is marked before its dependencies are walked, so any recursion back to it
            // is seen as a cycle.
            initializing.add(componentClass);
            try {
                // Needs a no-argument constructor; reflection errors and errors from create are
                // all rethrown as StartupFailure.
                ComponentInitializer initializer = (ComponentInitializer) componentClass.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                List dependencies = initializer.dependencies();
                if (!dependencies.isEmpty()) {
                    for (Class dependency : (List<Class>) dependencies) {
                        // The recursive result is not used here; it reaches the map, and create
                        // itself receives only the application context.
                        if (!map.containsKey(dependency)) {
                            initializeComponent(dependency, initializing);
                        }
                    }
                }
                Object component = initializer.create(this.appContext);
                initializing.remove(componentClass);
                map.put(componentClass, component);
                return component;
            } catch (Throwable th) {
                throw new StartupFailure(th);
            }
        } finally {
            Trace.endSection();
        }
    }
}

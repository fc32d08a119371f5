/*
 * Runs the Initializer classes named in a metadata Bundle and caches the object each one creates,
 * initializing each class's declared dependencies first. Method a collects the matching class
 * names into the set b and calls method b for each of them. Method b instantiates a class through
 * its no-argument constructor, initializes its dependencies, then stores the result of create in
 * the map a so later requests reuse it. A set of the classes still in progress is used to detect
 * dependency cycles.
 */
package app.startup;

import I1.u;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import i1.g_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {

    public static final Object e = new Object();

    public static volatile AppInitializer d;

    /**
     * Holds the application context rather than the context passed in.
     */
    public final Context c;

    /**
     * Initializer classes found in the metadata; the set is kept across calls to a.
     */
    public final HashSet b;

    /**
     * Maps each initialized class to the object its create returned.
     */
    public final HashMap a;

    public AppInitializer(Context context) {
        this.c = context.getApplicationContext();
        this.b = new HashSet();
        this.a = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        if (d == null) {
            synchronized (e) {
                if (d == null) {
                    d = new AppInitializer(context);
                }
            }
        }
        return d;
    }

    // Collects the classes whose metadata value matches the marker string, then initializes them
    public final void a(Bundle bundle) {
        // Only metadata entries whose string value equals this resource string are used, and the
        // key of each such entry is taken as the class name.
        String marker = this.c.getString(2131427332);
        if (bundle != null) {
            try {
                HashSet initializing = new HashSet();
                for (String key : bundle.keySet()) {
                    if (marker.equals(bundle.getString(key, null))) {
                        // An unknown class name raises ClassNotFoundException, which is rethrown
                        // wrapped in u; a found class that is not an Initializer is skipped.
                        Class<?> component = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(component)) {
                            this.b.add(component);
                        }
                    }
                }
                Iterator iterator = this.b.iterator();
                while (iterator.hasNext()) {
                    b((Class) iterator.next(), initializing);
                }
            } catch (ClassNotFoundException ex) {
                throw new u(ex);
            }
        }
    }

    /**
     * Returns the cached or newly created value for component, while initializing holds the
     * classes on the current dependency path. If A depends on B and B depends on A, initializing A
     * adds A, recursing into B adds B, and B's dependency A is then found in initializing, which
     * raises the cycle error.
     */
    public final Object b(Class component, HashSet initializing) {
        HashMap initialized = this.a;
        boolean tracing = g_2.B();
        Object result;
        try {
            if (tracing) {
                Trace.beginSection(component.getSimpleName());
            }
            if (!initializing.contains(component)) {
                if (!initialized.containsKey(component)) {
                    initializing.add(component);
                    try {
                        Initializer initializer = (Initializer) component.getDeclaredConstructor(null).newInstance(null);
                        List<Class> dependencies = initializer.dependencies();
                        if (!dependencies.isEmpty()) {
                            for (Class dependency : dependencies) {
                                if (!initialized.containsKey(dependency)) {
                                    b(dependency, initializing);
                                }
                            }
                        }
                        Object created = initializer.create(this.c);
                        // Removed before caching so the finished class no longer counts as being
                        // on the path.
                        initializing.remove(component);
                        initialized.put(component, created);
                        result = created;
                    } catch (Throwable ex) {
                        // Any failure here, including a cycle error raised by a nested call, is
                        // rethrown wrapped in u.
                        throw new u(ex);
                    }
                } else {
                    result = initialized.get(component);
                }
            } else {
                throw new IllegalStateException("Cannot initialize " + component.getName() + ". Cycle detected.");
            }
        } finally {
            Trace.endSection();
        }
        return result;
    }
}

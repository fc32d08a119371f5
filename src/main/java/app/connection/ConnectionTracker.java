/*
 * Keeps one process-wide tracker that wraps Context.bindService and unbindService and records each
 * bound ServiceConnection in a concurrent map, except O_2 instances, which pass straight through.
 * Binding first refuses a target whose package has the stopped flag set. It then registers the
 * connection and binds, using an executor on API 29 and later when one is supplied, and it drops
 * the map entry if binding fails or throws. Unbinding looks up the recorded connection, unbinds it
 * and removes the entry, ignoring the usual unbind exceptions.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.internal.G_2;
import com.google.android.gms.common.internal.O_2;

import g1.b_2;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ConnectionTracker {

    /**
     * Lock object for the double-checked creation in getInstance.
     */
    public static final Object b = new Object();

    /**
     * Volatile, so a thread that sees it non-null also sees a fully built tracker.
     */
    public static volatile ConnectionTracker c;

    /**
     * Maps each tracked ServiceConnection to itself; putIfAbsent in c and remove in b keep at most
     * one entry per connection.
     */
    public final ConcurrentHashMap a = new ConcurrentHashMap();

    public static ConnectionTracker getInstance() {
        if (c == null) {
            synchronized (b) {
                if (c == null) {
                    c = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker tracker = c;
        G_2.h(tracker);
        return tracker;
    }

    /**
     * A tracked connection is unbound through its stored map value, and its entry is removed
     * whether unbinding succeeds, fails with an ignored exception or throws something else.
     */
    public final void b(Context context, ServiceConnection connection) {
        if (!(connection instanceof O_2) && this.a.containsKey(connection)) {
            try {
                context.unbindService((ServiceConnection) this.a.get(connection));
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
                // Failures while unbinding are ignored
            } catch (Throwable th) {
                this.a.remove(connection);
                throw th;
            }
            this.a.remove(connection);
            return;
        }
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
            // Failures while unbinding are ignored
        }
    }

    public final boolean c(Context context, String callerName, Intent intent, ServiceConnection connection, int flags, Executor executor) {
        boolean bound;
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                // Tests the application-info flag bit that the warning below calls STOPPED; if the
                // package is not found, the check is skipped and binding proceeds.
                if ((b_2.a(context).a.getPackageManager().getApplicationInfo(packageName, 0).flags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (!(connection instanceof O_2)) {
            // putIfAbsent keeps the first registered value; a different existing value only
            // triggers a warning, and binding still goes ahead.
            ServiceConnection existing = (ServiceConnection) this.a.putIfAbsent(connection, connection);
            if (existing != null && connection != existing) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", connection, callerName, intent.getAction()));
            }
            if (executor == null) {
                executor = null;
            }
            try {
                // The executor overload of bindService exists only from API 29, so older devices
                // fall back to the plain overload and the executor is not used.
                if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                    bound = context.bindService(intent, flags, executor, connection);
                } else {
                    bound = context.bindService(intent, connection, flags);
                }
                if (!bound) {
                    // remove(key, value) drops the entry only while it still maps to this
                    // connection, so a failed bind leaves no stale record.
                    this.a.remove(connection, connection);
                }
                return bound;
            } catch (Throwable th) {
                this.a.remove(connection, connection);
                throw th;
            }
        }
        if (executor == null) {
            executor = null;
        }
        if (Build.VERSION.SDK_INT >= 29 && executor != null) {
            return context.bindService(intent, flags, executor, connection);
        }
        return context.bindService(intent, connection, flags);
    }
}

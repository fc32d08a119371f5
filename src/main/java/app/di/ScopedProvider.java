/*
 * Marks a javax.inject.Provider as the kind LazySingletonProvider wraps and caches.
 */
package app.di;

public interface ScopedProvider extends javax.inject.Provider {}

package app.di;

/**
 * Marker type for the providers whose result LazySingletonProvider caches.
 */
public interface ScopedProvider extends r4.a_2 {}

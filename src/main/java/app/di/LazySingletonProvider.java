package app.di;

/**
 * Provider that creates its value once and caches it, using double-checked locking.
 */
public final class LazySingletonProvider implements javax.inject.Provider {

  /**
   * Compared by identity only, so no value the provider returns, including null, can be mistaken
   * for this marker.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile ScopedProvider provider;
  public volatile Object instance;

  @Override
  public final Object get() {
    // Reads the volatile field once, so the fast path costs a single volatile read once a value is
    // stored.
    Object result = instance;
    Object uninitialized = LazySingletonProvider.UNINITIALIZED;
    if (result == uninitialized) {
      Object created;
      synchronized (this) {
        created = instance;
        if (created == uninitialized) {
          created = provider.get();
          // Re-read after provider.get, which runs under this reentrant lock and may call get
          // again on the same thread.
          Object current = instance;
          // A recursive call may already have stored a different value.
          if (current != uninitialized && current != created) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                    + current + " & " + created + ". This is likely due to a circular dependency.");
          }
          instance = created;
          // The provider is dropped once the value is stored, so it can be collected and is never
          // called again.
          provider = null;
        }
      }
      return created;
    }
    return result;
  }
}

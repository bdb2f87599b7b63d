/*
 * current starts at the NOT_PROVIDED sentinel, checked by identity, so a stored null still differs
 * from nothing given yet.
 */
package components;

import com.google.firebase.inject.Provider;

/** A provider given at most once, and the listener waiting for it. */
public class DeferredHolder {
  public static final Object NOT_PROVIDED = new Object();

  public Object current = NOT_PROVIDED;
  public Listener listener;

  /** Told when the provider has been given. */
  public interface Listener {
    void onProvided(Provider<?> provider);
  }
}

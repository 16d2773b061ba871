/*
 * Adapts a Callback to a LiveData Observer by forwarding each changed value to it. Kind 0 calls
 * the target as a plain Callback, while any other kind first casts it to SequenceFunction, which
 * throws ClassCastException if the target is not one. Equality and hashing delegate to the target,
 * so two wrappers around equal targets are interchangeable.
 */
package app.ui.login;

import androidx.lifecycle.Observer;

import app.util.sequence.SequenceFunction;

import function.Callback;

public final class ObserverWrapper implements Observer {
  public final int kind;
  public final Callback target;

  public ObserverWrapper(Callback function1, int kind) {
    this.kind = kind;
    this.target = function1;
  }

  @Override
  public final void onChanged(Object obj) {
    switch (kind) {
      case 0:
        this.target.invoke(obj);
        return;
      case 1:
        ((SequenceFunction) this.target).invoke(obj);
        return;
      default:
        ((SequenceFunction) this.target).invoke(obj);
        return;
    }
  }

  public final Callback getTarget() {
    switch (kind) {
      case 0:
        return this.target;
      case 1:
        return (SequenceFunction) this.target;
      default:
        return (SequenceFunction) this.target;
    }
  }

  @Override
  public final boolean equals(java.lang.Object other) {
    switch (kind) {
      case 0:
        if (!(other instanceof Observer) || !(other instanceof ObserverWrapper)) {
          return false;
        }
        // Compares this target with the other wrapper's target from getTarget, whatever kind that
        // wrapper was built with.
        return this.target.equals(((ObserverWrapper) other).getTarget());
      case 1:
        if (!(other instanceof Observer) || !(other instanceof ObserverWrapper)) {
          return false;
        }
        return ((SequenceFunction) this.target).equals(((ObserverWrapper) other).getTarget());
      default:
        if (!(other instanceof Observer) || !(other instanceof ObserverWrapper)) {
          return false;
        }
        return ((SequenceFunction) this.target).equals(((ObserverWrapper) other).getTarget());
    }
  }

  @Override
  public final int hashCode() {
    switch (kind) {
      case 0:
        // The hash matches equals because both use only the target.
        return this.target.hashCode();
      case 1:
        return ((SequenceFunction) this.target).hashCode();
      default:
        return ((SequenceFunction) this.target).hashCode();
    }
  }
}

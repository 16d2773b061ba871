package app.util.sequence;

import function.Callback;

/** The step of a generator sequence: the next value from the one before, or null to end it. */
public interface SequenceFunction extends Callback {
}

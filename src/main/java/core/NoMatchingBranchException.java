package core;

import kotlin.NoWhenBranchMatchedException;

/** Thrown when a value matches none of the branches that handle its type. */
public final class NoMatchingBranchException extends NoWhenBranchMatchedException {
}

package app.register;

/**
 * Represents the loading state.
 */
public final class LoadingState extends RegisterState {
    /**
     * Single shared instance; with no fields, every loading state is the same one.
     */
    public static final LoadingState INSTANCE = new LoadingState();
}

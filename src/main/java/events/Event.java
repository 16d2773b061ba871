/*
 * handled starts false. content is fixed, so only the flag changes after posting.
 */
package events;

/** One value posted through LiveData; an observer marks it handled so it is acted on only once. */
public final class Event {
    public final Object content;
    public boolean handled;

    public Event(Object content) {
        this.content = content;
    }
}

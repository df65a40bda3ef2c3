/*
 * Immutable holder of one token string, set by the constructor and handed back unchanged by
 * getToken to whoever receives the event.
 */
package talvonix.android.models;

/**
 * Posted on the event bus when the push service hands out a new device token.
 */
public class PushTokenEvent {
    private final String token;

    public PushTokenEvent(String token) {
        this.token = token;
    }

    /**
     * The raw token, which may be null or empty.
     */
    public String getToken() {
        return token;
    }
}

package talvonix.android.models;

/**
 * Posted on the event bus when the push service hands out a new device token.
 */
public class PushTokenEvent {
    private final String device;

    public PushTokenEvent(String device) {
        this.device = device;
    }

    /**
     * The raw token, which may be null or empty.
     */
    public String getDevice() {
        return device;
    }
}

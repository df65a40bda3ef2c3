/*
 * Wraps the guid string, built either by Gson or directly through the one-argument constructor.
 */
package talvonix.android.api.models;

/**
 * The session key the server issues to this device.
 */
public class Guid {

    private String guid;

    public Guid() {
    }

    public Guid(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return guid;
    }
}

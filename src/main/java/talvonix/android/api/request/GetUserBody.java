/*
 * Pairs a u value with a timestamp string for one user entry. The Gson SerializedName annotations
 * fix the JSON keys to "u" and "timestamp" even if the fields are renamed.
 */
package talvonix.android.api.request;

import com.google.gson.annotations.SerializedName;

public class GetUserBody {
    @SerializedName("u")
    private String u;

    @SerializedName("timestamp")
    private String timestamp;

    public GetUserBody(String u, String timestamp) {
        this.u = u;
        this.timestamp = timestamp;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getU() {
        return u;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setU(String u) {
        this.u = u;
    }
}

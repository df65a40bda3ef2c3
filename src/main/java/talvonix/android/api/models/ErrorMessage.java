/*
 * Gson target for an error body, for instance one read from a Response's errorBody. Only msg is
 * kept; Gson ignores any other keys.
 */
package talvonix.android.api.models;

/**
 * The JSON body of a failed call, {"msg": ...}.
 */
public class ErrorMessage {

    private String msg;

    public ErrorMessage() {
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("ErrorMessage{");
        sb.append("msg='").append(msg).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Generic answer for many RestApi calls. Gson leaves ok false when the key is missing. The
 * message-only constructor likewise yields an instance with ok false.
 */
package talvonix.android.api.models;

/**
 * A plain server answer: an ok flag and a message.
 */
public class SimpleResponse {

    private boolean ok;

    private String msg;

    public SimpleResponse() {
    }

    public SimpleResponse(String msg) {
        this.msg = msg;
    }

    public boolean getOk() {
        return ok;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("SimpleResponse{");
        sb.append("ok=").append(ok);
        sb.append(", msg='").append(msg).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Describes a banner or modal request with u, modal, lockCall, lockCallKey and accessStatus, built
 * through a Builder whose values the private constructor passes to setters.
 * createRequestBannerForGuest fills in a fixed guest configuration, and getBody turns part of the
 * object into request parameters through RequestParams.modalParams. It implements Serializable,
 * and every instance field is a String.
 */
package talvonix.android.api.request;

import java.io.Serializable;
import java.util.Map;

import talvonix.android.api.RequestParams;

public class RequestBanner implements Serializable {
    private String u;
    private String modal;
    private String lockCall;
    private String lockCallKey;
    private String accessStatus;

    /**
     * Used only by the guest factory below, as its lock-call key and its access status.
     */
    private static final String GUEST_LOCK_CALL_KEY = "guestWelcome";
    private static final String GUEST_ACCESS_STATUS = "Limited";

    public static final class Builder {
        private String u;
        private String modal;
        private String lockCall;
        private String lockCallKey;
        private String accessStatus;

        public Builder() {
        }

        public Builder accessStatus(String accessStatus) {
            this.accessStatus = accessStatus;
            return this;
        }

        public RequestBanner build() {
            return new RequestBanner(this);
        }

        public Builder lockCall(String lockCall) {
            this.lockCall = lockCall;
            return this;
        }

        public Builder lockCallKey(String lockCallKey) {
            this.lockCallKey = lockCallKey;
            return this;
        }

        public Builder modal(String modal) {
            this.modal = modal;
            return this;
        }

        public Builder u(String u) {
            this.u = u;
            return this;
        }
    }

    private RequestBanner(Builder builder) {
        setU(builder.u);
        setModal(builder.modal);
        setLockCall(builder.lockCall);
        setLockCallKey(builder.lockCallKey);
        setAccessStatus(builder.accessStatus);
    }

    /**
     * Leaves u null, since only modal comes from the caller. The lock-call path, the key and the
     * Limited access status are the same for every guest banner built here.
     */
    public static RequestBanner createRequestBannerForGuest(String modal) {
        return new Builder()
                .modal(modal)
                .lockCall("/app/add-account-banner")
                .lockCallKey(GUEST_LOCK_CALL_KEY)
                .accessStatus(GUEST_ACCESS_STATUS)
                .build();
    }

    public String getAccessStatus() {
        return accessStatus;
    }

    /**
     * Only u, modal and lockCallKey reach the parameters, in that order. lockCall and accessStatus
     * stay on the object for callers that read them through their getters. A guest banner
     * therefore sends a null u along with its modal and the guestWelcome key.
     */
    public Map<String, String> getBody() {
        return RequestParams.modalParams(getU(), getModal(), getLockCallKey());
    }

    public String getLockCall() {
        return lockCall;
    }

    public String getLockCallKey() {
        return lockCallKey;
    }

    public String getModal() {
        return modal;
    }

    public String getU() {
        return u;
    }

    public void setAccessStatus(String accessStatus) {
        this.accessStatus = accessStatus;
    }

    public void setLockCall(String lockCall) {
        this.lockCall = lockCall;
    }

    public void setLockCallKey(String lockCallKey) {
        this.lockCallKey = lockCallKey;
    }

    public void setModal(String modal) {
        this.modal = modal;
    }

    public void setU(String u) {
        this.u = u;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("RequestBanner{");
        sb.append("u='").append(u).append('\'');
        sb.append(", modal='").append(modal).append('\'');
        sb.append(", lockCall='").append(lockCall).append('\'');
        sb.append(", lockCallKey='").append(lockCallKey).append('\'');
        sb.append(", accessStatus='").append(accessStatus).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

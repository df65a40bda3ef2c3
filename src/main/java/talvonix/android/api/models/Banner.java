/*
 * Plain serializable holder for banner text, a message and a flag asking whether an email is
 * wanted, with getters, setters and a toString that prints each field. InventoryBannerContainer
 * pairs it with an Inventory.
 */
package talvonix.android.api.models;

import java.io.Serializable;

public class Banner implements Serializable {

    private String banner;

    /**
     * Boxed, so it can be null when unset; callers must check for null before unboxing it to a
     * boolean.
     */
    private Boolean requestEmail;

    private String message;

    public String getBanner() {
        return banner;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getRequestEmail() {
        return requestEmail;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequestEmail(Boolean requestEmail) {
        this.requestEmail = requestEmail;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Banner{");
        sb.append("banner='").append(banner).append('\'');
        sb.append(", requestEmail=").append(requestEmail);
        sb.append(", message='").append(message).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Holds the alert count as text and turns it into a number on request, using -1 for a missing or
 * unreadable value.
 */
package talvonix.android.api.models;

public class Notification {

    public static final int INVALID_ALERTS_COUNT = -1;

    private String alerts;

    public Notification() {
    }

    public String getAlerts() {
        return alerts;
    }

    /**
     * Parses the text: "5" gives 5, while null gives -1, and "abc" prints a stack trace and also
     * gives -1.
     */
    public int getAlertsCount() {
        int count = INVALID_ALERTS_COUNT;
        try {
            count = alerts != null ? Integer.parseInt(alerts) : count;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return count;
    }

    public void setAlerts(String alerts) {
        this.alerts = alerts;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Notification{");
        sb.append("alerts='").append(alerts).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

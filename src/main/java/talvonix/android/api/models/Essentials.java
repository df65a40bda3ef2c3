/*
 * Pairs a guid with a country code. The no-arg constructor leaves both null for setters to fill
 * later, while the two-argument constructor sets both at once.
 */
package talvonix.android.api.models;

public class Essentials {

    private String guid;

    private String codeCountry;

    public Essentials() {
    }

    /**
     * Stores both arguments as given, with no checks, so null values pass through unchanged.
     */
    public Essentials(String guid, String codeCountry) {
        this.guid = guid;
        this.codeCountry = codeCountry;
    }

    public String getCodeCountry() {
        return codeCountry;
    }

    public String getGuid() {
        return guid;
    }

    public void setCodeCountry(String codeCountry) {
        this.codeCountry = codeCountry;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Essentials{");
        sb.append("guid='").append(guid).append('\'');
        sb.append(", codeCountry='").append(codeCountry).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

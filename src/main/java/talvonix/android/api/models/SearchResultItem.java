/*
 * One search hit: a file type, a heading, a subheading and a key, each a plain string with a
 * getter and setter. It has no equals, so two hits with the same values are still different
 * objects in collections.
 */
package talvonix.android.api.models;

public class SearchResultItem {

    private String fileType;

    private String heading;

    private String subHeading;

    /**
     * The only value here that is not display text; it is kept as given and never checked or
     * changed by this class.
     */
    private String key;

    public SearchResultItem() {
    }

    public String getFileType() {
        return fileType;
    }

    public String getHeading() {
        return heading;
    }

    public String getKey() {
        return key;
    }

    public String getSubHeading() {
        return subHeading;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSubHeading(String subHeading) {
        this.subHeading = subHeading;
    }

    /**
     * Prints every field, and a null field appears as 'null'.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("SearchResultItem{");
        sb.append("fileType='").append(fileType).append('\'');
        sb.append(", heading='").append(heading).append('\'');
        sb.append(", subHeading='").append(subHeading).append('\'');
        sb.append(", key='").append(key).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Group of search results under one heading, stored as a list of SearchResultItem entries.
 */
package talvonix.android.api.models;

import java.util.List;

public class ResourcesSearchResult {

    private String heading;

    private List<SearchResultItem> results;

    public ResourcesSearchResult() {
    }

    public String getHeading() {
        return heading;
    }

    public List<SearchResultItem> getResults() {
        return results;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setResults(List<SearchResultItem> results) {
        this.results = results;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("ResourcesSearchResult{");
        // Prints a null heading as an empty string, while a null results list prints as "null".
        sb.append("heading='").append(heading == null ? "" : heading).append('\'');
        sb.append(", results=").append(results);
        sb.append('}');
        return sb.toString();
    }
}

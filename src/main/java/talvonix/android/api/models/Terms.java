/*
 * Gson target of getTermsAndConditions, holding a single string.
 */
package talvonix.android.api.models;

/**
 * The terms and conditions as HTML.
 */
public class Terms {

    private String terms;

    public Terms() {
    }

    public String getTerms() {
        return terms;
    }
}

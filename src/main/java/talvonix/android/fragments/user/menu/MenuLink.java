/*
 * Describes one portal page as a path segment plus the query keys that page needs, and builds its
 * url by asking a LinkParams for each key's value. The map's values are unused placeholders; only
 * its keys matter, so a key passed twice appears once.
 */
package talvonix.android.fragments.user.menu;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class MenuLink {
    private String path;
    private Map<LinkParam, String> params;

    public MenuLink(String path, LinkParam ... params){
        this.path = path;
        putParams(params);
    }

    private void putParams(LinkParam ... params) {
        this.params = new HashMap<>();
        for (LinkParam param : params) {
            this.params.put(param, "");
        }
    }

    private Uri buildUrl(String baseDomainUrl, LinkParams values){
        Uri.Builder builder = Uri.parse(baseDomainUrl).buildUpon();
        // An empty path adds nothing: appendPath("") would end the url's own path with "/".
        if (!path.isEmpty()) {
            builder.appendPath(path);
        }
        // HashMap order, so the query order is not fixed: path faq with GUID "abc" and U "42"
        // gives the base, then segment faq, then g=abc and u=42 in either order.
        for (LinkParam param : params.keySet()) {
            builder.appendQueryParameter(param.getKey(), values.getParam(param));
        }
        return builder.build();
    }

    private Uri buildRedirectUrl(LinkParams values){
        return buildUrl("https://www.edu-portal.example/app/redirect/key/",values);
    }

    public String toUrl(String baseDomainUrl,LinkParams values) {
        return buildUrl(baseDomainUrl,values).toString();
    }

    public String toRedirectUrl(LinkParams values){
        return buildRedirectUrl(values).toString();
    }

    public static String toAbsoluteUrl(String path) {
        // Plain concatenation adds no separator, so path must start with a slash; an empty path
        // gives the bare domain, whose host isPortalUrl compares against.
        return "https://www.edu-portal.example" + path;
    }

    public enum LinkParam {

        GUID("g"),
        U("u"),
        CLASS_ID("class-id");

        private String key;

        LinkParam(String key){
            this.key = key;
        }

        String getKey() {
            return key;
        }
    }
}

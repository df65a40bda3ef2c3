/*
 * Holds the query values for menu links, keyed by MenuLink.LinkParam. GUID is fixed from the token
 * at construction, while U and CLASS_ID are set and cleared later; MenuLink reads every value
 * through getParam.
 */
package talvonix.android.fragments.user.menu;

import java.util.HashMap;
import java.util.Map;

public class LinkParams {

    private Map<MenuLink.LinkParam,String> params = new HashMap<>();

    public LinkParams(String authTokenKey) {
        params.put(MenuLink.LinkParam.GUID,authTokenKey);
    }

    public String getParam(MenuLink.LinkParam param){
        // A null key or a key with no value gives an empty string, so MenuLink still appends that
        // parameter, with an empty value.
        String value = "";
        if(param!=null){
            String possibleValue = params.get(param);
            if(possibleValue!=null){
                value = possibleValue;
            }
        }
        return value;
    }

    public void clearParams(){
        // GUID is kept, so cleared params still carry the token.
        params.remove(MenuLink.LinkParam.U);
        params.remove(MenuLink.LinkParam.CLASS_ID);
    }

    public void putParam(MenuLink.LinkParam param, String value) {
        if(param!=null && value!=null) {
            params.put(param, value);
        }
    }
}

/*
 * Wraps a list of GetUserBody entries that Gson writes under the JSON key "users"; it has no
 * getters.
 */
package talvonix.android.api.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetUsersBody {
    @SerializedName("users")
    private List<GetUserBody> users;

    public GetUsersBody(List<GetUserBody> users) {
        this.users = users;
    }
}

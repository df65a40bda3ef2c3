/*
 * Gson deserializer that chooses which user class to build from the JSON "type" value and hands
 * the whole object to a fresh Gson for normal field mapping. Student, parent and teacher values
 * map to their subclasses, and any other value gives a plain ApiUser.
 */
package talvonix.android.api.models;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import talvonix.android.models.AccountType;

public class ApiUserDeserializer<T> implements JsonDeserializer<Object> {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        //  Pick the concrete user class from the "type" field.
        JsonObject jsonObject = json.getAsJsonObject();
        // The object must carry a "type" member holding a primitive; if it is missing, typeItem is
        // null and getAsString throws.
        final JsonElement typeItem = jsonObject.get("type");
        // Matches enum names ignoring case, so "teacher" or "TEACHER" both yield ApiTeacher, while
        // an unrecognised value such as "admin" falls through to ApiUser.
        Class<? extends ApiUser> apiUserClass =
                AccountType.STUDENT.name().equalsIgnoreCase(typeItem.getAsString()) ? ApiStudent.class :
                        AccountType.PARENT.name().equalsIgnoreCase(typeItem.getAsString()) ? ApiParent.class :
                                AccountType.TEACHER.name().equalsIgnoreCase(typeItem.getAsString()) ? ApiTeacher.class :
                                        ApiUser.class;

        // A new Gson has none of this deserializer registered, so the call does not recurse back
        // here; it also does not filter on @Expose.
        return new Gson().fromJson(jsonObject, apiUserClass);
    }
}

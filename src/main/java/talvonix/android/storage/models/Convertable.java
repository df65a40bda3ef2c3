/*
 * Contract for models that copy their fields from an API entity.
 */
package talvonix.android.storage.models;

import talvonix.android.api.models.ApiEntity;

public interface Convertable {
    void initFromApi(ApiEntity apiEntity);
}

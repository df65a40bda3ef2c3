/*
 * Base data object for server entities, filled either by Gson from a response or from a stored
 * LocalUser through initFromLocal. It implements Serializable so that instances can go through
 * Java serialization. All its fields are strings, an Integer or a boolean.
 */
package talvonix.android.api.models;

import java.io.Serializable;

import talvonix.android.storage.models.LocalUser;

/**
 * Fields shared by the server's accounts and classes. type is the server's string; readers turn it
 * into an AccountType with AccountType.fromString.
 */
public class ApiEntity implements Serializable {

    private String name;

    private String type;

    /**
     * Integer rather than int, so a missing count stays null instead of becoming 0.
     */
    private Integer messages;

    private String avatar;

    /**
     * Selection state that initFromLocal leaves untouched. After decoding, only setSelected
     * changes it.
     */
    private boolean selected;

    public ApiEntity() {
    }

    public String getAvatar() {
        return avatar;
    }

    public Integer getMessages() {
        return messages;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /**
     * Copies name, type, messages and avatar of the stored user. Returns this for chaining.
     */
    public ApiEntity initFromLocal(LocalUser localEntity) {
        name = localEntity.getName();
        // The stored type is turned back into text with name(). A missing type stays null rather
        // than throwing.
        type = localEntity.getType() != null ? localEntity.getType().name() : null;
        messages = localEntity.getMessages();
        avatar = localEntity.getAvatar();
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("ApiEntity{");
        sb.append("name='").append(name).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append(", messages=").append(messages);
        sb.append(", avatar='").append(avatar).append('\'');
        sb.append(", selected=").append(selected);
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Abstract base for locally stored accounts and classes, mapping four shared fields to Cupboard
 * columns. Its constructor runs the subclass's init and then, when an API entity is given,
 * initFromApi. Subclasses extend initFromApi by calling super first and then casting to their own
 * API type. Equality and hashing use the same four fields.
 */
package talvonix.android.storage.models;

import nl.qbusict.cupboard.annotation.Column;

import java.io.Serializable;

import talvonix.android.api.models.ApiEntity;
import talvonix.android.models.AccountType;

public abstract class LocalEntity implements Serializable, Convertable {

    /**
     * Column names for the mapped fields; changing one maps its field to a differently named
     * column.
     */
    protected static final String NAME_FIELD        = "name";
    protected static final String MESSAGES_FIELD    = "messages";
    protected static final String AVATAR_FIELD      = "avatar";

    @Column(NAME_FIELD)
    private String name;

    @Column("type")
    private AccountType type;

    @Column(MESSAGES_FIELD)
    private Integer messages;

    @Column(AVATAR_FIELD)
    private String avatar;

    /**
     * init runs first so its defaults hold when apiEntity is null; with an entity, initFromApi
     * then overwrites them. Both run before subclass field initializers, so subclasses give their
     * fields defaults in init, not in initializers.
     */
    public LocalEntity(ApiEntity apiEntity) {
        init();
        if (apiEntity != null) {
            initFromApi(apiEntity);
        }
    }

    /**
     * Subclasses set their account type and other defaults here.
     */
    protected abstract void init();

    public String getAvatar() {
        return avatar;
    }

    public Integer getMessages() {
        return messages;
    }

    public String getName() {
        return name;
    }

    public AccountType getType() {
        return type;
    }

    @Override
    public void initFromApi(ApiEntity apiEntity) {
        // Overwrites all four fields, storing any nulls the entity supplies; the type string goes
        // through AccountType.fromString.
        setMessages(apiEntity.getMessages());
        setAvatar(apiEntity.getAvatar());
        setName(apiEntity.getName());
        setType(AccountType.fromString( apiEntity.getType() ));
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMessages(Integer messages) {
        this.messages = messages;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(AccountType type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Any subclass instance passes this check, so subclasses that do not override equals
        // compare on these four fields only.
        if (!(o instanceof LocalEntity)) return false;

        LocalEntity that = (LocalEntity) o;

        if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null)
            return false;
        // Reference comparison, so two null types count as equal.
        if (getType() != that.getType()) return false;
        if (getMessages() != null ? !getMessages().equals(that.getMessages()) : that.getMessages() != null)
            return false;
        return getAvatar() != null ? getAvatar().equals(that.getAvatar()) : that.getAvatar() == null;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals, with 0 for a null field, so equal entities get
        // equal hashes.
        int result = getName() != null ? getName().hashCode() : 0;
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);
        result = 31 * result + (getMessages() != null ? getMessages().hashCode() : 0);
        result = 31 * result + (getAvatar() != null ? getAvatar().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the fields directly; subclasses embed this text in their own toString.
        final StringBuffer sb = new StringBuffer("LocalEntity{");
        sb.append("name='").append(name).append('\'');
        sb.append(", type=").append(type);
        sb.append(", messages=").append(messages);
        sb.append(", avatar='").append(avatar).append('\'');
        sb.append('}');
        return sb.toString();
    }

}

/*
 * Declares read-only accessors for a user's account type, access status, premium, lock and
 * security flags, names and avatar.
 */
package talvonix.android.models;

public interface User {

    String getAccessStatus();

    Boolean isPremium();

    AccountType getAccountType();

    Boolean isLock();

    Boolean isHighSecurityLevel();

    String getLockCall();

    String getLockCallKey();

    String getName();

    String getUsername();

    String getAvatar();

    String getU();
}

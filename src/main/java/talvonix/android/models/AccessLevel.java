/*
 * Enumerates five access kinds: limited access, guest and free limits, subscription and free.
 */
package talvonix.android.models;

public enum AccessLevel {

    LIMITED_ACCESS,
    GUEST_LIMIT,
    FREE_LIMIT,
    SUBSCRIPTION,
    FREE;


}

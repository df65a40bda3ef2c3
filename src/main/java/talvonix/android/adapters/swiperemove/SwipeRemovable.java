/*
 * Marker interface with no methods; swipe-remove adapters require their list items to implement
 * it.
 */
package talvonix.android.adapters.swiperemove;

public interface SwipeRemovable {
}

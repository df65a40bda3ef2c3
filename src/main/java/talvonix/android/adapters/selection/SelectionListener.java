/*
 * Callback that receives a checked state when it changes.
 */
package talvonix.android.adapters.selection;

public interface SelectionListener {

    void onStateChanged(boolean checked);
}

/*
 * A single callback through which the dialogs report a result, which may be null.
 */
package talvonix.android.dialogs;

public interface ResultListener {
    void onResult(Object object);
}

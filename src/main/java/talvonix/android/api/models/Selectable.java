/*
 * Contract for items that report whether they are selected, with -1 as INVALID_INDEX and 0 as
 * DEFAULT_INDEX.
 */
package talvonix.android.api.models;

public interface Selectable {

    int INVALID_INDEX = -1;

    int DEFAULT_INDEX = 0;

    boolean isSelected();
}

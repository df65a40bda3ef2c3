/*
 * Delayed task that a scheduled removal posts. When it runs, it asks the adapter to remove the
 * item, which is looked up again by value, so nothing happens if the item has already left the
 * list.
 */
package talvonix.android.adapters.swiperemove;

final class UndoRunnable implements Runnable {
  private final SwipeRemoveAdapter adapter;
  private final SwipeRemovable item;

  private UndoRunnable(SwipeRemoveAdapter adapter, SwipeRemovable item) {
    this.adapter = adapter;
    this.item = item;
  }

  public static Runnable create(SwipeRemoveAdapter adapter, SwipeRemovable item) {
    return new UndoRunnable(adapter, item);
  }

  @Override public void run() {
    adapter.removeItem(item);
  }
}

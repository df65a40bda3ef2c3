/*
 * Bundles a Banner with an Inventory so both can be passed or returned as one value. The
 * constructor sets both, the setters replace either one, and toString nests each part's own
 * toString.
 */
package talvonix.android.api.models;

import talvonix.android.c.Inventory;

public class InventoryBannerContainer {

    private Banner banner;

    /**
     * Held only by reference; this class never reads or changes its contents.
     */
    private Inventory inventory;

    public InventoryBannerContainer(Banner banner, Inventory inventory) {
        this.banner = banner;
        this.inventory = inventory;
    }

    public Banner getBanner() {
        return banner;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("InventoryBannerContainer{");
        sb.append("banner=").append(banner);
        sb.append(", inventory=").append(inventory);
        sb.append('}');
        return sb.toString();
    }
}

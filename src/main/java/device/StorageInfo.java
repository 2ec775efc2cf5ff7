/*
 * Immutable pair of display strings; the device test expects "1.23 GB" total and "0.5 GB"
 * available.
 */
package device;

// Total and available space of the data partition, each already formatted for display.
public final class StorageInfo {
    public final String total;
    public final String available;

    public StorageInfo(String total, String available) {
        this.total = total;
        this.available = available;
    }
}

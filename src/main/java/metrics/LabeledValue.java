/*
 * Read-only pairing of a label with a boxed Double value.
 */
package metrics;

public interface LabeledValue {
    String getLabel();

    Double getValue();
}

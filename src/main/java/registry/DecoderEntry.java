/*
 * A registry lookup matches an entry when dataClass is a supertype of the asked data class and
 * resourceClass is a subtype of the asked resource class.
 */
package registry;

// A decoder's registration: the data it reads and the resource it gives.
public final class DecoderEntry {
    public final Class dataClass;
    public final Class resourceClass;

    public DecoderEntry(Class dataClass, Class resourceClass) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
    }
}

/*
 * Single-method wrapper, so a test can supply a resource as a lambda that returns the object.
 */
package engine;

// A decoded resource, such as a bitmap or a drawable.
public interface Resource {
    Object get();
}

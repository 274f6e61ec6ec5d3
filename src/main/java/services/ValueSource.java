/*
 * Supplies a value and may fail with any checked exception.
 */
package services;

public interface ValueSource {
    Object load() throws Exception;
}

/*
 * Marker interface with no methods, implemented by ManagerBinding.
 */
package mounting;

public interface MountListener {
}

package mounting;

/** Listens to a surface's mounting. */
public interface MountListener {
}

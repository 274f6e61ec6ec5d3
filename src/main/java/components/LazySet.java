package components;

import java.util.HashSet;
import java.util.Set;

import providers.ValueProvider;

/** A set whose providers are resolved into values once the set is first used. */
public class LazySet {
    public final Set<ValueProvider> providers = new HashSet<>();
    public volatile Set<Object> values;

    public synchronized Set<Object> get() {
        if (values == null) {
            Set<Object> resolved = new HashSet<>();
            for (ValueProvider provider : providers) {
                resolved.add(provider.get());
            }
            providers.clear();
            values = resolved;
        }
        return values;
    }
}

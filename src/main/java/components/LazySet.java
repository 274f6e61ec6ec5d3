/*
 * Collects ValueProviders and turns them into values the first time get is called.
 */
package components;

import java.util.HashSet;
import java.util.Set;

import providers.ValueProvider;

public class LazySet {
    public final Set<ValueProvider> providers = new HashSet<>();
    public Set<Object> values;

    // puts the set in use, resolving its providers once
    public synchronized Set<Object> get() {
        if (values == null) {
            values = new HashSet<>();
            providers.forEach(provider -> values.add(provider.get()));
            // Emptied after resolving, so get never calls a provider twice.
            providers.clear();
        }
        return values;
    }
}

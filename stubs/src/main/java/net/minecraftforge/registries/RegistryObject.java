// Stand-in for Forge's RegistryObject: an entry that exists once its registry is filled.
package net.minecraftforge.registries;

import java.util.function.Supplier;

public class RegistryObject<T> implements Supplier<T> {
    T value;

    @Override
    public T get() {
        // Throws IllegalStateException in this stub; Forge throws NullPointerException.
        if (value == null) throw new IllegalStateException("Registry Object not present");
        return value;
    }
}

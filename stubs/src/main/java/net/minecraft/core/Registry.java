// Stand-in for Minecraft's Registry: values by id, in the order they were registered.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class Registry<T> implements Iterable<T>, IForgeRegistry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();

    /**
     * Here a repeated id silently replaces the earlier value; Minecraft's registries throw on a
     * duplicate key.
     */
    public <V extends T> V register(ResourceLocation id, V value) {
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    public Set<ResourceLocation> m_6566_() { return byId.keySet(); }
    public boolean m_7804_(ResourceLocation id) { return byId.containsKey(id); }
    public ResourceLocation m_7981_(T value) { return ids.get(value); }
    public Optional<T> m_6612_(ResourceLocation id) { return Optional.ofNullable(id == null ? null : byId.get(id)); }

    @Override
    public Iterator<T> iterator() { return byId.values().iterator(); }
}

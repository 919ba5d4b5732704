// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraftforge.event;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class RegistryEvent<T> extends Event {
    public static class Register<T extends IForgeRegistryEntry<T>> extends RegistryEvent<T> {
        private final Class<T> type;
        private final IForgeRegistry<T> registry;

        public Register(Class<T> type, RegistryNamespaced<ResourceLocation, T> entries) {
            this.type = type;
            // Forge rejects an unnamed entry; this stub puts every value straight into the map.
            this.registry = value -> entries.put(value.getRegistryName(), value);
        }

        public IForgeRegistry<T> getRegistry() {
            return registry;
        }

        @Override
        public Class<?> getGenericType() {
            return type;
        }
    }
}

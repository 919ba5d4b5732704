// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;

public class ParticleManager {
    public final List<Particle> particles = new ArrayList<>();

    public void func_78873_a(Particle particle) {
        particles.add(particle);
    }

    /** Updates each particle once; those that expire are dropped. */
    public void update() {
        for (Particle particle : new ArrayList<>(particles)) {
            particle.func_189213_a();
        }
        particles.removeIf(particle -> !particle.isAlive());
    }

    public void render(Entity viewer, float partialTicks) {
        Particle.field_70556_an = viewer.field_70165_t;
        Particle.field_70554_ao = viewer.field_70163_u;
        Particle.field_70555_ap = viewer.field_70161_v;
        for (Particle particle : particles) {
            particle.func_180434_a(Tessellator.func_178181_a().func_178180_c(), viewer, partialTicks, 1, 1, 0, 0, 0);
        }
    }
}

// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.util;

import net.minecraft.entity.EntityLivingBase;

public class DamageSource {
    public static final DamageSource field_76377_j = new DamageSource();

    public static DamageSource func_76358_a(EntityLivingBase mob) {
        return new DamageSource();
    }
}

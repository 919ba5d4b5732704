// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.entity.ai.attributes.AbstractAttributeMap;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;

/**
 * Keeps health, attributes and potion effects; effects expire without acting, and a kill spawns
 * drops unless the drops event is cancelled.
 */
public class EntityLivingBase extends Entity {
    public int field_70172_ad;
    public float field_70759_as;
    public float field_70761_aq;
    private final AbstractAttributeMap attributes = new AbstractAttributeMap();
    private final Map<Potion, PotionEffect> effects = new LinkedHashMap<>();
    private float health;
    private float aiMoveSpeed;

    public EntityLivingBase(World world, double maxHealth, double speed) {
        super(world);
        attributes.func_111150_b(SharedMonsterAttributes.field_111267_a).func_111128_a(maxHealth);
        attributes.func_111150_b(SharedMonsterAttributes.field_111263_d).func_111128_a(speed);
        health = (float) maxHealth;
    }

    public IAttributeInstance func_110148_a(IAttribute attribute) {
        return attributes.get(attribute);
    }

    public AbstractAttributeMap func_110140_aT() {
        return attributes;
    }

    public float func_110138_aP() {
        return (float) func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b();
    }

    public float func_110143_aJ() {
        return health;
    }

    public void func_70606_j(float health) {
        this.health = Math.max(0.0F, Math.min(func_110138_aP(), health));
    }

    public void func_70690_d(PotionEffect effect) {
        effects.put(effect.potion, effect);
    }

    public void func_184589_d(Potion potion) {
        effects.remove(potion);
    }

    public Collection<PotionEffect> func_70651_bq() {
        return effects.values();
    }

    public void func_70659_e(float speed) {
        aiMoveSpeed = speed;
    }

    public float getAIMoveSpeed() {
        // With no AI speed set this uses the speed attribute; the game returns the set value
        // alone.
        return aiMoveSpeed > 0 ? aiMoveSpeed : (float) func_110148_a(SharedMonsterAttributes.field_111263_d).func_111125_b();
    }

    /** Lowers health, then no damage lands until field_70172_ad counts down from 10 to 0. */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        // Any hit in the window is refused; the game uses 20 ticks and lands a bigger hit for the
        // difference.
        if (field_70128_L || health <= 0 || field_70172_ad > 0) {
            return false;
        }
        health = Math.max(0.0F, health - amount);
        field_70172_ad = 10;
        if (health <= 0) {
            List<EntityItem> drops = new ArrayList<>();
            addDrops(drops);
            if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, drops))) {
                drops.forEach(field_70170_p::spawnEntity);
            }
            onDeath();
        }
        return true;
    }

    protected void addDrops(List<EntityItem> drops) {
    }

    protected void onDeath() {
        func_70106_y();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        if (field_70172_ad > 0) {
            field_70172_ad--;
        }
        effects.values().removeIf(effect -> --effect.duration <= 0);
    }
}

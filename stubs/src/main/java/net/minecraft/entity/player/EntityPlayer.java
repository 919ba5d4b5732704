// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.entity.player;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

/**
 * Holds permission level, food and equipment as plain fields, and sends chat to standard output.
 */
public class EntityPlayer extends EntityLivingBase implements ICommandSender {
    public final PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    public int permissionLevel = 4;
    public int foodLevel = 20;
    private final Map<EntityEquipmentSlot, ItemStack> equipment = new EnumMap<>(EntityEquipmentSlot.class);

    public EntityPlayer(World world) {
        super(world, 20.0D, 0.1D);
    }

    /** An empty slot holds a stack of the air item. */
    public ItemStack func_184582_a(EntityEquipmentSlot slot) {
        return equipment.getOrDefault(slot, new ItemStack(Items.AIR));
    }

    public void setItemStackToSlot(EntityEquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack func_184586_b(EnumHand hand) {
        return func_184582_a(hand == EnumHand.MAIN_HAND ? EntityEquipmentSlot.MAINHAND : EntityEquipmentSlot.OFFHAND);
    }

    public void addFood(int amount) {
        foodLevel = Math.min(20, foodLevel + amount);
    }

    @Override
    public float func_70047_e() {
        return 1.62F;
    }

    @Override
    public void func_145747_a(ITextComponent message) {
        System.out.println("[chat] " + message.getUnformattedText());
    }

    @Override
    public boolean canUseCommand(int permissionLevel, String commandName) {
        // Only the level field is checked; the game asks the server's operator list.
        return this.permissionLevel >= permissionLevel;
    }

    /** A dead player stays in the world, as until a respawn. */
    @Override
    protected void onDeath() {
        System.out.println("[chat] " + func_70005_c_() + " died");
    }
}

// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.particle.ParticleManager;
import net.minecraft.client.renderer.color.ItemColors;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.IThreadListener;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

/** The client: in single player it shows the server's world and player. */
public class Minecraft implements IThreadListener {
    private static final Minecraft INSTANCE = new Minecraft();
    public EntityPlayer field_71439_g;
    public World field_71441_e;
    public final ParticleManager field_71452_i = new ParticleManager();
    public final FontRenderer field_71466_p = new FontRenderer();
    public final ItemColors itemColors = new ItemColors();
    /** Where the mod's assets are read from. */
    public ClassLoader resources = Minecraft.class.getClassLoader();
    private final SoundHandler soundHandler = new SoundHandler();
    private final TextureManager textureManager = new TextureManager();
    private final RenderManager renderManager = new RenderManager();
    private final List<Runnable> tasks = new ArrayList<>();

    public static Minecraft func_71410_x() {
        return INSTANCE;
    }

    public SoundHandler func_147118_V() {
        return soundHandler;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    public RenderManager func_175598_ae() {
        return renderManager;
    }

    /**
     * Only queues the task until runTasks is called and returns nothing, unlike the game, whose
     * task scheduling runs the task at once on the client thread and returns a future.
     */
    @Override
    public synchronized void func_152344_a(Runnable task) {
        tasks.add(task);
    }

    /** Runs the tasks queued since the last client tick. */
    public void runTasks() {
        List<Runnable> queued;
        synchronized (this) {
            queued = new ArrayList<>(tasks);
            tasks.clear();
        }
        queued.forEach(Runnable::run);
    }

    public boolean hasAsset(ResourceLocation location, String prefix, String suffix) {
        return resources.getResource("assets/" + location.namespace + "/" + prefix + location.path + suffix) != null;
    }
}

// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.event.ColorHandlerEvent;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * The stand-in's launcher, playing the game's part: loads the mod from its jar (or classes folder),
 * registers it, starts a single-player world and runs typed commands and ticks.
 */
public final class StandInGame {
    public final Minecraft mc = Minecraft.func_71410_x();
    public final WorldServer world;
    public final MinecraftServer server;
    public final EntityPlayer player;
    /** The last frame's fog and camera, as the mod left them. */
    public EntityViewRenderEvent.FogColors fogColors;
    public EntityViewRenderEvent.FogDensity fogDensity;
    public EntityViewRenderEvent.CameraSetup camera;
    private Set<String> shownText = new HashSet<>();

    private StandInGame(File mod, int worldRadiusChunks) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {mod.toURI().toURL()}, StandInGame.class.getClassLoader());
        mc.resources = loader;
        Object modInstance = null;
        for (String name : classNames(mod)) {
            Class<?> type = Class.forName(name, false, loader);
            if (type.isAnnotationPresent(Mod.class)) {
                modInstance = type.getDeclaredConstructor().newInstance();
            }
            if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) {
                MinecraftForge.EVENT_BUS.register(type);
            }
        }
        // Only items and sounds get a Register event here; the game also posts one for blocks,
        // before items, and for its other registries.
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(Item.class, Item.REGISTRY));
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(SoundEvent.class, SoundEvent.field_187505_a));
        MinecraftForge.EVENT_BUS.post(new ModelRegistryEvent());
        MinecraftForge.EVENT_BUS.post(new ColorHandlerEvent.Item(mc.itemColors));
        world = new WorldServer(worldRadiusChunks);
        server = new MinecraftServer(world);
        FMLCommonHandler.instance().server = server;
        // No FMLPreInitializationEvent is fired, though FML fires it before initialization, so a
        // mod's pre-init handler never runs here.
        fire(modInstance, new FMLInitializationEvent());
        fire(modInstance, new FMLServerStartingEvent(server));
        player = new EntityPlayer(world);
        player.setPosition(0.5, world.func_189649_b(0, 0), 0.5);
        world.spawnEntity(player);
        mc.field_71441_e = world;
        mc.field_71439_g = player;
    }

    /** Loads the mod at the path into a world of that many chunks each way from the origin. */
    public static StandInGame start(File mod, int worldRadiusChunks) throws Exception {
        return new StandInGame(mod, worldRadiusChunks);
    }

    public static void main(String[] args) throws Exception {
        StandInGame game = start(new File(args.length > 0 ? args[0] : "target/melririx-0.2.0.jar"), 32);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            game.input(line);
        }
    }

    /** One typed line: "/name args" runs a command as the player, "tick N" runs N ticks. */
    public void input(String line) {
        line = line.trim();
        if (line.startsWith("/")) {
            server.executeCommand(player, line);
        } else if (line.matches("tick \\d+")) {
            tick(Integer.parseInt(line.substring(5)));
        } else if (!line.isEmpty()) {
            System.out.println("[game] type /command args or tick N");
        }
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            // Unlike the game, server and client steps run in one thread in turn, and ticks happen
            // only when asked for.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
            world.tick();
            mc.runTasks();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            mc.func_147118_V().update();
            mc.field_71452_i.update();
            frame();
        }
    }

    private void frame() {
        mc.field_71466_p.texts.clear();
        Gui.rects.clear();
        Tessellator.func_178181_a().func_178180_c().vertices = 0;
        mc.func_175598_ae().field_78730_l = player.field_70165_t;
        mc.func_175598_ae().field_78731_m = player.field_70163_u + player.func_70047_e();
        mc.func_175598_ae().field_78728_n = player.field_70161_v;
        mc.func_175598_ae().field_78735_i = player.field_70177_z;
        mc.func_175598_ae().field_78732_j = player.field_70125_A;
        camera = post(new EntityViewRenderEvent.CameraSetup(player.field_70177_z, player.field_70125_A, 0.0F));
        fogColors = post(new EntityViewRenderEvent.FogColors(0.7F, 0.8F, 1.0F));
        // The game applies a handler's density only if the event is cancelled; this keeps the
        // event either way, so readers must check isCanceled.
        fogDensity = post(new EntityViewRenderEvent.FogDensity(0.0F));
        mc.field_71452_i.render(player, 0.0F);
        // Partial ticks are always zero, where the game passes the fraction of a tick elapsed
        // since the last one.
        post(new RenderWorldLastEvent(0.0F));
        // The game works this size out from the window and GUI scale; here it is fixed.
        ScaledResolution resolution = new ScaledResolution(427, 240);
        post(new RenderGameOverlayEvent.Post(RenderGameOverlayEvent.ElementType.ALL, resolution));
        post(new RenderGameOverlayEvent.Post(RenderGameOverlayEvent.ElementType.POTION_ICONS, resolution));
        for (String text : mc.field_71466_p.texts) {
            if (!shownText.contains(text)) {
                System.out.println("[hud] " + text);
            }
        }
        shownText = new HashSet<>(mc.field_71466_p.texts);
    }

    private static <E extends Event> E post(E event) {
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    private static void fire(Object mod, Object event) throws Exception {
        for (Method method : mod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(mod, event);
            }
        }
    }

    /** The classes in the jar or folder, the stand-in's own packages left out. */
    private static List<String> classNames(File mod) throws Exception {
        List<String> paths;
        if (mod.isDirectory()) {
            try (Stream<Path> files = Files.walk(mod.toPath())) {
                paths = files.map(path -> mod.toPath().relativize(path).toString().replace(File.separatorChar, '/')).collect(Collectors.toList());
            }
        } else {
            try (JarFile jar = new JarFile(mod)) {
                paths = jar.stream().map(entry -> entry.getName()).collect(Collectors.toList());
            }
        }
        List<String> names = new ArrayList<>();
        for (String path : paths) {
            if (path.endsWith(".class") && !path.startsWith("net/") && !path.startsWith("org/") && !path.startsWith("standin/")) {
                names.add(path.substring(0, path.length() - 6).replace('/', '.'));
            }
        }
        return names;
    }
}

// The loader's and the game's part, for trying the mod by hand on the stand-ins in stubs/: it loads the
// mod as Forge would, starts a server with one player and takes lines from standard input.
package example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.UUID;

import com.cytevia.deathtp.Config;
import com.cytevia.deathtp.Deathtp;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Static fields outlive each instance, while every instance gets its own server, player and
 * dispatcher; the tests build one game per test in a single JVM.
 */
public class ExampleGame {
    /**
     * Config is registered on this bus, so posting a ModConfigEvent here makes it re-read its
     * values.
     */
    public static final EventBus MOD_BUS = new EventBus();
    /**
     * Corners of a box added to the overworld; a death at 110 64 110 falls inside it.
     */
    public static final BlockPos STRUCTURE_MIN = new BlockPos(100, 40, 100);
    public static final BlockPos STRUCTURE_MAX = new BlockPos(131, 80, 131);
    // The same player on every start, so that a saved death is found again.
    private static final UUID PLAYER_ID = UUID.nameUUIDFromBytes("Player".getBytes());
    /**
     * Static, so the guard holds for every game built in one JVM.
     */
    private static boolean modLoaded;

    public final MinecraftServer server;
    public final ServerPlayer player;
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    /**
     * A single shared client, so its open screen and localServer flag carry over from one game to
     * the next.
     */
    private final Minecraft client = Minecraft.m_91087_();

    public ExampleGame(Path worldFolder) {
        // Forge constructs a mod once per game, however many servers the game starts.
        if (!modLoaded) {
            modLoaded = true;
            new Deathtp();
            MOD_BUS.register(Config.class);
            // Posted once at load, before any server is built, so Config holds its values from the
            // start.
            MOD_BUS.post(new ModConfigEvent());
        }
        server = new MinecraftServer(worldFolder);
        level("minecraft:overworld").m_215010_().addBox(STRUCTURE_MIN, STRUCTURE_MAX);
        player = new ServerPlayer(server, PLAYER_ID, level("minecraft:overworld"), 0.5, ServerLevel.GROUND_HEIGHT, 0.5);
        // Each game registers the mod's commands into its own new dispatcher.
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        // stop clears this again, and the config screen offers saving only while it is set.
        client.localServer = true;
    }

    public static void main(String[] args) throws IOException {
        ExampleGame game = new ExampleGame(Path.of(args.length > 0 ? args[0] : "world"));
        System.out.println("Structure box in minecraft:overworld from " + STRUCTURE_MIN + " to " + STRUCTURE_MAX);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Reads until end of input, skipping blank lines and trimming the rest.
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                game.run(line.trim());
            }
        }
        game.stop();
    }

    public ServerLevel level(String dimension) {
        return server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(dimension)));
    }

    /**
     * Slash lines run as commands from the player, die lines fake a death, and other lines go to
     * the open screen; all but screen lines end by printing the player's state.
     */
    public void run(String line) {
        System.out.println("> " + line);
        String[] words = line.split("\\s+");
        try {
            if (line.startsWith("/")) {
                dispatcher.execute(line.substring(1), new CommandSourceStack(player));
            } else if (words[0].equals("die")) {
                // die 10 64 20 uses the overworld, and a fifth word names another dimension;
                // missing or non-numeric numbers raise exceptions that are caught below.
                die(number(words, 1), number(words, 2), number(words, 3),
                        level(words.length > 4 ? words[4] : "minecraft:overworld"));
            } else {
                // If sendToScreen throws, the catch runs and the player status is printed instead
                // of a frame.
                sendToScreen(line, words);
                drawFrame();
                return;
            }
        } catch (CommandSyntaxException | IllegalArgumentException | IndexOutOfBoundsException e) {
            System.out.println("Error: " + e.getMessage());
        }
        System.out.printf("Player in %s at %.1f %.1f %.1f on %s, effects: %s%n", player.m_284548_().m_46472_().m_135782_(),
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                player.m_284548_().m_8055_(player.m_20183_().m_7495_()), player.effects.values());
    }

    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
        client.localServer = false;
    }

    /**
     * The player is moved to the death spot before the event so that handlers read that spot from
     * the player; the respawn comes only after.
     */
    private void die(double x, double y, double z, ServerLevel level) {
        // A null level is refused here, before the player moves.
        if (level == null) {
            throw new IllegalArgumentException("That dimension is not loaded.");
        }
        player.m_8999_(level, x, y, z, 0, 0);
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player));
        // The game respawns a dead player at the world spawn, without effects.
        player.effects.clear();
        player.m_8999_(level("minecraft:overworld"), 0.5, ServerLevel.GROUND_HEIGHT, 0.5, 0, 0);
    }

    // Sends a line to the open screen as the game sends the pointer and keys.
    private void sendToScreen(String line, String[] words) {
        // A plain Mods screen is opened and passed to the config factory as the parent, which is
        // where closing the config screen returns.
        if (words[0].equals("config")) {
            Screen modsList = new Screen(Component.m_237113_("Mods"));
            client.m_91152_(modsList);
            client.m_91152_(ModLoadingContext.get().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class)
                    .screenFunction().apply(modsList));
            return;
        }
        // With no screen open, other lines are ignored and drawFrame reports it.
        if (client.screen == null) {
            return;
        }
        Screen screen = client.screen;
        switch (words[0]) {
            case "click" -> {
                screen.m_6375_(number(words, 1), number(words, 2), 0);
                screen.m_6348_(number(words, 1), number(words, 2), 0);
            }
            // drag 10 5 60 5 presses at 10,5, drags to 60,5 with a delta of 50,0 and releases
            // there.
            case "drag" -> {
                screen.m_6375_(number(words, 1), number(words, 2), 0);
                screen.m_7979_(number(words, 3), number(words, 4), 0, number(words, 3) - number(words, 1),
                        number(words, 4) - number(words, 2));
                screen.m_6348_(number(words, 3), number(words, 4), 0);
            }
            case "scroll" -> screen.m_6050_(number(words, 1), number(words, 2), number(words, 3));
            // Sends every character after "type " to the screen, inner spaces included, since the
            // line is not split again.
            case "type" -> line.substring(5).chars().forEach(c -> screen.m_5534_((char) c, 0));
            case "esc" -> screen.m_7933_(256, 0, 0);
            default -> throw new IllegalArgumentException("Unknown line: " + line);
        }
    }

    /**
     * A missing word gives ArrayIndexOutOfBoundsException and a non-number NumberFormatException;
     * run catches both.
     */
    private static double number(String[] words, int index) {
        return Double.parseDouble(words[index]);
    }

    private void drawFrame() {
        if (client.screen == null) {
            System.out.println("No screen is open.");
            return;
        }
        System.out.println("Screen: " + client.screen.f_96539_);
        client.screen.m_88315_(new GuiGraphics(), 0, 0, 0);
    }
}

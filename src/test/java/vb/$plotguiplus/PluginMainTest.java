/*
 * Drives the plug-in end to end. Before each test a fresh console server on a temporary folder
 * loads and enables the plug-in from target/classes. The test then types commands and slot clicks
 * as the server's one player and compares the printed record of opened menus, issued commands,
 * closes and sounds. The last tests call PluginMain's static helpers and the menu classes
 * directly, outside the console.
 */
package vb.$plotguiplus;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import standin.ConsoleServer;

/** The plug-in as the stand-in server loads and enables it from target/classes, driven by console lines. */
class PluginMainTest {

	@TempDir
	Path root;

	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private ConsoleServer server;
	private JavaPlugin plugin;

	/**
	 * Runs before every test, and once more by hand in the restart test; each call makes a new
	 * server, which Bukkit then hands out, and a new class loader, so the plug-in is enabled from
	 * scratch.
	 */
	@BeforeEach
	void start() throws Exception {
		server = new ConsoleServer(root.toFile(), new PrintStream(output, true, UTF_8));
		// Reads target/classes/plugin.yml, so the main classes must be built first; the data
		// folder becomes root/plugins/ plus the name given there.
		plugin = server.load(new File("target/classes"));
	}

	/** Types each line into the console and returns what the server printed for them. */
	private String type(String... lines) {
		output.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return output.toString(UTF_8);
	}

	private ItemStack onScreen(int slot) {
		return server.getPlayer().getOpenInventory().getTopInventory().getItem(slot);
	}

	@Test
	void enablingWritesTheConfigOnceAndTheMenusReadItsLabelsAfterARestart() throws Exception {
		Path config = root.resolve("plugins/PlotGUIPlus/config.yml");
		assertEquals(Files.readString(Path.of("target/classes/config.yml")), Files.readString(config));
		server.stop();
		// Only the flags label is kept, so on the next enable the default copy is skipped, the
		// flags item shows the edited text and the rating item, whose key is gone, shows the text
		// null.
		Files.writeString(config, "flags:\n  main-menu-item-name: Edited flags\n");
		start();
		String menu = type("/plotgui");
		assertTrue(menu.contains("  2: PAPER \"Edited flags\"\n"), menu);
		assertTrue(menu.contains("  3: NETHER_STAR \"null\"\n"), menu);
		assertEquals("flags:\n  main-menu-item-name: Edited flags\n", Files.readString(config));
	}

	@Test
	void plotguiOpensTheMainMenuWithTheEnderChestSound() {
		assertEquals("""
				Alex issued server command: /plotgui
				Alex opened "PlotGUI" (9 slots)
				  2: PAPER "Plot flags"
				  3: NETHER_STAR "Rate this plot"
				  5: END_PORTAL_FRAME "Plot border"
				  6: BEACON "Plot wall"
				Alex hears BLOCK_ENDER_CHEST_OPEN
				""", type("/plotgui"));
	}

	@Test
	void theConsoleGetsTheClassCastExceptionAndNoMenu() {
		PrintStream err = System.err;
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		System.setErr(new PrintStream(errors, true, UTF_8));
		// Lines without a slash come from the console, not the player; the stack traces the server
		// prints go to System.err, which is put back in finally even when the assertion fails.
		try {
			assertEquals("", type("plotgui", "reloadright"));
		} finally {
			System.setErr(err);
		}
		// A limit of -1 makes the part count one more than the matches: 3 parts means two traces,
		// one for each typed line.
		assertEquals(3, errors.toString(UTF_8).split("java.lang.ClassCastException", -1).length, errors.toString(UTF_8));
		assertNull(server.getPlayer().getOpenInventory());
	}

	@Test
	void reloadrightMakesThePlayerRunReloadConfirm() {
		// Only contains, because reload is not this plug-in's command and an unknown-command line
		// follows.
		assertTrue(type("/reloadright").contains("Alex issued server command: /reload confirm\n"));
	}

	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			"2 | Alex opened \"Plot flags\" (18 slots)",
			"3 | Alex opened \"Rate this plot\" (9 slots)",
			"5 | Alex issued server command: /border",
			"6 | Alex issued server command: /wall" })
	void mainMenuSlotsOpenTheFlagsAndRatingMenusOrRunBorderAndWall(int slot, String firstLine) {
		type("/plotgui");
		String clicked = type("click " + slot);
		assertTrue(clicked.startsWith(firstLine + "\n"), clicked);
		assertTrue(clicked.endsWith("Alex hears BLOCK_NOTE_BLOCK_BELL\n"), clicked);
		assertFalse(clicked.contains("closed"), clicked);
	}

	@Test
	void pagesAndArrowsLeadWhereTheirSlotsSay() {
		type("/plotgui", "click 2");
		assertTrue(type("click 9").startsWith("Alex opened \"PlotGUI\""));
		type("click 2");
		// Slot 17 leads to page two from page one and from page two itself, as the repeated click
		// shows; slot 9 on page two leads back to page one.
		assertTrue(type("click 17").contains("  0: ENDER_EYE \"Forcefield\"\n"));
		assertTrue(type("click 17").contains("  2: ENCHANTED_GOLDEN_APPLE \"Invincible\"\n"));
		assertTrue(type("click 9").contains("  0: DIAMOND_SWORD \"PvP\"\n"));
		type("/plotgui", "click 3");
		assertTrue(type("click 4").startsWith("Alex opened \"Rate this plot\""));
	}

	/** Opens a flag's confirmation menu from the main menu, through the second page when page is 2. */
	private String openFlag(int page, int slot) {
		// For page 1 the middle line is empty, which the server skips; page 2, slot 1 types
		// /plotgui, click 2, click 17, click 1 and reaches Instabreak's menu.
		return type("/plotgui", "click 2", page == 2 ? "click 17" : "", "click " + slot);
	}

	@ParameterizedTest
	@CsvSource({
			"1, 0, PvP, pvp",
			"1, 1, PvE, pve",
			"1, 2, Animal attack, animal-attack",
			"1, 3, Animal interact, animal-interact",
			"1, 4, Device interact, device-interact",
			"1, 5, Explosion, explosion",
			"1, 6, Hostile attack, hostile-attack",
			"1, 7, Hostile interact, hostile-interact",
			"1, 8, Fly, fly",
			"2, 0, Forcefield, forcefield",
			"2, 1, Instabreak, instabreak",
			"2, 2, Invincible, invincible" })
	void eachFlagMenuSetsItsOwnFlag(int page, int slot, String label, String flag) {
		String confirm = "Alex opened \"Set the flag\" (9 slots)\n  3: EMERALD \"Yes\"\n  4: PAPER \"" + label
				+ "\"\n  5: REDSTONE \"No\"\n  8: BARRIER \"Back\"\n";
		assertTrue(openFlag(page, slot).endsWith(confirm + "Alex hears BLOCK_NOTE_BLOCK_BELL\n"));
		assertTrue(type("click 4").startsWith(confirm));
		for (String value : new String[] {"true", "false"}) {
			// Yes at slot 3 sends true and No at slot 5 sends false, as in /p flag set pvp true; p
			// is not registered here, so unknown command follows and the menu closes, hence the
			// reopen after each pass.
			assertEquals("Alex issued server command: /p flag set " + flag + " " + value + "\n"
					+ "Unknown command. Type \"/help\" for help.\n"
					+ "Alex closed \"Set the flag\"\nAlex hears ENTITY_VILLAGER_TRADE\n", type(value.equals("true") ? "click 3" : "click 5"));
			openFlag(page, slot);
		}
		// Back at slot 8 returns to page one even for the page-two flags.
		assertTrue(type("click 8").contains("  0: DIAMOND_SWORD \"PvP\"\n"));
	}

	@ParameterizedTest
	@CsvSource({"1, 10, 10 points", "2, 8, 8 points", "3, 6, 6 points", "5, 4, 4 points", "6, 2, 2 points", "7, 1, 1 point"})
	void eachRatingPaneRatesThePlotWithItsScore(int slot, int score, String label) {
		// The pane's material comes from the screen, not the test; slot 4 is absent because it
		// reopens the menu, and slot 5, for one, rates 4.
		assertTrue(type("/plotgui", "click 3").contains("  " + slot + ": " + onScreen(slot).getType() + " \"" + label + "\"\n"));
		assertEquals("Alex issued server command: /p rate " + score + "\nUnknown command. Type \"/help\" for help.\n"
				+ "Alex closed \"Rate this plot\"\nAlex hears ENTITY_VILLAGER_TRADE\n", type("click " + slot));
	}

	@Test
	void aClickOnAMenuIsCancelledSoItsItemStays() {
		type("/plotgui", "click 5");
		// The click ran /border, yet the portal frame stays in slot 5 because the click was
		// cancelled.
		assertEquals(Material.END_PORTAL_FRAME, onScreen(5).getType());
		Inventory chest = Bukkit.createInventory(null, 9, "Chest");
		chest.setItem(0, new ItemStack(Material.STONE));
		server.getPlayer().openInventory(chest);
		type("click 0");
		// A chest with no holder is no menu, so nothing cancels the click and the server takes the
		// stone out.
		assertNull(chest.getItem(0));
	}

	@Test
	void onlyAClickOnAMenusOwnSlotsIsHandedOnAsAGUIClickEvent() {
		List<GUIClickEvent> clicks = new ArrayList<>();
		server.registerEvents(new Listener() {
			@EventHandler
			public void onGUIClick(GUIClickEvent guiClickEvent) {
				clicks.add(guiClickEvent);
			}
		}, plugin);
		// GUIManager, GUIIdentifier and GUIClickEvent as named here come from the test class path,
		// a separate copy from the plug-in's class loader, so whatever the plug-in registered
		// cannot recognise this menu; this instance is what turns the click into the event the
		// listener takes.
		server.registerEvents(GUIManager.getInstance(), plugin);
		Inventory menu = Bukkit.createInventory(new GUIIdentifier("menu"), 9, "Menu");
		menu.setItem(8, new ItemStack(Material.PAPER));
		server.getPlayer().openInventory(menu);
		// With 9 slots, slot 9 lies outside the menu: it is cancelled but gives no event, while
		// slot 8 gives the single event; the paper stays because both clicks were cancelled.
		type("click 9", "click 8");
		assertEquals(1, clicks.size());
		assertEquals("menu", clicks.get(0).getID());
		assertEquals(8, clicks.get(0).getSlot());
		assertEquals(server.getPlayer(), clicks.get(0).getWhoClicked());
		assertEquals(Material.PAPER, menu.getItem(8).getType());
	}

	@Test
	void checkEqualsMatchesNumbersByValueButNeverNullOrNaN() {
		assertTrue(PluginMain.checkEquals(3, 3.0));
		// Both longs become the same double, 2^53, so they count as equal by value.
		assertTrue(PluginMain.checkEquals(9007199254740993L, 9007199254740992L));
		assertTrue(PluginMain.checkEquals("pvp", "pvp"));
		assertFalse(PluginMain.checkEquals(3, "3"));
		// Unlike equals, two nulls do not match, and NaN never matches itself.
		assertFalse(PluginMain.checkEquals(null, null));
		assertFalse(PluginMain.checkEquals(3, null));
		assertFalse(PluginMain.checkEquals(Double.NaN, Double.NaN));
	}

	@Test
	void createListCopiesArraysCollectionsAndIteratorsAndWrapsAnythingElse() {
		assertEquals(List.of(1, 2), PluginMain.createList(new int[] {1, 2}));
		List<Object> copy = PluginMain.createList(List.of("a"));
		copy.add("b");
		assertEquals(List.of("a", "b"), copy);
		Iterator<String> iterator = List.of("x", "y").iterator();
		assertEquals(List.of("x", "y"), PluginMain.createList(iterator));
		assertFalse(iterator.hasNext());
		assertEquals(List.of(Map.of("k", 1)), PluginMain.createList(Map.of("k", 1)));
		assertEquals(List.of("text"), PluginMain.createList("text"));
		assertThrows(NullPointerException.class, () -> PluginMain.createList(null));
	}

	@Test
	void getNamedItemNamesAnItemUnlessItHasNoMeta() {
		assertEquals("Fly", PluginMain.getNamedItem(Material.FEATHER, "Fly").getItemMeta().getDisplayName());
		// Air has no meta, so no name can be set on it.
		assertNull(PluginMain.getNamedItem(Material.AIR, "Fly").getItemMeta());
	}

	@Test
	void createResourceFileCopiesAMissingFileAndLeavesAnExistingOneAlone() throws Exception {
		Path folder = root.resolve("plugins/PlotGUIPlus");
		Files.writeString(folder.resolve("config.yml"), "edited\n");
		for (String path : new String[] {"config.yml", "plugin.yml"}) {
			// Invoked through the enabled plug-in's own class, not the test class path's
			// PluginMain; a null target works only because the method is static.
			plugin.getClass().getMethod("createResourceFile", String.class).invoke(null, path);
		}
		assertEquals("edited\n", Files.readString(folder.resolve("config.yml")));
		// plugin.yml was missing from the data folder, so it was copied from the plug-in's
		// resources.
		assertEquals(Files.readString(Path.of("target/classes/plugin.yml")), Files.readString(folder.resolve("plugin.yml")));
	}
}

// Stand-in for the Bukkit API, not the real thing: only the members this project calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	Server server;
	File dataFolder;
	private FileConfiguration config;

	public JavaPlugin() {
		if (!(getClass().getClassLoader() instanceof PluginClassLoader loader)) {
			throw new IllegalStateException(getClass().getName() + " must be loaded by the server");
		}
		loader.initialize(this);
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Server getServer() {
		return server;
	}

	public InputStream getResource(String filename) {
		return getClass().getClassLoader().getResourceAsStream(filename);
	}

	/** Copies the jar's config.yml into the data folder unless a config.yml is there already. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) {
			return;
		}
		try (InputStream defaults = getResource("config.yml")) {
			Files.createDirectories(dataFolder.toPath());
			Files.copy(defaults, file.toPath());
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

	/** The data folder's config.yml, read once; no defaults are merged in. */
	public FileConfiguration getConfig() {
		if (config == null) {
			File file = new File(dataFolder, "config.yml");
			Map<?, ?> root = null;
			if (file.exists()) {
				try (Reader reader = Files.newBufferedReader(file.toPath())) {
					root = new Yaml().load(reader);
				} catch (IOException exception) {
					// Unlike Bukkit, whose getConfig logs a config.yml that cannot be read and
					// goes on with an empty configuration, this stub throws.
					throw new UncheckedIOException(exception);
				}
			}
			config = new FileConfiguration(root) {
			};
		}
		return config;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}

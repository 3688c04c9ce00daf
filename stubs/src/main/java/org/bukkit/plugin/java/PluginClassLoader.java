// Stand-in for the Bukkit API, not the real thing: only the members this project calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Server;

/**
 * Loads one plug-in from its jar or class folder and hands the plug-in it makes its server and data
 * folder. The plug-in's own classes come from here before the parent is asked, so that a plug-in
 * whose classes also lie on the caller's class path, as in tests, is still loaded here.
 */
public class PluginClassLoader extends URLClassLoader {
	private final Server server;
	private final File dataFolder;

	public PluginClassLoader(URL jarOrFolder, ClassLoader parent, Server server, File dataFolder) {
		super(new URL[] {jarOrFolder}, parent);
		this.server = server;
		this.dataFolder = dataFolder;
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded == null) {
				try {
					loaded = findClass(name);
				} catch (ClassNotFoundException notInPlugin) {
					return super.loadClass(name, resolve);
				}
			}
			return loaded;
		}
	}

	void initialize(JavaPlugin plugin) {
		plugin.server = server;
		plugin.dataFolder = dataFolder;
	}
}

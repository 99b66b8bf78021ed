package net.dortefen.swingbrain;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Test helper: points user.home at a new folder under target/ (before the first library call)
 * and reads back the properties files that SwingBrain writes there.
 */
public class TestHome {

	private static File home;

	/**
	 * Points user.home at a new temporary folder.
	 * 
	 * @return the folder
	 */
	public static File use() throws IOException {
		// Needs a "target" folder in the working directory. Each call makes a new, uniquely named
		// folder.
		home = Files.createTempDirectory(Paths.get("target"), "home").toFile();
		// Must run before the first library call.
		System.setProperty("user.home", home.getPath());
		return home;
	}

	/**
	 * Reads a properties file of the given home; a missing file reads as empty.
	 * 
	 * @param dir the home folder
	 * @param prefix the property prefix, "" for none
	 * 
	 * @return the stored entries
	 */
	public static Properties stored(File dir, String prefix) throws IOException {
		Properties props = new Properties();
		// Path is <dir>/.swingbrain/<prefix>swingbrain.properties. Prefix "app" gives
		// "appswingbrain.properties".
		File file = new File(new File(dir, ".swingbrain"), prefix + "swingbrain.properties");
		// A missing file yields empty properties, so "nothing stored" checks pass before any
		// write.
		if (file.exists()) {
			try (Reader reader = new FileReader(file)) {
				props.load(reader);
			}
		}
		return props;
	}

	/**
	 * Reads the default properties file of the home set by {@link #use()}.
	 * 
	 * @return the stored entries
	 */
	public static Properties stored() throws IOException {
		// Only valid after use() has set home.
		return stored(home, "");
	}
}

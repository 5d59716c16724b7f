/*
 * Holds the application settings and the file-status tree root in one process-wide instance; both
 * stay null until set.
 */
package fentavan.contex;

import fentavan.fileSystem.FileNode;
import fentavan.settings.ApplicationSettings;

public class Context {

    private ApplicationSettings settings;
    private FileNode rootFolder;

    private Context() {
    }

    public static Context getInstance() {
        return ContextHolder.INSTANCE;
    }

    /**
     * The JVM loads this holder on the first getInstance call and initialises it once, so INSTANCE
     * is created lazily without locking.
     */
    private static class ContextHolder {

        private static final Context INSTANCE = new Context();
    }

    public ApplicationSettings getApplicationSettings() {
        return settings;
    }

    public void setApplicationSettings(ApplicationSettings settings) {
        this.settings = settings;
    }

    public FileNode getRootFolder() {
        return rootFolder;
    }

    public void setRootFolder(FileNode rootFolder) {
        this.rootFolder = rootFolder;
    }
}

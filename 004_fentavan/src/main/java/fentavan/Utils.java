package fentavan;

import java.io.File;

import fentavan.contex.Context;

public class Utils {

    /**
     * The absolute path of a path given relative to the synced folder, one element per level.
     */
    public static String generatePath(String[] path) {
        return Context.getInstance().getApplicationSettings().getRegisterDir().getAbsolutePath()
                + File.separator + String.join(File.separator, path);
    }
}

/*
 * Persists three objects as XML files in a settings directory under the working directory: the
 * application settings and the file-system tree held by the Context singleton, plus a login
 * setting passed in by the caller. The private generic save and load do the JAXB work. Each public
 * method builds the path, creates the directory when saving, delegates to save or load, and logs a
 * JAXBException instead of throwing it. Loads return or store null when the file is missing.
 */
package fentavan.settings;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import fentavan.contex.Context;
import fentavan.fileSystem.FileNode;

public class XmlLoaderSaver {

    private static <V> void save(String path, V object, Class<V> clazz) throws JAXBException {
        try {
            File file = new File(path);
            // A new JAXBContext is built on every call, bound only to the given class.
            JAXBContext jaxbContext = JAXBContext.newInstance(clazz);

            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

            // output pretty printed
            jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

            jaxbMarshaller.marshal(object, file);
            
        } catch (JAXBException e) {
            e.printStackTrace();
            throw e;
        }
    }
    
    private static <V> V load(String path, Class<V> clazz) throws JAXBException {
        try {

            File file = new File(path);

            // A missing file is not an error; the caller gets null.
            if (!file.exists()){
                return null;
            }

            JAXBContext jaxbContext = JAXBContext.newInstance(clazz);

            Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
            // Unchecked cast: the XML root must match clazz, or a ClassCastException surfaces
            // where the caller assigns the result.
            return (V) jaxbUnmarshaller.unmarshal(file);

        } catch (JAXBException e) {
            e.printStackTrace();
            throw e;
        }
    }    

    public static void saveAppSettings() {
        File current = new File(".");
        ApplicationSettings setting = Context.getInstance().getApplicationSettings();

        // The path is relative to the working directory; for example, a process started in /app
        // writes /app/./settings/AppSetings.xml.
        File settingsFile = new File(current.getAbsolutePath() + "/settings/");

        if (!settingsFile.exists()){
            // mkdir creates only this one level, which is enough because the working directory
            // already exists.
            settingsFile.mkdir();
        }

        try {
            save(current.getAbsolutePath() + "/settings/AppSetings.xml", setting, ApplicationSettings.class);
        } catch (JAXBException ex) {
            Logger.getLogger(XmlLoaderSaver.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    public static void loadAppSettings() {
        File current = new File(".");

        File settingsFile = new File(current.getAbsolutePath() + "/settings/");

        // With no settings directory, the Context keeps its current settings; if the directory
        // exists but the file does not, load returns null and null is stored.
        if (settingsFile.exists()){
            try {
                ApplicationSettings loadedSet = load(settingsFile.getAbsolutePath() + "/AppSetings.xml", ApplicationSettings.class);
                Context.getInstance().setApplicationSettings(loadedSet);
            } catch (JAXBException ex) {
                Logger.getLogger(XmlLoaderSaver.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
    }

    public static void saveFileSystemStatus() {
        File current = new File(".");
        FileNode rootFolder = Context.getInstance().getRootFolder();

        File settingsFile = new File(current.getAbsolutePath() + "/settings/");

        if (!settingsFile.exists()){
            settingsFile.mkdir();
        }

        try {
            save(current.getAbsolutePath() + "/settings/FsStatus.xml", rootFolder, FileNode.class);
        } catch (JAXBException ex) {
            Logger.getLogger(XmlLoaderSaver.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    public static FileNode loadFileSystemStatus() {
        File current = new File(".");

        File settingsFile = new File(current.getAbsolutePath() + "/settings/");

        // Returns null and leaves the Context untouched when the directory is missing or
        // unmarshalling fails; if the directory exists but the file is missing, null is both
        // stored and returned.
        if (settingsFile.exists()){
            try {
                FileNode loadedStatus = load(settingsFile.getAbsolutePath() + "/FsStatus.xml", FileNode.class);
                Context.getInstance().setRootFolder(loadedStatus);
                return loadedStatus;
            } catch (JAXBException ex) {
                Logger.getLogger(XmlLoaderSaver.class.getName()).log(Level.SEVERE, null, ex);
            }
       }
        return null;
    }

    public static void saveLoginSetting (AutoLoginSetting setting){
        File current = new File(".");
        File settingsFile = new File(current.getAbsolutePath() + "/settings/");

        if (!settingsFile.exists()){
            settingsFile.mkdir();
        }

        try {
            save(settingsFile.getAbsolutePath() + "/LoginSetting.xml", setting, AutoLoginSetting.class);
            // It may hold the password's hash: only its owner reads it.
            File saved = new File(settingsFile, "LoginSetting.xml");
            // Clears read permission for everyone first, then grants it back to the owner alone;
            // doing it in the reverse order would remove the owner's access too.
            saved.setReadable(false, false);
            saved.setReadable(true, true);
        } catch (JAXBException ex) {
            Logger.getLogger(XmlLoaderSaver.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public static AutoLoginSetting loadLoginSetting(){
        File current = new File(".");

        File settingsFile = new File(current.getAbsolutePath()+"/settings/LoginSetting.xml");

        // Checks for the file itself, unlike the other loads, which check only for the directory.
        if (settingsFile.exists()){
            try {
                return load(settingsFile.getAbsolutePath(),AutoLoginSetting.class);
            } catch (JAXBException ex) {
                Logger.getLogger(XmlLoaderSaver.class.getName()).log(Level.SEVERE, null, ex);
            }
       }
        return null;
    }
}

/*
 * JAXB root element holding the application-wide settings: the registered directory, the logged-in
 * user, an integer header version and the connection settings. Only the connection settings are
 * observable: replacing them notifies listeners registered through the PropertyChangeSupport,
 * under the name PROP_CONNECT_SETTINGS.
 */
package fentavan.settings;

import api.Beans.UserLogin;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ApplicationSettings {
    /**
     * Listeners should compare the event's property name against this constant, not against a
     * literal.
     */
    public static final String PROP_CONNECT_SETTINGS = "connectSettingsS";

    private File registerDir;
    private UserLogin user;
    private int AccHeaderVetsion;
    protected ConnectSettings connectSettings;

    public ConnectSettings getConnectSettings() {
        return connectSettings;
    }

    public void setConnectSettings(ConnectSettings connectSettings) {
        ConnectSettings oldConnectSettings = this.connectSettings;
        this.connectSettings = connectSettings;
        // PropertyChangeSupport sends no event when the old and new values are equal and non-null.
        propertyChangeSupport.firePropertyChange(PROP_CONNECT_SETTINGS, oldConnectSettings, connectSettings);
    }

    private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
    public File getRegisterDir() {
        return registerDir;
    }

    public void setRegisterDir(File registerDir) {
        this.registerDir = registerDir;
    }

    /**
     * True once any directory has been set, even if that directory no longer exists on disk.
     */
    public boolean isRegisteredDir() {
        return registerDir != null;
    }

    public Long getUserId(){
        // Requires setUser to have been called with a non-null user; otherwise this throws
        // NullPointerException.
        return user.getUserId();
    }

    public void setUser(UserLogin user){
        this.user = user;
    }

    public UserLogin getUser(){
        return this.user;
    }

    public int getAccHeaderVetsion() {
        return AccHeaderVetsion;
    }

    public void setAccHeaderVetsion(int AccHeaderVetsion) {
        this.AccHeaderVetsion = AccHeaderVetsion;
    }
    
}

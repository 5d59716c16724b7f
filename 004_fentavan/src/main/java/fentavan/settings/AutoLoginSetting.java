/*
 * JAXB root element carrying stored login credentials and a flag saying whether the application
 * should log in automatically with them.
 */
package fentavan.settings;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class AutoLoginSetting {
    protected String userName;
    protected String password;
    protected boolean autologin;

    /**
     * JAXB needs a no-argument constructor to create instances while unmarshalling.
     */
    public AutoLoginSetting() {
    }

    public AutoLoginSetting(String userName, String password, boolean autologin){
        this.userName = userName;
        this.password = password;
        this.autologin = autologin;
    }

    /**
     * Autologin stays off unless the three-argument constructor or setAutologin turns it on.
     */
    public AutoLoginSetting(String userName, String password){
        this.userName = userName;
        this.password = password;
        this.autologin = false;
    }

    public boolean isAutologin() {
        return autologin;
    }

    public void setAutologin(boolean autologin) {
        this.autologin = autologin;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}

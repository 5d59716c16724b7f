/*
 * JAXB root element holding the automatic download and upload switches and a timer interval.
 */
package fentavan.settings;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ConnectSettings {

    protected boolean autoDownload;
    protected boolean autoUpload;
    protected int timerInterval;

    /**
     * timerInterval stays 0 here until setTimerInterval is called.
     */
    public ConnectSettings(boolean autoDownload, boolean autoUpload) {
        this.autoDownload = autoDownload;
        this.autoUpload = autoUpload;
    }

    /**
     * Used by JAXB when unmarshalling; both flags start false and timerInterval starts at 0.
     */
    public ConnectSettings() {
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public boolean isAutoUpload() {
        return autoUpload;
    }

    public void setAutoUpload(boolean autoUpload) {
        this.autoUpload = autoUpload;
    }

    public int getTimerInterval() {
        return timerInterval;
    }

    public void setTimerInterval(int timerInterval) {
        this.timerInterval = timerInterval;
    }

}

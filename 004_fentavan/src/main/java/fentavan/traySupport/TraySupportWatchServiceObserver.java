/*
 * Watch-service listener that turns each file-system change event into an informational tray
 * message showing the operation type and the affected folder, using the TraySupport given at
 * construction.
 */
package fentavan.traySupport;

import java.awt.TrayIcon;

import fentavan.watchService.WatchServiceChangeData;
import fentavan.watchService.WatchServiceEventInterface;

public class TraySupportWatchServiceObserver implements WatchServiceEventInterface{
    private TraySupport traySupport;

    public TraySupportWatchServiceObserver(TraySupport traySupport) {
        this.traySupport = traySupport;
    }

    @Override
    public void event(WatchServiceChangeData data) {
        traySupport.displayMessage("File system event!", 
                data.getOperationType().toString() + ": " + data.getFolder(), 
                TrayIcon.MessageType.INFO);
    }
    
}

/*
 * Tries once, in the constructor, to put an icon in the system tray. displayMessage then shows a
 * tray balloon if that worked, and sets the status label's text otherwise.
 */
package fentavan.traySupport;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Shows the client's messages on a tray icon; where the desktop has no tray, in a status line.
 */
public class TraySupport {

    private TrayIcon trayIcon;
    private final JLabel statusLine;

    public TraySupport(Image image, JLabel statusLine) {
        this.statusLine = statusLine;
        if (SystemTray.isSupported()) {
            try {
                trayIcon = new TrayIcon(image, "tCloud");
                trayIcon.setImageAutoSize(true);
                SystemTray.getSystemTray().add(trayIcon);
            } catch (AWTException ex) {
                Logger.getLogger(TraySupport.class.getName()).log(Level.WARNING, null, ex);
                // A failed add leaves no icon, so every message falls back to the status line.
                trayIcon = null;
            }
        }
    }

    public void displayMessage(String caption, String text, TrayIcon.MessageType messageType) {
        if (trayIcon != null) {
            trayIcon.displayMessage(caption, text, messageType);
        } else {
            // Callers such as the sync timer run off the event thread, so the label is changed
            // through invokeLater.
            SwingUtilities.invokeLater(() -> statusLine.setText(caption + " " + text));
        }
    }
}

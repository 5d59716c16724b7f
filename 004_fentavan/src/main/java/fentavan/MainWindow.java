/*
 * main first tries the saved auto-login, then falls back to a login dialog loop. It asks for the
 * synced folder only when none is registered, starts the client, and only then builds the window
 * on the event thread, because the constructor reads the client's file system. One FileNode root
 * feeds both the tree model and the table model, and selecting a folder in the tree retargets the
 * table. Changes and syncs from other threads reach both views through refresh, which defers the
 * model events to the event thread.
 */
package fentavan;

import api.Beans.UserLogin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import fentavan.UploadManager.ConnectionException;
import fentavan.UploadManager.ConnectionManager;
import fentavan.contex.Context;
import fentavan.fileSystem.FileNode;
import fentavan.fileSystemInfo.FileSystemTableModel;
import fentavan.settings.ApplicationSettings;
import fentavan.settings.AutoLoginSetting;
import fentavan.settings.ConnectSettings;
import fentavan.settings.XmlLoaderSaver;
import fentavan.traySupport.TraySupport;
import fentavan.treeTable.FileSystemModel;

/**
 * The desktop client's windows: log in, choose the synced folder on the first start, then the
 * folder as a tree beside the selected folder's contents, with upload, download and settings.
 */
public class MainWindow extends JFrame {

    private final Fentavan client;
    private final FileSystemModel treeModel;
    private final FileSystemTableModel tableModel;
    private final JTable table;

    public MainWindow(Fentavan client, JLabel statusLine) {
        // The registered folder must already be set; the title shows it.
        super("tCloud - " + Context.getInstance().getApplicationSettings().getRegisterDir());
        this.client = client;
        // getFileSystem is set by client.start, so the window must be built after start has run.
        FileNode root = client.getFileSystem().getRootFolder();
        treeModel = new FileSystemModel(root);
        tableModel = new FileSystemTableModel(root);
        JTree tree = new JTree(treeModel);
        table = new JTable(tableModel);
        tree.addTreeSelectionListener(event -> {
            FileNode node = (FileNode) event.getPath().getLastPathComponent();
            // Selecting a leaf, which is a file, keeps the table on its current folder.
            if (!node.isLeaf()) {
                tableModel.setParent(node);
                // The event is fired here so the table redraws for the newly chosen folder.
                tableModel.fireTableDataChanged();
            }
        });
        // Data changes can come from the watcher's side, away from the event thread, so they go
        // through refresh.
        client.getFileSystem().addDataChangeListener(changed -> refresh());
        // Runs after every sync, failed ones included, because Fentavan.sync calls it outside its
        // try.
        client.setAfterSync(this::refresh);

        JToolBar toolBar = new JToolBar();
        // A manual sync runs on its own thread so the network call does not freeze the window.
        toolBar.add(button("Upload", () -> client.sync(true, false)));
        toolBar.add(button("Download", () -> client.sync(false, true)));
        JButton settings = new JButton("Settings");
        // Settings opens a modal dialog, so it stays on the event thread.
        settings.addActionListener(event -> editSettings());
        toolBar.add(settings);
        add(toolBar, BorderLayout.NORTH);
        add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JScrollPane(table)), BorderLayout.CENTER);
        add(statusLine, BorderLayout.SOUTH);
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setSize(900, 500);
    }

    /** A button whose work runs away from the event thread. */
    private static JButton button(String text, Runnable work) {
        JButton button = new JButton(text);
        // Each click starts a fresh thread named after the button's text.
        button.addActionListener(event -> new Thread(work, text).start());
        return button;
    }

    private void refresh() {
        SwingUtilities.invokeLater(() -> {
            // The listener ignores what changed, so both views are redrawn whole.
            treeModel.fireTreeStructureChanged();
            tableModel.fireTableDataChanged();
        });
    }

    private void editSettings() {
        ApplicationSettings settings = Context.getInstance().getApplicationSettings();
        ConnectSettings current = settings.getConnectSettings();
        JCheckBox upload = new JCheckBox("Upload automatically", current.isAutoUpload());
        JCheckBox download = new JCheckBox("Download automatically", current.isAutoDownload());
        // Seconds from 1 to 86400, that is one day, starting at the current interval, for example
        // the default 60.
        JSpinner interval = new JSpinner(new SpinnerNumberModel(current.getTimerInterval(), 1, 86400, 1));
        JPanel panel = new JPanel(new GridLayout(0, 1));
        panel.add(upload);
        panel.add(download);
        panel.add(new JLabel("Every (seconds)"));
        panel.add(interval);
        if (JOptionPane.showConfirmDialog(this, panel, "Settings", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            // Replaces the ConnectSettings object instead of changing the current one in place.
            ConnectSettings changed = new ConnectSettings(download.isSelected(), upload.isSelected());
            changed.setTimerInterval((Integer) interval.getValue());
            settings.setConnectSettings(changed);
            // Saved at once so the choice survives a restart.
            XmlLoaderSaver.saveAppSettings();
        }
    }

    /** Asks until the server takes the user name and password; null when the user gives up. */
    private static UserLogin askLogin(Fentavan client) {
        // Prefills the user name from the saved login setting; the password is always typed again.
        AutoLoginSetting saved = XmlLoaderSaver.loadLoginSetting();
        JTextField userName = new JTextField(saved == null ? "" : saved.getUserName());
        JPasswordField password = new JPasswordField();
        JCheckBox autoLogin = new JCheckBox("Log in automatically");
        JPanel panel = new JPanel(new GridLayout(0, 1));
        panel.add(new JLabel("User name"));
        panel.add(userName);
        panel.add(new JLabel("Password"));
        panel.add(password);
        panel.add(autoLogin);
        // The dialog reopens after each refusal or unreachable server; Cancel or closing the
        // dialog ends the loop with null.
        while (JOptionPane.showConfirmDialog(null, panel, "tCloud - log in", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            try {
                // Fentavan.login hashes the password and, on success, stores the auto-login
                // choice.
                UserLogin user = client.login(userName.getText(), new String(password.getPassword()), autoLogin.isSelected());
                if (user != null) {
                    return user;
                }
                JOptionPane.showMessageDialog(null, "Wrong user name or password.");
            } catch (ConnectionException ex) {
                JOptionPane.showMessageDialog(null, "The server cannot be reached.");
            }
        }
        return null;
    }

    public static void main(String[] args) throws Exception {
        JLabel statusLine = new JLabel(" ");
        // A plain 16 by 16 blue square is the tray icon image.
        BufferedImage icon = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = icon.getGraphics();
        graphics.setColor(Color.BLUE);
        graphics.fillRect(0, 0, 16, 16);
        Fentavan client = new Fentavan(new ConnectionManager(), new TraySupport(icon, statusLine));
        UserLogin user;
        try {
            user = client.autoLogin();
        } catch (ConnectionException ex) {
            user = null;
        }
        // askLogin runs only when auto-login gave no user; a null from it quits.
        if (user == null && askLogin(client) == null) {
            System.exit(0);
        }
        ApplicationSettings settings = Context.getInstance().getApplicationSettings();
        // Asked only when no folder is registered yet; otherwise the folder comes from the
        // settings loaded at login.
        if (!settings.isRegisteredDir()) {
            JFileChooser chooser = new JFileChooser();
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            chooser.setDialogTitle("tCloud - the folder to sync");
            if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
                System.exit(0);
            }
            settings.setRegisterDir(new File(chooser.getSelectedFile().getAbsolutePath()));
        }
        // start needs the folder set, and it creates the file system that the window reads.
        client.start();
        // The window is built on the event thread, as Swing requires.
        SwingUtilities.invokeLater(() -> new MainWindow(client, statusLine).setVisible(true));
    }
}

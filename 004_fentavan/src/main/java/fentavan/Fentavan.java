package fentavan;

import api.Beans.UserLogin;
import api.action.ActionPackageClient;
import api.exception.TCloudAplicationException;

import java.awt.TrayIcon;
import java.util.Timer;
import java.util.TimerTask;

import fentavan.UploadManager.ConnectionException;
import fentavan.UploadManager.ConnectionManagerInterface;
import fentavan.actionManager.ActionExecutor;
import fentavan.contex.Context;
import fentavan.fileSystem.FileSystemManager;
import fentavan.fileSystem.FileSystemManagerInterface;
import fentavan.settings.ApplicationSettings;
import fentavan.settings.AutoLoginSetting;
import fentavan.settings.ConnectSettings;
import fentavan.settings.XmlLoaderSaver;
import fentavan.traySupport.TraySupport;
import fentavan.traySupport.TraySupportWatchServiceObserver;
import fentavan.watchService.WatchService;
import security.Md5;

/**
 * The desktop client's parts joined as their interfaces say: the settings, the local tree and its
 * watcher, the connection, and the timer that uploads and downloads. MainWindow puts windows on it.
 */
public class Fentavan {

    public static final int DEFAULT_TIMER_INTERVAL = 60;

    private final ConnectionManagerInterface connection;
    private final TraySupport traySupport;
    private FileSystemManagerInterface fileSystem;
    private WatchService watchService;
    private Timer timer;
    private Runnable afterSync = () -> {
    };

    public Fentavan(ConnectionManagerInterface connection, TraySupport traySupport) {
        this.connection = connection;
        this.traySupport = traySupport;
    }

    /**
     * Logs in with the saved LoginSetting when it asks for auto-login; null when it does not, or
     * when the server refuses it.
     */
    public UserLogin autoLogin() throws ConnectionException {
        AutoLoginSetting setting = XmlLoaderSaver.loadLoginSetting();
        if (setting == null || !setting.isAutologin()) {
            return null;
        }
        return setUser(connection.login(setting.getUserName(), setting.getPassword()));
    }

    /**
     * Sends the password as the server stores it; on success saves the LoginSetting, with the
     * password's hash only for auto-login.
     */
    public UserLogin login(String userName, String password, boolean autoLogin) throws ConnectionException {
        String hash = Md5.MD5(password.toLowerCase());
        UserLogin user = setUser(connection.login(userName, hash));
        if (user != null) {
            XmlLoaderSaver.saveLoginSetting(new AutoLoginSetting(userName, autoLogin ? hash : null, autoLogin));
        }
        return user;
    }

    private UserLogin setUser(UserLogin user) {
        if (user != null) {
            XmlLoaderSaver.loadAppSettings();
            ApplicationSettings settings = Context.getInstance().getApplicationSettings();
            if (settings == null) {
                settings = new ApplicationSettings();
                ConnectSettings defaults = new ConnectSettings(false, false);
                defaults.setTimerInterval(DEFAULT_TIMER_INTERVAL);
                settings.setConnectSettings(defaults);
                Context.getInstance().setApplicationSettings(settings);
            }
            settings.setUser(user);
        }
        return user;
    }

    /**
     * Scans or reconciles the synced folder (ApplicationSettings.registerDir must be set), saves
     * settings and tree, and starts the watcher and the timer.
     */
    public void start() {
        ApplicationSettings settings = Context.getInstance().getApplicationSettings();
        fileSystem = new FileSystemManager();
        XmlLoaderSaver.saveAppSettings();
        XmlLoaderSaver.saveFileSystemStatus();
        watchService = new WatchService(settings.getRegisterDir().getAbsolutePath());
        watchService.addObserver(fileSystem.getObserver());
        watchService.addObserver(new TraySupportWatchServiceObserver(traySupport));
        watchService.setDaemon(true);
        watchService.start();
        settings.addPropertyChangeListener(event -> resetTimer());
        resetTimer();
    }

    /**
     * Sends the local changes. The watcher's observers wait meanwhile (they run under its lock), so
     * the tree is not changed under the upload.
     */
    public void upload() throws ConnectionException, TCloudAplicationException {
        synchronized (watchService) {
            if (connection.uploadChange(fileSystem.getRootFolder())) {
                fileSystem.uploadedChangesSuccsessFul();
            }
        }
    }

    /**
     * Applies what the server has beyond this folder. The watcher's observers see what the download
     * wrote only once the tree holds it, so they do not take it for a local change.
     */
    public void download() throws ConnectionException {
        if (connection.isUpdate()) {
            ActionPackageClient actions = connection.downloadChange(fileSystem.getRootFolder());
            synchronized (watchService) {
                ActionExecutor executor = new ActionExecutor();
                executor.addActionListener(fileSystem.getActionListener());
                executor.executeActions(actions);
                XmlLoaderSaver.saveFileSystemStatus();
                XmlLoaderSaver.saveAppSettings();
            }
        }
    }

    /**
     * An upload and a download as asked, each failure shown; the local statuses stay for the next try.
     */
    public void sync(boolean upload, boolean download) {
        try {
            if (upload) {
                upload();
            }
            if (download) {
                download();
            }
        } catch (Exception ex) {
            Throwable cause = ex instanceof ConnectionException ? ex.getCause() : ex;
            String text = cause instanceof TCloudAplicationException
                    ? "The server refused the change, error " + ((TCloudAplicationException) cause).getErrorCode()
                    : "The server cannot be reached.";
            traySupport.displayMessage("Sync failed", text, TrayIcon.MessageType.ERROR);
        }
        afterSync.run();
    }

    private synchronized void resetTimer() {
        if (timer != null) {
            timer.cancel();
        }
        ConnectSettings settings = Context.getInstance().getApplicationSettings().getConnectSettings();
        if (settings.isAutoUpload() || settings.isAutoDownload()) {
            long period = settings.getTimerInterval() * 1000L;
            timer = new Timer("sync timer", true);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sync(settings.isAutoUpload(), settings.isAutoDownload());
                }
            }, period, period);
        }
    }

    public FileSystemManagerInterface getFileSystem() {
        return fileSystem;
    }

    public void setAfterSync(Runnable afterSync) {
        this.afterSync = afterSync;
    }
}

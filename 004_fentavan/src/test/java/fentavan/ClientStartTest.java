/*
 * Runs the client's parts as a starting client joins them, without windows, against a running
 * server: Fentavan logs in, saves or forgets its auto-login, and once started it syncs a folder on
 * a timer. firstStart empties the settings directory and clears the settings in Context before
 * every test, so each test begins as a first start. await and held let a test wait for the timer
 * and read what the server holds.
 */
package fentavan;

import static org.junit.Assert.*;

import api.Beans.UserLogin;
import api.action.ActionInterface;
import api.action.ActionPackageServer;
import api.action.actionImplementations.server.NewFileAction;
import api.action.crates.Client.NewUpdateFileCrate;
import api.action.crates.Server.NewFileCrate;
import api.localModel.LocalFileStatus;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import javax.swing.JLabel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fentavan.UploadManager.ConnectionManager;
import fentavan.connect.ServerConnect;
import fentavan.contex.Context;
import fentavan.fileSystem.FileStatusEnum;
import fentavan.fileSystem.FileSystemUtils;
import fentavan.settings.ApplicationSettings;
import fentavan.settings.ConnectSettings;
import fentavan.traySupport.TraySupport;

/**
 * The client's parts as MainWindow.main joins them (not the windows), against the deployed server.
 */
public class ClientStartTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * A blank 16×16 image and an empty label are all the tray gets.
     */
    private final TraySupport tray = new TraySupport(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), new JLabel());

    @Before
    public void firstStart() {
        // listFiles returns null when the directory does not exist; that case is handled as an
        // empty array.
        File[] saved = new File("settings").listFiles();
        for (File file : saved == null ? new File[0] : saved) {
            file.delete();
        }
        Context.getInstance().setApplicationSettings(null);
    }

    @Test
    public void savedAutoLoginLogsInWithoutADialog() throws Exception {
        String name = RemoteSyncTest.register();
        // The third argument true saves the login, and the saved file must not be readable by
        // other users.
        assertNotNull(new Fentavan(new ConnectionManager(), tray).login(name, "PW", true));
        assertFalse("only its owner reads the saved password", Files.getPosixFilePermissions(
                new File("settings/LoginSetting.xml").toPath()).contains(PosixFilePermission.OTHERS_READ));
        Context.getInstance().setApplicationSettings(null);

        // A new Fentavan with cleared settings has only the saved file to log in from.
        UserLogin user = new Fentavan(new ConnectionManager(), tray).autoLogin();

        assertEquals(name, user.getName());
        assertEquals(user.getUserId(), Context.getInstance().getApplicationSettings().getUserId());
        // Logging in again with false replaces the saved login, so autoLogin then finds none.
        new Fentavan(new ConnectionManager(), tray).login(name, "pw", false);
        assertNull(new Fentavan(new ConnectionManager(), tray).autoLogin());
    }

    /**
     * Checks the condition up to 100 times, 200 ms apart (about 20 s), then asserts it once more
     * so a timeout fails with the message.
     */
    private static void await(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(200);
        }
        assertTrue(what, condition.call());
    }

    /** The bytes the server would send a client that has nothing, for that path. */
    private static byte[] held(Long userId, String name) throws Exception {
        // An empty root at version 0 with no files stands for a client that holds nothing.
        LocalFileStatus nothing = new LocalFileStatus(new api.localModel.File("", 0, new ArrayList<>()), userId);
        for (ActionInterface action : new ServerConnect().downloadUpdateActions(nothing).getActions()) {
            // Only top-level files match, by the first name in the path; the method returns null
            // if no action carries one.
            if (action.getActionData() instanceof NewUpdateFileCrate
                    && ((NewUpdateFileCrate) action.getActionData()).getPath()[0].equals(name)) {
                return ((NewUpdateFileCrate) action.getActionData()).getValue();
            }
        }
        return null;
    }

    @Test
    public void timerUploadsAChangeAndDownloadsOneWithoutSendingItBack() throws Exception {
        Fentavan client = new Fentavan(new ConnectionManager(), tray);
        UserLogin user = client.login(RemoteSyncTest.register(), "pw", false);
        ApplicationSettings settings = Context.getInstance().getApplicationSettings();
        File dir = tmp.newFolder("sync");
        settings.setRegisterDir(dir);
        client.start();
        // Both flags on and an interval of 1, so the timer does the syncing the checks below wait
        // for.
        ConnectSettings everySecond = new ConnectSettings(true, true);
        everySecond.setTimerInterval(1);
        settings.setConnectSettings(everySecond);

        Files.write(new File(dir, "mine.txt").toPath(), "mine".getBytes());
        // held is called twice: once to rule out null, then again to turn the bytes into a string.
        await("the timer uploads it", () -> "mine".equals(held(user.getUserId(), "mine.txt") == null ? null : new String(held(user.getUserId(), "mine.txt"))));

        // Stands in for another client's upload, made straight to the server with header version
        // 0.
        new ServerConnect().uploadChanges(new ActionPackageServer(Collections.singletonList(
                new NewFileAction(new NewFileCrate(new String[]{"theirs.txt"}, "theirs".getBytes()))), 0, user.getUserId()));
        File theirs = new File(dir, "theirs.txt");
        // Version 2: the timer's upload of mine.txt made version 1 and the direct upload made
        // version 2.
        await("the timer downloads it", () -> settings.getAccHeaderVetsion() == 2
                && "theirs".equals(new String(Files.readAllBytes(theirs.toPath()))));
        // Leaves time for more timer runs; an upload of theirs.txt back to the server would raise
        // the version past 2.
        Thread.sleep(3000);
        assertEquals("nothing was sent back", 2, settings.getAccHeaderVetsion());
        assertFalse(new ServerConnect().isUpdate(user.getUserId(), 2));
        assertEquals(FileStatusEnum.NOMODIFY, FileSystemUtils.findFileNode(new String[]{"theirs.txt"}, client.getFileSystem().getRootFolder()).getStatus());
    }
}

/*
 * Syncs several client folders of one account through a running server. Each test registers a new
 * account on the web page, logs in through one ConnectionManager and makes Client objects, each
 * with its own folder, settings and FileSystemManager. Context holds a single settings object and
 * root tree, so each Client call that uses the tree first points Context at its own through
 * root(). Client.event feeds the manager's watch observer directly instead of a running
 * WatchService, so a test decides when each change is seen; upload and download then carry changes
 * between folders.
 */
package fentavan;

import static org.junit.Assert.*;

import api.Beans.UserLogin;
import api.exception.TCloudAplicationException;

import java.io.File;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fentavan.UploadManager.ConnectionException;
import fentavan.UploadManager.ConnectionManager;
import fentavan.actionManager.ActionExecutor;
import fentavan.contex.Context;
import fentavan.fileSystem.FileNode;
import fentavan.fileSystem.FileStatusEnum;
import fentavan.fileSystem.FileSystemManager;
import fentavan.fileSystem.FileSystemUtils;
import fentavan.settings.ApplicationSettings;
import fentavan.watchService.WatchServiceChangeData;
import fentavan.watchService.WatchServiceChangeType;
import security.Md5;

/**
 * The remote calls against the deployed server (server.sh start): client folders of one account, synced
 * through ConnectionManager as the client does. Each test has an account of its own.
 */
public class RemoteSyncTest {

    /**
     * The server's base address, which the tcloud.url system property overrides.
     */
    static final String WEB = System.getProperty("tcloud.url", "http://localhost:8080/tCloudEE/");
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * One connection serves every Client in a test, since they all share the account it logs in.
     */
    private final ConnectionManager connection = new ConnectionManager();
    /**
     * Set by twoFoldersOfANewAccount before any Client is made, since each Client's settings take
     * it.
     */
    private UserLogin user;

    /** One synced folder: its settings and its FileSystemManager, as the client makes them. */
    class Client {
        final File dir;
        final ApplicationSettings settings = new ApplicationSettings();
        final FileSystemManager manager;

        Client(String name) throws Exception {
            dir = tmp.newFolder(name);
            // Clears the settings directory before the FileSystemManager is made, so nothing saved
            // by an earlier Client is there; listFiles returns null when the directory is missing.
            for (File saved : new File("settings").listFiles() == null ? new File[0] : new File("settings").listFiles()) {
                saved.delete();
            }
            settings.setRegisterDir(dir);
            settings.setUser(user);
            // The manager is made while Context holds this Client's settings.
            Context.getInstance().setApplicationSettings(settings);
            manager = new FileSystemManager();
        }

        /**
         * Points the shared Context at this Client before its tree is used; event, node, upload
         * and download all call it first.
         */
        FileNode root() {
            Context.getInstance().setApplicationSettings(settings);
            Context.getInstance().setRootFolder(manager.getRootFolder());
            return manager.getRootFolder();
        }

        /** What the WatchService reports after a change on disk. */
        void event(WatchServiceChangeType type, String path, String... newPath) {
            root();
            String local = path.replace("/", File.separator);
            manager.getObserver().event(newPath.length == 0 ? new WatchServiceChangeData(type, local)
                    : new WatchServiceChangeData(type, local, newPath[0].replace("/", File.separator)));
        }

        void mkdir(String path) {
            new File(dir, path).mkdir();
            event(WatchServiceChangeType.CREATE, path);
        }

        void write(String path, String text) throws Exception {
            File file = new File(dir, path);
            boolean isNew = !file.exists();
            // later than whatever wrote it before, as a person's edit is: file times move in steps of a few ms
            while (System.currentTimeMillis() < file.lastModified() + 20) {
                Thread.sleep(5);
            }
            Files.write(file.toPath(), text.getBytes());
            event(isNew ? WatchServiceChangeType.CREATE : WatchServiceChangeType.MODIFY, path);
        }

        String read(String path) throws Exception {
            return new String(Files.readAllBytes(new File(dir, path).toPath()));
        }

        FileNode node(String path) {
            String[] names = path.split("/");
            FileNode found = FileSystemUtils.findFileNode(names, root());
            // Returns null unless the node found has the path's last name, so a missing path reads
            // as null.
            return found.getName().equals(names[names.length - 1]) ? found : null;
        }

        boolean upload() throws Exception {
            // uploadChange reports whether anything was sent, and only a sent upload is reported
            // to the manager.
            boolean sent = connection.uploadChange(root());
            if (sent) {
                manager.uploadedChangesSuccsessFul();
            }
            return sent;
        }

        void download() throws Exception {
            root();
            // A fresh executor for each download, listening through this Client's manager so that
            // the applied actions reach its tree.
            ActionExecutor executor = new ActionExecutor();
            executor.addActionListener(manager.getActionListener());
            executor.executeActions(connection.downloadChange(root()));
        }
    }

    @BeforeClass
    public static void serverIsUp() throws Exception {
        // Any request to the base address will do; an unreachable server throws here and fails the
        // class before any test runs.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(WEB)).build(), BodyHandlers.discarding());
    }

    /** Registers an account on the registration page, as its user does. */
    static String register() throws Exception {
        // System.nanoTime in base 36 keeps the names of successive calls apart, so each test gets
        // an account of its own.
        String name = "syn" + Long.toString(System.nanoTime(), 36);
        // The cookie manager keeps the session that the form's view state belongs to between the
        // GET and the POST.
        HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
        URI page = URI.create(WEB + "register.xhtml");
        String form = http.send(HttpRequest.newBuilder(page).build(), BodyHandlers.ofString()).body();
        // The form's hidden view state must be posted back with the fields; the regex takes its
        // value from the page.
        Matcher state = Pattern.compile("name=\"javax.faces.ViewState\"[^>]*value=\"([^\"]+)\"").matcher(form);
        assertTrue(state.find());
        String fields = "register=register&registerButton=&userName=" + name + "&password=Pw&email=" + name
                + "%40example.org&javax.faces.ViewState=" + URLEncoder.encode(state.group(1), StandardCharsets.UTF_8);
        http.send(HttpRequest.newBuilder(page).header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(fields)).build(), BodyHandlers.ofString());
        return name;
    }

    private Client[] twoFoldersOfANewAccount() throws Exception {
        String name = register();
        user = connection.login(name, Md5.MD5("pw"));
        return new Client[]{new Client("a"), new Client("b")};
    }

    @Test
    public void loginGivesTheUserOnlyForTheRightPassword() throws Exception {
        String name = register();
        // The name in upper case still logs in, and the reply carries the name as registered.
        UserLogin login = connection.login(name.toUpperCase(), Md5.MD5("pw"));
        assertEquals(name, login.getName());
        assertNotNull(login.getUserId());
        assertNull(connection.login(name, Md5.MD5("wrong")));
    }

    @Test
    public void changesOfOneFolderReachTheOtherAndNothingComesBack() throws Exception {
        Client[] clients = twoFoldersOfANewAccount();
        Client a = clients[0], b = clients[1];
        a.mkdir("docs");
        a.write("docs/one.txt", "one");
        a.write("docs/two.txt", "two");
        a.write("gone.txt", "gone");
        // pics, holding a file and a subfolder, is made outside the synced folder and moved in, so
        // one CREATE has to bring in its whole subtree, as b's copy of pics/old/x.txt later shows.
        File pics = new File(tmp.getRoot(), "pics");
        pics.mkdir();
        Files.write(new File(pics, "p.txt").toPath(), "p".getBytes());
        new File(pics, "old").mkdir();
        Files.write(new File(pics, "old/x.txt").toPath(), "x".getBytes());
        pics.renameTo(new File(a.dir, "pics"));
        a.event(WatchServiceChangeType.CREATE, "pics");
        // Before any upload the server has nothing newer than a.
        assertTrue(connection.isUpdate() == false);

        assertTrue(a.upload());
        assertTrue(connection.isUpdate() == false);
        b.root();
        // b has downloaded nothing yet, so the server is ahead of it.
        assertTrue("the server is ahead of b", connection.isUpdate());
        // Shared exists only in b's folder and must survive the download.
        new File(b.dir, "Shared").mkdir();
        b.download();
        assertTrue("the download leaves the client's shared folder out", new File(b.dir, "Shared").exists());

        assertEquals("one", b.read("docs/one.txt"));
        assertEquals("p", b.read("pics/p.txt"));
        assertEquals("x", b.read("pics/old/x.txt"));
        assertEquals(FileStatusEnum.NOMODIFY, b.node("pics/old/x.txt").getStatus());
        assertFalse(connection.isUpdate());
        assertFalse("what a download wrote is no local change", b.upload());

        // Five kinds of change go in one upload: new content, a file rename, a folder rename, a
        // file delete, and a file delete followed by a delete of its now empty folder.
        a.write("docs/one.txt", "one, changed");
        new File(a.dir, "docs/two.txt").renameTo(new File(a.dir, "docs/three.txt"));
        a.event(WatchServiceChangeType.RENAME, "docs/two.txt", "docs/three.txt");
        new File(a.dir, "pics").renameTo(new File(a.dir, "new-images"));
        a.event(WatchServiceChangeType.RENAME, "pics", "new-images");
        new File(a.dir, "gone.txt").delete();
        a.event(WatchServiceChangeType.DELETE, "gone.txt");
        new File(a.dir, "new-images/old/x.txt").delete();
        a.event(WatchServiceChangeType.DELETE, "new-images/old/x.txt");
        new File(a.dir, "new-images/old").delete();
        a.event(WatchServiceChangeType.DELETE, "new-images/old");
        assertTrue(a.upload());
        // After its own upload, a has nothing to download.
        assertTrue("a is level with the server", connection.downloadChange(a.root()).getActions().isEmpty());
        b.download();

        assertEquals("one, changed", b.read("docs/one.txt"));
        assertEquals("two", b.read("docs/three.txt"));
        assertFalse(new File(b.dir, "docs/two.txt").exists());
        assertEquals("p", b.read("new-images/p.txt"));
        assertFalse("the deleted folder went with its file", new File(b.dir, "new-images/old").exists());
        assertFalse(new File(b.dir, "pics").exists());
        assertFalse(new File(b.dir, "gone.txt").exists());
        assertNull(b.node("gone.txt"));
        assertFalse(b.upload());

        // Both folders edit three.txt and a uploads first, so b's download meets a pending MODIFY
        // and keeps b's text.
        b.write("docs/three.txt", "b's own");
        a.write("docs/three.txt", "a's");
        assertTrue(a.upload());
        b.download();
        assertEquals("a pending change is not overwritten", "b's own", b.read("docs/three.txt"));
        assertEquals(FileStatusEnum.MODIFY, b.node("docs/three.txt").getStatus());
        // b's pending change is still uploaded afterwards, and a receives it.
        assertTrue(b.upload());
        b.write("docs/one.txt", "one, from b");
        assertTrue(b.upload());
        a.download();
        assertEquals("b's change reaches the folder that made the file", "one, from b", a.read("docs/one.txt"));
        assertEquals("b's own", a.read("docs/three.txt"));
    }

    /**
     * The upload must throw a ConnectionException whose cause is a TCloudAplicationException
     * carrying this error code and the refused node's path, joined by slashes.
     */
    private void assertRefused(Client client, int errorCode, String path) throws Exception {
        try {
            client.upload();
            fail("refused with " + errorCode);
        } catch (ConnectionException e) {
            TCloudAplicationException refusal = (TCloudAplicationException) e.getCause();
            assertEquals(errorCode, refusal.getErrorCode());
            assertEquals(path, String.join("/", refusal.getPath()));
        }
    }

    @Test
    public void refusedChangesReachTheClientAndLeaveNothingHalfDone() throws Exception {
        Client[] clients = twoFoldersOfANewAccount();
        Client a = clients[0], b = clients[1];
        a.mkdir("docs");
        assertTrue(a.upload());

        // aaa is a NEW folder sent in the same packages as each refused change; its absence from
        // the server at the end shows that a refused package is dropped as a whole.
        b.mkdir("aaa");
        b.mkdir("docs");
        // b's docs is NEW while a's docs is already on the server.
        assertRefused(b, 100, "docs");
        b.node("docs").setStatus(FileStatusEnum.MODIFY);
        // A file the server lacks, sent as a change to an existing file.
        b.write("docs/ghost.txt", "g");
        b.node("docs/ghost.txt").setStatus(FileStatusEnum.MODIFY);
        assertRefused(b, 102, "docs/ghost.txt");
        // The same file sent as a delete.
        b.node("docs/ghost.txt").setStatus(FileStatusEnum.DELETE);
        assertRefused(b, 103, "docs/ghost.txt");
        b.node("docs/ghost.txt").setStatus(FileStatusEnum.NOMODIFY);
        b.mkdir("zz");
        // zz is marked synced although the server lacks it, so the NEW zz/in has no parent on the
        // server.
        b.node("zz").setStatus(FileStatusEnum.NOMODIFY);
        b.mkdir("zz/in");
        assertRefused(b, 101, "zz/in");

        a.root();
        // None of the refused uploads added a version.
        assertFalse("no version was added", connection.isUpdate());
        // A new folder downloads only docs, so aaa from b's refused packages never arrived.
        Client c = new Client("c");
        c.download();
        assertArrayEquals(new String[]{"docs"}, c.dir.list());
    }
}

/*
 * Exercises the client's logic that needs no server, on a temporary folder. setUp builds a
 * FileNode tree from disk, marks every node NOMODIFY and puts the tree and an ApplicationSettings
 * into the Context singleton, where the code under test finds them. Each test then changes the
 * disk or the node statuses and checks one part's reaction: the rescan in FileNodeBuilder, the
 * watch listener, the WatchService thread, the tree table model, the ActionBuilder that turns
 * statuses into upload actions, the ActionExecutor that applies a server package, and
 * XmlLoaderSaver. Because Context is shared, setUp replaces the tree and the settings before every
 * test.
 */
package fentavan;

import static org.junit.Assert.*;

import api.Beans.UserLogin;
import api.action.ActionInterface;
import api.action.ActionPackageClient;
import api.action.ActionTypeEnum;
import api.action.actionImplementations.client.DeleteFileFolderAction;
import api.action.actionImplementations.client.NewFileAction;
import api.action.actionImplementations.client.NewFolderAction;
import api.action.actionImplementations.client.UpdateFileAction;
import api.action.crates.Client.DeleteFileFolderCrate;
import api.action.crates.Client.NewUpdateFileCrate;
import api.action.crates.Client.NewUpdateFolderCrate;
import api.action.crates.Server.NewFileCrate;
import api.action.crates.Server.UpdateFileCrate;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fentavan.actionManager.ActionBuilder;
import fentavan.actionManager.ActionExecutor;
import fentavan.contex.Context;
import fentavan.fileSystem.FileNode;
import fentavan.fileSystem.FileNodeBuilder;
import fentavan.fileSystem.FileStatusEnum;
import fentavan.fileSystem.FileSystemActionListener;
import fentavan.fileSystem.FileSystemUtils;
import fentavan.fileSystem.FileSystemWachtServiceListener;
import fentavan.settings.ApplicationSettings;
import fentavan.settings.ConnectSettings;
import fentavan.settings.XmlLoaderSaver;
import fentavan.treeTable.FileSystemModel;
import fentavan.watchService.WatchService;
import fentavan.watchService.WatchServiceChangeData;
import fentavan.watchService.WatchServiceChangeType;

/**
 * The client's logic that needs no server, on a temporary synced folder holding a/x.txt and b.txt.
 */
public class ClientLogicTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The synced folder, made fresh for each test inside the rule's temporary folder.
     */
    private File root;
    /**
     * The tree that node() searches; settingsAndTreeAreSavedAndLoaded swaps in the tree it loads.
     */
    private FileNode rootNode;

    @Before
    public void setUp() throws Exception {
        root = tmp.newFolder("sync");
        new File(root, "a").mkdir();
        write("a/x.txt", "x");
        write("b.txt", "b");
        // Folder, user id 7 and header version 3 are set here, and
        // settingsAndTreeAreSavedAndLoaded expects these same values back after a save and a load.
        ApplicationSettings settings = new ApplicationSettings();
        settings.setRegisterDir(root);
        settings.setUser(new UserLogin("ann", 7L));
        settings.setAccHeaderVetsion(3);
        Context.getInstance().setApplicationSettings(settings);
        // A fresh build marks its nodes NEW, as the first check of
        // scanIsReconciledWithWhatChangedOnDisk shows, so markSynced sets them all to NOMODIFY and
        // each test starts from a tree that is level with the server.
        rootNode = new FileNodeBuilder().build(root.getAbsolutePath());
        markSynced(rootNode);
        Context.getInstance().setRootFolder(rootNode);
    }

    private void write(String path, String text) throws Exception {
        Files.write(new File(root, path).toPath(), text.getBytes());
    }

    /**
     * Recurses through getChilds, so every folder and file below node ends up NOMODIFY.
     */
    private static void markSynced(FileNode node) {
        node.setStatus(FileStatusEnum.NOMODIFY);
        node.getChilds().forEach(ClientLogicTest::markSynced);
    }

    /**
     * Returns null unless the node found carries the path's last name, so a lookup of a path the
     * tree lacks reads as null; for example, node("b.txt") after b.txt is renamed.
     */
    private FileNode node(String... path) {
        FileNode found = FileSystemUtils.findFileNode(path, rootNode);
        return found.getName().equals(path[path.length - 1]) ? found : null;
    }

    @Test
    public void scanIsReconciledWithWhatChangedOnDisk() throws Exception {
        // A tree built straight from disk has no sync history, so its nodes come out NEW; this
        // tree is thrown away and rootNode stays synced.
        assertEquals(FileStatusEnum.NEW, new FileNodeBuilder().build(root.getAbsolutePath()).getChilds().get(0).getStatus());
        // Moving the time 60 s ahead makes it differ from the time the tree recorded, and that
        // difference is what makes the file MODIFY; the content is unchanged.
        new File(root, "b.txt").setLastModified(System.currentTimeMillis() + 60000);
        new File(root, "a/x.txt").delete();
        write("c.txt", "c");

        // Compares the folder on disk with rootNode in place: a changed time becomes MODIFY, a
        // file that is gone becomes DELETE, and an unknown file becomes a new NEW node.
        new FileNodeBuilder().updateFilesSettings(root, rootNode);

        assertEquals(FileStatusEnum.MODIFY, node("b.txt").getStatus());
        assertEquals(FileStatusEnum.DELETE, node("a", "x.txt").getStatus());
        assertEquals(FileStatusEnum.NEW, node("c.txt").getStatus());
    }

    @Test
    public void readingTheTreeWhileWalkingItDisturbsNothing() {
        // Fetching the child list again inside a loop over it must not throw and must not change
        // what is being walked.
        for (FileNode child : rootNode.getChilds()) {
            assertTrue(rootNode.getChilds().contains(child));
        }
    }

    @Test
    public void watchEventsSetNodeStatuses() throws Exception {
        // Events carry paths relative to the synced folder, joined with File.separator, as the
        // WatchService reports them.
        FileSystemWachtServiceListener listener = new FileSystemWachtServiceListener(rootNode);
        write("a/n.txt", "n");
        listener.event(new WatchServiceChangeData(WatchServiceChangeType.CREATE, "a" + File.separator + "n.txt"));
        assertEquals(FileStatusEnum.NEW, node("a", "n.txt").getStatus());

        // The file's time still equals the tree's, so the listener takes the change for one
        // written by a download and leaves the node NOMODIFY.
        listener.event(new WatchServiceChangeData(WatchServiceChangeType.MODIFY, "a" + File.separator + "x.txt"));
        assertEquals("its time is the tree's: a download wrote it", FileStatusEnum.NOMODIFY, node("a", "x.txt").getStatus());
        new File(root, "a/x.txt").setLastModified(System.currentTimeMillis() + 60000);
        listener.event(new WatchServiceChangeData(WatchServiceChangeType.MODIFY, "a" + File.separator + "x.txt"));
        assertEquals(FileStatusEnum.MODIFY, node("a", "x.txt").getStatus());
        // A DELETE for a path missing from the tree must not throw and must not mark the parent
        // folder.
        listener.event(new WatchServiceChangeData(WatchServiceChangeType.DELETE, "a" + File.separator + "gone.txt"));
        assertEquals("a path the tree lacks leaves its folder alone", FileStatusEnum.NOMODIFY, node("a").getStatus());

        new File(root, "b.txt").renameTo(new File(root, "r.txt"));
        // A RENAME event carries the old and the new path; the node takes the new name and keeps
        // the old one for the upload.
        listener.event(new WatchServiceChangeData(WatchServiceChangeType.RENAME, "b.txt", "r.txt"));
        assertNull(node("b.txt"));
        assertEquals(FileStatusEnum.RENAME, node("r.txt").getStatus());
        assertEquals("b.txt", node("r.txt").getOldName());

        // n.txt was never uploaded, so its DELETE removes the node; r.txt is known to the server,
        // so its DELETE only marks the node.
        listener.event(new WatchServiceChangeData(WatchServiceChangeType.DELETE, "a" + File.separator + "n.txt"));
        assertNull("a NEW node that goes is dropped", node("a", "n.txt"));
        listener.event(new WatchServiceChangeData(WatchServiceChangeType.DELETE, "r.txt"));
        assertEquals(FileStatusEnum.DELETE, node("r.txt").getStatus());

        // Deleting a synced file and creating it again before any upload nets to MODIFY: the
        // server's copy is to be replaced, not removed.
        listener.event(new WatchServiceChangeData(WatchServiceChangeType.DELETE, "a" + File.separator + "x.txt"));
        listener.event(new WatchServiceChangeData(WatchServiceChangeType.CREATE, "a" + File.separator + "x.txt"));
        assertEquals("a file made again before the upload is sent, not deleted", FileStatusEnum.MODIFY, node("a", "x.txt").getStatus());
    }

    @Test
    public void aRenamedFolderIsWatchedUnderItsNewName() throws Exception {
        // The watcher is built on the folder, but its thread starts only after the move.
        WatchService watchService = new WatchService(root.getAbsolutePath());
        BlockingQueue<WatchServiceChangeData> events = new LinkedBlockingQueue<>();
        watchService.addObserver(events::add);
        // Moved before the watcher runs, so its DELETE and CREATE come in one batch, as one RENAME.
        Files.move(new File(root, "a").toPath(), new File(root, "moved").toPath());
        // Gives the file system time to queue the move's events before the watcher reads them.
        Thread.sleep(500);
        // Daemon, so a watcher left running after a failed assert does not keep the JVM alive.
        watchService.setDaemon(true);
        watchService.start();
        assertEquals(WatchServiceChangeType.RENAME, events.poll(10, TimeUnit.SECONDS).getOperationType());

        // A file made under the new name shows that the folder is watched at its new path: the
        // CREATE carries moved/y.txt.
        write("moved/y.txt", "y");
        WatchServiceChangeData created = events.poll(10, TimeUnit.SECONDS);
        assertEquals(WatchServiceChangeType.CREATE, created.getOperationType());
        assertEquals("moved" + File.separator + "y.txt", created.getFolder());
        watchService.stopWatching();
    }

    @Test
    public void theWatcherGoesOnAfterAnOverflow() throws Exception {
        WatchService watchService = new WatchService(root.getAbsolutePath());
        BlockingQueue<WatchServiceChangeData> events = new LinkedBlockingQueue<>();
        watchService.addObserver(events::add);
        // More events than one key holds before the watcher takes them: the last is an OVERFLOW.
        for (int i = 0; i < 600; i++) {
            write("f" + i, "");
        }
        watchService.setDaemon(true);
        watchService.start();
        // Written after the thread starts, so this event is seen only if the watcher keeps going
        // past the overflow.
        write("a/late.txt", "l");
        WatchServiceChangeData event;
        // Drains events, each within 10 s of the last, until the one for a/late.txt arrives; null
        // means the watcher went quiet first.
        do {
            event = events.poll(10, TimeUnit.SECONDS);
        } while (event != null && !event.getFolder().equals("a" + File.separator + "late.txt"));
        assertNotNull("a change after the overflow is seen", event);
        watchService.stopWatching();
    }

    @Test
    public void aFileOverTwoGigabytesShowsItsSize() throws Exception {
        try (RandomAccessFile big = new RandomAccessFile(new File(root, "b.txt"), "rw")) {
            // 3L << 30 is 3 × 2^30 = 3,221,225,472 bytes, above Integer.MAX_VALUE (2,147,483,647);
            // setLength extends the file to that size.
            big.setLength(3L << 30);
        }
        // Column 3 must give the file's full length; reading it as a Number and comparing the long
        // value catches a size cut down to an int.
        assertEquals(3L << 30, ((Number) new FileSystemModel(rootNode).getValueAt(node("b.txt"), 3)).longValue());
    }

    @Test
    public void statusesBecomeUploadActionsWithRelativePaths() throws Exception {
        // Sets up three kinds of change: new content (a/x.txt as MODIFY), a new name (b.txt to
        // r.txt as RENAME) and a folder d holding a file.
        write("a/x.txt", "changed");
        node("a", "x.txt").setStatus(FileStatusEnum.MODIFY);
        FileNode renamed = node("b.txt");
        new File(root, "b.txt").renameTo(new File(root, "r.txt"));
        // The node points at the file under its new name, as the watch listener leaves it, while
        // oldName keeps the name the server knows.
        renamed.setFile(new File(root, "r.txt"));
        renamed.setOldName("b.txt");
        renamed.setStatus(FileStatusEnum.RENAME);
        new File(root, "d").mkdir();
        write("d/f.txt", "f");
        FileNode d = new FileNodeBuilder().build(new File(root, "d").getAbsolutePath());
        // Hanging d under the root by hand skips markSynced, so d and d/f.txt stay NEW.
        rootNode.getChilds().add(d);

        List<ActionInterface> actions = new ActionBuilder(rootNode).generateActions().getActions();

        // The order is checked: the new folder first, then the rename, then the content change
        // and, last, the file inside the new folder.
        assertEquals(4, actions.size());
        assertEquals(ActionTypeEnum.NEW_FOLDER, actions.get(0).getActionType());
        // Paths are relative to the synced folder and split into names: d/f.txt becomes {"d",
        // "f.txt"}.
        NewFileCrate newFile = (NewFileCrate) actions.get(3).getActionData();
        assertArrayEquals(new String[]{"d", "f.txt"}, newFile.getPath());
        assertArrayEquals("f".getBytes(), newFile.getValue());
        UpdateFileCrate rename = (UpdateFileCrate) actions.get(1).getActionData();
        // A rename names the file by its old path and carries the new name; a content change has a
        // null name and carries the new bytes.
        assertArrayEquals(new String[]{"b.txt"}, rename.getPath());
        assertEquals("r.txt", rename.getName());
        UpdateFileCrate change = (UpdateFileCrate) actions.get(2).getActionData();
        assertArrayEquals(new String[]{"a", "x.txt"}, change.getPath());
        assertNull(change.getName());
        assertArrayEquals("changed".getBytes(), change.getValue());
    }

    @Test
    public void serverPackageIsAppliedToDiskExceptOverPendingChanges() throws Exception {
        // b.txt has a local change waiting to upload, which the server's update of b.txt must not
        // overwrite.
        node("b.txt").setStatus(FileStatusEnum.MODIFY);
        ActionExecutor executor = new ActionExecutor();
        executor.addActionListener(new FileSystemActionListener(rootNode));
        // The number after each file's path is the version its node takes, as the getVersion
        // checks show: 2 for the new file and 4 for the updates.
        List<ActionInterface> actions = Arrays.asList(
                new NewFolderAction(new NewUpdateFolderCrate(new String[]{"d"}, null, 0)),
                new NewFileAction(new NewUpdateFileCrate(new String[]{"d", "f.txt"}, 2, null, "new".getBytes())),
                new UpdateFileAction(new NewUpdateFileCrate(new String[]{"a", "x.txt"}, 4, null, "server".getBytes())),
                new UpdateFileAction(new NewUpdateFileCrate(new String[]{"b.txt"}, 4, null, "server".getBytes())),
                new DeleteFileFolderAction(new DeleteFileFolderCrate(new String[]{"a", "x.txt"}, 0)));

        // The first four actions go in one package with header version 9, which the executor
        // stores in the settings in Context.
        executor.executeActions(new ActionPackageClient(actions.subList(0, 4), 9));

        assertEquals("new", new String(Files.readAllBytes(new File(root, "d/f.txt").toPath())));
        assertEquals(FileStatusEnum.NOMODIFY, node("d", "f.txt").getStatus());
        assertEquals(2, node("d", "f.txt").getVersion());
        assertEquals("server", new String(Files.readAllBytes(new File(root, "a/x.txt").toPath())));
        assertEquals(4, node("a", "x.txt").getVersion());
        assertEquals("a pending local change is not overwritten", "b", new String(Files.readAllBytes(new File(root, "b.txt").toPath())));
        assertEquals(9, Context.getInstance().getApplicationSettings().getAccHeaderVetsion());

        // The delete comes in a package of its own, after a/x.txt was updated, and removes both
        // the file and its node.
        executor.executeActions(new ActionPackageClient(actions.subList(4, 5), 10));
        assertFalse(new File(root, "a/x.txt").exists());
        assertNull(node("a", "x.txt"));

        // Three actions that cannot be applied: a file in a folder zz that does not exist, an
        // update whose path is the folder d, and an update of a/y.txt, which the tree lacks. None
        // of them may write a file or change a version.
        executor.executeActions(new ActionPackageClient(Arrays.asList(
                new NewFileAction(new NewUpdateFileCrate(new String[]{"zz", "f.txt"}, 5, null, "lost".getBytes())),
                new UpdateFileAction(new NewUpdateFileCrate(new String[]{"d"}, 5, null, "over a folder".getBytes())),
                new UpdateFileAction(new NewUpdateFileCrate(new String[]{"a", "y.txt"}, 5, null, "elsewhere".getBytes()))), 11));
        // The file meant for the missing folder zz must not show up as f.txt at the root either.
        assertNull("a write that failed is not recorded", node("f.txt"));
        assertEquals(0, node("d").getVersion());
        assertFalse("an update of a path this folder lacks is refused", new File(root, "a/y.txt").exists());
        assertEquals(0, node("a").getVersion());
    }

    @Test
    public void settingsAndTreeAreSavedAndLoaded() throws Exception {
        // ConnectSettings(true, false) turns auto download on, as isAutoDownload shows after
        // loading.
        ApplicationSettings settings = Context.getInstance().getApplicationSettings();
        settings.setConnectSettings(new ConnectSettings(true, false));
        node("b.txt").setStatus(FileStatusEnum.MODIFY);
        XmlLoaderSaver.saveAppSettings();
        XmlLoaderSaver.saveFileSystemStatus();
        // Clearing the settings leaves loadAppSettings as the only source of the values checked
        // below.
        Context.getInstance().setApplicationSettings(null);

        XmlLoaderSaver.loadAppSettings();
        FileNode loaded = XmlLoaderSaver.loadFileSystemStatus();

        ApplicationSettings read = Context.getInstance().getApplicationSettings();
        assertEquals(root, read.getRegisterDir());
        assertEquals(Long.valueOf(7), read.getUserId());
        assertEquals(3, read.getAccHeaderVetsion());
        assertTrue(read.getConnectSettings().isAutoDownload());
        // Makes node() search the loaded tree instead of the one that was saved.
        rootNode = loaded;
        assertEquals(FileStatusEnum.MODIFY, node("b.txt").getStatus());
        // Folder a keeps its one child and is still a folder, not a leaf, after the round trip.
        assertTrue(node("a").getChilds().size() == 1 && !node("a").isLeaf());
    }
}

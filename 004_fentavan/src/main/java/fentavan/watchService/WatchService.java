package fentavan.watchService;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Třída, která se stará o sledování složky a podsložek.
 */
public class WatchService extends Thread {

    private List<WatchServiceEventInterface> observers;
    java.nio.file.WatchService watcher;
    private final Map<WatchKey, Path> keys;
    private volatile boolean running = true;
    private String watchPath;
    Path myDir;

    /**
     * Konstruktok pro WatchService, potřebuje absolutní cestu kterou hlídá.
     *
     * @param watchPath absolutní cesta ke složce se kterou pracujeme.
     */
    public WatchService(String watchPath) {
        // The root and every subdirectory are registered now; folders created later are added
        // while events are handled.
        this.keys = new HashMap<>();
        this.watchPath = watchPath;
        try {
            myDir = Paths.get(watchPath);
            // The watch service comes from the file system that owns the watched path.
            this.watcher = myDir.getFileSystem().newWatchService();
            observers = new ArrayList<>();
            registerAll(myDir);
        } catch (IOException ex) {
            Logger.getLogger(WatchService.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Přidá cestu a všechny její podsložky ke sledování
     *
     * @param start
     * @throws IOException
     */
    private void registerAll(Path start) throws IOException {
        // nechame projit strom a zaregistruje v nem watch service
        Files.walkFileTree(start, new SimpleFileVisitor<Path>() {
            @Override
            public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs)
                    throws IOException {
                register(dir);
                return FileVisitResult.CONTINUE;
            }
        });
    }

    /**
     * Metoda pro zaregistrování cesty. Metoda nám sledování cesty, kdykoliv se
     * cesta změní, tak nám to metoda oznámí a hodnota do mapy se ulozi na
     * danou pozici (key)
     *
     * @param dir
     * @throws IOException
     */
    private void register(Path dir) throws IOException {
        // Each directory gets its own key, and the map turns a key back into the directory its
        // event names are relative to.
        WatchKey key = dir.register(watcher, StandardWatchEventKinds.ENTRY_CREATE,
                StandardWatchEventKinds.ENTRY_DELETE, StandardWatchEventKinds.ENTRY_MODIFY);
        keys.put(key, dir);
    }

    /**
     * Metoda pro sledování změn. V případě ze je nastavena hodnota running na
     * false, tak sledování ukončí funkcičnost.
     */
    @Override
    public void run() {
        WatchKey watchKey;

        try {
            boolean rename = false;
            while (true) {
                watchKey = watcher.take();
                // stopWatching interrupts a take that waits; one that returned ends here.
                if (!running) {
                    return;
                }
                Path dir = keys.get(watchKey);
                List<WatchEvent<?>> events = watchKey.pollEvents();
                for (int i = 0; i < events.size(); i++) {
                    WatchEvent event = events.get(i);
                    // An OVERFLOW names no path: the events it stands for are lost, and watching goes on.
                    if (event.kind() == StandardWatchEventKinds.OVERFLOW) {
                        continue;
                    }
                    WatchEvent<Path> ev = cast(event);
                    Path name = ev.context();
                    Path child = dir.resolve(name);
                    String childPath = child.toString();
                    // Paths given to observers are relative to the watched root: with root /data
                    // and child /data/a/b.txt this gives a/b.txt.
                    String path = childPath.substring(watchPath.length() + 1, childPath.length());
                    if (event.kind() == StandardWatchEventKinds.ENTRY_CREATE) {
                        try {
                            // New folders and their subfolders are registered so later changes
                            // inside them are seen; symbolic links to folders are not
                            // followed. A renamed folder is registered again under its new
                            // path, so its keys map to where it is now.
                            if (Files.isDirectory(child, LinkOption.NOFOLLOW_LINKS)) {
                                registerAll(child);
                            }
                        } catch (IOException x) {
                            Logger.getLogger(WatchService.class.getName()).log(Level.SEVERE, null, x);
                        }
                        if (!rename) {
                            System.out.println("Created: " + path);
                            notifyAllObservers(path, WatchServiceChangeType.CREATE);
                        }
                        // A CREATE that completes a rename is not reported once, then the flag clears.
                        rename = false;
                    } if (event.kind() == StandardWatchEventKinds.ENTRY_DELETE) {
                        // A DELETE directly followed by CREATE in the same batch is reported as
                        // one RENAME from the old to the new path, and the DELETE itself is not
                        // reported.
                        if (i + 1 < events.size()) {
                            WatchEvent nextEvent = events.get(i + 1);
                            if (nextEvent.kind() == StandardWatchEventKinds.ENTRY_CREATE) {
                                rename = true;
                                ev = cast(nextEvent);
                                name = ev.context();
                                child = dir.resolve(name);
                                childPath = child.toString();
                                String pathNext = childPath.substring(watchPath.length() + 1, childPath.length());
                                System.out.println("Rename from: " + path +" to: "+ pathNext);
                                notifyAllObservers(path, WatchServiceChangeType.RENAME, pathNext);
                            }
                        }
                        if (!rename) {
                            System.out.println("Delete: " + path);
                            notifyAllObservers(path, WatchServiceChangeType.DELETE);
                        }
                    } if (event.kind() == StandardWatchEventKinds.ENTRY_MODIFY) {
                        System.out.println("Modify: " + path);
                        notifyAllObservers(path, WatchServiceChangeType.MODIFY);
                    }
                }
                // Without reset the key gets no further events; an invalid key means its folder is
                // gone, and the loop ends once no folder is watched.
                boolean valid = watchKey.reset();
                if (!valid) {
                    keys.remove(watchKey);
                    // directory no longer accessible
                    if (keys.isEmpty()) {
                        break;
                    }
                }
            }
        } catch (InterruptedException ex) {
            Logger.getLogger(WatchService.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                watcher.close();
            } catch (IOException ex) {
                Logger.getLogger(WatchService.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Metoda, která informuje všechny poslouchače o změně složky
     *
     * @param path Cesta ke složce která byla změněna
     * @param type typ změny
     */
    private synchronized void notifyAllObservers(String path, WatchServiceChangeType type) {
        // There is no new name outside a rename.
        notifyAllObservers(path, type, null);
    }

    /**
     * Metoda, která informuje všechny poslouchače o změně složky
     *
     * @param path Cesta ke složce která byla změněna
     * @param type typ změny
     * @param newName nove jmeno pro přejmenovávání
     */
    private synchronized void notifyAllObservers(String path, WatchServiceChangeType type, String newName) {
        WatchServiceChangeData data;
        if (type == WatchServiceChangeType.RENAME) {
            data = new WatchServiceChangeData(type, path, newName);
        } else {
            data = new WatchServiceChangeData(type, path);
        }
        // Observers run on the watcher thread while the lock is held, so addObserver and
        // removeObserver wait until notification ends.
        for (WatchServiceEventInterface observer : observers) {
            observer.event(data);
        }
    }

    public synchronized void addObserver(WatchServiceEventInterface observer) {
        observers.add(observer);
    }

    public synchronized void removeObserver(WatchServiceEventInterface observer) {
        observers.remove(observer);
    }

    /**
     * Metoda, která po zavolaní ukončí sledování a hodnota running je nastavena
     * na false; a thread waiting for events is interrupted, so it ends at once.
     */
    public void stopWatching() {
        running = false;
        interrupt();
    }

    /**
     * Přetypuje událost na požadovaný generický typ
     *
     * @param event
     * @return
     */
    @SuppressWarnings("unchecked")
    static <T> WatchEvent<T> cast(WatchEvent<?> event) {
        // All three registered kinds carry a Path as context.
        return (WatchEvent<T>) event;
    }

}

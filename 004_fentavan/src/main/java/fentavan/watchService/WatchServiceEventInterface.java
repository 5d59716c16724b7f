package fentavan.watchService;

/**
 * Interface pro odposlouchavaní změn složky
 */
public interface WatchServiceEventInterface {
    
    /**
     * Called on the watcher thread while the service's lock is held.
     */
    public void event(WatchServiceChangeData watchServiceChangeData);
}

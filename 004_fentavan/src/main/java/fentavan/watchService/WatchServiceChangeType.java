package fentavan.watchService;

/**
 * Typy změny, které může zaznamenat WatchService
 */
public enum WatchServiceChangeType {

    /**
     * RENAME comes from a DELETE directly followed by CREATE.
     */
    RENAME, CREATE, MODIFY, DELETE;
}

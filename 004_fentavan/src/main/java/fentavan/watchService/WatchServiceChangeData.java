package fentavan.watchService;

/**
 * Třída, která slouží pro přenost dat o změně složky nebo souboru
 */
public class WatchServiceChangeData {

    /**
     * One change, with its path relative to the watched root. newFolderName is set only for RENAME
     * and stays null otherwise. The same instance goes to every observer, so a setter used by one
     * is seen by those after it.
     */
    private WatchServiceChangeType operationType;
    private String folder;
    private String newFolderName;

    /**
     * Kromě typu této metody, je ještě potřebný řetězec, vztahující se k dané
     * operaci
     *
     * @param operationType
     * @param folder
     */
    public WatchServiceChangeData(WatchServiceChangeType operationType, String folder) {
        this.operationType = operationType;
        this.folder = folder;
    }

    /**
     * Konstruktor pro uložení dat při přejmenovávání.
     *
     * @param operationType
     * @param folder
     * @param newFolderName
     */
    public WatchServiceChangeData(WatchServiceChangeType operationType, String folder, String newFolderName) {
        this.operationType = operationType;
        this.folder = folder;
        this.newFolderName = newFolderName;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getNewFolderName() {
        return newFolderName;
    }

    public void setNewFolderName(String newFolderName) {
        this.newFolderName = newFolderName;
    }

    public WatchServiceChangeType getOperationType() {
        return operationType;
    }

    public void setOperationType(WatchServiceChangeType operationType) {
        this.operationType = operationType;
    }

}

/*
 * Backs a view-scoped file table for the logged-in user. It loads the user's root folder through
 * TelvaDex, keeps the shown folder in rootItem and the clicked row in selectedItem. Each
 * navigation, folder creation or upload replaces rootItem with the folder item the service
 * returns. The up target is tracked separately in parentFolderId, and sharing hands the selected
 * row to the sharing page through the "selectedNode" session attribute.
 */
package managedBeans;

import entities.File;
import entities.FileBlob;
import entities.Folder;
import entities.User;

import telvaDex.TelvaDex;
import telvaDex.TableItemInterface;
import telvaDex.TableItemTypeEnum;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSession;

import org.primefaces.event.FileUploadEvent;
import org.primefaces.model.DefaultStreamedContent;
import org.primefaces.model.StreamedContent;

@ManagedBean(name = "filesTableBean")
@ViewScoped
public class FilesTableBean {

    /**
     * Cleared only by folder navigation, since the setter ignores null.
     */
    private TableItemInterface selectedItem;
    /**
     * Folder currently displayed; its children are the table rows, and its Folder value is the
     * parent for new folders and uploads.
     */
    private TableItemInterface rootItem;
    private TelvaDex tableModel;
    private String newFolderName;
    /**
     * Any value above -2 enables the up action, so the initial -1 shows it and -5 hides it.
     */
    private long parentFolderId = -1;
    private File file;

    private User user;

    public FilesTableBean() {
        tableModel = new TelvaDex();
    }

    public List<TableItemInterface> getFileList() {
        return rootItem.getChilds();
    }

    public TableItemInterface getRootItem() {
        return rootItem;
    }

    public void setRootItem(TableItemInterface rootItem) {
        this.rootItem = rootItem;
    }

    public TableItemInterface getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(TableItemInterface selectedItem) {
        if (selectedItem != null) {
            this.selectedItem = selectedItem;
        }
    }

    @PostConstruct
    private void initFiles() {
        HttpSession session = (HttpSession) FacesContext.getCurrentInstance().getExternalContext().getSession(true);
        user = (User) session.getAttribute("user");
        // Needs the constructor to have created tableModel, and a User stored under "user" in the
        // session.
        rootItem = tableModel.loadUserFile(user);
    }

    public void onRowSelect() {

        if (selectedItem != null) {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, "Selected", selectedItem.getName());
            FacesContext.getCurrentInstance().addMessage(null, message);
        }
    }

    public void openFolder() {
        if (selectedItem.getType() == TableItemTypeEnum.FOLDER) {
            Folder folder = (Folder) selectedItem.getValue();
            // Remembers the folder being left: opening a subfolder while viewing folder 7 sets
            // this to 7 for upFolder.
            parentFolderId = ((Folder) rootItem.getValue()).getId();
            rootItem = tableModel.loadFiles(folder, user.getId());
            selectedItem = null;
        }
    }

    public void upFolder() {
        rootItem = tableModel.loadFiles(parentFolderId, user.getId());
        // After returning to folder 7, its own parent becomes the next up target, or -5 when it
        // has none.
        Folder parent = ((Folder) rootItem.getValue()).getParentFolder();
        if (parent != null) {
            parentFolderId = parent.getId();
        } else {
            parentFolderId = -5;
        }

        selectedItem = null;
    }

    //-5 if can't do up operation
    public boolean isUpMetod() {
        return parentFolderId > -2;
    }

    public void createNewFolder() {
        HttpSession session = (HttpSession) FacesContext.getCurrentInstance().getExternalContext().getSession(true);
        User user = (User) session.getAttribute("user");

        // The service returns the refreshed parent folder, which replaces the current list.
        rootItem = tableModel.createFolder(user, (Folder) rootItem.getValue(), newFolderName);
    }

    public void handleFileUpload(FileUploadEvent event) {
        HttpSession session = (HttpSession) FacesContext.getCurrentInstance().getExternalContext().getSession(true);
        User user = (User) session.getAttribute("user");
        rootItem = tableModel.createFile(user, (Folder) rootItem.getValue(), event.getFile().getFileName(), event.getFile().getContents());
    }

    public StreamedContent fileDownload() {
        // Only file rows give a download: the blob's bytes are read into memory and sent under the
        // row name with no content type.
        if (selectedItem.getType() == TableItemTypeEnum.FILE) {
            FileBlob loadFileValue = tableModel.loadFileValue((File) selectedItem.getValue());
            InputStream stream = new ByteArrayInputStream(loadFileValue.getValue());

            return new DefaultStreamedContent(stream, null, selectedItem.getName());
        } else {
            return null;
        }
    }

    public String getNewFolderName() {
        return newFolderName;
    }

    public void setNewFolderName(String newFolderName) {
        this.newFolderName = newFolderName;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String shareFile() {
        HttpSession session = (HttpSession) FacesContext.getCurrentInstance().getExternalContext().getSession(true);
        // SharingManagedBean reads this attribute in its init, so it must be set before the
        // redirect.
        session.setAttribute("selectedNode", selectedItem);
        return "sharing.xhtml?faces-redirect=true";
    }

    public boolean isShare() {
        return rootItem.isShared();
    }

    public boolean isSelectedRow() {
        return selectedItem != null;
    }

    public boolean isUploadFolderCreatePermit() {
        // Needs a rights code above 10 on the current folder; delete below needs above 1000, so a
        // code of 100 allows upload but not delete.
        return rootItem.getRigts().getTypeCode() > 10;
    }

    public boolean isDeletePermit() {
        if (isSelectedRow()) {
            return selectedItem.getRigts().getTypeCode() > 1000;
        } else {
            return false;
        }
    }

    public boolean isSharingPermit() {
        // Inverse of isShare: sharing is offered only outside shared folders.
        return !rootItem.isShared();
    }

}

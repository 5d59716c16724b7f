/*
 * Drives the sharing page for one file or folder. Init takes the owner from the "user" session
 * attribute and the item from "selectedNode", which the file table stores before redirecting, then
 * loads the item's share entries from SharedTableModel. Add grants access to a named user and
 * reloads the entries. Remove drops one entry from both the shown list and the model, and destroy
 * clears "selectedNode" from the session.
 */
package managedBeans;

import SessionBeans.UserService;

import entities.User;

import telvaDex.TableItemInterface;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.EJB;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSession;

import syriRio.SharedNodeData;
import syriRio.SharedTableModel;

@ManagedBean(name = "sharingManagedBean")
@ViewScoped
public class SharingManagedBean {

    @EJB
    private UserService userSessionBean;

    private String userName;
    private boolean folder;
    /**
     * Id and folder flag together identify the shared item in every SharedTableModel call.
     */
    private Long id;
    private String name;
    private int rights;
    private List<SharedNodeData> datas;
    private SharedTableModel sharedTableModel;
    private User ownerUser;

    /**
     * Requires "selectedNode" in the session; without it the call to selectedNode.getId() throws.
     */
    @PostConstruct
    private void init() {
        sharedTableModel = new SharedTableModel();
        HttpSession session = (HttpSession) FacesContext.getCurrentInstance().getExternalContext().getSession(true);
        ownerUser = (User) session.getAttribute("user");
        TableItemInterface selectedNode = (TableItemInterface) session.getAttribute("selectedNode");

        id = selectedNode.getId();
        name = selectedNode.getName();
        folder = selectedNode.isFolder();

        datas = sharedTableModel.loadData(id, folder);
    }

    @PreDestroy
    private void destroy() {
        HttpSession session = (HttpSession) FacesContext.getCurrentInstance().getExternalContext().getSession(true);
        session.removeAttribute("selectedNode");
    }

    /**
     * @return the rights
     */
    public int getRights() {
        return rights;
    }

    /**
     * @param rights the rights to set
     */
    public void setRights(int rights) {
        this.rights = rights;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return the datas
     */
    public List<SharedNodeData> getDatas() {
        return datas;
    }

    /**
     * @param datas the datas to set
     */
    public void setDatas(List<SharedNodeData> datas) {
        this.datas = datas;
    }

    /**
     * @return the folder
     */
    public boolean isFolder() {
        return folder;
    }

    /**
     * @param folder the folder to set
     */
    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the path
     */
    public String getPath() {
        // The page reads the item's name under the property path.
        return name;
    }

    /**
     * @param path the path to set
     */
    public void setPath(String path) {
        this.name = path;
    }

    public void add() {
        // An unknown user name adds an error message for the component "shUserName" and nothing is
        // saved.
        if (!userSessionBean.checkUserName(userName)) {
            FacesContext.getCurrentInstance().addMessage(
                    "shUserName",
                    new FacesMessage(FacesMessage.SEVERITY_ERROR, "User not exist!", "User with this username not exitst."));
            return;
        }

        // The rights value from the form is widened to Long, and the target user is looked up by
        // name again to get its id.
        sharedTableModel.add(id, folder, ownerUser.getId(), userSessionBean.findUser(userName).getId(), Long.valueOf(rights));
        datas = sharedTableModel.loadData(id, folder);
    }

    /**
     * Autocomplete suggestions: the names of the users matching the query.
     */
    public List<String> completeUserName(String query) {
        return userSessionBean.findUsers(query).stream().map(User::getName).collect(Collectors.toList());
    }

    /**
     * Updates the visible list locally instead of reloading, and passes the entry's own id, not
     * the item id, to the model.
     */
    public void remove(SharedNodeData remove) {
        datas.remove(remove);
        sharedTableModel.remove(remove.getId(), folder);
    }
}

/*
 * Handles the account pages through the user service. register checks the name, then the e-mail,
 * and creates the user. login checks the name against an MD5 hash of the lowercased password and
 * stores the returned User in the HTTP session under "user". update and logout then work on that
 * session entry. The bean is request scoped, so the three fields hold only what the current form
 * posted.
 */
package managedBeans;

import SessionBeans.UserService;

import entities.User;

import javax.ejb.EJB;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSession;

import security.Md5;

/**
 * Registration, login and the change of the logged-in user's e-mail and password.
 */
@ManagedBean(name = "accountBean")
@RequestScoped
public class AccountBean {

    @EJB
    private UserService userSessionBean;

    private String userName;
    private String password;
    private String email;

    /**
     * Returning null keeps the register page with its message. The name is checked before the
     * e-mail, so a form with both taken reports only the name.
     */
    public String register() {
        if (userSessionBean.checkUserName(userName)) {
            addMessage("userName", "User name is taken!");
            return null;
        }
        if (userSessionBean.checkEmail(email)) {
            addMessage("email", "E-mail is taken!");
            return null;
        }
        // Only the e-mail is lowercased here; the password is passed on as typed.
        userSessionBean.createUser(userName, password, email.toLowerCase());
        addMessage(null, "Account created, you can log in.");
        // Keeps the message in the flash so it survives the redirect to the login page.
        FacesContext.getCurrentInstance().getExternalContext().getFlash().setKeepMessages(true);
        return "login.xhtml?faces-redirect=true";
    }

    public String login() {
        // Lowercasing before hashing makes "SECRET1" and "Secret1" give the same hash.
        String hash = Md5.MD5(password.toLowerCase());
        if (!userSessionBean.tryLogin(userName, hash)) {
            addMessage(null, "Wrong user name or password!");
            return null;
        }
        getSession().setAttribute("user", userSessionBean.login(userName, hash));
        return "files.xhtml?faces-redirect=true";
    }

    /**
     * Expects the User that login stored in the session. It is changed in place before saving, so
     * the session copy already shows the new e-mail.
     */
    public void update() {
        User user = (User) getSession().getAttribute("user");
        user.setEmail(email.toLowerCase());
        user.setPassword(Md5.MD5(password.toLowerCase()));
        userSessionBean.updateUser(user);
        addMessage(null, "Account saved.");
    }

    public String logout() {
        getSession().invalidate();
        return "login.xhtml?faces-redirect=true";
    }

    private HttpSession getSession() {
        // getSession(true) creates a session if none exists, so login can store the user on a
        // first request.
        return (HttpSession) FacesContext.getCurrentInstance().getExternalContext().getSession(true);
    }

    private void addMessage(String field, String text) {
        // Every message is raised with error severity, even the success ones; a null field makes
        // it a global message.
        FacesContext.getCurrentInstance().addMessage(field, new FacesMessage(FacesMessage.SEVERITY_ERROR, text, text));
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}

/*
 * Manages user accounts through JPA queries on User. Names, emails and passwords are lowercased
 * before being compared or stored. createUser saves the user, creates the root folder through
 * FolderService and then links both to a new account header at version 0.
 */
package SessionBeans;

import SessionBeans.entites.FolderService;

import entities.AccountHeader;
import entities.Folder;
import entities.User;

import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import security.Md5;

@Stateless
@LocalBean
public class UserService {

	@EJB
	private FolderService folderService;
	@PersistenceContext(unitName = "tCloudEE-ejbPU")
	private EntityManager em;

	public boolean tryLogin(String userName, String password) {
		TypedQuery<User> createQuery = em.createQuery("Select OBJECT(u) from User u where u.name = :name and u.password = :password", User.class);
		createQuery.setParameter("name", userName.toLowerCase());
		createQuery.setParameter("password", password.toLowerCase());
		try {
			// No match throws NoResultException, mapped to false below; a NonUniqueResultException
			// for duplicate matches is not caught.
			User singleResult = createQuery.getSingleResult();
			return (singleResult != null);
		} catch (NoResultException ex) {
			return false;
		}
	}

	public User login(String userName, String password) {
		TypedQuery<User> createQuery = em.createQuery("Select OBJECT(u) from User u where u.name = :name and u.password = :password", User.class);
		createQuery.setParameter("name", userName.toLowerCase());
		createQuery.setParameter("password", password.toLowerCase());
		// Throws NoResultException when nothing matches, so loginUser calls tryLogin first.
		return createQuery.getSingleResult();
	}

	public void createUser(String userName, String password, String email) {
		// The stored password is the MD5 of the lowercased input.
		password = Md5.MD5(password.toLowerCase());
		User user = new User(null, userName.toLowerCase(), email, new Date());
		user.setPassword(password);
		// The account name uses the user name in its original case plus Acc, and the version
		// starts at 0.
		AccountHeader acc = new AccountHeader(null, userName + "Acc", new Date(), 0);
		// The user is merged first so it has an id for the root folder; the managed instance merge
		// returns is the one linked below.
		user = em.merge(user);
		Folder folder = folderService.newFolder(user.getId(), userName + "Root");
		acc.setOwnerUser(user);
		acc.setRootFolder(folder);
		em.merge(acc);
	}

	public void updateUser(User user) {
		User find = em.find(User.class, user.getId());
		// Only password and email are copied, and the password is stored as given, without
		// hashing; the name is left unchanged.
		find.setPassword(user.getPassword());
		find.setEmail(user.getEmail());
		em.persist(find);
	}

	public boolean checkUserName(String userName) {
		TypedQuery<User> createQuery = em.createQuery("Select OBJECT(u) from User u where u.name = :name", User.class);
		createQuery.setParameter("name", userName.toLowerCase());
		try {
			User singleResult = createQuery.getSingleResult();
			return (singleResult != null);
		} catch (NoResultException ex) {
			return false;
		}
	}

	public boolean checkEmail(String email) {
		TypedQuery<User> createQuery = em.createQuery("Select OBJECT(u) from User u where u.email = :email", User.class);
		createQuery.setParameter("email", email.toLowerCase());
		try {
			User singleResult = createQuery.getSingleResult();
			return (singleResult != null);
		} catch (NoResultException ex) {
			return false;
		}
	}

	public User findUser(String userName) {
		TypedQuery<User> createQuery = em.createQuery("Select OBJECT(u) from User u where u.name = :name", User.class);
		createQuery.setParameter("name", userName.toLowerCase());
		return createQuery.getSingleResult();
	}

	public List<User> findUsers(String query) {
		Query createNativeQuery = em.createNativeQuery("select * from appuser where name like ?1", User.class);
		// Prefix match: the query docs becomes docs%. Unlike the other lookups, this query is not
		// lowercased.
		createNativeQuery.setParameter(1, query + "%");
		return createNativeQuery.getResultList();
	}
}

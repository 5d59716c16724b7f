/*
 * Declares a stateless local session bean that has no members.
 */
package SessionBeans.logs;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class LoginLogService {
    
}

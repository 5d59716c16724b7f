/*
 * Wraps one HtmlUnit client, so each Browser has its own cookies and its own server session. It
 * offers the steps the page tests repeat: open a page under URL, fill inputs by id, click an
 * element by id, and register or log in through those.
 */
package web;

import org.htmlunit.BrowserVersion;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;

/**
 * One browser on the deployed pages (server.sh start), at -Dtcloud.url or the local default.
 */
class Browser implements AutoCloseable {

    /**
     * The tcloud.url property overrides the default; page names are appended to it, so it must end
     * with a slash.
     */
    static final String URL = System.getProperty("tcloud.url", "http://localhost:8080/tCloudEE/");
    final WebClient client = new WebClient(BrowserVersion.FIREFOX);

    Browser() {
        client.getOptions().setCssEnabled(false);
        // Error status codes come back as pages instead of exceptions, so a test can assert on
        // their text.
        client.getOptions().setThrowExceptionOnFailingStatusCode(false);
    }

    static String uniqueName(String prefix) {
        // The current nanoTime in base 36 is appended to the prefix, giving a short name that
        // changes from call to call.
        return prefix + Long.toString(System.nanoTime(), 36);
    }

    HtmlPage open(String page) throws Exception {
        return client.getPage(URL + page);
    }

    /**
     * idValues alternate id and value, e.g. ("userName", "ann", "password", "pw") fills two
     * inputs.
     */
    static HtmlPage fill(HtmlPage page, String... idValues) {
        for (int i = 0; i < idValues.length; i += 2) {
            ((HtmlInput) page.getElementById(idValues[i])).setValue(idValues[i + 1]);
        }
        return page;
    }

    HtmlPage click(HtmlPage page, String id) throws Exception {
        HtmlPage next = ((HtmlElement) page.getElementById(id)).click();
        // Waits up to 5000 ms for the Ajax the click started, so the returned page shows its
        // result.
        client.waitForBackgroundJavaScript(5000);
        return next;
    }

    HtmlPage register(String name, String password, String email) throws Exception {
        return click(fill(open("register.xhtml"), "userName", name, "password", password, "email", email), "registerButton");
    }

    HtmlPage login(String name, String password) throws Exception {
        // The empty page name opens the application's start page, which holds the login form.
        return click(fill(open(""), "userName", name, "password", password), "loginButton");
    }

    @Override
    public void close() {
        client.close();
    }
}

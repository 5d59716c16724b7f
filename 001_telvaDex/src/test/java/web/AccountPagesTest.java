/*
 * Drives the account pages of a running server through a Browser, checking the page texts and
 * titles that the account bean's messages and redirects produce. Each test registers a fresh name
 * from uniqueName, so tests collide neither with each other nor with accounts left by earlier
 * runs.
 */
package web;

import static org.junit.Assert.*;

import org.htmlunit.html.HtmlPage;
import org.junit.After;
import org.junit.Test;

/**
 * Register, log in, and change my e-mail and password, on the deployed pages.
 */
public class AccountPagesTest {

    private final Browser browser = new Browser();
    /**
     * A new name for each test, since JUnit makes one instance per test method.
     */
    private final String name = Browser.uniqueName("acc");

    @After
    public void close() {
        browser.close();
    }

    @Test
    public void registeredUserLogsInToTheFilesPage() throws Exception {
        HtmlPage page = browser.register(name, "Secret1", name + "@example.org");
        assertTrue(page.asNormalizedText(), page.asNormalizedText().contains("Account created"));

        // The test expects the name and password typed in another letter case to be accepted.
        page = browser.login(name.toUpperCase(), "SECRET1");

        assertEquals("tCloud - my files", page.getTitleText());
        assertTrue(page.asNormalizedText().contains(name + "Root"));
        // A new account's root is listed as the name plus "Root" and its table holds a "Shared"
        // entry.
        assertTrue(page.getElementById("fileTable").asNormalizedText().contains("Shared"));
    }

    @Test
    public void takenUserNameOrEmailIsRefusedAndNothingIsMade() throws Exception {
        browser.register(name, "pw", name + "@example.org");

        HtmlPage page = browser.register(name, "pw", "other" + name + "@example.org");
        assertTrue(page.asNormalizedText().contains("User name is taken!"));
        String other = name + "x";
        page = browser.register(other, "pw", name + "@example.org");
        assertTrue(page.asNormalizedText().contains("E-mail is taken!"));

        // The refused second registration must not have created that user, so logging in with it
        // fails.
        assertTrue(browser.login(other, "pw").asNormalizedText().contains("Wrong user name or password!"));
    }

    @Test
    public void wrongPasswordGetsAMessage() throws Exception {
        browser.register(name, "right", name + "@example.org");

        HtmlPage page = browser.login(name, "wrong");

        assertEquals("tCloud - log in", page.getTitleText());
        assertTrue(page.asNormalizedText().contains("Wrong user name or password!"));
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        browser.register(name, "old", name + "@example.org");
        browser.login(name, "old");

        // The Browser is still logged in, so the save finds the user in its session.
        HtmlPage page = Browser.fill(browser.open("account.xhtml"), "email", "new" + name + "@example.org", "password", "New");
        page = browser.click(page, "saveButton");
        assertTrue(page.asNormalizedText().contains("Account saved."));

        // The new e-mail now counts as taken, which shows the change was stored.
        assertTrue(browser.register(name + "y", "pw", "new" + name + "@example.org").asNormalizedText().contains("E-mail is taken!"));
        assertTrue(browser.login(name, "old").asNormalizedText().contains("Wrong user name or password!"));
        assertEquals("tCloud - my files", browser.login(name, "new").getTitleText());
    }
}

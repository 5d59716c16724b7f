/*
 * Runs two Browser sessions against the deployed server: an owner and a reader, registered once
 * for the class. They check the files page (folders, upload, download, going up) and the sharing
 * page (user completion, adding and removing shares) through the rendered table texts. HtmlUnit
 * cannot run some PrimeFaces scripts. For those, upload and complete post the same Ajax requests
 * by hand, and rowKey with selectKey set a table selection taken from a partial response. Both
 * tests use the same two accounts, each in folders of its own.
 */
package web;

import static org.junit.Assert.*;

import java.io.File;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.htmlunit.FormEncodingType;
import org.htmlunit.HttpMethod;
import org.htmlunit.Page;
import org.htmlunit.WebRequest;
import org.htmlunit.html.DomElement;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.htmlunit.util.KeyDataPair;
import org.htmlunit.util.NameValuePair;

/**
 * The files and sharing pages, deployed: an owner's files and folders, and what she shares with a reader.
 */
public class FilesPagesTest {

    /**
     * Both names are made once per class run and shared by the tests.
     */
    private static final String OWNER = Browser.uniqueName("own");
    private static final String READER = Browser.uniqueName("rdr");
    private static Browser owner;
    private static Browser reader;

    /**
     * Registers both users before any test; each test then logs in on its own.
     */
    @BeforeClass
    public static void registerBoth() throws Exception {
        owner = new Browser();
        reader = new Browser();
        owner.register(OWNER, "pw", OWNER + "@example.org");
        reader.register(READER, "pw", READER + "@example.org");
    }

    @AfterClass
    public static void close() {
        owner.close();
        reader.close();
    }

    static String table(HtmlPage page) {
        return page.getElementById("fileTable").asNormalizedText();
    }

    /** Clicks the table row whose first cell is name, as a user selects it. */
    static HtmlPage select(Browser browser, HtmlPage page, String name) throws Exception {
        // Matches the cell text exactly, so "team" would not pick a cell such as "team2"; the
        // click fires the table's row selection Ajax.
        for (DomElement cell : page.getElementById("fileTable").getElementsByTagName("td")) {
            if (cell.asNormalizedText().equals(name)) {
                ((HtmlElement) cell).click();
                browser.client.waitForBackgroundJavaScript(5000);
                return page;
            }
        }
        // Fails with the whole table text, so the test report shows which rows were there.
        throw new AssertionError(name + " not in " + table(page));
    }

    static HtmlPage createFolder(Browser browser, HtmlPage page, String name) throws Exception {
        // The returned page holds the table re-rendered with the new folder.
        return browser.click(Browser.fill(page, "newFolderName", name), "createFolderButton");
    }

    /**
     * Sends what PrimeFaces' uploader sends by XHR when a file is chosen (HtmlUnit's JS cannot run
     * that plugin): the upload form's fields and the file as part "upload:fileUpload". Returns the
     * partial response, which re-renders the files form.
     */
    static String upload(Browser browser, HtmlPage page, String name, byte[] bytes) throws Exception {
        // The file is written under the given name in a new temp directory, because the multipart
        // part sends that name as the uploaded file's name.
        File file = new File(Files.createTempDirectory("up").toFile(), name);
        Files.write(file.toPath(), bytes);
        WebRequest request = new WebRequest(new URL(Browser.URL + "files.xhtml"), HttpMethod.POST);
        request.setEncodingType(FormEncodingType.MULTIPART);
        // The fields copy a PrimeFaces Ajax upload: the form id, the page's view state, partial
        // execution of the uploader, and "files" rendered back.
        request.setRequestParameters(Arrays.asList(
                new NameValuePair("upload", "upload"),
                new NameValuePair("javax.faces.ViewState", ((HtmlInput) page.getElementById("j_id1:javax.faces.ViewState:1")).getValue()),
                new NameValuePair("javax.faces.partial.ajax", "true"),
                new NameValuePair("javax.faces.source", "upload:fileUpload"),
                new NameValuePair("javax.faces.partial.execute", "upload:fileUpload"),
                new NameValuePair("javax.faces.partial.render", "files"),
                new KeyDataPair("upload:fileUpload", file, name, "application/octet-stream", (Charset) null)));
        // The Faces-Request header marks the post as partial Ajax, so the server answers with a
        // partial response, not a full page.
        request.setAdditionalHeader("Faces-Request", "partial/ajax");
        // The HtmlPage passed in is not updated by this request, so callers read the new rows from
        // the returned text.
        return browser.client.loadWebResponse(request).getContentAsString();
    }

    /** Selects the row with that key as the table's script does, in a page older than the view. */
    static HtmlPage selectKey(HtmlPage page, String rowKey) {
        ((HtmlInput) page.getElementById("fileTable_selection")).setValue(rowKey);
        return page;
    }

    static String rowKey(String partialResponse, String name) {
        // Captures the data-rk key of the row whose first gridcell is exactly the name; keys may
        // be negative, e.g. data-rk="-3" yields "-3".
        Matcher m = Pattern.compile("data-rk=\"(-?\\d+)\"[^>]*><td role=\"gridcell\">" + Pattern.quote(name) + "<").matcher(partialResponse);
        assertTrue(name + " not in " + partialResponse, m.find());
        return m.group(1);
    }

    @Test
    public void ownerBrowsesCreatesUploadsAndDownloads() throws Exception {
        HtmlPage page = owner.login(OWNER, "pw");
        page = createFolder(owner, page, "docs");
        assertTrue(table(page), table(page).contains("docs"));

        page = select(owner, page, "docs");
        // Selecting a row makes the page show "Selected".
        assertTrue(page.asNormalizedText().contains("Selected"));
        page = owner.click(page, "openButton");
        // Opening a folder changes the shown folder name to "docs".
        assertEquals("docs", page.getElementById("folderName").asNormalizedText());

        byte[] bytes = new byte[2500];
        // The byte values 0 to 255 repeat through the array, so a download that alters or trims
        // the content fails the array comparison.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        String files = upload(owner, page, "data.bin", bytes);
        // The new row must show the date as Today with NEW, the 2500 bytes as "2 Kb", the owner,
        // and DELETE rights.
        assertTrue(files, files.matches("(?s).*data.bin</td><td role=\"gridcell\">Today [0-9:]+ NEW</td><td role=\"gridcell\">2 Kb</td><td role=\"gridcell\">" + OWNER + "</td><td role=\"gridcell\">DELETE<.*"));

        // The page still holds the view from before the upload, so the new row's key is taken from
        // the partial response and set as the selection.
        selectKey(page, rowKey(files, "data.bin"));
        // The download answers with the file rather than HTML, so its raw response body is
        // compared.
        Page download = ((HtmlElement) page.getElementById("downloadButton")).click();
        assertArrayEquals(bytes, download.getWebResponse().getContentAsStream().readAllBytes());

        page = owner.click(page, "upButton");
        // Going up from docs returns to the root, which lists the Shared entry.
        assertTrue(table(page), table(page).contains("Shared"));
    }

    /** The request the user name field's completion sends as the user types (HtmlUnit cannot run it). */
    static String complete(Browser browser, HtmlPage sharing, String typed) throws Exception {
        // The same Ajax pattern as upload, for the sharing form; here the view state field ends in
        // ":0", not ":1" as on the files page.
        WebRequest request = new WebRequest(new URL(Browser.URL + "sharing.xhtml"), HttpMethod.POST);
        request.setRequestParameters(Arrays.asList(
                new NameValuePair("sharing", "sharing"),
                new NameValuePair("javax.faces.ViewState", ((HtmlInput) sharing.getElementById("j_id1:javax.faces.ViewState:0")).getValue()),
                new NameValuePair("javax.faces.partial.ajax", "true"),
                new NameValuePair("javax.faces.source", "shUserName"),
                new NameValuePair("javax.faces.partial.execute", "shUserName"),
                new NameValuePair("javax.faces.partial.render", "shUserName"),
                new NameValuePair("shUserName_query", typed)));
        request.setAdditionalHeader("Faces-Request", "partial/ajax");
        return browser.client.loadWebResponse(request).getContentAsString();
    }

    static HtmlPage share(Browser browser, HtmlPage page, String name) throws Exception {
        return browser.click(select(browser, page, name), "shareButton");
    }

    static HtmlPage addShare(Browser browser, HtmlPage sharing, String user, String rights) throws Exception {
        ((HtmlInput) sharing.getElementById("shUserName_input")).setValue(user);
        ((HtmlSelect) sharing.getElementById("rights_input")).setSelectedAttribute(rights, true);
        return browser.click(sharing, "addButton");
    }

    @Test
    public void sharedFolderAndFileAreSeenByTheReaderWithTheirRights() throws Exception {
        HtmlPage page = owner.login(OWNER, "pw");
        page = owner.click(select(owner, createFolder(owner, page, "team"), "team"), "openButton");
        upload(owner, page, "plan.txt", "plan".getBytes());
        page = owner.click(page, "upButton");
        String note = rowKey(upload(owner, page, "note.txt", "note".getBytes()), "note.txt");

        HtmlPage sharing = share(owner, page, "team");
        assertEquals("team", sharing.getElementById("path").asNormalizedText());
        // The first six characters of the reader's name (the "rdr" prefix and three more) must
        // offer the full name as an item value.
        assertTrue(complete(owner, sharing, READER.substring(0, 6)).contains("data-item-value=\"" + READER + "\""));
        // A name that no user has is refused with a message, and the page stays on sharing.
        HtmlPage refused = addShare(owner, sharing, "nobody" + READER, "1");
        assertTrue(refused.asNormalizedText().contains("User not exist!"));
        // Rights value "1" must show as READ in the shares table, and "2" further down as WRITE.
        sharing = addShare(owner, refused, READER, "1");
        assertTrue(sharing.getElementById("shares").asNormalizedText().contains(READER + "\tREAD"));
        page = owner.click(sharing, "backLink");
        // note.txt is selected by the key from its upload response, then shared with the reader.
        HtmlPage noteSharing = addShare(owner, owner.click(selectKey(page, note), "shareButton"), READER, "2");

        // The reader logs in fresh and opens her Shared entry, which lists what others share with
        // her.
        HtmlPage shared = reader.click(select(reader, reader.login(READER, "pw"), "Shared"), "openButton");
        // A shared folder shows "-" as size; each shared row shows its owner and the rights given.
        assertTrue(table(shared), table(shared).matches("(?s).*\nteam\t[^\t]+ NEW\t-\t" + OWNER + "\tREAD\n.*"));
        assertTrue(table(shared), table(shared).matches("(?s).*\nnote.txt\t[^\t]+ NEW\t1 Kb\t" + OWNER + "\tWRITE.*"));
        HtmlPage team = reader.click(select(reader, shared, "team"), "openButton");
        assertTrue(table(team), table(team).contains("plan.txt"));
        // With READ rights, the folder page renders neither the new-folder button nor the upload
        // form.
        assertNull("READ offers no new folder", team.getElementById("createFolderButton"));
        assertNull("READ offers no upload", team.getElementById("upload"));

        sharing = share(owner, owner.click(noteSharing, "backLink"), "team");
        // The reader's share is the only one on team, so it is row 0 of the shares table.
        sharing = owner.click(sharing, "shares:0:removeButton");
        assertFalse(sharing.getElementById("shares").asNormalizedText().contains(READER));
        // A fresh login makes the reader's page show the removal.
        shared = reader.click(select(reader, reader.login(READER, "pw"), "Shared"), "openButton");
        assertFalse(table(shared), table(shared).contains("team"));
        // Removing the folder's share leaves the separate share of note.txt in place.
        assertTrue(table(shared), table(shared).contains("note.txt"));
    }
}

/*
 * Tests Oradim outside Windows mode. isSIDPresent is checked against a temporary oratab,
 * createIFile and deleteIFile against a temporary home, and getEntryToScript against the exact
 * text of its two oradim commands.
 */
package oracle.sysman.assistants.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ResourceBundle;

import org.junit.Test;

/**
 * Oradim on a system other than Windows: sids from oratab, the init file and the script text.
 */
public class OradimTest
{
  @Test
  public void sidMatchesExactlyInOratab() throws Exception
  {
    Path oratab = Files.createTempFile(Paths.get("target"), "oratab", "");
    Files.writeString(oratab, "orcl:/u01/home:N\n#test:/u01/home:N\nother:/u02/home:N\n");
    // OsUtilsBase.enumerateSIDs reads this property, so the test never touches /etc/oratab.
    System.setProperty("oratab", oratab.toString());
    Oradim oradim = new Oradim("/u01/home");
    assertTrue(oradim.isSIDPresent("orcl"));
    // Oratab matching is case-sensitive here, unlike Windows mode; "test" is only on a comment
    // line, and "other" belongs to another home.
    assertFalse(oradim.isSIDPresent("ORCL"));
    assertFalse(oradim.isSIDPresent("test"));
    assertFalse(oradim.isSIDPresent("other"));
    // An unreadable oratab makes enumerateSIDs return null, and isSIDPresent must then throw with
    // the SID_NULL message rather than answer false.
    System.setProperty("oratab", oratab + ".missing");
    try
    {
      oradim.isSIDPresent("orcl");
      fail();
    }
    catch (InstanceAccessException e)
    {
      assertEquals(ResourceBundle.getBundle("oracle.sysman.assistants.util.MessageList")
                   .getString("SID_NULL"), e.getMessage());
    }
  }

  @Test
  public void initFilePointsAtParameterFile() throws Exception
  {
    Path home = Files.createTempDirectory(Paths.get("target"), "home");
    // createIFile writes inside the home, so the test creates a database folder there before
    // writing.
    Files.createDirectory(home.resolve("database"));
    Oradim oradim = new Oradim(home.toString());
    Path iFile = Paths.get(oradim.getIFileName("orcl"));
    oradim.createIFile("/u01/dbs/spfileorcl.ora", "orcl");
    assertEquals("IFILE='/u01/dbs/spfileorcl.ora'" + System.lineSeparator(), Files.readString(iFile));
    assertTrue(oradim.deleteIFile("orcl"));
    // The second delete finds no file and gives false.
    assertFalse(oradim.deleteIFile("orcl"));
    // When the parameter file is the init file itself, createIFile must write nothing, so the file
    // deleted above stays absent.
    oradim.createIFile(iFile.toString(), "orcl");
    assertFalse(Files.exists(iFile));
  }

  @Test
  public void scriptHoldsAddAndEditCommands()
  {
    Oradim oradim = new Oradim("/u01/home");
    // A second Oradim on another home must leave the first one's oradim path unchanged.
    new Oradim("/u02/home");
    String oradimPath = "/u01/home" + File.separator + "bin" + File.separator + "oradim";
    // For sid "orcl" with no spfile, the expected script upper-cases the sid, adds the service
    // with start mode m and the init file as pfile, and then edits it to start mode a; each
    // command ends with a space and is followed by a line separator, except the last.
    assertEquals(oradimPath + " -new -sid ORCL -startmode m -pfile " + oradim.getIFileName("orcl") + " "
                 + System.lineSeparator() + oradimPath + " -edit -sid ORCL -startmode a ",
                 oradim.getEntryToScript("orcl", false));
  }
}

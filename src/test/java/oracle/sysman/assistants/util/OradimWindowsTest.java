package oracle.sysman.assistants.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Oradim in Windows mode, through the oradim, sc and reg stand-ins.
 */
public class OradimWindowsTest
{
  private static String s_home;

  @BeforeClass
  public static void enterWindowsMode() throws Exception
  {
    // Entering Windows mode once before all tests means that services added by one test stay
    // visible to the others.
    s_home = WindowsMode.enter();
  }

  @Test
  public void addEntryCreatesAutomaticService() throws Exception
  {
    Oradim oradim = new Oradim(s_home);
    assertTrue(oradim.addEntry("orcl", true));
    assertEquals("auto", WindowsMode.service("OracleServiceORCL", "start"));
    // With an spfile present, no pfile is recorded; for "test" below, which has none, the init
    // file name is recorded instead.
    assertEquals("", WindowsMode.service("OracleServiceORCL", "pfile"));
    assertTrue(oradim.isSIDPresent("orcl"));
    oradim.addEntry("test", false);
    assertEquals(oradim.getIFileName("test"), WindowsMode.service("OracleServiceTEST", "pfile"));
    // A home that only shares a prefix with this one must not see its sids, because the home path
    // is compared with a trailing separator.
    assertFalse(new Oradim(s_home + "2").isSIDPresent("orcl"));
  }

  @Test
  public void renameAndRemoveEntry() throws Exception
  {
    Oradim oradim = new Oradim(s_home);
    oradim.addEntry("old", true);
    assertTrue(oradim.renameEntry("old", "new"));
    assertFalse(oradim.isSIDPresent("old"));
    // The sid lookup here ignores case: "NEW" is found after renaming to "new".
    assertTrue(oradim.isSIDPresent("NEW"));
    assertTrue(oradim.removeEntry("new"));
    assertFalse(oradim.isSIDPresent("new"));
    try
    {
      oradim.removeEntry("new");
      fail();
    }
    catch (InstanceAccessException e)
    {
      // Removing a sid that is gone must throw rather than return false.
      assertTrue(e.getMessage(), e.getMessage().contains("does not exist"));
    }
  }

  @Test
  public void registrySidOfHome()
  {
    OsUtilsWindows osUtils = new OsUtilsWindows();
    String key = "HKEY_LOCAL_MACHINE\\SOFTWARE\\ORACLE\\KEY_test";
    // Two keys are added so that addSidToRegistry must pick the one whose ORACLE_HOME equals this
    // home.
    osUtils.addRegistryEntry("HKEY_LOCAL_MACHINE\\SOFTWARE\\ORACLE\\KEY_other", "ORACLE_HOME", "c:\\other");
    osUtils.addRegistryEntry(key, "ORACLE_HOME", s_home);
    Oradim oradim = new Oradim(s_home);
    oradim.addSidToRegistry("orcl");
    assertEquals("orcl", osUtils.getRegistryEntry(key, "ORACLE_SID"));
    // ORACLE_SID is removed only when it names the given sid, compared without case, so "test"
    // leaves "orcl" and "ORCL" removes it.
    oradim.deleteSidFromRegistry("test");
    assertEquals("orcl", osUtils.getRegistryEntry(key, "ORACLE_SID"));
    oradim.deleteSidFromRegistry("ORCL");
    assertNull(osUtils.getRegistryEntry(key, "ORACLE_SID"));
  }
}

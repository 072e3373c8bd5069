/*
 * OsUtils for Windows: the registry through the reg command and the services through sc. A
 * home's sids are those of the OracleService<SID> services whose program lies in that home.
 */
package oracle.sysman.assistants.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;

public class OsUtilsWindows extends OsUtilsBase
{
  /**
   * reg query /s under this key lists each Oracle home's subkey with its values.
   */
  private static final String ORACLE_KEY = "HKEY_LOCAL_MACHINE\\SOFTWARE\\ORACLE";
  /**
   * Service names are this prefix followed by the sid, as in OracleServiceORCL.
   */
  private static final String SERVICE_PREFIX = "OracleService";


  /**
   * @return the key under HKEY_LOCAL_MACHINE\SOFTWARE\ORACLE whose ORACLE_HOME names the home,
   * or null
   */
  public String getOracleHomeKey(String oracleHome)
  {
    try
    {
      String key = null;
      // \R splits on any line break, including the CRLF of Windows output.
      for (String line : execProg(new String[] {"reg", "query", ORACLE_KEY, "/s"}).split("\\R"))
      {
        String[] value = parseValue(line);
        // reg prints each key path on a line starting with HKEY, followed by that key's values, so
        // key always holds the key of the values that follow it.
        if (line.startsWith("HKEY"))
        {
          key = line.trim();
        }
        else if (value != null && value[0].equalsIgnoreCase("ORACLE_HOME") &&
                 value[2].equalsIgnoreCase(oracleHome))
        {
          return key;
        }
      }
    }
    catch (IOException e)
    {
      Trace.out(e);
    }
    return null;
  }


  public void addRegistryEntry(String key, String name, String value)
  {
    try
    {
      // /f overwrites an existing value without a prompt; a failure is only traced.
      execProg(new String[] {"reg", "add", key, "/v", name, "/d", value, "/f"});
    }
    catch (IOException e)
    {
      Trace.out(e);
    }
  }


  /**
   * @return the value, or null when it is absent
   */
  public String getRegistryEntry(String key, String name)
  {
    try
    {
      for (String line : execProg(new String[] {"reg", "query", key, "/v", name}).split("\\R"))
      {
        String[] value = parseValue(line);
        if (value != null && value[0].equalsIgnoreCase(name))
        {
          return value[2];
        }
      }
    }
    catch (IOException e)
    {
      // A failing reg run and output with no matching REG_SZ line both end in null.
      Trace.out("OsUtilsWindows.getRegistryEntry(): " + e.getMessage());
    }
    return null;
  }


  public void removeRegistryEntry(String key, String name)
  {
    try
    {
      execProg(new String[] {"reg", "delete", key, "/v", name, "/f"});
    }
    catch (IOException e)
    {
      Trace.out(e);
    }
  }


  /**
   * A value line of reg query, "    NAME    REG_SZ    value", as name, type and value
   */
  private static String[] parseValue(String line)
  {
    // The line is split on four whitespace characters into at most three parts, so "
    // ORACLE_HOME    REG_SZ    c:\ora" gives ORACLE_HOME, REG_SZ and c:\ora; a value with inner
    // spaces stays whole.
    String[] value = line.trim().split("\\s{4}", 3);
    // Header lines, blank lines and values of any type other than REG_SZ give null.
    return (value.length == 3 && value[1].equals("REG_SZ")) ? value : null;
  }


  public boolean isServiceExists(String name)
  {
    try
    {
      // Any failure of sc query, including an unknown service, reads as absent.
      execProg(new String[] {"sc", "query", name});
      return true;
    }
    catch (IOException e)
    {
      return false;
    }
  }


  public boolean isServiceStarted(String name) throws IOException
  {
    // A failing sc run throws here instead of giving false.
    return execProg(new String[] {"sc", "query", name}).contains("RUNNING");
  }


  public void startService(String name) throws IOException
  {
    execProg(new String[] {"sc", "start", name});
  }


  public String[] enumerateSIDs(String oracleHome)
  {
    List<String> sids = new ArrayList<String>();
    // The trailing separator stops home c:\ora from claiming a program under c:\ora2; lower-casing
    // both sides makes the prefix test ignore case.
    String home = (oracleHome + File.separator).toLowerCase();
    try
    {
      for (String line : execProg(new String[] {"sc", "query", "state=", "all"}).split("\\R"))
      {
        // "SERVICE_NAME:" is 13 characters long; every other line gives "", which never matches
        // the prefix.
        String name = line.startsWith("SERVICE_NAME:") ? line.substring(13).trim() : "";
        // The prefix test ignores case, and sc qc runs only for services that pass it.
        if (name.regionMatches(true, 0, SERVICE_PREFIX, 0, SERVICE_PREFIX.length()) &&
            getBinaryPath(name).toLowerCase().startsWith(home))
        {
          // The sid is kept as sc prints it, so OracleServiceORCL gives ORCL.
          sids.add(name.substring(SERVICE_PREFIX.length()));
        }
      }
    }
    catch (IOException e)
    {
      Trace.out(e);
      // A failing sc qc for any one service also ends here, so the whole list becomes null.
      return null;
    }
    return sids.toArray(new String[0]);
  }


  private String getBinaryPath(String service) throws IOException
  {
    for (String line : execProg(new String[] {"sc", "qc", service}).split("\\R"))
    {
      if (line.trim().startsWith("BINARY_PATH_NAME"))
      {
        // The path is everything after the first colon, so "BINARY_PATH_NAME   :
        // c:\ora\bin\oracle.exe ORCL" keeps the program's arguments too.
        return line.substring(line.indexOf(':') + 1).trim();
      }
    }
    // "" never starts with a home path, so a service without this line is not counted.
    return "";
  }
}

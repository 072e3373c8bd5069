/*
 * OsUtils for every system but Windows, and the factory that picks the platform's OsUtils. The
 * sids of a home are read from oratab, /etc/oratab unless the system property oratab names
 * another file.
 */
package oracle.sysman.assistants.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;

public class OsUtilsBase implements OsUtils
{

  /**
   * Each call builds a new instance, chosen by isWindows.
   */
  public static OsUtils getOsUtils()
  {
    if (isWindows())
    {
      return new OsUtilsWindows();
    }
    return new OsUtilsBase();
  }


  public static boolean isWindows()
  {
    // An unset os.name reads as "", which gives false; the match is case-sensitive, so "Windows
    // 10" counts.
    return System.getProperty("os.name", "").startsWith("Windows");
  }


  public String execProg(String[] cmd) throws IOException
  {
    // Standard error is merged into standard output, so the returned text or the exception message
    // holds both.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // All output is read before waitFor, so a process that fills its pipe cannot block while
    // waiting.
    String output = new String(p.getInputStream().readAllBytes());
    try
    {
      if (p.waitFor() != 0)
      {
        throw new IOException(output);
      }
    }
    catch (InterruptedException e)
    {
      throw new IOException(e);
    }
    return output;
  }


  public void writeCommandIntoFile(String file, String line) throws IOException
  {
    // Files.writeString creates or truncates the file, so it ends up holding just this line and
    // the platform line separator.
    Files.writeString(Paths.get(file), line + System.getProperty("line.separator"));
  }


  public boolean deleteFile(String file)
  {
    return new File(file).delete();
  }


  /**
   * Oratab lines are sid:home:flag; comments start with #.
   */
  public String[] enumerateSIDs(String oracleHome)
  {
    List<String> sids = new ArrayList<String>();
    try
    {
      // Oratab lines are matched by exact home text, so "orcl:/u01/home:N" gives "orcl" for
      // "/u01/home" only; a blank line or one without a colon gives one field and is skipped.
      for (String line : Files.readAllLines(Paths.get(System.getProperty("oratab", "/etc/oratab"))))
      {
        String[] fields = line.trim().split(":");
        if (!line.trim().startsWith("#") && fields.length > 1 && fields[1].equals(oracleHome))
        {
          sids.add(fields[0]);
        }
      }
    }
    catch (IOException e)
    {
      Trace.out(e);
      // null, unlike an empty array, tells callers that oratab could not be read.
      return null;
    }
    return sids.toArray(new String[0]);
  }


  public boolean validateRawDevice(String device) throws RawDeviceException
  {
    File fp = new File(device);
    if (!fp.exists())
    {
      throw new RawDeviceException("Device " + device + " does not exist");
    }
    // /dev/null exists but is neither a file nor a folder, so it gives true.
    return !fp.isFile() && !fp.isDirectory();
  }
}

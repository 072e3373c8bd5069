/*
 * OsUtils for a cluster, and the factory that picks the platform's one.
 */
package oracle.sysman.assistants.util;

public class OsUtilsBaseOPS extends OsUtilsBase
{
  public static OsUtilsBaseOPS getOsUtilsOPS()
  {
    if (isWindows())
    {
      return new OsUtilsWindowsOPS();
    }
    return new OsUtilsBaseOPS();
  }
}

/*
 * OsUtils for a cluster on Windows.
 */
package oracle.sysman.assistants.util;

public class OsUtilsWindowsOPS extends OsUtilsBaseOPS
{
  /**
   * @return the Windows services of the cluster manager and of the GSD daemon
   */
  public String[] getClusterServices()
  {
    return new String[] {"OracleCMService", "OracleGSDService"};
  }
}

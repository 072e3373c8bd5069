/*
 * An Oracle home: the path of its oradim command and whether it runs in a cluster.
 */
package oracle.sysman.assistants.util;

import java.io.File;

public class OracleHome
{
  private String m_oracleHome;

  public OracleHome(String home)
  {
    m_oracleHome = home;
  }

  public String getOradim()
  {
    return m_oracleHome + File.separator + "bin" + File.separator + "oradim";
  }

  public boolean isRacEnabled()
  {
    return new ClusterUtils().isCluster();
  }
}

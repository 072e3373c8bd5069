package oracle.sysman.assistants.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Oradim in Windows mode in a stand-in cluster: the new instance service depends on the cluster
 * services, and the stopped ones are started first.
 */
public class OradimClusterTest
{
  @Test
  public void addEntryStartsAndDependsOnClusterServices() throws Exception
  {
    System.setProperty("cluster.nodes", "node1,node2");
    System.setProperty("cluster.localnode", "node1");
    String home = WindowsMode.enter();
    new OsUtilsWindows().execProg(new String[] {"sc", "create", "OracleCMService", "binPath=", "cm.exe"});
    new Oradim(home).addEntry("rac", true);
    assertEquals("RUNNING", WindowsMode.service("OracleCMService", "state"));
    assertEquals("OracleCMService/OracleGSDService", WindowsMode.service("OracleServiceRAC", "depend"));
  }
}

/*
 * Stand-in for the outside cluster management library's Windows services: makes a service
 * depend on others through the sc command on this machine.
 */
package oracle.ops.mgmt.cluster;

import java.io.IOException;

public class ClusterWindows
{
  /**
   * The argument is accepted and not used.
   */
  public ClusterWindows(int version)
  {
  }

  public void createServiceDepOnNode(String svcName, String[] services) throws ClusterException
  {
    try
    {
      Process p = new ProcessBuilder("sc", "config", svcName, "depend=", String.join("/", services))
        .redirectErrorStream(true).start();
      String output = new String(p.getInputStream().readAllBytes());
      if (p.waitFor() != 0)
      {
        throw new ClusterException(output);
      }
    }
    catch (IOException | InterruptedException e)
    {
      throw new ClusterException(e.getMessage());
    }
  }

  public void createServiceDepOnNode(String svcName, String[] services, String node)
    throws ClusterException
  {
    GetActiveNodes.checkNode(node);
    createServiceDepOnNode(svcName, services);
  }
}

/*
 * Stand-in for the outside cluster management library's node list, read from the system
 * properties that Cluster describes.
 */
package oracle.ops.mgmt.cluster;

import java.util.Arrays;

public class GetActiveNodes
{
  public static GetActiveNodes create()
  {
    return new GetActiveNodes();
  }

  public boolean isCluster()
  {
    return Cluster.isCluster();
  }

  public String getNodeName()
  {
    return System.getProperty("cluster.localnode");
  }

  public String[] getNodeList()
  {
    return Cluster.list("cluster.nodes");
  }

  public boolean isDaemonRunning(String node) throws ClusterException
  {
    checkNode(node);
    return Arrays.asList(Cluster.list("cluster.gsd")).contains(node);
  }

  static void checkNode(String node) throws ClusterException
  {
    if (!Arrays.asList(Cluster.list("cluster.nodes")).contains(node))
    {
      throw new ClusterException("Node " + node + " is not in the cluster");
    }
  }
}

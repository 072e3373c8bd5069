/*
 * Stand-in for the outside cluster management library. The cluster is what system properties
 * describe: cluster.nodes (its nodes, comma-separated; none means no cluster), cluster.localnode,
 * cluster.databases and cluster.gsd (the nodes whose GSD daemon runs).
 */
package oracle.ops.mgmt.cluster;

import java.io.File;

import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.rawdevice.RawDeviceException;

public class Cluster
{
  /**
   * The comma-separated values of a property, empty when it is unset.
   */
  static String[] list(String property)
  {
    String value = System.getProperty(property, "").trim();
    return value.isEmpty() ? new String[0] : value.split("\\s*,\\s*");
  }

  public static boolean isCluster()
  {
    return list("cluster.nodes").length > 0;
  }

  public static String[] listParallelServers() throws ConfigurationException
  {
    String[] databases = list("cluster.databases");
    if (databases.length == 0)
    {
      throw new ConfigurationException("No database is configured in the cluster");
    }
    return databases;
  }

  public static boolean isShared(String path, String[] devices) throws SharedDeviceException
  {
    for (int i = 0; i < devices.length; i++)
    {
      if (devices[i] == null || devices[i].isEmpty())
      {
        throw new SharedDeviceException("Empty shared device name");
      }
      String device = devices[i].endsWith(File.separator) ? devices[i] : devices[i] + File.separator;
      if (path.startsWith(device))
      {
        return true;
      }
    }
    return false;
  }

  public static boolean validateRawDevice(String device) throws RawDeviceException
  {
    File fp = new File(device);
    if (!fp.exists())
    {
      throw new RawDeviceException("Device " + device + " does not exist");
    }
    return !fp.isFile() && !fp.isDirectory();
  }
}

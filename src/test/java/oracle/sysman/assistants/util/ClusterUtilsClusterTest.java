package oracle.sysman.assistants.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

import oracle.ops.mgmt.cluster.ClusterException;

/**
 * ClusterUtils in a stand-in cluster of two nodes.
 */
public class ClusterUtilsClusterTest
{
  @BeforeClass
  public static void describeCluster()
  {
    // @BeforeClass sets these once, so both tests see the same cluster.
    System.setProperty("cluster.nodes", "node1,node2");
    System.setProperty("cluster.localnode", "node1");
    System.setProperty("cluster.gsd", "node1");
  }

  @Test
  public void nodesDatabasesAndDaemons() throws Exception
  {
    ClusterUtils utils = new ClusterUtils();
    assertTrue(utils.isCluster());
    assertArrayEquals(new String[] {"node1", "node2"}, utils.getNodes());
    assertEquals("node1", utils.getLocalNode());
    assertTrue(utils.isGsdRunning("node1"));
    assertFalse(utils.isGsdRunning("node2"));
    assertFalse(utils.isGsdRunning("node3"));
    System.setProperty("cluster.databases", "orcl,sales");
    assertArrayEquals(new String[] {"orcl", "sales"}, utils.getDatabases());
    // With cluster.databases cleared, Cluster.listParallelServers throws ConfigurationException,
    // and the test expects getDatabases to fail with a ClusterException instead.
    System.clearProperty("cluster.databases");
    try
    {
      utils.getDatabases();
      fail();
    }
    catch (ClusterException e)
    {
    }
  }

  @Test
  public void sharedPathsAndRawDevices() throws Exception
  {
    ClusterUtils utils = new ClusterUtils();
    Path device = Files.createTempDirectory(Paths.get("target").toAbsolutePath(), "shared");
    String[] devices = {device.toString()};
    // The file need not exist: the path only has to start with the device path plus a separator.
    assertTrue(utils.isShared(device.resolve("data").resolve("new.dbf").toString(), devices));
    assertFalse(utils.isShared(device.getParent().toString(), devices));
    assertFalse(utils.isShared(device.toString(), new String[] {""}));
    assertFalse(utils.isShared(device.toString(), null));
    assertTrue(ClusterUtils.validateRawDevice("/dev/null"));
    try
    {
      ClusterUtils.validateRawDevice(device.resolve("missing").toString());
      fail();
    }
    catch (RawDeviceException e)
    {
    }
  }
}

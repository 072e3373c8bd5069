/*
 * Tests ClusterUtils when cluster.nodes is unset, so Cluster.isCluster is false. Every cluster
 * query must then fail with the NOT_CLUSTER message, and isRaw must answer from the file system
 * alone.
 */
package oracle.sysman.assistants.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;

import org.junit.Test;

import oracle.ops.mgmt.cluster.ClusterException;

/**
 * ClusterUtils outside a cluster.
 */
public class ClusterUtilsTest
{
  @Test
  public void clusterCallsFailOutsideCluster() throws Exception
  {
    ClusterUtils utils = new ClusterUtils();
    assertFalse(utils.isCluster());
    // The expected text comes from the MessageList bundle, so a change to that key's text changes
    // what every call must report.
    String notCluster = ResourceBundle.getBundle("oracle.sysman.assistants.util.MessageList")
      .getString("NOT_CLUSTER");
    // isGsdRunning takes an argument, so it is wrapped in a lambda to fit the same Callable loop
    // as the others.
    Callable<?>[] calls = {utils::getNodes, utils::getLocalNode, utils::getDatabases,
                           () -> utils.isGsdRunning("node1")};
    for (Callable<?> call : calls)
    {
      try
      {
        call.call();
        fail();
      }
      catch (ClusterException e)
      {
        assertEquals(notCluster, e.getMessage());
      }
    }
  }

  @Test
  public void rawDeviceFromFileSystem() throws Exception
  {
    ClusterUtils utils = new ClusterUtils();
    assertTrue(utils.isRaw("/dev/null"));
    assertFalse(utils.isRaw(Files.createTempFile(Paths.get("target"), "plain", "").toString()));
    // Unlike validateRawDevice, which throws for a missing path, isRaw must give false for a
    // missing path and for null.
    assertFalse(utils.isRaw("target/missing"));
    assertFalse(utils.isRaw(null));
  }
}

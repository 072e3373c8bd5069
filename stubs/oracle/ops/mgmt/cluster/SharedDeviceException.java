/*
 * Stand-in for the outside cluster management library: a shared device that cannot be checked.
 */
package oracle.ops.mgmt.cluster;

public class SharedDeviceException extends Exception
{
  public SharedDeviceException(String msg)
  {
    super(msg);
  }
}

/*
 * Stand-in for the outside cluster management library: a raw device that does not exist.
 */
package oracle.ops.mgmt.rawdevice;

public class RawDeviceException extends Exception
{
  public RawDeviceException(String msg)
  {
    super(msg);
  }
}

/*
 * Thrown for a device that cannot be validated as a raw device.
 */
package oracle.sysman.assistants.util;

public class RawDeviceException extends Exception
{
  public RawDeviceException(String msg)
  {
    super(msg);
  }
}

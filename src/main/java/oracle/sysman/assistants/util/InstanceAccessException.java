/*
 * Thrown for an instance entry that cannot be added, changed or read.
 */
package oracle.sysman.assistants.util;

public class InstanceAccessException extends Exception
{
  public InstanceAccessException(String msg)
  {
    super(msg);
  }
}

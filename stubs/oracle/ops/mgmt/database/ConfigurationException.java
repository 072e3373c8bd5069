/*
 * Stand-in for the outside cluster management library: no cluster database configured.
 */
package oracle.ops.mgmt.database;

public class ConfigurationException extends Exception
{
  public ConfigurationException(String msg)
  {
    super(msg);
  }
}

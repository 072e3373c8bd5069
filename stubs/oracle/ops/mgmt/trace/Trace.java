/*
 * Stand-in for the outside cluster management library's trace: writes to standard error.
 */
package oracle.ops.mgmt.trace;

public class Trace
{
  public static void out(String msg)
  {
    System.err.println(msg);
  }

  public static void out(Throwable t)
  {
    t.printStackTrace();
  }
}

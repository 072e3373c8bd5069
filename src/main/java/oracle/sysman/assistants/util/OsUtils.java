/*
 * Operating system calls, implemented for each platform by OsUtilsBase and its subclasses.
 */
package oracle.sysman.assistants.util;

import java.io.IOException;

public interface OsUtils
{
  /**
   * Run the program and wait for it
   * @return its output
   * @exception IOException carrying the output when it cannot start or ends non-zero
   */
  public String execProg(String[] cmd) throws IOException;

  /**
   * Write the file with the single line
   */
  public void writeCommandIntoFile(String file, String line) throws IOException;

  public boolean deleteFile(String file);

  /**
   * @return the sids of the Oracle home, or null when they cannot be read
   */
  public String[] enumerateSIDs(String oracleHome);

  /**
   * @return true when the device is neither a plain file nor a folder
   * @exception RawDeviceException when the device does not exist
   */
  public boolean validateRawDevice(String device) throws RawDeviceException;
}

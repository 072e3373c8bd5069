/*
 * The instance-entry contract for a single Oracle home: the home is fixed by the implementation,
 * so each call takes the sid alone.
 */
package oracle.sysman.assistants.util;

import java.io.IOException;

public interface InstanceEntryManipulator
{
  /**
   * Add an entry that makes the instance known to the database services
   * @param sid - name of the instance
   * @param bSPFilePresent - whether an spfile is present for this instance
   */
  public boolean addEntry(String sid, boolean bSPFilePresent) throws InstanceAccessException;

  /**
   * Remove the entry of the instance
   * @param sid - name of the instance
   */
  public boolean removeEntry(String sid) throws InstanceAccessException;

  /**
   * Set the home's ORACLE_SID to this sid
   */
  public boolean addSidToRegistry(String sid);

  /**
   * Remove the home's ORACLE_SID when it names this sid
   */
  public boolean deleteSidFromRegistry(String sid);

  /**
   * Create the init<sid>.ora file that points at the parameter file
   */
  public void createIFile(String paramFile, String sid) throws IOException;

  /**
   * Delete the init<sid>.ora file
   */
  public boolean deleteIFile(String sid) throws IOException;
}

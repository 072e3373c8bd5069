/*
 * Manages database instance entries on Windows by building oradim argument arrays and running them
 * through the platform OsUtils. The constructor resolves the oradim path, the home's database
 * directory and a RAC flag from OracleHome. addEntry creates the instance with manual start and
 * then switches it to automatic. With RAC it first starts any existing stopped cluster services,
 * then makes the new service depend on them. Companion helpers maintain the ORACLE_SID registry
 * value and the init<sid>.ora file, and getEntryToScript renders the same add and edit commands as
 * text.
 */
package oracle.sysman.assistants.util;

import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;

import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.ClusterWindows;
import oracle.ops.mgmt.trace.Trace;

public class Oradim implements InstanceEntryManipulator 
{

  /**
   * The oradim path of this instance's Oracle home.
   */
  private String         m_oradim;
  private String         m_oracleHome;
  private boolean        m_bRacEnabled;
  protected String       m_databaseDir;


  public Oradim(String oh) 
  { 
    m_oracleHome = oh;
    // For example, home C:\ora gives C:\ora\database. The password-file and init-file names below
    // are built under this directory.
    m_databaseDir = m_oracleHome + File.separator + "database";
    OracleHome oraHome = new OracleHome(m_oracleHome);
    m_oradim = oraHome.getOradim(); 
    m_bRacEnabled = oraHome.isRacEnabled();
  }
                       
    
  /**
  * This method will create a oracle memory entry for the specified sid in the current oracle_home.
  * @param sid - sid to be created
  */
  public boolean addEntry(String sid, boolean bSPFilePresent)
    throws InstanceAccessException 
  {
    String[] startServices = null;
    OsUtils osUtilsBase = OsUtilsBase.getOsUtils();
    try
    {  
      if(m_bRacEnabled)
      {
        // The casts assume the Windows OsUtils implementations. The same service array is reused
        // below as the dependency list.
        startServices = ((OsUtilsWindowsOPS)OsUtilsBaseOPS.getOsUtilsOPS()).getClusterServices();
        for(int i=0; i<startServices.length; i++)
        {
          if(((OsUtilsWindows)osUtilsBase).isServiceExists(startServices[i]) &&
            !((OsUtilsWindows)osUtilsBase).isServiceStarted(startServices[i]))
            ((OsUtilsWindows)osUtilsBase).startService(startServices[i]);
        }
      }
      // Two separate oradim runs: the first creates the sid with start mode m and the second edits
      // that sid to start mode a. The edit depends on the create having run.
      osUtilsBase.execProg(getAddEntryCommand(sid,bSPFilePresent));
      osUtilsBase.execProg(getEditEntryCommand(sid));
      if(m_bRacEnabled)
        createServiceDep("OracleService" + sid, startServices, null);
      return true;
    } 
    catch(IOException e) 
    {
      e.printStackTrace();
      // Only IOException is converted. The exception's message becomes the InstanceAccessException
      // message.
      throw new InstanceAccessException(e.getMessage());
    }
  }



   
  /**
  * Add the instance to the registry for configuring the ORACLE_SID key at installation time.
  * @param sid - sid to be created
  */
   public boolean addSidToRegistry(String sid)
   {
     OsUtilsWindows osSpecific = (OsUtilsWindows)OsUtilsBase.getOsUtils();
     String key = osSpecific.getOracleHomeKey(m_oracleHome);
     // Sets ORACLE_SID under this home's registry key and always reports true.
     osSpecific.addRegistryEntry(key, "ORACLE_SID", sid);
     return true;
   }


  /**
  * Create the dummy init<sid>.ora file in the current oracle_home with
  * an ifile pointing to the spfile supplied.
  * @param paramFile - path of the spfile
  * @param sid - sid to be created
  */
  public void createIFile(String paramFile, String sid )
                  throws IOException
  {
    String iFile = m_databaseDir + File.separator + "init" +  sid +".ora";
    // If the supplied parameter file already is init<sid>.ora, compared case-insensitively,
    // nothing is written, so the file never points at itself.
    if (iFile.equalsIgnoreCase(paramFile)) 
    { 
    	return; 
    }
    // For example, paramFile C:\ora\dbs\spfileorcl.ora produces the single line
    // IFILE='C:\ora\dbs\spfileorcl.ora'.
    String cmd  = "IFILE='" + paramFile + "'";
    OsUtils osUtils = OsUtilsBase.getOsUtils();
    osUtils.writeCommandIntoFile(iFile, cmd);
  }



   /**
   * Create the dependencies of the given service on the supplied services,
   * when RAC is enabled.
   * @param svcName - service name to be created for the current instance
   * @param services - services the new service depends on
   * @param sd - optional extra argument, used only when not null
   */
   public void createServiceDep(String svcName, String[] services, String sd)
   throws InstanceAccessException
   {
     // Does nothing when RAC is not enabled.
     if(m_bRacEnabled)
     {
       ClusterWindows clusterWin;
        try
         {
           clusterWin = new ClusterWindows(4);
           // A null sd selects the two-argument overload. Otherwise sd is passed as a third
           // argument.
           if (sd == null)
           {
             clusterWin.createServiceDepOnNode(svcName, services);
           }
           else
           { 
           	 clusterWin.createServiceDepOnNode(svcName, services, sd);
           }          
         } 
         catch(ClusterException ce)
         {
            throw new InstanceAccessException(ce.getMessage());
         }
     }
   }

  /**
  * This method will delete the file init<sid>.ora
  * @param sid - sid to be deleted.
  * @return true if deleted successfully else false
  */
  public boolean deleteIFile(String sid ) throws IOException
  {
    OsUtils osUtils = OsUtilsBase.getOsUtils();
    // Same path as getIFileName and createIFile.
    String fileName = m_databaseDir + File.separator + "init" +  sid +".ora";
    return osUtils.deleteFile(fileName);
  }



   /**
   * Delete the entry for the supplied sid from the registry
   * @param sid - sid for which entry has to be deleted
   */
   public boolean deleteSidFromRegistry(String sid)
   {
     OsUtilsWindows osSpecific = (OsUtilsWindows)OsUtilsBase.getOsUtils();
     String key   = osSpecific.getOracleHomeKey(m_oracleHome);
     String sidValue = osSpecific.getRegistryEntry(key, "ORACLE_SID");
     // Removes ORACLE_SID only when it currently names this sid, ignoring case, so another
     // instance's setting survives. Returns true either way.
     if ( (sidValue != null) && sidValue.equalsIgnoreCase(sid) )
     {
       osSpecific.removeRegistryEntry(key, "ORACLE_SID");
     }
     return true;
   }



   /**
   * Helper to return the oradim command which creates the instance
   * @param sid - sid
   * @param bSPFilePresent - whether an spfile is present; if not, init<sid>.ora is passed as pfile
   * @return command string
   */
   protected String[] getAddEntryCommand(String sid, boolean bSPFilePresent)
   {
     // Six entries with an spfile, eight without. For example, sid orcl without an spfile gives
     // oradim -new -sid ORCL -startmode m -pfile <database dir>\initorcl.ora, where the pfile
     // keeps the sid's original case.
     String[] cmd = new String[6];
     if (!bSPFilePresent)
     {
       cmd = new String[8];
     }
     cmd[0]  = m_oradim;
     cmd[1]  = "-new";
     cmd[2]  = "-sid";
     cmd[3]  = sid.toUpperCase();
     cmd[4]  = "-startmode";
     cmd[5]  = "m";
     if (!bSPFilePresent)
     {
       cmd[6] = "-pfile";
       cmd[7] = getIFileName(sid);
     }
     return cmd;
   }



   /**
   * Helper to return the oradim command which deletes the instance
   * @param sid - sid
   * @return command string
   */
   protected String[] getRemoveEntryCommand(String sid)
   {
     String[] cmd = new String[4];
     cmd[0] =  m_oradim;
     cmd[1] =  "-delete";
     cmd[2] =  "-sid";
     cmd[3] =  sid.toUpperCase();
     // The remove, edit and rename builders trace their command. The add builder does not.
     Trace.out("Execing "+cmd[0]+" "+cmd[1]+" "+cmd[2]+" "+cmd[3]);
     return cmd;
   }
   
    

   /**
   * Helper to return the oradim command which sets the start mode of the instance to automatic
   * @param sid - sid
   * @return command string
   */
   protected String[] getEditEntryCommand(String sid)
   {
     String[] cmd = new String[6];
     cmd[0] =  m_oradim;
     cmd[1] =  "-edit";
     cmd[2] =  "-sid";
     cmd[3] =  sid.toUpperCase();
     cmd[4] =  "-startmode";
     cmd[5] =  "a";
     Trace.out("Execing " + cmd[0] + " " + cmd[1] + " " + cmd[2] + " " + cmd[3] + " " + cmd[4] + " " + cmd[5]);
     return cmd;
   }


   /**
    * Both the old and the new sid are upper-cased before being passed to oradim.
    */
   protected String[] getRenameEntryCommand( String oldSid, String newSid )
   {
     String[] cmd = new String[6]; 
     cmd[0] = m_oradim;
     cmd[1] = "-edit";
     cmd[2] = "-sid";
     cmd[3] = oldSid.toUpperCase();
     cmd[4] = "-newsid";
     cmd[5] = newSid.toUpperCase();
     Trace.out("Execing " + cmd[0] + " " + cmd[1] + " " + cmd[2] + " " + cmd[3] + " " +cmd[4] + " " + cmd[5]);
     return cmd;
   }


   //
   // Return script text for the oradim add and edit commands
   //


   public String getEntryToScript(String sid, boolean bSPFilePresent)
   {
     // Output is the add command, one line separator, then the edit command. Each token is
     // followed by a space, so both lines end in a space and no separator follows the second.
     StringBuffer cmd = new StringBuffer();
     String[] command = getAddEntryCommand(sid, bSPFilePresent);
     String[] editCommand = getEditEntryCommand(sid);
     for (int i=0; i<command.length; i++)
     {
       cmd.append(command[i]);
       cmd.append(" ");
     }
     cmd.append(System.getProperty("line.separator"));
     for (int i=0; i<editCommand.length; i++)
     {
       cmd.append(editCommand[i]);
       cmd.append(" ");
     }
     return cmd.toString();
   }


  /**
  * Get the oracle home
  */
  public String getOracleHome() { return m_oracleHome; }



   /**
   * Check whether the sid is among the sids of the current oracle home
   * @param sid - sid for which check is to be performed
   * @return true Returns the sid present then else NO.
   */
   public boolean isSIDPresent(String sid) 
   	  throws InstanceAccessException 
   { 
   	OsUtils osUtilsBase;
    
    osUtilsBase = OsUtilsBase.getOsUtils();
    String[] enumSIDs = osUtilsBase.enumerateSIDs(m_oracleHome);
	ResourceBundle message = ResourceBundle.getBundle("oracle.sysman.assistants.util.MessageList"); 
    // A null enumeration is an error, while an empty one simply yields false.
    if (enumSIDs == null) 
	{ 
      //internal error, throw an InstanceAccessException
      throw(new InstanceAccessException(message.getString("SID_NULL"))); 
    }
   else
   { 
     for (int i=0; i<enumSIDs.length; i++) 
     { 
       // On Windows the match ignores case; elsewhere it must be exact.
       if (OsUtilsBase.isWindows() && (sid.equalsIgnoreCase(enumSIDs[i]))) 
       { 
       	  return true; 
       }
       else if (sid.equals(enumSIDs[i])) 
       { 
       	  return true; 
       }
     }
     return false; 
   }
 }
 
 
 /**
  * Manual exercise against a hard-coded home: adds abc, renames it to abc_obsolete, removes abc if
  * the new sid is not found, and finally removes abc_obsolete.
  */
 public static void main(String arg[]) {
 	
 	try{
		 Oradim oradim = new Oradim("e:\\oracle920rel12");
 		 String sid="abc";
 		 String newSid="abc_obsolete";
 		 //test add feature
         System.out.println("Perform add Operation:::::");
 		 oradim.addEntry(sid,false);
 		 
 		 //test rename feature
         System.out.println("Perform rename Operation:::::");
 		 oradim.renameEntry(sid,newSid);
 		 
 		 if(oradim.isSIDPresent(newSid))
 		 	System.out.println("Sid is Renamed");
 		 else
 		 { System.out.println("Could not rename the sid..DELETE it..");
 		 	oradim.removeEntry(sid);
 		 }
 		 	
 		 
 		 //test delete feature
         System.out.println("Perform delete Operation:::::");
 		 oradim.removeEntry(newSid);
 		 
 	}catch(Exception e)
 	{e.printStackTrace();}
 }


  /**
  * This method will delete oracle memory entry for the specified sid in the current oracle home
  * @param sid - sid to be deleted.
  * @return true if deleted successfully else false
  */
  public boolean removeEntry(String sid) throws InstanceAccessException
  {
    try 
    {
      // Runs oradim -delete for the upper-cased sid. An IOException becomes
      // InstanceAccessException.
      OsUtilsBase.getOsUtils().execProg(getRemoveEntryCommand(sid));
      return true;
    }
    catch(IOException e) 
    {
      throw new InstanceAccessException(e.getMessage());
    }

  }

   /**
   * Rename the instance with the following sid string.
   * @param oldSid sid to rename.
   * @param newSid sid to rename to.
   * @return true if renamed properly.
   * @exception InstanceAccessException
   */
   public boolean renameEntry(String oldSid, String newSid)  throws InstanceAccessException
   {
     try
     {
       // Runs oradim -edit with -newsid. An IOException is converted the same way.
       OsUtilsBase.getOsUtils().execProg(getRenameEntryCommand(oldSid, newSid));
       return true;
     } 
     catch(IOException e) 
     {
       throw new InstanceAccessException(e.getMessage());
     }
   }

   public String getDatabaseDirectory()
   {
      return m_databaseDir;
   }


   public String getPasswordFile(String sid)
   {
     // For example, sid ORCL gives <database dir>\PWDORCL.ora.
     return m_databaseDir + File.separator +"PWD" + sid+".ora";
   }


   public String getIFileName(String sid)
   {
     // The name used as -pfile by getAddEntryCommand when no spfile is present.
     return m_databaseDir + File.separator +"init" + sid+".ora";
   }
}

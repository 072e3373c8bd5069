/*
 * Extends the instance-entry contract with the calls a clustered database needs. Add and remove
 * take an spfile marker as a String plus the affected nodes. Registry and parameter-file helpers
 * take the Oracle home or instance number explicitly rather than relying on a single stored home.
 */
package oracle.sysman.assistants.util;

import java.io.IOException;

/**
 * Interface used in case of Real Application Clusters(RAC configuration).
 * This interface extends the other interface InstanceEntryManipulator and provides additional 
 * methods which are specific to RAC Database configuration. 
 */
public interface InstanceEntryManipulatorOPS extends
		InstanceEntryManipulator {

	/**
	 * Add and entry in system registry/database to make it a known instance to Database Services
	 * 
	 * @param sid - name of the instance
	 * @param spFilePresent - whether spfile is present or not for this instance
	 * @param nodes - nodes affected by this add operation
	 */
	public boolean addEntry(String sid, String spFilePresent, String nodes) throws InstanceAccessException;
	
	
	/**
	 * Delete the entry from system registry/database for the specified instance
	 * 
	 * @param sid - name of the instance
	 * @param spFilePresent - whether the spFile was present or not for this instance
	 * @param nodes - nodes affected by this remove operation
	 */
	public boolean removeEntry(String sid, String spFilePresent, String nodes) throws InstanceAccessException;
	
	
	/**
	 * Takes the Oracle home as an argument, unlike Oradim.addSidToRegistry, which uses the home
	 * given to its constructor.
	 */
	public boolean addSidToRegistry(
			String oraclehome, 
			String sid);
	
	
	/**
	 * Likewise names the home explicitly, so one implementation can act on any home's registry
	 * entry.
	 */
	public boolean deleteSidFromRegistry(
			String oraclehome, 
			String sid);
	
	/**
	 * A flag stored for later calls.
	 */
	public void setShared(boolean isShared);

	/**
	 * Create the dummy parameter file referencing to the spfile for this
	 * instance
	 * 
	 * @param parameterFileName -
	 *            name of the spfile
	 * @param instanceName -
	 *            name of the instance
	 * @param instanceNumber -
	 *            this will be useful in RAC configuration
	 */
	public abstract void createSPFile(String parameterFileName,
			String instanceName, String instanceNumber) throws IOException;
	
	
    /**
     * Carries an instance number in addition to the sid, matching createSPFile, so per-instance
     * files can be produced in a cluster.
     */
    public void createIFile(
            String parameterFile, 
            String sid, 
            String instanceNumber) throws IOException;
    
    
    /**
     * Takes the Oracle home explicitly, unlike Oradim.deleteIFile, which derives the path from its
     * stored database directory.
     */
    public boolean deleteIFile(
        String oracleHome,
        String sid);

}

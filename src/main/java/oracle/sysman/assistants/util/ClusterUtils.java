/*
 * Wraps cluster-management calls behind one object, with the cluster state probed once per class
 * load. The static initializer caches a GetActiveNodes handle and a cluster flag, both shared by
 * all instances. The node, database and daemon queries throw ClusterException whenever that handle
 * is null. isShared and isRaw turn failures into a logged false result. validateRawDevice uses the
 * cluster check or the OS check depending on the shared flag.
 */
package oracle.sysman.assistants.util;

import java.io.File;
import java.util.ResourceBundle;

import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.GetActiveNodes;
import oracle.ops.mgmt.cluster.SharedDeviceException;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.trace.Trace;

/**
 * A utility class for cluster APIs
 */
public class ClusterUtils 
{

	/**
	 * Static and shared: set by the static initializer, overwritten by every constructor, and read
	 * by the static validateRawDevice.
	 */
	private static boolean s_bCluster;
	/**
	 * Null means the environment is not a cluster or probing failed; getDatabases, getLocalNode,
	 * getNodes and isGsdRunning check it first.
	 */
	private static GetActiveNodes s_activeNodes;
	private    ResourceBundle 				m_msgBundle;

	
	/**
	 * static initializer to determine if this is a clustered environment
	 */
	static
	{
		if (Cluster.isCluster())
		{
			// we now have a reference to the GetActiveNodes class (loaded dynamically)
			try 
			{
				// Class.forName throws rather than returning null when the class is absent, so a
				// missing class ends up in the catch block below.
				if (Class.forName("oracle.ops.mgmt.cluster.GetActiveNodes") != null)
				{
					s_activeNodes = GetActiveNodes.create();
					s_bCluster = s_activeNodes.isCluster();

				}
			}
			catch (Exception e) 
			{ 
				// Any failure during creation leaves both fields in the non-cluster state, so
				// later calls fail fast instead of using a half-built handle.
				Trace.out(e);
				s_activeNodes = null;
				s_bCluster=false;
			}
		}
		else
		{
			s_activeNodes = null;
			s_bCluster = false;
		}		
	}

	/**
	 * ClusterUtils constructor
	 */
	public ClusterUtils ()
	{ 
		m_msgBundle = ResourceBundle.getBundle("oracle.sysman.assistants.util.MessageList");
		// Re-reads the flag from the cached handle, so constructing any instance refreshes the
		// value every other instance and validateRawDevice see.
		if (null != s_activeNodes)
		{ 
			 s_bCluster = s_activeNodes.isCluster(); 
		}
		else
		{ 
			 s_bCluster = false; 
		}
	}
	
	
	
	/**
	 * This method will return a list of database names configured in a cluster
	 * 
	 * @return String[] database names 
	 * @exception ClusterException
	 */
	public String[] getDatabases () throws ClusterException
	{

		/**
		 * not a clustered env
		 */
		if (s_activeNodes == null)
		{
			throw new ClusterException(m_msgBundle.getString("NOT_CLUSTER"));
		}

		/**
		 * return list databases
		 */
		try{
			// ConfigurationException is rewrapped so callers only handle ClusterException.
			return Cluster.listParallelServers();
		}catch (ConfigurationException e){
			throw (new ClusterException(e.getMessage()));
		}
	}

	/**
	 * This method will return the local node name
	 * 
	 * @return String local node name 
	 * @exception ClusterException
	 */
	public String getLocalNode() throws ClusterException
	{

		/**
		 * not a cluster
		 */
		if (s_activeNodes == null)
		{
			throw new ClusterException(m_msgBundle.getString("NOT_CLUSTER"));
		}

		/**
		 * return local node name
		 */
		return s_activeNodes.getNodeName();
	}

	
	/**
	 * This method will return the list of active nodes
	 * 
	 * @return String[] node names
	 * @exception ClusterException
	 */
	public String[] getNodes () throws ClusterException
	{

		/**
		 * not a cluster
		 */
		if (s_activeNodes == null)
		{
			throw new ClusterException(m_msgBundle.getString("NOT_CLUSTER"));
		}

		/**
		 * return list of active node names
		 */	
		return s_activeNodes.getNodeList();
	}

	
	/**
	 * This method checks if the env is configured in a cluster
	 * 
	 * @return true or false 
	 */
	public boolean isCluster()
	{
		return s_bCluster;
	}

	
	/**
	 * This method checks if gsd is running on given node
	 * 
	 * @param nodeName node name 
	 * @return true or false 
	 * @exception ClusterException
	 */
	public boolean isGsdRunning (String nodeName) throws ClusterException
	{

		/**
		 * not a cluster
		 */
		if (s_activeNodes == null)
		{
			throw new ClusterException(m_msgBundle.getString("NOT_CLUSTER"));
		}


		/**
		 * not null, this is a cluster
		 */
		try
		{
			// A ClusterException here is logged and reported as false, so false covers both "not
			// running" and "could not check".
			return s_activeNodes.isDaemonRunning(nodeName);
		}
		catch (ClusterException e)
		{
			Trace.out("ClusterUtils.isGsdRunning():\n" + e);
		}
		return false;
	}

 	/*
     * This method compares the given path with OCR shared devices and returns true,
     * if the path is in the list of shared devices
     *
     * @param pathToCheck: path to check
     * @param sharedDevices: array of shared devices from OCR
     *
     * @return boolean: true if given path is in the array of shared devices
     */
    public boolean isShared (String pathToCheck, String[] sharedDevices)
    {
    	File fp;
    	
    	// A null or empty device list answers false without touching the file system.
    	if ((sharedDevices == null) || (sharedDevices.length == 0))
    		return false;

    	/* convert to File */
		fp = new File(pathToCheck);
		Trace.out("1. path=" + pathToCheck);
		/* walk up to the nearest existing ancestor */
		while (fp != null && !fp.exists())
			fp = fp.getParentFile();
		// The loop climbs to the nearest existing ancestor, e.g. a not-yet-created
		// /u01/data/new.dbf is checked as /u01/data. Null means no ancestor exists, which is
		// reported as not shared.
		if (fp == null)
			return false;
		pathToCheck = fp.toString();
		Trace.out("2. path=" + pathToCheck);
    	try
    	{
    		// The ancestor is passed with a trailing separator, e.g. /u01/data becomes /u01/data/.
    		return Cluster.isShared(pathToCheck+File.separator, sharedDevices);
    	}
    	catch(SharedDeviceException ex)
    	{
			   Trace.out(ex);
			   return false;
    	} 

    }
	
	
	/**
	* This method checks if the given device is a raw device
	*
	* @param rawPartition
	* @return true or false
	*/	
	public boolean isRaw(String rawPartition)
	{
		// Stays false for a null name and when validation throws, so callers cannot tell "not raw"
		// from "check failed".
		boolean isRaw = false;
		/**
		 * if no device then return not raw
		 */
		if (rawPartition == null)
		{
			return isRaw;
		}

		try
		{
			isRaw = validateRawDevice (rawPartition);
		}
		catch (RawDeviceException e)
		{
			Trace.out(e);
		}
		return isRaw;
	}
	
	

	/**
	 * This method validates is the given device is a raw device.
	 * 
	 * @param String raw device name
	 * @return boolean true if it is a raw device
	 *         
	 */
	public static boolean validateRawDevice (String rawDevice) throws RawDeviceException
	{
		// In a cluster the cluster library decides and its exception is converted to this
		// package's RawDeviceException. Otherwise the platform OsUtils implementation decides.
		if (s_bCluster)
		{
			try
			{
				return Cluster.validateRawDevice(rawDevice);
			}
			catch (oracle.ops.mgmt.rawdevice.RawDeviceException e)
			{
				throw new RawDeviceException(e.getMessage());
			}
		}
		else
		{
			return OsUtilsBase.getOsUtils().validateRawDevice(rawDevice);
		}
	}/* end validateRawDevice() */


}

/*
 * Exposes static SHA and MD5 calls that pass data and key unchanged to ChecksumImpl. Loading the
 * class first loads a native library, named by operating system.
 */
package oracle.security.misc;

public class Checksum {
     public  static byte[] SHA (byte[] data, byte[] key)	throws Exception {
         return ChecksumImpl.sha(data, key); 
     } 

     public  static byte[] MD5 (byte[] data, byte[] key)	throws Exception {
         return ChecksumImpl.md5(data, key); 
     } 

     static { 
     	 if (System.getProperty("os.name", "DEFAULT").startsWith("Windows")) {
            System.loadLibrary("orajmisc");
         } else {
            System.loadLibrary("jmisc");
         }
     } 


     static native byte[] opd();
}

/*
 * The digests behind Checksum: each hashes the data followed by the key.
 */
package oracle.security.misc;

import java.security.MessageDigest;

class ChecksumImpl
{
	static byte[] sha (byte[] data, byte[] key) throws Exception
	{
		return digest("SHA-1", data, key);
	}

	static byte[] md5 (byte[] data, byte[] key) throws Exception
	{
		return digest("MD5", data, key);
	}

	private static byte[] digest (String algorithm, byte[] data, byte[] key) throws Exception
	{
		MessageDigest md = MessageDigest.getInstance(algorithm);
		md.update(data);
		if (key != null)
		{
			md.update(key);
		}
		return md.digest();
	}
}

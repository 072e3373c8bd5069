/*
 * Checks that Checksum.SHA and Checksum.MD5 hash the data followed by the key: "ab" keyed with "c"
 * and "abc" with a null key are compared with fixed hex digests.
 */
package oracle.security.misc;

import static org.junit.Assert.assertEquals;

import java.util.HexFormat;

import org.junit.Test;

public class ChecksumTest
{
  @Test
  public void digestsDataFollowedByKey() throws Exception
  {
    assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d",
                 HexFormat.of().formatHex(Checksum.SHA("ab".getBytes(), "c".getBytes())));
    assertEquals("900150983cd24fb0d6963f7d28e17f72",
                 HexFormat.of().formatHex(Checksum.MD5("abc".getBytes(), null)));
  }
}

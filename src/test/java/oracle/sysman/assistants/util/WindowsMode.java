package oracle.sysman.assistants.util;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Test helper: puts this JVM in Windows mode on the command stand-ins, with an empty state folder,
 * and makes an Oracle home whose bin/oradim is the oradim stand-in.
 */
class WindowsMode
{
  static String enter() throws Exception
  {
    // JDK 17 checks os.name at its first process launch only.
    new ProcessBuilder("sh", "-c", "rm -rf \"$WINSTUB_STATE\"").inheritIO().start().waitFor();
    System.setProperty("os.name", "Windows 10");
    Path home = Files.createTempDirectory(Paths.get("target").toAbsolutePath(), "home");
    Files.createDirectories(home.resolve("bin"));
    Files.createSymbolicLink(home.resolve("bin").resolve("oradim"),
                             Paths.get("stubs", "bin", "oradim").toAbsolutePath());
    return home.toString();
  }

  static String service(String name, String file) throws Exception
  {
    return Files.readString(Paths.get(System.getenv("WINSTUB_STATE"), "services",
                                      name.toUpperCase(), file)).trim();
  }
}

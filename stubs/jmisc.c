/*
 * Stand-in for the native library jmisc that oracle.security.misc.Checksum loads. Nothing calls
 * its native opd(), so the library only has to load.
 */

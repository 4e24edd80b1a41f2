package org.lukhnos.portmobile.file;

/** Stand-in for the portmobile port of java.nio.file.StandardOpenOption (the library is not served): the ways a file is opened. */
public enum StandardOpenOption {
    READ, WRITE, APPEND, TRUNCATE_EXISTING, CREATE, CREATE_NEW, DELETE_ON_CLOSE, SPARSE, SYNC, DSYNC
}

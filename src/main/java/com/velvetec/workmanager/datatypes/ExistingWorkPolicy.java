package com.velvetec.workmanager.datatypes;

/**
 * What new unique work does where unfinished work is already under its name.
 */
public enum ExistingWorkPolicy {
    /** Cancel the unfinished work and run the new work. */
    REPLACE,
    /** Keep the unfinished work and drop the new work. */
    KEEP,
    /** Run the new work after the unfinished work. */
    APPEND
}

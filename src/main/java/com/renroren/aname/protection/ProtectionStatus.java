package com.renroren.aname.protection;

/**
 * DISABLED while protection is off, LISTENING while it watches the logins, ENABLED during a flood.
 */
public enum ProtectionStatus {
    DISABLED, LISTENING, ENABLED
}
